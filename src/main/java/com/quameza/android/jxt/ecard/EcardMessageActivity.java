/*
 * Shows system messages in a list that reloads on pull-down and loads more on pull-up. msgList is
 * the same list the adapter displays, so a refresh clears it in place and each loaded page is
 * appended to it. page holds the page last requested; MsgActionListener appends results or undoes
 * the page step on error, and onComplete ends the pull animation and toggles the empty hint.
 */
package com.quameza.android.jxt.ecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.SysMessage;
import com.android.http.sdk.bean.WatchMsg;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.dialog.DeleteDialog;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.moneycenter.adapter.SysMessageAdapter;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息记录
 */
public class EcardMessageActivity extends ModuleActivity {

    /**
     * One-based; reset to 1 by onRefresh and advanced by onLoad.
     */
    private int page = 1;
    private List<SysMessage> msgList;
    private SysMessageAdapter mAdapter;

    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    /**
     * Opened for a result; onBackPressed sets RESULT_OK before closing, so the caller gets
     * RESULT_OK when the user leaves with back.
     */
    public static void start(Activity activity, int requestCode, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(activity, EcardMessageActivity.class);
        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent , requestCode);
    }

    private EWXListView msgListView;

    @Override
    protected View getSubView() {
        return getLayoutInflater().inflate(R.layout.activity_watch_message, null);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("消息记录");
        msgList = new ArrayList<SysMessage>();
        onParseIntent();
        findViews();
        initListView();
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    void onParseIntent(){
        // The adapter wraps msgList itself, so it must be created after msgList and before
        // findViews attaches it to the list view.
        mAdapter = new SysMessageAdapter(this, msgList);
    }

    void findViews(){
        msgListView = (EWXListView) findViewById(R.id.watch_message_list);
        msgListView.setAdapter(mAdapter);
    }

    private DeleteDialog dialog;
    private DeleteDialog.DeleteListener deleteListener = new DeleteDialog.DeleteListener<WatchMsg>(){
        @Override
        public void onDelete(final WatchMsg obj) {
        }
    };

    private void initListView(){

        // BOTH enables pull-down and pull-up, which lead to onRefresh and onLoad in the listener
        // below.
        msgListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置下拉刷新监听器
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
    }

    private void onComplete(){
        msgListView.onRefreshComplete();
        notifyDataSetChanged();
    }

    /**
     * Clearing the list before the request lets the first page replace the old items instead of
     * being appended after them.
     */
    private void onRefresh() {
        page = 1;
        if(msgList != null) {
            msgList.clear();
            mAdapter.notifyDataSetChanged();
        }
        requestData();
    }

    private void onLoad() {
        // Page is increased before the request and rolled back on error, so a failed page is
        // requested again next time.
        page++;
        requestData();
    }

    /**
     * The empty hint is shown only when no messages remain after an update. For example, a refresh
     * that returns an empty list leaves msgList empty, so the hint appears.
     */
    private void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
        setEmptyVisibility(msgList.isEmpty());
        if (msgList.isEmpty()) {
            setEmptyHint("还没有任何消息！");
        }
    }

    void requestData(){
        HttpCommonServerSdk.qrySysMsg(this, 14, page, 20, new MsgActionListener());
    }

    class MsgActionListener implements ActionListener<List<SysMessage>>{
        @Override
        public void OK(List<SysMessage> obj) {
            updateLoadingView(1); // 设置状态
            // A null or empty page adds nothing, but onComplete still runs, so the pull animation
            // always stops.
            if (obj != null && !obj.isEmpty()) {// 数据
                msgList.addAll(obj);
            }
            onComplete(); // 完成
        }

        @Override
        public void ERROR(int code, String message) {
            // For example, if a pull-up from page 2 fails, page drops from 3 back to 2. A failed
            // first page stays at 1.
            if (page > 1) page--;
            onComplete(); // 完成
            updateLoadingView(-1); // 设置状态

        }

        @Override
        public void HTTPERROR(int statusCode) {
            if (page > 1) page--;
            onComplete(); // 完成
            updateLoadingView(-1);// 设置状态
        }

    }
}
