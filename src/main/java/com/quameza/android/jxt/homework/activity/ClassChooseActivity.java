/*
 * Lists the teacher's classes from the cached account and returns the tapped one as a TeacherInfo
 * under EXTRA_CLASS_RESULT with RESULT_OK, then closes. AssigningHomeworkActivity launches it with
 * startActivityForResult and reads that extra to replace its class. The adapter reads
 * teacherInfos, which is loaded once in onCreate.
 */
package com.quameza.android.jxt.homework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

import java.util.List;

/**
 * 年级班级选择界面
 *
 */
public class ClassChooseActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {
    /**
     * The result key that AssigningHomeworkActivity reads back with getSerializableExtra.
     */
    public static final String EXTRA_CLASS_RESULT = "extra_class_result";
    private ListView gradeView;
    private Adapter mAdapter;

    private List<TeacherInfo > teacherInfos;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ClassChooseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.gradeandclass_lay;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        initDate();
        initTitle();
        initView();
    }

    void initDate() {
        // Without cached classes the screen finishes and no adapter is made. Since finish does not
        // end onCreate, initView still runs and sets a null adapter.
        teacherInfos = EwxCache.getAccount().getSchoolSimpleInfo().getTeacherClassInfos();
        if (teacherInfos == null) {
            finish();
        } else {
            mAdapter = new Adapter();
        }
    }

    void initTitle() {
        setTitle(getString(com.base.fsr.uikit.R.string.empty));
        setToolbarTitle(getString(R.string.grade_choose));
    }

    void initView() {
        gradeView = (ListView) findViewById(R.id.grade_list);
        gradeView.setAdapter(mAdapter);
        gradeView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item comes from the adapter, so its position indexes teacherInfos directly.
        TeacherInfo info = (TeacherInfo)parent.getAdapter().getItem(position);
        Intent data = new Intent();
        data.putExtra(EXTRA_CLASS_RESULT, info);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Holds a row's name view and is stored as the row's tag.
     */
    class ViewHolder{
        private TextView gradleTextView;
    }
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than throwing.
            return teacherInfos ==null?0: teacherInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return teacherInfos ==null?null: teacherInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(null==null){
                holder=new ViewHolder();
                // Inflated with no parent, so the row's root layout parameters from the XML are
                // not applied.
                convertView = LayoutInflater.from(ClassChooseActivity.this).inflate(R.layout.grade_list_item, null);
                holder.gradleTextView=(TextView) convertView.findViewById(R.id.grade_item_name);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder) convertView.getTag();
            }
            TeacherInfo info = (TeacherInfo) getItem(position);
            // The row shows the grade and class names joined with no separator, which matches the
            // class label in AssigningHomeworkActivity.
            holder.gradleTextView.setText(info.getGradeName() + info.getClassName());
            return convertView;
        }
    }
}
