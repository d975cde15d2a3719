/*
 * Lists recommended courses page by page for a type and title taken from the launch intent.
 * onCreate builds a TAdapter over the shared data list, with this activity supplying view holders,
 * then requests page 1 and installs the pull listeners. Pull-down resets pageNum to 1 and pull-up
 * increments it. Each response either replaces the list (page 1) or appends to it, then limits
 * pulling to refresh only once the server's total page count is reached. Tapping a row opens
 * LessonDetailActivity with that course.
 */
package com.quameza.android.jxt.cloudlearning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.cloudcourse.Page;
import com.base.fsr.uikit.adapter.TAdapter;
import com.base.fsr.uikit.adapter.TAdapterDelegate;
import com.base.fsr.uikit.adapter.TViewHolder;
import com.base.fsr.uikit.ui.refresh.PullToRefreshScrollView;
import com.base.fsr.uikit.ui.refresh.base.PullToRefreshBase;
import com.base.fsr.uikit.ui.widget.MyListView;
import com.quameza.android.jxt.cloudlearning.adapter.VideoViewHolder;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精品课程更多
 */
public class BoutiqueMoreActivity extends ToolbarActivity implements TAdapterDelegate {

    private PullToRefreshScrollView pullToRefreshScrollView;
    private LoadingLayout loadingLayout;
    private MyListView listView;
    private TAdapter<CloudCourse> adapter;
    /**
     * Shared with the adapter, so changing this list and then calling notifyDataSetChanged is how
     * rows update.
     */
    private List<CloudCourse> data = new ArrayList<>();
    private int fromType = 1;
    /**
     * One-based page requested next; requestData reads it at call time.
     */
    private int pageNum = 1;
    /**
     * Page size per request, also used to rebuild pageNum from the item count after a failure.
     */
    private final int length = 10;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, BoutiqueMoreActivity.class);
        // Reuses an existing instance on top of the stack and clears activities above it, instead
        // of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_boutique_more;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" extra falls back to 1.
        fromType = getIntent().getIntExtra("type",1);
        setToolbarTitle(getIntent().getStringExtra("title"));
        initView();
        requestData();
        setListener();
    }

    private void initView() {
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.cloud_pulltorefresh_sv);
        // Mode 3 allows both pulls before the first response arrives.
        changeMode(3);
        loadingLayout = (LoadingLayout) findViewById(R.id.cloudlearning_loading_layout);
        // Stays on the loading view until the first callback; success and both error paths switch
        // to content.
        loadingLayout.showLoading();
        listView = (MyListView) findViewById(R.id.lv_boutique_more);
        adapter = new TAdapter<>(this,data,this);
        listView.setAdapter(adapter);
    }

    private void requestData() {
        HttpCloudCourseServerSdk.recommondLessons(this, fromType, pageNum, length, new PageActionListener<List<CloudCourse>>() {
            @Override
            public void OK(List<CloudCourse> obj, Page page) {
                // Page 1 replaces the list so a refresh does not duplicate items; old rows stay
                // visible until the reply arrives.
                if (pageNum == 1) {
                    data.clear();
                }
                data.addAll(obj);
                adapter.notifyDataSetChanged();
                loadingLayout.showContent();
                loadComplete();
                // Example: with total_page 3 and pageNum 3, only pull-down remains. A null page
                // keeps both directions.
                if (page != null && page.getTotal_page() <= pageNum) {
                    changeMode(1);
                } else {
                    changeMode(3);
                }
            }

            // Only the paged variant above updates the list; this one does nothing.
            @Override
            public void OK(List<CloudCourse> obj) {

            }

            @Override
            public void ERROR(int code, String message) {
                // Goes back to the last page held in data, so the failed page is retried next time
                // and a failed refresh keeps the pages already loaded.
                pageNum = (data.size() + length - 1) / length;
                loadingLayout.showContent();
                loadComplete();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                // Same recovery as ERROR: with 25 items, (25 + 9) / 10 = 3, so the next pull-up
                // asks for page 4. With no items it gives 0, and the next pull-up asks for page 1.
                pageNum = (data.size() + length - 1) / length;
                loadingLayout.showContent();
                loadComplete();
            }
        });
    }

    private void setListener() {
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Indexes data directly, which matches the adapter because both share the same
                // list. The cast throws ClassCastException unless CloudCourse is Serializable.
                intent.putExtra("data", (Serializable) data.get(position));
                LessonDetailActivity.start(BoutiqueMoreActivity.this,intent);
            }
        });
    }

    private void refresh() {
        pageNum = 1;
        requestData();
    }

    private void loadMore() {
        pageNum++;
        requestData();
    }

    private void loadComplete() {
        pullToRefreshScrollView.onRefreshComplete();
    }

    /**
     * Maps 0 to 3 onto disabled, start only, end only and both; any other value leaves the mode
     * unchanged.
     */
    private void changeMode(int mode) {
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
    public int getViewTypeCount() {
        // A single view type, so every row uses VideoViewHolder.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return VideoViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Every row is clickable.
        return true;
    }
}
