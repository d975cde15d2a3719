/*
 * Pages through group-sent messages from the server 20 at a time and shows them grouped by send
 * date. onCreate wires the adapter to recordsMsg and calls onRefresh, which resets the page and
 * both lists before requestData; pull-down repeats that, and pull-up only advances the page. Each
 * successful page is appended to tempList, which holds every raw message since the last refresh,
 * and recordsMsg is rebuilt from all of it, so the adapter's list object stays the same while its
 * contents are replaced. Every callback path ends in onComplete, which stops the refresh indicator
 * and updates the empty hint.
 */
package com.quameza.android.jxt.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.GroupSendMsg;
import com.android.http.sdk.bean.TeacherInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.comments.activity.CommentsSelectActivity;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.group.adapter.GroupRecordsAdapter;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * 群发记录
 */
public class GroupRecordsActivity extends ModuleActivity {
    /**
     * Intent extra key: when a new intent carrying it reaches this activity, onParseIntent reloads
     * from page 1.
     */
    public static final String REFRESH_HOMEWORK = "refresh";
    private EWXListView listView;
    private GroupRecordsAdapter groupRecordsAdapter;
    /**
     * Every message received since the last refresh, in arrival order; it is the only source that
     * groups are built from.
     */
    private List<GroupSendMsg> tempList;
    /**
     * Backing list handed to the adapter in onCreate, so it is cleared and refilled but never
     * reassigned.
     */
    private List<RecordsMsgsList> recordsMsg;
    /**
     * 1-based page number, sent with a fixed page size of 20.
     */
    private int page = 1;//当前页码

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, GroupRecordsActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already on top receives onNewIntent instead
        // of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_group_record, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        initTitle();
        tempList = new ArrayList<GroupSendMsg>();
        recordsMsg = new ArrayList<RecordsMsgsList>();
        // The adapter must exist before findViews, which attaches it to the list view.
        groupRecordsAdapter = new GroupRecordsAdapter(recordsMsg);
        findViews();
        initListView();
        onRefresh();
    }

    //=初始化EWXListView相关=
    private void initListView() {
        // BOTH enables pull-down refresh and pull-up paging; the success callback narrows this to
        // pull-from-start once a short page arrives.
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

    void notifyDataSetChanged() {
        groupRecordsAdapter.notifyDataSetChanged();
        // Emptiness is judged on the raw list; the grouped list is empty exactly when it is, since
        // groups come only from tempList.
        setEmptyVisibility(tempList.isEmpty());
        if (tempList.isEmpty()) {
            setEmptyHint("还没有群发记录，赶快去发一条吧！");
        }
    }

    /**
     * 完成刷新
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
    }

    /**
     * 下啦刷新
     */
    private void onRefresh() {
        // 初始化页码
        page = 1;
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both lists are created in onCreate before the first call, so these checks only matter if
        // the order there changes.
        if (tempList != null) {
            tempList.clear();
        }
        if (recordsMsg != null) {
            recordsMsg.clear();
        }
        groupRecordsAdapter.notifyDataSetChanged();
        requestData();
    }

    /**
     * 上拉加载
     */
    private void onLoad() {
        page++;
        requestData();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes onParseIntent read the new extras rather than those
        // from the original launch.
        setIntent(intent);
        onParseIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        groupRecordsAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.write_comments:
                // The compose entry opens only when the cached account has at least one teacher
                // class; a null or empty list shows a toast instead.
                List<TeacherInfo> teacherInfoList = EwxCache.getAccount().getSchoolSimpleInfo().getTeacherClassInfos();
                if (null == teacherInfoList || teacherInfoList.size() == 0) {
                    Util.showToast(this, "您还没有班级");
                } else {
                    CommentsSelectActivity.start(this,2);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comment_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void onParseIntent() {
        if (getIntent().hasExtra(REFRESH_HOMEWORK)) {
            onRefresh();
        }
    }

    //=初始化标题栏的显示=
    void initTitle() {

        // 标题栏titile要始终为空
        this.setTitle(getString(com.base.fsr.uikit.R.string.empty));
        this.setToolbarTitle(getString(R.string.records_message));
    }

    //=寻找组件=
    void findViews() {
        listView = (EWXListView) findViewById(R.id.group_msg_list);
        listView.setAdapter(groupRecordsAdapter);
    }

    //====网络请求====
    void requestData() {
        // The page size of 20 here must match the threshold in OK that detects the last page.
        HttpCommonServerSdk.qryGroupSendMsg(this, page, 20, new RecordMsgsActionListener());
    }

    class RecordMsgsActionListener implements ActionListener<List<GroupSendMsg>> {

        @Override
        public void OK(List<GroupSendMsg> obj) {
            updateLoadingView(1);
            // 如果是最后一页数据加载完成后设置为手动刷新模式
            if (obj == null || ((null != obj) && ( !obj.isEmpty() ) && obj.size() < 20)) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (obj != null && !obj.isEmpty()) {
                tempList.addAll(obj);
                // Groups are rebuilt from every message so far rather than appended, so a date
                // split across two pages merges: 3 messages at the end of page 1 and 2 at the
                // start of page 2 become one group of 5.
                recordsMsg.clear();
                recordsMsg.addAll(makeRecordMsgsList(tempList));
            }
            // Called on every path so the pull indicator always stops and the empty hint is
            // re-evaluated.
            onComplete();
        }

        @Override
        public void ERROR(int i, String s) {
            if (page > 1) {
                page--;
            }
            onComplete();
            updateLoadingView(-1);
        }

        @Override
        public void HTTPERROR(int i) {
            if (page > 1) {
                page--;
            }
            onComplete();
            updateLoadingView(-1);
        }
    }

    /**
     * 构建班级外面的实体类，key值即为日期
     *
     * @param obj
     * @return
     */
    public List<RecordsMsgsList> makeRecordMsgsList(List<GroupSendMsg> obj) {
        List<RecordsMsgsList> list = new ArrayList<RecordsMsgsList>();
        //先吧数据取出来，根据key值来分组，并按照发送日期降序排列
        TreeMap<String, List<GroupSendMsg>> map = new TreeMap<String, List<GroupSendMsg>>(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj2.compareTo(obj1);
            }
        });
        for (GroupSendMsg hw : obj) {
            // The key is the send time formatted with DateToString style 0; messages whose times
            // format to the same string share one group.
            String key = com.android.http.sdk.util.Util.DateToString(new Date(hw.getSendTime()), 0);
            // Get-or-create of the group list; within a group, messages keep the order they have
            // in the input list.
            List li = map.get(key);
            if (li == null) {
                li = new ArrayList();
            }
            li.add(hw);
            map.put(key, li);
        }

        // Iteration follows the map's comparator, so the result lists the greatest key first.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String keyStr = iter.next();
            list.add(new RecordsMsgsList(keyStr, map.get(keyStr)));
        }
        return list;
    }

    /**
     * 按日期分组的群发记录
     */
    public class RecordsMsgsList implements Serializable {
        private String key;//日期key值
        private List<GroupSendMsg> list;//真正的群发消息里面的值

        /**
         * Leaves both key and list null until the setters are called.
         */
        public RecordsMsgsList() {
        }

        public RecordsMsgsList(String key, List<GroupSendMsg> list) {
            this.key = key;
            this.list = list;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<GroupSendMsg> getList() {
            return list;
        }

        public void setList(List<GroupSendMsg> list) {
            this.list = list;
        }
    }
}
