/*
 * Fetches the lesson detail by lesson id, then fills the header and builds the tab pager. The
 * pull-to-refresh view is shared by all tabs: a pull down refreshes the selected tab, and a pull
 * up loads more of it. The static fields data, modes and selected are reset in onCreate, so each
 * opening starts from the first tab with no stale detail. Writing a comment opens
 * LessonCommentActivity for a result; on success the judgement tab reloads.
 */
package com.quameza.android.jxt.cloudlearning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.base.fsr.uikit.ui.refresh.PullToRefreshScrollView;
import com.base.fsr.uikit.ui.refresh.base.PullToRefreshBase;
import com.quameza.android.jxt.cloudlearning.adapter.LessonTabPagerAdapter;
import com.quameza.android.jxt.cloudlearning.fragment.LessonTabFragment;
import com.quameza.android.jxt.cloudlearning.model.LessonTab;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

/**
 * 课程详情: loads the lesson picked (a CloudCourse under "data") and shows it on the introduce,
 * index and judgement tabs of LessonTab. The tabs read the loaded detail from data; pulling the
 * page refreshes or loads more of the selected tab, in the mode that tab last set in modes.
 */
public class LessonDetailActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code for the comment screen; onActivityResult checks for it.
     */
    private static final int REQUEST_COMMENT = 1;

    /**
     * 当前课程详情, read by the tab fragments
     */
    public static CloudCourseDetail data;
    /**
     * Pull mode of each tab (see changeMode), set by the tab when its page arrives.
     */
    public static int[] modes = new int[LessonTab.values().length];
    /**
     * Index of the selected tab.
     */
    public static int selected = 0;

    private CloudCourse course;
    private PullToRefreshScrollView pullToRefreshScrollView;
    private LoadingLayout loadingLayout;
    private TextView tvName;
    private TextView tvLecturer;
    private ViewPager pager;
    private LessonTabPagerAdapter adapter;

    /**
     * The extras must carry a CloudCourse under "data"; onCreate reads its name at once.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LessonDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lesson_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = (CloudCourse) getIntent().getSerializableExtra("data");
        data = null;
        selected = 0;
        // Initial pull modes per tab: the first tab has pulling disabled, and the other two allow
        // pull-from-start only, until a tab sets its own mode.
        modes = new int[]{0, 1, 1};
        setToolbarTitle(course.getName());
        initView();
        requestData();
    }

    private void initView() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.cloud_pulltorefresh_sv);
        loadingLayout = (LoadingLayout) findViewById(R.id.cloudlearning_loading_layout);
        tvName = (TextView) findViewById(R.id.lesson_detail_name_tv);
        tvLecturer = (TextView) findViewById(R.id.lesson_detail_lecturer_tv);
        pager = (ViewPager) findViewById(R.id.lesson_detail_pager);
        // Applies modes[0], because the page listener is attached only once the detail arrives,
        // and the first page is never passed to onPageSelected.
        changeMode(0);
        loadingLayout.showLoading();
        // Both callbacks act on whichever tab is selected, through currentTab.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentTab().refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentTab().loadMore();
            }
        });
    }

    private void requestData() {
        HttpCloudCourseServerSdk.lessonDetail(this, course.getLessonId(), new ActionListener<CloudCourseDetail>() {
            @Override
            public void OK(CloudCourseDetail obj) {
                // The detail is stored before the adapter is built, because the tabs read it from
                // this static field.
                data = obj;
                tvName.setText(course.getName());
                tvLecturer.setText(getString(R.string.lecturer_name, obj.getLecturerName()));
                loadingLayout.showContent();
                // the tabs are built once the detail they read is here
                adapter = new LessonTabPagerAdapter(getSupportFragmentManager(), LessonDetailActivity.this, pager);
                pager.setOffscreenPageLimit(adapter.getCacheCount());
                pager.setAdapter(adapter);
                // From here on, swiping updates selected and the pull mode together.
                pager.addOnPageChangeListener(LessonDetailActivity.this);
            }

            @Override
            public void ERROR(int code, String message) {
                loadingLayout.showError();
                showToast(message);
            }

            @Override
            public void HTTPERROR(int statusCode) {
                loadingLayout.showError();
            }
        });
    }

    /**
     * Takes the fragment from the adapter at the selected index; the adapter exists only after the
     * detail has loaded.
     */
    private LessonTabFragment currentTab() {
        return (LessonTabFragment) adapter.getItem(selected);
    }

    /**
     * Ends the refresh or load-more indicator on the shared pull view.
     */
    public void loadComplete() {
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * Maps 0 to 3 onto DISABLED, PULL_FROM_START, PULL_FROM_END and BOTH; any other value leaves
     * the mode unchanged.
     */
    public void changeMode(int mode) {
        switch (mode) {
            case 0:
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            case 1:
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                break;
            case 2:
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                break;
            case 3:
                pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example: selecting page 2 while modes[2] is 1 sets PULL_FROM_START, so only a pull down,
        // which refreshes that tab, is possible.
        selected = position;
        changeMode(modes[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comment_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 写评价, once the detail is loaded
        if (item.getItemId() == R.id.write_comments && data != null) {
            Intent intent = new Intent(this, LessonCommentActivity.class);
            intent.putExtra("lessonId", data.getLessonId());
            // REQUEST_COMMENT routes the result back to onActivityResult below.
            startActivityForResult(intent, REQUEST_COMMENT);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // a stored comment shows on the judgement tab
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            ((LessonTabFragment) adapter.getItem(LessonTab.LESSON_JUDGEMENT.tabIndex)).refresh();
        }
    }
}
