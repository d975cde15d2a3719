/*
 * Edits and sends one group message to students chosen on an earlier screen. onCreate reads the
 * class (a TeacherInfo under "gradId"), the selected students ("object") and a scope flag from the
 * intent, then adds one head view per student. The submit menu item calls send, which joins
 * student ids and names into comma-terminated strings and posts them with the class name and id,
 * content and the scope and timer flags; on success it shows a toast and sets RESULT_OK.
 */
package com.quameza.android.jxt.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Student;
import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.ui.imageview.ParentHeadView;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;

/**
 * 群发编辑
 */
public class GroupSendActivity extends ToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText msgET;
    private TextView sendTimeTV;
    private CheckBox timerCB;
    private LinearLayout headLay;
    /**
     * Sent as "y" or "n" to mark a timed send; it starts false and tracks the checkbox.
     */
    private boolean isTimer = false;
    private ArrayList<Student> selectedList;
    /**
     * Read from the "scope" extra, false when absent, and sent as "y" or "n".
     */
    private boolean scope = false;
    private TeacherInfo info;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_send;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle(getString(R.string.group_send_edit_title));
        // The "gradId" extra holds a whole TeacherInfo, not an id; send reads the class name and
        // class id from it.
        info = (TeacherInfo) getIntent().getSerializableExtra("gradId");
        selectedList = getIntent().getParcelableArrayListExtra("object");
        scope =getIntent().getBooleanExtra("scope",false);
        findViews();
        updateHeadImage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                send();
                break;
            default:
                break;
        }
        // Submit is handled here, and the result still comes from the superclass for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    void findViews() {
        headLay = (LinearLayout) findViewById(R.id.send_object_head);
        msgET = (EditText) findViewById(R.id.send_content_edit);
        timerCB = (CheckBox) findViewById(R.id.send_timer_switch);
        sendTimeTV = (TextView) findViewById(R.id.send_time_text);
        timerCB.setOnCheckedChangeListener(this);
        sendTimeTV.setOnClickListener(this);
    }

    void updateHeadImage() {
        // With no selected students nothing is added, and the head layout keeps what the layout
        // file gives it.
        if (selectedList == null || selectedList.size() < 1)
            return;
        for (Student stu : selectedList) {
            ParentHeadView headView = new ParentHeadView(this);
            headView.setHeadImageView(stu.getParentId());
            // The name comes from ContactCache, with the student id as a string as the fallback
            // value.
            headView.setNameTextView(ContactCache.getStudentParentShowName(stu.getStudentId()
                    , String.valueOf(stu.getStudentId())));
            headLay.addView(headView.getParentHeadView());
        }
    }

    void send() {
        // Leading and trailing whitespace is dropped from the typed message before sending.
        String content=msgET.getText().toString().trim();
        String toUserId="";
        String toUserName="";
        // Each entry keeps its trailing comma: students 12 and 34 named A and B give "12,34," and
        // "A,B,".
        for(Student stu:selectedList){
            toUserId+=stu.getStudentId()+",";
            toUserName+=stu.getName()+",";
        }

        // The time passed is the moment of sending, taken when send runs.
        HttpCommonServerSdk.groupSendMsg(this, toUserId, toUserName, info.getClassName(), info.getClassId()
                , 0, content, scope?"y":"n",
                isTimer? "y" : "n", System.currentTimeMillis(), new ActionListener<String>() {
                    @Override
                    public void OK(String obj) {
                        Util.showToast(GroupSendActivity.this, "群发成功");
                        // Only the result code is set here; the activity stays open.
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void ERROR(int i, String s) {
                        Util.showToast(GroupSendActivity.this, "群发失败");
                    }

                    @Override
                    public void HTTPERROR(int i) {
                        Util.showToast(GroupSendActivity.this, "群发失败");
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isTimer = isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_time_text:
                if (isTimer) {
                }
                break;
        }
    }
}
