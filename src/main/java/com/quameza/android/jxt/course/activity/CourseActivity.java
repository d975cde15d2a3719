/*
 * Shows a weekly timetable for one child's class. With a single child it loads at once; with
 * several it shows a picker dialog, and the activity is the listener whose onSelect gets the
 * chosen child. onSelect requests the course table for that child's grade and class. DoData merges
 * the reply into rows and appends them to two parallel lists: a left column of period images and
 * right-hand rows with one cell per weekday. Both list views are resized to the full height of
 * their rows, and the two horizontal scroll views are linked to each other.
 */
package com.quameza.android.jxt.course.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.ClassCourse;
import com.android.http.sdk.bean.QryClassCourse;
import com.android.http.sdk.bean.Schedule;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.course.adapter.LeftLessonAdapter;
import com.quameza.android.jxt.course.adapter.RightLessonAdapter;
import com.quameza.android.jxt.course.model.RightModel;
import com.quameza.android.jxt.course.view.SyncHorizontalScrollView;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import shared.local.data.SharedStatic;

/**
 * 按孩子所在班级请求并显示课程表
 */
public class CourseActivity extends ModuleActivity implements SelectChildListener {

    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    private ListView leftListView;
    private ListView rightListView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private LeftLessonAdapter myleftAdapter;
    private RightLessonAdapter myRightAdapter;
    /**
     * leftList and rightList are always appended in pairs in DoData. Index j in one matches index
     * j in the other, and the debug loop there relies on this.
     */
    private List<RightModel> rightList;
    private List<Integer> leftList;
    private List<ChildInfo> childInfos;
    /**
     * Number images for the first through twelfth numbered periods. The row counter i picks
     * ids[i], so the first period gets the first image.
     */
    private static int[] ids = {R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R
            .drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten, R.drawable.eleven, R
            .drawable.twelve};

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_course_lay, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // intiView must run before setView, because setView uses the views it finds. Both must run
        // before any child is selected, since onSelect leads to the adapters.
        intiView();
        setView();

