/*
 * Shows a paged list of watch messages, 20 per request, with pull-to-refresh and long-press
 * delete. onCreate registers with the application, reads the bound watch, builds the adapter over
 * msgList and refreshes. Refresh empties the list and loads page 1; load-more increments page.
 * MsgActionListener appends results or, on failure, steps page back, then updates the list and its
 * empty state. A successful delete from the dialog triggers a full refresh, and the back key sets
 * RESULT_OK for the caller.
 */
package com.quameza.android.jxt.cloudlearning.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.BindWatch;
import com.android.http.sdk.bean.WatchMsg;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.adapter.WatchMessageAdapter;
import com.quameza.android.jxt.child.dialog.DeleteDialog;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class CloudMessageActivity extends ModuleActivity {

    private DeleteDialog dialog;
    private WatchMessageAdapter mAdapter;
    private EWXListView msgListView;
    private List<WatchMsg> msgList;

    //当前消息分页的页码
    private int page = 1;

    /**
     * Supplies the watch id for deletions only; the message query below does not take it.
     */
    private BindWatch watch;

    public static void start(Activity activity,int request){
        start(activity,request,null);
    }

    public static void start(Activity activity,int request,Intent extras){
        Intent intent = new Intent();
        intent.setClass(activity,CloudMessageActivity.class) ;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(extras != null){
            intent.putExtras(extras);
        }
        // Started for a result under the caller's request code; onBackPressed sets RESULT_OK.
        activity.startActivityForResult(intent ,request) ;
    }

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_watch_message, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("消息记录");
        // Must exist before onParseIntent, which builds the adapter over this same list.
        msgList = new ArrayList<>();
        // Creates mAdapter, so it has to run before findViews attaches the adapter to the list
        // view.
        onParseIntent();
        findViews();
        initListView();
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    void onParseIntent() {
        Intent intent = getIntent();
        watch = (BindWatch) intent.getSerializableExtra("bind_watch");
        mAdapter = new WatchMessageAdapter(this, msgList);
    }

    void findViews() {
        msgListView = (EWXListView) findViewById(R.id.watch_message_list);
        msgListView.setAdapter(mAdapter);
    }

    private void initListView() {
        // Both directions enabled: pull-down refreshes and pull-up loads the next page.
        msgListView.setMode(PullToRefreshBase.Mode.BOTH);
        msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoad();
            }
        });
        msgListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the parent's adapter, so the position is resolved by the
                // same adapter the view uses rather than by indexing msgList.
                WatchMsg watchMsg = (WatchMsg)parent.getAdapter().getItem(position);
                dialog = new DeleteDialog(CloudMessageActivity.this,watchMsg,deleteListener);
                dialog.show();
                return true;
            }
        });
    }

    private DeleteDialog.DeleteListener deleteListener = new DeleteDialog.DeleteListener<WatchMsg>() {
        @Override
        public void onDelete(WatchMsg watchMsg) {
            // On success the whole list reloads from page 1 instead of removing just this row
            // locally.
            HttpChildWatchServerSdk.delWatchMsg(CloudMessageActivity.this,watch.getWatchId(),watchMsg.getId(),new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    updateLoadingView(1);
                    onRefresh();
                }

                @Override
                public void ERROR(int code, String message) {
                    updateLoadingView(-1);
                    // Only this path shows a toast; an HTTP failure only updates the loading view.
                    Util.showToast(CloudMessageActivity.this,"消息删除失败");
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    updateLoadingView(-1);
                }
            });
        }
    };

    /**
     * Stops the pull indicator, then refreshes rows and the empty state.
     */
    private void onComplete() {
        msgListView.onRefreshComplete();
        notifyDataSetChanged();
    }

    private void onRefresh() {
        page = 1;
        // Cleared before the request, so old messages disappear while page 1 loads and the
        // response can simply append.
        if(msgList != null) {
            msgList.clear();
            mAdapter.notifyDataSetChanged();
        }
        requestData();
    }

    /**
     * A failed request undoes this increment, so the failed page is asked for again next time; after
     * a failed refresh the list is empty and the next load-more asks for page 1.
     */
    private void onLoad() {
        page++;
        requestData();
    }

    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        // The empty view follows the list size, and the hint text is set only when nothing is
        // shown.
        setEmptyVisibility(msgList.isEmpty());
        if (msgList.isEmpty()) {
            setEmptyHint("还没有任何消息！");
        }
    }

    void requestData() {
        // Fixed page size of 20; page is read at call time, so onRefresh and onLoad set it first.
        HttpChildWatchServerSdk.qryWatchMsg(this,page,20,new MsgActionListener());
    }

    class MsgActionListener implements ActionListener<List<WatchMsg>> {
        @Override
        public void OK(List<WatchMsg> obj) {
            updateLoadingView(1);
            // A null or empty reply adds nothing but still completes the refresh and updates the
            // empty state.
            if (obj != null && !obj.isEmpty()) {
                msgList.addAll(obj);
            }
            onComplete();
        }

        @Override
        public void ERROR(int code, String message) {
            // Example: with pages 1 to 3 loaded, onLoad sets 4; failure returns page to 3, so the
            // next pull-up sets 4 again.
            page--;
            onComplete();
            updateLoadingView(-1);
        }

        @Override
        public void HTTPERROR(int statusCode) {
            page--;
            onComplete();
            updateLoadingView(-1);
        }
    }

}
