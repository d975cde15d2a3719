/*
 * Shows a pull-to-refresh list of system messages of one message type, fetched twenty per page
 * from the server SDK. Each launch intent sets the type and starts a full reload through
 * onParseIntent, onRefresh and requestData, and this includes intents delivered again through
 * onNewIntent. A pull-up goes through onLoad to fetch the next page. The busy flag, the page
 * counter and requestSeq are shared by these paths, and each callback that is not discarded
 * finishes in onComplete. Tapping a row opens the detail screen for that message.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.bean.enums.MessageType;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.moneycenter.adapter.SysMessageAdapter;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends ModuleActivity {


    private SysMessageAdapter sectionedAdapter;
    private EWXListView listView;

    private List<SysMessage> sysMessages;

    /**
     * Sent to qrySysMsg. It defaults to the moneycenter value and is replaced by the "NotictType"
     * extra on each intent.
     */
    private int messgetype = MessageType.moneycenter.getValue();


    /**
     * One-based page index. While it is 1, a successful response replaces the list instead of
     * extending it.
     */
    private int page = 1;


    /**
     * True while a request is in flight; pull-down and pull-up gestures are ignored until
     * onComplete clears it; a new intent supersedes any pending request.
     */
    boolean refreshOrLoad = false;

    /**
     * Incremented for every request. A callback whose captured number no longer matches returns at
     * once, so a reply to a superseded request cannot mix into the new list or clear the busy
     * flag.
     */
    private int requestSeq = 0;


    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, NoticeListActivity.class);
        // If an instance already exists in the task, the activities above it are cleared and the
        // intent reaches onNewIntent, which reloads with the new extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_payaccount_notice,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);

        setToolbarTitle("消息通知");

        sysMessages = new ArrayList<SysMessage>();

        listView = (EWXListView)findViewById(R.id.payaccount_notice_list);
        initListView();
        sectionedAdapter = new SysMessageAdapter(this,sysMessages);
        listView.setAdapter(sectionedAdapter);
        listView.setOnItemClickListener(clickListener);
        onParseIntent();
    }

    private void initListView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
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
    /**
     * 当数据发生变化时调用此方法通知界面更新
     */
    private void notifyDataSetChanged() {
        sectionedAdapter.notifyDataSetChanged();
        setEmptyVisibility(sysMessages.isEmpty());
        if (sysMessages.isEmpty()) {
            setEmptyHint("没有消息");
        }
    }
    /**
     * Every callback path of the current request ends here so the pull indicator stops and the busy flag is released;
     * skipping it would block all further refreshes.
     */
    private void onComplete(){
        listView.onRefreshComplete();
        notifyDataSetChanged();
        refreshOrLoad = false;
    }
    private void onRefresh() {
        if (!refreshOrLoad) {
            refreshOrLoad  = true;
            page = 1;
            // Clearing here empties the screen before the reply arrives. The page-1 branch in OK
            // clears again, so only the response's rows remain.
            sysMessages.clear();
            sectionedAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    private void onLoad() {
        if (!refreshOrLoad) {
            refreshOrLoad  = true;
            // The page number is advanced before the request and rolled back on error or an empty
            // page, so that page is asked for again on the next pull-up.
            page++;
            requestData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn whenever the screen becomes visible again.
        sectionedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onParseIntent would still return the original launch
        // intent and its old type.
        setIntent(intent);
        onParseIntent();
    }

    private void onParseIntent() {
        Intent intent = getIntent();
        messgetype = intent.getIntExtra("NotictType", MessageType.moneycenter.getValue());
        // Forcing the flag off lets the reload start even while an earlier request is outstanding.
        // requestSeq then makes that earlier request's callbacks be ignored.
        refreshOrLoad = false;
        onRefresh();
    }

    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped message travels to the detail screen as an extra under
            // "custom_notify_payaccount_msg".
            NoticeDetailActivity.start(NoticeListActivity.this,
                    new Intent().putExtra("custom_notify_payaccount_msg", (SysMessage) parent.getItemAtPosition(position)));
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
    }

    void requestData(){
        // The number is captured per request so that each of the three callbacks below can check
        // whether it is still the latest.
        final int seq = ++requestSeq;
        HttpCommonServerSdk.qrySysMsg(this, messgetype, page, 20,new ActionListener<List<SysMessage>>() {
            @Override
            public void OK(List<SysMessage> obj) {
                if (seq != requestSeq) return;
                // The success path passes 1 to updateLoadingView and both failure paths pass -1.
                updateLoadingView(1);
                if(obj!=null&&!obj.isEmpty()) {
                    // The first page replaces the whole list and later pages are appended;
                    // an empty or null result leaves the current list as it is.
                    if (page == 1) sysMessages.clear();
                    sysMessages.addAll(obj);
                } else if (page > 1) page--;
                onComplete();
            }

            @Override
            public void ERROR(int code, String message) {
                if (seq != requestSeq) return;
                // Failures roll back like an empty page. A failed load of page 3 leaves page at 2,
                // while a failed refresh keeps page at 1 and leaves the list that onRefresh
                // already cleared.
                if (page > 1) page--;
                updateLoadingView(-1);
                onComplete();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                if (seq != requestSeq) return;
                if (page > 1) page--;
                updateLoadingView(-1);
                onComplete();
            }
        });
    }

}
