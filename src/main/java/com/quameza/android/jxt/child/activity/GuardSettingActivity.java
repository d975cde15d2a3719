/*
 * Shows the school-guard periods of one bound watch in a list and lets the user add, edit, toggle
 * and delete them. The child comes from the "bind_watch" extra, and reqMuteData fetches its
 * periods into muteList, the same list the GuardAdapter renders. onComplete then redraws the rows
 * and the empty hint. Adding and editing happen in GuardEditActivity, which is launched for a
 * result with ACTIVITY_MUTE, and a RESULT_OK answer triggers a fresh fetch. Toggles and deletes
 * call the server directly, and a successful delete reloads the whole list.
 */
package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.WatchGuard;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.adapter.GuardAdapter;
import com.quameza.android.jxt.child.dialog.DeleteDialog;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上学守护时段设置
 */
public class GuardSettingActivity extends ModuleActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Request code for every GuardEditActivity launch, both adding and editing; onActivityResult
     * reloads only when the returned request code equals it.
     */
    private static final int ACTIVITY_MUTE = 0x02;
    /**
     * Backing data for mAdapter. It is created in onCreate before initView so the adapter receives
     * a non-null list, and it is refilled in place by every successful fetch.
     */
    private List<WatchGuard> muteList;
    private GuardAdapter mAdapter;
    private EWXListView listView;
    /**
     * Watch owner read from the "bind_watch" extra. It stays null when the extra is absent, and
     * then reqMuteData sends no request.
     */
    private ChildInfo myChild;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Builds an explicit intent for this screen and copies any extras onto it, so callers pass the
     * child under "bind_watch". With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is
     * brought forward, with the activities above it closed, instead of a second one being created.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, GuardSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getSubView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_watch_mute_setting, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("上学守护");
        // Order matters here: muteList must exist before initView hands it to the adapter, and
        // initView must run before reqMuteData because the fetch callbacks use listView and
        // mAdapter.
        muteList = new ArrayList<>();
        onParseIntent();
        initView();
        reqMuteData();
        setListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.child_watch_rail_add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The add action passes the current child so GuardEditActivity knows which watch the
            // new period belongs to; the answer returns through onActivityResult under
            // ACTIVITY_MUTE.
            case R.id.action_child_watch_rail_add:
                Intent intent = new Intent();
                intent.putExtra("bind_watch", myChild);
                GuardEditActivity.start(this, ACTIVITY_MUTE, intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK answer to ACTIVITY_MUTE reloads. Cancelled edits and other request
        // codes leave the list as it is.
        switch (requestCode) {
            case ACTIVITY_MUTE:
                if (resultCode == RESULT_OK) {
                    reqMuteData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        muteList.clear();
        super.onDestroy();
    }

    void onParseIntent() {
        myChild = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
    }

    void initView() {
        mAdapter = new GuardAdapter(this, muteList, switchListener);
        listView = (EWXListView) findViewById(R.id.watch_rail_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//下拉刷新禁用
        listView.setAdapter(mAdapter);
    }

    void setListener() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * 获得上学守护时段列表
     */
    void reqMuteData() {
        // Without a child nothing is requested, so the loading view and the empty hint are never
        // updated.
        if (myChild != null) {
            HttpChildWatchServerSdk.qrySchoolGuard(this, myChild.getWatchId(), new ActionListener<List<WatchGuard>>() {

                @Override
                public void OK(List<WatchGuard> obj) {
                    // Passes 1 to the base class's loading view on success, and -1 on both failure
                    // paths.
                    updateLoadingView(1);
                    // muteList is the object handed to the adapter in initView, so it is emptied
                    // and refilled rather than reassigned. The server result fully replaces the
                    // old entries: for example, 3 old rows and 2 returned leave exactly 2.
                    if (muteList.size() > 0) {
                        muteList.removeAll(muteList);
                    }
                    muteList.addAll(obj);
                    onComplete();
                }

                @Override
                public void ERROR(int code, String message) {
                    // On failure the previous entries stay in muteList, but the rows and the empty
                    // hint are still refreshed.
                    updateLoadingView(-1);
                    onComplete();
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    updateLoadingView(-1);
                    onComplete();
                }

            });
        }
    }

    /**
     * Shared end step for every fetch outcome. It ends any refresh state on the list view, then
     * redraws.
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows from muteList and shows the empty view only when the list has no entries;
     * the hint text is set only in that case.
     */
    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        setEmptyVisibility(muteList.isEmpty());
        if (muteList.isEmpty()) {
            setEmptyHint("还没有任何静音时段！");
        }
    }

    /**
     * 修改守护时段
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the row's WatchGuard from the list view's own adapter and opens GuardEditActivity
        // with it under "watch_guard". The request code is the same one used for adding, so a
        // saved edit also reloads the list.
        WatchGuard watchGuard = (WatchGuard) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("watch_guard", watchGuard);
        GuardEditActivity.start(this, ACTIVITY_MUTE, intent);
    }

    /**
     * Receives switch changes from GuardAdapter and forwards them to openOrCloseMute, with the two
     * arguments swapped into that method's order.
     */
    private GuardAdapter.SwitchListener switchListener = new GuardAdapter.SwitchListener() {
        @Override
        public void onSwitch(boolean isOpen, WatchGuard muteTime) {
            openOrCloseMute(muteTime, isOpen);
        }
    };

    /**
     * 上学守护时段开启或者关闭
     */
    void openOrCloseMute(WatchGuard muteTime, boolean isOpen) {
        // Sends the period's id, watch id, times and date flag, with "y" for on or "n" for off.
        // The progress dialog stays up until one of the three callbacks dismisses it.
        showProgressDialog(this, getString(R.string.saving));

        HttpChildWatchServerSdk.isOPenSchoolGurad(this, muteTime.getId(), myChild.getWatchId(), muteTime
                .getStartTime(), muteTime.getEndTime(), muteTime.getDateFlag(), (isOpen ? "y" : "n"), new
                ActionListener<String>() {

                    @Override
                    public void OK(String obj) {
                        dismissProgressDialog();
                        // Success changes nothing locally, and the list is not fetched again here.
                        Util.showToast(GuardSettingActivity.this, "设置成功");
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        dismissProgressDialog();
                        Util.showToast(GuardSettingActivity.this, message);
                        // On either failure, the rows are redrawn from muteList, which this
                        // request does not change.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        dismissProgressDialog();
                        Util.showToast(GuardSettingActivity.this, "设置失败");
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the item click does not also open the editor.
        WatchGuard watchGuard = (WatchGuard) parent.getAdapter().getItem(position);
        DeleteDialog dialog = new DeleteDialog<WatchGuard>(this, watchGuard, deleteListener);
        dialog.show();
        return true;
    }

    /**
     * DeleteDialog calls this with the chosen period. The server delete needs the period's id,
     * times and date flag along with the watch id, and a success fetches the whole list again
     * instead of removing the row locally.
     */
    private DeleteDialog.DeleteListener deleteListener = new DeleteDialog.DeleteListener<WatchGuard>() {
        @Override
        public void onDelete(WatchGuard mute) {
            HttpChildWatchServerSdk.delSchoolGuard(GuardSettingActivity.this, mute.getId(), myChild
                    .getWatchId(), mute.getStartTime(), mute.getEndTime(), mute.getDateFlag(), new ActionListener<String>

                    () {
                @Override
                public void OK(String obj) {
                    reqMuteData();
                }

                @Override
                public void ERROR(int code, String message) {
                    // A server error shows the server's own message and leaves the list unchanged.
                    Util.showToast(GuardSettingActivity.this, message);
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    Util.showToast(GuardSettingActivity.this, "删除失败");
                }
            });
        }
    };
}
