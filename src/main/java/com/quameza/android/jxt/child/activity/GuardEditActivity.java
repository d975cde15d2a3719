/*
 * Screen that creates a new guard time period for a child's watch or edits an existing one, chosen
 * by which extra the intent carries. A bind_watch extra (a ChildInfo) means add, and a watch_guard
 * extra (a WatchGuard) means edit. Start and end times are picked in DateTimePicker dialogs and
 * kept as HH:mm text in two TextViews, while the repeat mode comes from WatchMuteDialog into
 * dateFlag. save() strips the colons to send HHmm strings through setSchoolGuard or
 * updateSchoolGuard, and on success reports RESULT_OK to the calling activity.
 */
package com.quameza.android.jxt.child.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.WatchGuard;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.dialog.DateTimePicker;
import com.quameza.android.jxt.child.dialog.WatchMuteDialog;
import com.quameza.android.jxt.child.dialog.WatchMuteListener;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

/**
 * 新增或修改守护时段
 *
 */
public class GuardEditActivity extends ToolbarActivity implements View.OnClickListener {
    private TextView startTV, endTV, dateFlagTV;
    /**
     * Non-null only in edit mode. Its start and end times are read as strings of at least two
     * characters, and its date flag as an integer string.
     */
    private WatchGuard watchGuard = null;
    private ChildInfo myChild;
    /**
     * Defaults to 1, so a new period repeats every day unless another mode is picked.
     */
    private int dateFlag = 1; // 1、每天 2、周一、周二、周三、周四、周五 3、周六、周日

    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    /**
     * Launched for a result: the caller learns of a saved change through RESULT_OK in
     * onActivityResult.
     */
    public static void start(Activity activity, int requestCode, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, GuardEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_watch_mute_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        onParseIntent();
        initView();
        initMuteData();
        setListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.child_watch_family_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_child_save:
                save();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void onParseIntent() {
        // bind_watch wins when both extras are present; the screen then behaves as add mode and
        // watchGuard stays null.
        if (getIntent().hasExtra("bind_watch")) {
            myChild = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
        } else if (getIntent().hasExtra("watch_guard")) {
            watchGuard = (WatchGuard) getIntent().getSerializableExtra("watch_guard");
        }
        // The title is chosen from myChild alone, which matches the branch save() will take.
        setToolbarTitle(myChild != null ? "新增守护时段" : "修改守护时段");
    }

    void initView() {
        startTV = (TextView) findViewById(R.id.watch__mute_starttime_tv);
        endTV = (TextView) findViewById(R.id.watch__mute_endtime_tv);
        dateFlagTV = (TextView) findViewById(R.id.watch__mute_repeat_tv);
    }

    void initMuteData() {
        // Only edit mode pre-fills the views; a stored time such as 0730 is displayed as 07:30.
        if (watchGuard != null) {
            startTV.setText(fomateTime(watchGuard.getStartTime()));
            endTV.setText(fomateTime(watchGuard.getEndTime()));
            // An empty or non-numeric date flag throws NumberFormatException here, during
            // onCreate.
            dateFlag = Integer.parseInt(watchGuard.getDateFlag());
            dateFlagTV.setText(getDateFlag(dateFlag));
        }
    }

    void setListener() {
        startTV.setOnClickListener(this);
        endTV.setOnClickListener(this);
        dateFlagTV.setOnClickListener(this);
    }

    /**
     * The listeners are fields, so every picker opened from onClick writes back into the same
     * TextView. The text is zero-padded HH:mm: hour 7 and minute 5 give 07:05.
     */
    DateTimePicker.OnTimeSetListener startListener = new DateTimePicker.OnTimeSetListener() {

        @Override
        public void onDateSet(TimePicker view, int hourOfDay, int minutes) {
            startTV.setText(getTimeString(hourOfDay) + ":" + getTimeString(minutes));
        }
    };

    DateTimePicker.OnTimeSetListener endListener = new DateTimePicker.OnTimeSetListener() {

        @Override
        public void onDateSet(TimePicker view, int hourOfDay, int minutes) {
            endTV.setText(getTimeString(hourOfDay) + ":" + getTimeString(minutes));
        }
    };

    /**
     * Keeps dateFlag and the repeat label in step, so save() sends the mode chosen most recently.
     */
    WatchMuteListener muteListener = new WatchMuteListener() {

        @Override
        public void selectMode(int mode) {
            dateFlag = mode;
            dateFlagTV.setText(getDateFlag(mode));
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.watch__mute_starttime_tv:
                DateTimePicker startpicker = new DateTimePicker(this, startListener);
                startpicker.show();
                break;

            case R.id.watch__mute_endtime_tv:
                DateTimePicker endpicker = new DateTimePicker(this, endListener);
                endpicker.show();
                break;

            case R.id.watch__mute_repeat_tv:
                WatchMuteDialog muteDialog = new WatchMuteDialog(this, muteListener);
                muteDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * 保存
     */
    void save() {
        final String startTime = startTV.getText().toString();
        final String endTime = endTV.getText().toString();
        // 既无绑定手表也无待修改的守护时段时无法保存
        if (myChild == null && watchGuard == null) {
            return;
        }
        // Because of the return above, this branch runs exactly when myChild is set, meaning add
        // mode; edit mode always takes the else branch.
        if (myChild != null || watchGuard == null) {
            showProgressDialog(this, getString(R.string.saving));
            // Colons are stripped, so 07:30 is sent as 0730, the same shape that fomateTime turns
            // back into display text.
            HttpChildWatchServerSdk.setSchoolGuard(this, myChild.getWatchId(), startTime.replace(":", ""),
                    endTime.replace(":", ""), String.valueOf(dateFlag), new ActionListener<String>() {
                        @Override
                        public void OK(String obj) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, "新增成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, message);
                            // A server-reported error closes the screen without setting a result.
                            // An HTTP error in this add branch leaves the screen open with the
                            // entered values.
                            finish();
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, "网络错误");
                        }
                    });
        } else {
            showProgressDialog(this, getString(R.string.saving));
            // The update uses the id and watch id carried by the existing guard, not a ChildInfo.
            HttpChildWatchServerSdk.updateSchoolGuard(this, watchGuard.getId(), watchGuard.getWatchId(),
                    startTime.replace(":", ""), endTime.replace(":", ""), String.valueOf(dateFlag), new ActionListener<String>() {
                        @Override
                        public void OK(String obj) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, "保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, message);
                            finish();
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            dismissProgressDialog();
                            Util.showToast(GuardEditActivity.this, "网络错误");
                            finish();
                        }
                    });
        }
    }

    public String fomateTime(String str) {
        // Inserts a colon after the first two characters, so 0730 becomes 07:30. A string shorter
        // than two characters throws StringIndexOutOfBoundsException.
        return str.substring(0, 2) + ":" + str.substring(2, str.length());
    }

    /**
     * Maps the repeat mode to its label; any value other than 1, 2 or 3 yields an empty label.
     */
    private String getDateFlag(int type) {
        String flag = "";
        switch (type) {
            case 1:
                flag = "每天";
                break;

            case 2:
                flag = "周一、周二、周三、周四、周五";
                break;

            case 3:
                flag = "周六、周日";
                break;

            default:
                break;
        }
        return flag;
    }

    private String getTimeString(int time) {
        // Pads single digits with a leading zero: 7 gives 07, while 12 stays 12.
        return new StringBuilder().append(time < 10 ? "0" : "").append(time).toString();
    }
}
