/*
 * Lists the mute (sound-off) periods of one bound watch and lets the user edit, toggle and delete
 * them. The child comes from the "bind_watch" extra, and reqMuteData loads its periods into
 * muteList, the list the MuteAdapter renders; onComplete then redraws the rows and the empty hint.
 * Tapping a row opens MuteEditActivity for a result with ACTIVITY_MUTE. A RESULT_OK answer, which
 * that screen sets after a successful save, triggers a fresh fetch. Switch toggles and long-press
 * deletes go straight to the server.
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
import com.android.http.sdk.bean.MuteTime;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.adapter.MuteAdapter;
import com.quameza.android.jxt.child.dialog.DeleteDialog;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class GuardianActivity extends ModuleActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Backing list handed to MuteAdapter in initView, and filled in place by every successful
     * fetch.
     */
    private List<MuteTime> muteList;
    private MuteAdapter mAdapter;
    private EWXListView listView;
    /**
     * Watch owner taken from the "bind_watch" extra; while it is null, no fetch happens.
     */
    private ChildInfo childInfo;
    /**
     * Request code used when opening MuteEditActivity; onActivityResult reloads only for this code
     * together with RESULT_OK.
     */
    private static final int ACTIVITY_MUTE = 0x01;

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, GuardianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected View getSubView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_watch_guardian, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("上学守护");
        // muteList must exist before initView gives it to the adapter, and initView must come
        // before reqMuteData because the callbacks touch listView and mAdapter.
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
            case R.id.action_child_watch_rail_add:
                Intent intent = new Intent();
                intent.putExtra("bind_watch", childInfo);
                MuteEditActivity.start(this, ACTIVITY_MUTE, intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MuteEditActivity's error paths finish without setting a result, so the answer arrives as
        // RESULT_CANCELED and only a successful save reloads.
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
        childInfo = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
    }

    void initView() {
        mAdapter = new MuteAdapter(this, muteList, switchListener);
        listView = (EWXListView) findViewById(R.id.watch_rail_list);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//下拉刷新禁用
        listView.setAdapter(mAdapter);
    }

    void setListener() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * 获得静音时段列表
     */
    void reqMuteData() {
        // With no child, nothing is requested and the loading view is left as it was.
        if (childInfo != null) {
            HttpChildWatchServerSdk.qrySoundOffTimes(this, childInfo.getWatchId(),
                    new ActionListener<List<MuteTime>>() {

                        @Override
                        public void OK(List<MuteTime> obj) {
                            // Passes 1 to the base class's loading view on success, and -1 on
                            // either failure.
                            updateLoadingView(1);
                            // Refilled in place because muteList is the object the adapter was
                            // built with. The returned periods replace all previous ones.
                            if (muteList.size() > 0) {
                                muteList.removeAll(muteList);
                            }
                            muteList.addAll(obj);
                            onComplete();
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            // Failures keep the previous entries but still redraw, so the empty
                            // view matches the current list.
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
     * Common end step for all fetch outcomes: it closes any refresh state, then redraws.
     */
    private void onComplete() {
        listView.onRefreshComplete();
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows from muteList and switches the empty view on or off; the hint text is set
     * only when the list is empty.
     */
    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        setEmptyVisibility(muteList.isEmpty());
        if (muteList.isEmpty()) {
            setEmptyHint("还没有任何静音时段！");
        }
    }

    /**
     * 修改静音时段
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the list view's adapter and passes it to MuteEditActivity under
        // "watch_mutetime". That is the key that screen reads to enter its edit mode and prefill
        // the times and repeat mode.
        MuteTime syscMute = (MuteTime) parent.getAdapter().getItem(position);
        MuteEditActivity.start(this, ACTIVITY_MUTE, new Intent().putExtra("watch_mutetime", syscMute));
    }

    /**
     * Bridges MuteAdapter's switch callback to openOrCloseMute, reordering the arguments.
     */
    private MuteAdapter.SwitchListener switchListener = new MuteAdapter.SwitchListener() {
        @Override
        public void onSwitch(boolean isOpen, MuteTime muteTime) {
            openOrCloseMute(muteTime, isOpen);
        }
    };

    /**
     * 关闭或者打开静音时段
     */
    void openOrCloseMute(MuteTime muteTime, boolean isOpen) {
        // Sends the period's id, the watch id, the start and end times, the date flag, and "y" or
        // "n". The progress dialog is dismissed in every callback.
        showProgressDialog(this, getString(R.string.saving));

        HttpChildWatchServerSdk.isOPenSoundOffTime(this, muteTime.getId(), childInfo.getWatchId(), muteTime
                .getStartTime(), muteTime.getEndTime(), muteTime.getDateFlag(), (isOpen ? "y" : "n"), new
                ActionListener<String>() {

                    @Override
                    public void OK(String obj) {
                        dismissProgressDialog();
                        // None of the callbacks redraws the rows or changes muteList.
                        Util.showToast(GuardianActivity.this, "设置成功");
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        dismissProgressDialog();
                        Util.showToast(GuardianActivity.this, message);
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        dismissProgressDialog();
                        Util.showToast(GuardianActivity.this, "设置失败");
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long press as handled, so the tap handler does not also open
        // the editor.
        MuteTime syscMute = (MuteTime) parent.getAdapter().getItem(position);
        DeleteDialog dialog = new DeleteDialog<MuteTime>(this, syscMute, deleteListener);
        dialog.show();
        return true;
    }

    /**
     * DeleteDialog calls this with the period to remove. The server call identifies it by id,
     * watch id, times and date flag, and on success the whole list is fetched again rather than
     * the row being dropped locally.
     */
    private DeleteDialog.DeleteListener deleteListener = new DeleteDialog.DeleteListener<MuteTime>() {
        @Override
        public void onDelete(MuteTime mute) {
            HttpChildWatchServerSdk.delSoundOffTime(GuardianActivity.this, mute.getId(), childInfo
                    .getWatchId(), mute.getStartTime(), mute.getEndTime(), mute.getDateFlag(), new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    reqMuteData();
                }

                @Override
                public void ERROR(int code, String message) {
                    // Server errors show a fixed failure message instead of the server's text.
                    Util.showToast(GuardianActivity.this, "消息删除失败");
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    Util.showToast(GuardianActivity.this, "消息删除失败");
                }
            });
        }
    };
}
