/*
 * Lets a teacher tick students of one of their classes and passes the ticked list either to
 * comment editing or to a group message screen, depending on the "from" extra. onCreate builds the
 * adapter, takes the teacher's first cached class as the default, and requests its students;
 * SelectActionListener refills studentsList and refreshdata resets every tick. Tick state lives in
 * the adapter's static position-to-Boolean map, which row taps and the header "all" row write,
 * with checkNum and the count label kept in step. The action button copies ticked students into
 * selectedList, then commentStudents or sendGroupMsg builds an Intent, starts the next screen and
 * finishes.
 */
package com.quameza.android.jxt.comments.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.bean.Parents;
import com.android.http.sdk.bean.Student;
import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.comments.adapter.CommentsSelectAdapter;
import com.quameza.android.jxt.comments.constant.CommentScopeEnum;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.group.activity.GroupSendActivity;
import com.quameza.android.jxt.homework.activity.ClassChooseActivity;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentsSelectActivity extends ToolbarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row showing the current class; tapping it opens ClassChooseActivity when the teacher has
     * more than one class.
     */
    private View gradeView;
    private TextView gradeTextView;
    private ImageView classRightImage;
    private ListView gradeLV;

    /**
     * Class whose students are requested in onCreate; 0 when the teacher has no cached class.
     */
    private long classId = 0;
    private String defaultClass;

    private CheckedTextView topCheckedView;
    private View topView;

    private List<Student> studentsList;
    private CommentsSelectAdapter selectAdapter;
    private ArrayList<Student> selectedList;
    private TextView countTv;
    private Button commentsBtn;
    /**
     * Set by commentStudents to a CommentScopeEnum value just before it is put into the Intent.
     */
    private int scope = 1;
    /**
     * Count of ticked students, kept in step with the adapter's selection map by onItemClick() and
     * updateAllBtn(); it is reset by refreshdata() when a new class loads.
     */
    private int checkNum = 0;
    /**
     * Makes processIntent run on the first onResume only, not on every return to the screen.
     */
    private boolean inited = false;

    /**
     * Values of the "from" extra; any value other than FROM_COMMENT takes the group-send path.
     */
    public static final int FROM_COMMENT = 1;
    public static final int FROM_GROUPSEND = 2;

    public static void start(Context context, int from) {
        start(context, null, from);
    }

    /**
     * putExtras runs after "from" is set, so an extras Intent carrying its own "from" key would
     * replace the argument.
     */
    public static void start(Context context, Intent extras, int from) {
        Intent intent = new Intent();
        intent.setClass(context, CommentsSelectActivity.class);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Request code that onActivityResult matches to recognise the class chooser's reply.
     */
    private static final int REQUEST_CLASS = 0x102;

    int from = FROM_COMMENT;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_commentsselect_lay;
    }

    /**
     * initData must run before findViews, which uses selectAdapter and teacherInfoList, and
     * findViews before refreshClass, which writes to gradeTextView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        initData();
        initTitle();
        findViews();
        refreshClass(defaultClass);
        requestData(classId);
    }

    /**
     * The reply arrives in a new SelectActionListener, which replaces the list contents on success
     * or failure.
     */
    void requestData(long classId) {
        HttpUserServerSdk.qryClassStudent(this, classId, "n", new SelectActionListener());
    }

    private List<TeacherInfo> teacherInfoList;
    private TeacherInfo info;

    /**
     * The first cached teacher class becomes the default; its label joins grade, class and course
     * names, e.g. "G1", "C2", "Math" give "G1C2Math". With no class the label is the empty string
     * resource and classId is 0.
     */
    void initData() {
        studentsList = new ArrayList<Student>();
        selectedList = new ArrayList<Student>();
        selectAdapter = new CommentsSelectAdapter(this, studentsList);
        teacherInfoList = EwxCache.getAccount().getSchoolSimpleInfo().getTeacherClassInfos();
        info = teacherInfoList == null || teacherInfoList.isEmpty() ? null : teacherInfoList.get(0);
        defaultClass = info == null ? getString(com.base.fsr.uikit.R.string.empty) :
                (info.getGradeName() + info.getClassName() + info.getCourseName());
        classId = info == null ? 0 : info.getClassId();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!inited) {
            processIntent();
            inited = true;
        }
    }

    /**
     * Runs from onResume, after onCreate's findViews, so commentsBtn already exists when its text
     * is set.
     */
    void processIntent() {
        from = getIntent().getIntExtra("from", FROM_COMMENT);
        if (from == FROM_COMMENT) {
            setToolbarTitle(getString(R.string.comments_select_title));
            commentsBtn.setText(getString(R.string.comments));
        } else {
            setToolbarTitle(getString(R.string.group_send_object_title));
            commentsBtn.setText(getString(R.string.next));
        }
    }

    /**
     * The header is added before setAdapter, so it takes list position 0 and student i sits at
     * position i+1, the offset onItemClick undoes.
     */
    void findViews() {
        gradeView = findViewById(R.id.comments_select_grade_view);
        gradeView.setOnClickListener(this);
        gradeTextView = (TextView) findViewById(R.id.comments_select_grade_tv);
        classRightImage = (ImageView) findViewById(R.id.select_class_choosed_iv);
        gradeLV = (ListView) findViewById(R.id.common_select_list);
        topView = getLayoutInflater().inflate(R.layout.comments_select_list_top, null);
        topCheckedView = (CheckedTextView) topView.findViewById(R.id.item_top_cb);
        gradeLV.addHeaderView(topView);
        gradeLV.setAdapter(selectAdapter);
        gradeLV.setOnItemClickListener(this);

        countTv = (TextView) findViewById(R.id.select_count_tv);
        countTv.setText(getString(R.string.comments_select_count, "0"));

        commentsBtn = (Button) findViewById(R.id.select_action_btn);
        commentsBtn.setOnClickListener(this);
        // The arrow is hidden for zero or one class, the same cases in which onClick ignores taps
        // on gradeView.
        classRightImage.setVisibility(
                teacherInfoList == null || teacherInfoList.isEmpty() || teacherInfoList.size() == 1 ? View.GONE : View.VISIBLE);
    }

    void initTitle() {
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle(getString(R.string.comments_select_title));
    }

    void refreshClass(String className) {
        gradeTextView.setText(String.format(
                getString(R.string.comments_class), className));
    }

    /**
     * Unlike initData's label, this one wraps grade and class in parentheses and leaves out the
     * course; info is replaced so later Intents carry the chosen class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CLASS && resultCode == RESULT_OK) {
            info = (TeacherInfo) data.getSerializableExtra("extra_class_result");
            refreshClass("(" + info.getGradeName() + info.getClassName() + ")");
            requestData(info.getClassId());
        }
    }

    /**
     * Every callback clears studentsList before refreshdata, so an error leaves an empty list with
     * no ticks.
     */
    class SelectActionListener implements ActionListener<ClassStudent> {

        @Override
        public void OK(ClassStudent obj) {
            studentsList.clear();
            // Maps parent user id to display name; a student whose parentId has no match gets a
            // null parent name.
            HashMap<Long, String> map = new HashMap<>();
            if (obj.getParents() != null) {
                for (Parents parents : obj.getParents()) {
                    map.put(parents.getUserId(), parents.getShowName());
                }
            }
            for (Student student : obj.getStudents()) {
                student.setParentShowName(map.get(student.getParentId()));
            }
            studentsList.addAll(obj.getStudents());
            refreshdata();
        }

        @Override
        public void ERROR(int statusCode, String msg) {
            studentsList.clear();
            refreshdata();
        }

        @Override
        public void HTTPERROR(int httpCode) {
            studentsList.clear();
            refreshdata();
        }
    }

    /**
     * One false entry is put for each index 0..size-1 because the adapter's getView unboxes the
     * map value straight into setChecked.
     */
    void refreshdata() {
        // drop selections left over from a previously loaded class
        CommentsSelectAdapter.getIsSelected().clear();
        for (int i = 0; i < studentsList.size(); i++) {
            CommentsSelectAdapter.getIsSelected().put(i, false);
        }
        checkNum = 0;
        countTv.setText(getString(R.string.comments_select_count, checkNum));
        topCheckedView.setChecked(false);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * The grade row does nothing with zero or one class, matching the hidden arrow set in
     * findViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comments_select_grade_view:
                if (teacherInfoList == null || teacherInfoList.isEmpty() || teacherInfoList.size() == 1) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, ClassChooseActivity.class);
                startActivityForResult(intent, REQUEST_CLASS);
                break;
            case R.id.select_action_btn:
                // selectedList is rebuilt from the tick map before either path reads it.
                getSelectList();
                if (from == FROM_COMMENT) {
                    commentStudents();
                } else {
                    sendGroupMsg();
                }
                break;
        }
    }

    /**
     * Needs at least two ticked students: zero returns silently and one shows a toast. Here
     * "scope" is a boolean, whereas commentStudents puts an int.
     */
    void sendGroupMsg() {
        if (selectedList.size() == 0) {
            return;
        } else if (selectedList.size() == 1) {
            Util.showToast(this, "\u7fa4\u53d1\u81f3\u5c11\u9009\u62e9\u4e24\u4eba");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("gradId", info);
        intent.putParcelableArrayListExtra("object", selectedList);
        // true only when every student of the loaded class is sent.
        intent.putExtra("scope", selectedList.size() == studentsList.size() ? true : false);
        GroupSendActivity.start(this, intent);
        finish();
    }

    /**
     * Scope is chosen in order: 1 ticked gives SINGLE, all ticked gives ALL, else SOME. With 30
     * students, 30 ticked gives ALL and 5 gives SOME; a one-student class with its student ticked
     * gives SINGLE, since that check comes first.
     */
    void commentStudents() {
        if (selectedList.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("gradId", info);
        if (selectedList.size() == 1) {
            scope = CommentScopeEnum.SINGLE.getValue();
        } else if (selectedList.size() == studentsList.size()) {
            scope = CommentScopeEnum.ALL.getValue();
        } else {
            scope = CommentScopeEnum.SOME.getValue();
        }
        intent.putExtra("scope", scope);
        intent.putParcelableArrayListExtra("object", selectedList);
        CommentEditActivity.start(this, intent);
        finish();
    }

    /**
     * Walks map indices from 0 upward, so selectedList keeps list order; with no tick anywhere it
     * only shows a toast and leaves selectedList as it was.
     */
    void getSelectList() {
        if (!CommentsSelectAdapter.getIsSelected().containsValue(true)) {
            Util.showToast(this, "\u8bf7\u9009\u62e9\u5bf9\u8c61");
            return;
        } else {
            if (selectedList.size() > 0) {
                selectedList.removeAll(selectedList);
            }

            for (int i = 0; i < CommentsSelectAdapter.getIsSelected().size(); i++) {
                boolean flag = CommentsSelectAdapter.getIsSelected().get(i);
                if (flag) {
                    Student cs = studentsList.get(i);
                    selectedList.add(cs);
                }
            }
        }
    }

    /**
     * Position 0 is the header row and toggles all; other positions map to tick index position-1.
     * The header's state is set through posted Runnables. Example: with 3 students and 2 ticked,
     * ticking the third makes checkNum 3, equal to the size, so the header gets checked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            updateAllBtn();
            return;
        }
        CommentsSelectAdapter.ViewHolder holder = (CommentsSelectAdapter.ViewHolder) view.getTag();
        holder.checkBox.toggle();
        CommentsSelectAdapter.getIsSelected().put(position-1, holder.checkBox.isChecked());
        if (holder.checkBox.isChecked()) {
            checkNum++;
        } else {
            checkNum--;
        }
        countTv.setText(getString(R.string.comments_select_count, checkNum));
        if (checkNum == studentsList.size()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    topCheckedView.setChecked(true);
                }
            });

        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    topCheckedView.setChecked(false);
                }
            });
        }
    }

    /**
     * A checked header means "all ticked", so tapping it clears every tick and sets checkNum to 0;
     * otherwise it ticks all and sets checkNum to the student count. notifyDataSetChanged then
     * redraws the rows from the map.
     */
    private void updateAllBtn() {
        if (topCheckedView.isChecked()) {
            topCheckedView.setChecked(false);
            checkNum = 0;
            for (int i=0; i<studentsList.size(); ++i) {
                CommentsSelectAdapter.getIsSelected().put(i, false);
            }
        } else {
            checkNum = studentsList.size();
            topCheckedView.setChecked(true);
            for (int i=0; i<studentsList.size(); ++i) {
                CommentsSelectAdapter.getIsSelected().put(i, true);
            }
        }
        countTv.setText(getString(R.string.comments_select_count, checkNum));
        selectAdapter.notifyDataSetChanged();
    }

}
