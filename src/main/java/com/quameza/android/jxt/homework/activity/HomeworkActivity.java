/*
 * Pages through homework records fetched from the school server SDK, 20 at a time, and shows them
 * grouped by formatted creation date in a pull-to-refresh list. A pull-down calls onRefresh, which
 * resets to page 1 and clears both lists. A pull-up calls onLoad, which asks for the next page.
 * Each response reaches HomeWorkActionListener, which appends the raw items to tempList, regroups
 * the whole list into homeWorks through makeHomeWorkList, and ends in onComplete. The
 * refreshOrLoad flag lets only one request run at a time between these steps.
 */
package com.quameza.android.jxt.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.homework.adapter.HomeworkAdapter;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 作业记录
 */
public class HomeworkActivity extends ModuleActivity {
    /**
     * Extra key whose presence alone is checked. An intent carrying it that reaches the running
     * instance through onNewIntent restarts loading from page 1.
     */
    public static final String REFRESH_HOMEWORK = "refresh";

    /**
     * Grouped rows passed to the adapter's constructor. After onCreate the list is only changed in
     * place with clear and addAll, never reassigned.
     */
    private List<HomeWorkList> homeWorks;


    /**
     * Page number of the latest request, starting at 1. onLoad raises it before requesting, and a
     * failed request lowers it back.
     */
    private int page = 1;
    /**
     * Holds every item received since the last refresh, across all pages. The groups are rebuilt
     * from it, and whether it is empty decides the empty hint.
     */
    private List<HomeWork> tempList;
    private HomeworkAdapter sectionedAdapter;
    private EWXListView listView;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Copies all extras of the given intent into a fresh one. CLEAR_TOP with SINGLE_TOP reuses an
     * instance already on top of the stack, which then gets those extras in onNewIntent instead of
     * onCreate.
     */
    public static void start(Context context, Intent intent) {
        Intent i = new Intent();
        i.setClass(context, HomeworkActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        context.startActivity(i);
    }

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_homework_lay, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        initTitle();

        tempList = new ArrayList<>();
        homeWorks = new ArrayList<>();
        listView = (EWXListView) findViewById(R.id.homework_list);
        initListView();
        sectionedAdapter = new HomeworkAdapter(homeWorks);
        listView.setAdapter(sectionedAdapter);
        // Runs only after the adapter is set, because onRefresh notifies it.
        onRefresh();
    }

    /**
     * 初始化消息列表
     */
    private void initListView() {
        //下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HomeworkActivity.this.onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                HomeworkActivity.this.onLoad();
            }
        });

    }


    private void notifyDataSetChanged() {
        sectionedAdapter.notifyDataSetChanged();

        // The empty state follows the raw item list, so it shows only when no page has returned
        // any items since the last refresh.
        setEmptyVisibility(tempList.isEmpty());
        if (tempList.isEmpty()) {
            setEmptyHint("没有过任何作业，去别处逛逛吧！");
        }
    }

    /**
     * 完成刷新
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
        // The flag is cleared last, so the next pull can start a request only after this one has
        // fully finished.
        refreshOrLoad = false;
    }

    /**
     * True from the start of a request until onComplete. While it is set, onRefresh and onLoad do
     * nothing.
     */
    boolean refreshOrLoad = false;

    /**
     * 刷新数据
     */
    private void onRefresh() {
        if (!refreshOrLoad) {
            refreshOrLoad = true;
            // Resetting the page and both lists before requesting means the first response
            // rebuilds the rows from scratch. The adapter is notified at once so the old rows
            // disappear during loading.
            page = 1;
            tempList.clear();
            homeWorks.clear();
            sectionedAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    private void onLoad() {
        if (!refreshOrLoad) {
            refreshOrLoad = true;
            // The page is advanced before the request, and a failure steps it back. For example,
            // if page 3 fails, page returns to 2 and the next pull asks for 3 again.
            page++;
            requestData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sectionedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        onParseIntent();
    }

    /**
     * 解析意图
     */
    private void onParseIntent() {
        if (getIntent().hasExtra(REFRESH_HOMEWORK)) {
            onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    void initTitle() {
        setTitle(getString(com.base.fsr.uikit.R.string.empty));
        setToolbarTitle(getString(R.string.homework_record));
    }

    void requestData() {
        // Asks for the current page with 20 items per page. The result is delivered to a new
        // HomeWorkActionListener.
        HttpSchoolServerSdk.qryHomeWorks(this, page, 20, new HomeWorkActionListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    void changeAssigningHomework() {
        AssigningHomeworkActivity.start(this, null);
    }

    //请求
    class HomeWorkActionListener implements ActionListener<List<HomeWork>> {
        @Override
        public void OK(List<HomeWork> data) {
            updateLoadingView(1);
            // A null or empty page leaves both lists unchanged. Otherwise the whole accumulated
            // list is regrouped, so items with the same key from different pages end up in one
            // group.
            if (data != null && !data.isEmpty()) {
                tempList.addAll(data);
                homeWorks.clear();
                homeWorks.addAll(makeHomeWorkList(tempList));
            }
            onComplete();
        }

        @Override
        public void ERROR(int code, String message) {
            updateLoadingView(-1);
            // The page never drops below 1, so a failed first page is retried as page 1.
            if (page > 1) page--;
            onComplete();
        }

        @Override
        public void HTTPERROR(int statusCode) {
            updateLoadingView(-1);
            if (page > 1) page--;
            onComplete();
        }
    }

    //将列表中的 HomeWork 处理成容器
    public List<HomeWorkList> makeHomeWorkList(List<HomeWork> list) {
        List<HomeWorkList> homeWorkLists = new ArrayList<>();
        // The reversed comparator keeps the keys in descending string order, and keySet iterates
        // in that same order.
        Map<String, List<HomeWork>> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return rhs.compareTo(lhs);
            }
        });
        for (HomeWork hw : list) {
            // Items whose keys are equal share a group, and items keep their input order inside
            // it. For example, keys "b", "a", "b" for three items give group b holding the first
            // and third items, followed by group a holding the second.
            String key = Util.DateToString(new Date(hw.getCreatetime()), 0);
            List<HomeWork> li = map.get(key);
            if (li == null) {
                li = new ArrayList<>();
            }
            li.add(hw);
            map.put(key, li);
        }
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            homeWorkLists.add(new HomeWorkList(key, map.get(key)));
        }
        return homeWorkLists;
    }

    /**
     * One section of the list: a date key and the items that fall under it.
     */
    public class HomeWorkList implements Serializable {
        private String key;
        private List<HomeWork> list;

        public HomeWorkList() {
        }

        public HomeWorkList(String key, List<HomeWork> list) {
            this.key = key;
            this.list = list;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<HomeWork> getList() {
            return list;
        }

        public void setList(List<HomeWork> list) {
            this.list = list;
        }
    }
}