        childInfos = EwxCache.getAccount().getChildInfos();
        if (childInfos != null && childInfos.size() > 0) {
            if (childInfos.size() == 1) {
                onSelect(childInfos.get(0));
            } else {
                PickChildView pickChildView = new PickChildView(this, this);
                pickChildView.showChildDialog(childInfos);
            }
        } else {
            // No children: the -1 loading state is shown together with an empty hint, and no
            // request is made.
            updateLoadingView(-1);
            setEmptyVisibility(true);
            setEmptyHint("您还没有孩子!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Both failure callbacks use this. A failed request therefore shows the same "no lessons this
     * week" hint as an empty timetable.
     */
    void updateLoading() {
        updateLoadingView(-1);
        setEmptyVisibility(true);
        setEmptyHint("本周没有任何课!");
    }

    void initData(ChildInfo info) {
        long gradeId = info.getGradeId();
        long classId = info.getClassId();
        // On success the rows are built first, then both adapters are notified. Only ERROR shows
        // the server's message. HTTPERROR just falls back to the empty hint.
        HttpSchoolServerSdk.qryClassCourse(this, gradeId, classId, new ActionListener<QryClassCourse>() {
            @Override
            public void OK(QryClassCourse obj) {
                updateLoadingView(1);
                DoData(obj);
                myleftAdapter.notifyDataSetChanged();
                myRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void ERROR(int code, String message) {
                Util.showToast(CourseActivity.this, message);
                updateLoading();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                updateLoading();
            }
        });

    }

    private void intiView() {
        setToolbarTitle(getString(R.string.courses_title));
        leftContainerView = (LinearLayout) findViewById(R.id.left_container);
        leftListView = (ListView) findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) findViewById(R.id.right_container);
        rightListView = (ListView) findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
    }

    private void setView() {
        // The linking goes both ways: each scroll view is given the other.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        // The adapters are created with these list objects. DoData later adds to the same objects
        // instead of creating new lists.
        leftList = new ArrayList<Integer>();
        myleftAdapter = new LeftLessonAdapter(this, leftList);
        leftListView.setAdapter(myleftAdapter);
        // The lists are still empty here. Both heights are measured again at the end of DoData
        // once rows exist.
        setListViewHeightBasedOnChildren(leftListView);
        rightList = new ArrayList<RightModel>();
        myRightAdapter = new RightLessonAdapter(this, rightList);
        rightListView.setAdapter(myRightAdapter);
        setListViewHeightBasedOnChildren(rightListView);

    }

    private void DoData(QryClassCourse obj) {

        // Keyed by period serial number, so every weekday's course in the same period merges into
        // one row. For example, serial 3 with Monday maths and Wednesday English gives one
        // RightModel with text1 and text3 set.
        HashMap<Integer, RightModel> map = new HashMap<Integer, RightModel>();

        // The TreeMaps hold the rows in ascending serial order, so periods appear in order
        // whatever order the reply lists them in.
        TreeMap<Integer, RightModel> sw_map = new TreeMap<Integer, RightModel>();
        TreeMap<Integer, RightModel> xw_map = new TreeMap<Integer, RightModel>();
        TreeMap<Integer, RightModel> ws_map = new TreeMap<Integer, RightModel>();

        RightModel wx = null;
        RightModel fx = null;

        for (ClassCourse c : obj.getClasscourses()) {
            // The first course for a serial gets a new row from DoWeek. Later courses with the
            // same serial fill more cells of that same row.
            RightModel r = map.get(c.getSerialNo());
            map.put(c.getSerialNo(), DoWeek(c, r));
        }

        // A schedule whose serial has no courses gets a new empty row from DoBase, so the period
        // still shows with its times. Time types other than 1 to 5 are dropped. For midday rest
        // and after school, only the last schedule of that type is kept.
        for (Schedule s : obj.getSchedules()) {
            switch (s.getTimeType()) {
                case 1://上午
                    sw_map.put(s.getSerialNo(), DoBase(s, map.get(s.getSerialNo())));
                    break;
                case 2://下午
                    xw_map.put(s.getSerialNo(), DoBase(s, map.get(s.getSerialNo())));
                    break;
                case 3://晚上
                    ws_map.put(s.getSerialNo(), DoBase(s, map.get(s.getSerialNo())));
                    break;
                case 4: //午休
                    wx = DoBase(s, map.get(s.getSerialNo()));
                    break;
                case 5://放学
                    fx = DoBase(s, map.get(s.getSerialNo()));
                    break;
            }
        }

        // The row counter runs on across morning, afternoon and evening, so the number images keep
        // counting; e.g. 4 morning and 3 afternoon periods make the first afternoon row ids[4].
        // Numbered periods past the twelfth have no number image and show a blank cell.
        int i = 0;
        for (RightModel r : sw_map.values()) {
            leftList.add(i < ids.length ? ids[i] : 0);
            rightList.add(r);
            i++;
        }

        // The midday rest row sits between morning and afternoon with its own image and does not
        // advance the period counter.
        if (wx != null) {
            leftList.add(R.drawable.midday_rest);
            rightList.add(wx);
        }

        for (RightModel r : xw_map.values()) {
            leftList.add(i < ids.length ? ids[i] : 0);
            rightList.add(r);
            i++;
        }

        // The after-school row is placed after the afternoon and before the evening periods. It
        // also leaves the counter unchanged.
        if (fx != null) {
            leftList.add(R.drawable.after_school);
            rightList.add(fx);
        }

        for (RightModel r : ws_map.values()) {
            leftList.add(i < ids.length ? ids[i] : 0);
            rightList.add(r);
            i++;
        }

        // Debug output to standard out: the period counts per part of the day, then each row on
        // one line.
        System.out.println("--sw[" + sw_map.size() + "]--xw[" + xw_map.size() + "]--ws[" + ws_map.size() + "]-----");

        System.out.println("---left[" + leftList.size() + "]---right[" + rightList.size() + "]---------");

        for (int j = 0; j < leftList.size(); j++) {
            RightModel r = rightList.get(j);
            System.out.println(
                    ("" +
                            leftList.get(j) + " " + r.getTimeType()
                            + " s:" + r.getStartTime()
                            + " e:" + r.getEndTime()
                            + " 1:" + r.getText1()
                            + " 2:" + r.getText2()
                            + " 3:" + r.getText3()
                            + " 4:" + r.getText4()
                            + " 5:" + r.getText5()
                            + " 6:" + r.getText6()
                            + " 7:" + r.getText7()

                    ).replaceAll("\n", "|")
            );
        }

        // The rows now exist, so both list heights are recomputed to show every row without
        // scrolling inside the list.
        setListViewHeightBasedOnChildren(leftListView);
        setListViewHeightBasedOnChildren(rightListView);

    }

    /**
     * Adds the time type and times to the row already built from courses, or to a new one. The
     * same object is returned, so it is shared between map and the time-of-day map.
     */
    private RightModel DoBase(Schedule s, RightModel r) {
        if (r == null) {
            r = new RightModel();
        }
        r.setTimeType(s.getTimeType());
        r.setStartTime(s.getStartTime());
        r.setEndTime(s.getEndTime());
        return r;
    }

    /**
     * The cell text is HTML: the course name in bold blue, a line break, then the teacher name. A
     * weekNo outside 1 to 7 leaves the row unchanged, but it is still returned and stored. A
     * second course on the same weekday and serial overwrites the first.
     */
    private RightModel DoWeek(ClassCourse c, RightModel r) {
        if (r == null) {
            r = new RightModel();
        }

        String value = "<b><font color=\"#2DA8E1\">" + c.getCourseName() + "</font></b><br/>" + c.getTeacherName();
        switch (c.getWeekNo()) {
            case 1://星期一
                r.setText1(value);
                break;
            case 2://星期二
                r.setText2(value);
                break;
            case 3://星期三
                r.setText3(value);
                break;
            case 4://星期四
                r.setText4(value);
                break;
            case 5://星期五
                r.setText5(value);
                break;
            case 6://星期六
                r.setText6(value);
                break;
            case 7://星期天
                r.setText7(value);
                break;
        }
        return r;
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter nothing is changed. Otherwise the height is the sum of every item's
        // measured height plus one divider between each pair. For example, three items of 100 px
        // with a 2 px divider give 300 + 2 × 2 = 304.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // A measure spec of 0 is UNSPECIFIED with size 0, so each item measures at the
                // height it wants with no limit.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onSelect(ChildInfo stu) {
        // The chosen child's student id is stored before the request. Loading state 0 is set until
        // a callback replaces it with 1 or -1.
        SharedStatic.setChildId(stu.getStudentId());
        updateLoadingView(0);
        initData(stu);
    }

}
