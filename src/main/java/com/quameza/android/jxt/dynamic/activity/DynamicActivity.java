/*
 * Shows a paged feed of dynamic messages, 20 per page. Pull-down reloads from page 1 after
 * clearing the list, and pull-up asks for the next page. refreshOrLoad lets only one request run
 * at a time. It is set when a request starts and cleared in onComplete, which every callback calls
 * after adding any results. The activity is started with CLEAR_TOP and SINGLE_TOP, so a later
 * start reaches the existing instance through onNewIntent. There, a "refresh" extra triggers a
 * reload.
 */
package com.quameza.android.jxt.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.DynamicInfo;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.dynamic.adapter.DynamicAdapter;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivity extends ModuleActivity {

    /**
     * Intent extra key. Only its presence is checked; its value is never read.
     */
    public static final String REFRESH_DYNAMIC = "refresh";

    private EWXListView listView;

    private DynamicAdapter mAdapter;

    private List<DynamicInfo> dynamicInfos;

    /**
     * One-based number of the last page requested. It goes up before a pull-up request and is
     * taken back if that request fails.
     */
    private int page = 1;

    /**
     * True from the start of a request until its callback reaches onComplete. Pulls that arrive
     * meanwhile are ignored.
     */
    private boolean refreshOrLoad = false;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, DynamicActivity.class);
        // With both flags, an instance already in the task is brought to the front and gets the
        // new intent in onNewIntent instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null)
            intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected View getSubView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_dynamic, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);

        setToolbarTitle(getString(R.string.dynamic_title));
        dynamicInfos = new ArrayList<DynamicInfo>();
        mAdapter = new DynamicAdapter(this, dynamicInfos);

        listView = (EWXListView) findViewById(R.id.dynamic_list);
        listView.setAdapter(mAdapter);
        initListView();

        // The first page is requested as soon as the activity is created.
        onRefresh();
    }

    void initListView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
    }

    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();

        // The empty hint shows only when nothing has been loaded at all, including after a failed
        // refresh.
        setEmptyVisibility(dynamicInfos.isEmpty());
        if (dynamicInfos.isEmpty())
            setEmptyHint("还没有任何动态！");

    }

    private void onRefresh() {
        if (!refreshOrLoad) {
            page = 1;
            refreshOrLoad = true;
            // The list is cleared before the request, so it stays empty if the refresh fails.
            dynamicInfos.clear();
            mAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one first, because onParseIntent reads getIntent().
        setIntent(intent);
        onParseIntent();
    }

    private void onParseIntent() {
        if (getIntent().hasExtra(REFRESH_DYNAMIC)) {
            onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK on back, whether or not anything was loaded.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void onComplete() {
        // The pull indicator is reset and the empty state updated before the flag is cleared. Only
        // then is a new refresh or load accepted.
        listView.onRefreshComplete();
        notifyDataSetChanged();
        refreshOrLoad = false;
    }

    /**
     * Loading more is blocked by the flag like a refresh, and a failed page is taken back, so the
     * next pull asks for it again.
     */
    private void onLoad() {
        if (refreshOrLoad)
            return;
        page++;
        refreshOrLoad = true;
        requestData();
    }

    void requestData() {
        // Each request asks for one page of 20 items. DynamicListener appends the results.
        HttpCommonServerSdk.qryDynamicMsg(this, page, 20, new DynamicListener());
    }

    class DynamicListener implements ActionListener<List<DynamicInfo>> {

        @Override
        public void OK(List<DynamicInfo> obj) {
            updateLoadingView(1);
            // A null or empty page adds nothing, and page keeps its advanced value.
            if (obj != null && !obj.isEmpty())
                dynamicInfos.addAll(obj);
            onComplete();
        }

        @Override
        public void ERROR(int code, String message) {
            // Page 1 is never lowered. For example, a failed load of page 3 sets page back to 2,
            // so the next pull-up asks for page 3 again.
            if (page > 1)
                page--;
            onComplete();
            // The -1 loading state is set after onComplete has already updated the list and empty
            // hint.
            updateLoadingView(-1);
        }

        @Override
        public void HTTPERROR(int statusCode) {
            // This matches ERROR, but no message is available here, so none is shown.
            if (page > 1)
                page--;
            onComplete();
            updateLoadingView(-1);
        }
    }
}
