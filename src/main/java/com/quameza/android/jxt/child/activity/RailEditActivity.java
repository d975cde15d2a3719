/*
 * Lets the user rename a watch fence and change its alarm type. The watch and the fence arrive as
 * intent extras "bind_watch" and "watch_rail" and prefill the form. The save menu action validates
 * the form and then issues two server calls in order: first it adds a fence with the new name and
 * type over the old locations, then it deletes the old fence by id. Once the delete succeeds, the
 * screen returns RESULT_OK to the caller that started it for a result and closes.
 */
package com.quameza.android.jxt.child.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.WatchRail;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 设置电子围栏：修改围栏名称和报警方式后保存
 */
public class RailEditActivity extends ToolbarActivity {
    private EditText nameET;
    private RadioGroup warnTypeRG;
    private ChildInfo myChild;
    private WatchRail rail;
    /**
     * Holds the "name,warnType" key of the last edit whose add succeeded, so a retry after a
     * failed delete does not add the same fence twice.
     */
    private String addedRail;

    /**
     * The extras should carry "bind_watch" and "watch_rail"; without either one, save does
     * nothing.
     */
    public static void start(Activity activity, int requestCode, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, RailEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_rail_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle("电子围栏");
        myChild = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
        rail = (WatchRail) getIntent().getSerializableExtra("watch_rail");
        nameET = (EditText) findViewById(R.id.rail_edit_name);
        warnTypeRG = (RadioGroup) findViewById(R.id.rail_edit_warntype);
        if (rail != null) {
            nameET.setText(rail.getName());
            // Warn type 1 or 2 checks its own button, and any other value, 0 included, checks the
            // third.
            warnTypeRG.check(rail.getWarnType() == 1 ? R.id.rail_edit_warntype1
                    : rail.getWarnType() == 2 ? R.id.rail_edit_warntype2 : R.id.rail_edit_warntype3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.child_watch_family_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_child_save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    void save() {
        // With no watch or fence, nothing is sent and no message is shown.
        if (myChild == null || rail == null) {
            return;
        }
        String name = nameET.getText().toString().trim();
        if (Util.isEmpty(name)) {
            Util.showToast(this, "请输入围栏名称");
            return;
        }
        int checked = warnTypeRG.getCheckedRadioButtonId();
        // Reverses the prefill mapping; if no button is checked, the id is -1 and the type falls
        // to 3.
        int warnType = checked == R.id.rail_edit_warntype1 ? 1 : checked == R.id.rail_edit_warntype2 ? 2 : 3;
        showProgressDialog(this, getString(R.string.saving));
        // The server has no update: the edited fence is added and the old one then deleted.
        final ActionListener<String> saved = new ActionListener<String>() {
            @Override
            public void OK(String obj) {
                dismissProgressDialog();
                Util.showToast(RailEditActivity.this, "保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void ERROR(int code, String message) {
                dismissProgressDialog();
                Util.showToast(RailEditActivity.this, message);
            }

            @Override
            public void HTTPERROR(int statusCode) {
                dismissProgressDialog();
                Util.showToast(RailEditActivity.this, "网络错误");
            }
        };
        final String edit = name + "," + warnType;
        // Example: adding "Home,2" succeeds but the delete fails, so saving "Home,2" again goes
        // straight to the delete, while changing it to "Home,1" adds a new fence.
        if (edit.equals(addedRail)) {
            HttpChildWatchServerSdk.delWatchRail(this, rail.getId(), myChild.getWatchId(), saved);
            return;
        }
        HttpChildWatchServerSdk.addWatchRail(this, myChild.getWatchId(), name, rail.getLocations(), warnType,
                new ActionListener<String>() {
                    @Override
                    public void OK(String obj) {
                        // The key is recorded before the delete, so it survives if the delete
                        // fails.
                        addedRail = edit;
                        HttpChildWatchServerSdk.delWatchRail(RailEditActivity.this, rail.getId(), myChild.getWatchId(), saved);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        // Add failures go to the same handler so the progress dialog is dismissed
                        // on every path.
                        saved.ERROR(code, message);
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        saved.HTTPERROR(statusCode);
                    }
                });
    }
}
