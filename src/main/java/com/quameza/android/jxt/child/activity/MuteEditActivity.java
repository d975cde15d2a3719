/*
 * Edits one watch mute period, either creating a new one or changing an existing one, and then
 * reports back to the caller through the activity result. The launch extras choose the mode:
 * "bind_watch" supplies a ChildInfo for a new period, and "watch_mutetime" supplies an existing
 * MuteTime to prefill. Start and end times are picked through DateTimePicker and shown as HH:mm,
 * while WatchMuteDialog sets the repeat mode in dateFlag. save strips the colons and sends HHmm
 * strings to HttpChildWatchServerSdk, setting RESULT_OK on success so the listing screen reloads.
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
import com.android.http.sdk.bean.MuteTime;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.dialog.DateTimePicker;
import com.quameza.android.jxt.child.dialog.WatchMuteDialog;
import com.quameza.android.jxt.child.dialog.WatchMuteListener;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

public class MuteEditActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * These views hold the chosen times as "HH:mm" text, and save reads its values straight from
     * them.
     */
    private TextView startTV, endTV, dateFlagTV;
    /**
     * Existing period when editing; it stays null while creating.
     */
    private MuteTime muteTime = null;
    /**
     * Set only when creating; its watch id is the target of the new period.
     */
    private ChildInfo myChild;

    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null);
    }

    /**
     * Launches for a result so the caller's onActivityResult sees RESULT_OK after a save. The
     * extras carry either "bind_watch" or "watch_mutetime".
     */
    public static void start(Activity activity, int requestCode, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(activity, MuteEditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        getMenuInflater().inflate(R.menu.child_watch_family_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_child_save:
                save();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void onParseIntent() {
        // "bind_watch" is checked first, so if both extras were present the screen would create
        // rather than edit; the title follows the same choice.
        if (getIntent().hasExtra("bind_watch")) {
            myChild = (ChildInfo) getIntent().getSerializableExtra("bind_watch");
        } else if (getIntent().hasExtra("watch_mutetime")) {
            muteTime = (MuteTime) getIntent().getSerializableExtra("watch_mutetime");
        }
        setToolbarTitle(myChild != null ? "新增静音时段" : "修改静音时段");
    }

    void initView() {
        startTV = (TextView) findViewById(R.id.watch__mute_starttime_tv);
        endTV = (TextView) findViewById(R.id.watch__mute_endtime_tv);
        dateFlagTV = (TextView) findViewById(R.id.watch__mute_repeat_tv);
    }

    void initMuteData() {
        // Only the edit path prefills. A new period keeps the layout's text and the default
        // dateFlag of 1.
        if (muteTime != null) {
            startTV.setText(fomateTime(muteTime.getStartTime()));
            endTV.setText(fomateTime(muteTime.getEndTime()));
            // dateFlag is copied so that saving without reopening the repeat dialog keeps the
            // stored mode.
            dateFlag = muteTime.getDateFlag();
            dateFlagTV.setText(getDateFlag(muteTime.getDateFlag()));
        }
    }

    void setListener() {
        startTV.setOnClickListener(this);
        endTV.setOnClickListener(this);
        dateFlagTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new picker or dialog, and the listener fields below write the choice
        // back into the views or into dateFlag.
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
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Repeat mode sent by save. It starts at 1, which getDateFlag labels as every day, and is
     * replaced by the stored flag when editing or by WatchMuteDialog's choice.
     */
    private int dateFlag = 1;

    void save() {
        // The times are taken from the displayed text, so what the views show is what gets sent;
        // for example "07:05" becomes "0705".
        String startTime = startTV.getText().toString();
        String endTime = endTV.getText().toString();

        // Editing needs no child, because the update call uses the watch id stored in muteTime
        // itself.
        if (myChild == null && muteTime != null) {
            showProgressDialog(this, getString(R.string.saving));
            HttpChildWatchServerSdk.updateSoundOffTime(this, muteTime.getId(), muteTime.getWatchId(), startTime.replace
                    (":", ""), endTime.replace(":", ""), dateFlag, new ActionListener<String>() {
                @Override
                public void OK(String obj) {
                    dismissProgressDialog();
                    Util.showToast(MuteEditActivity.this, "保存成功");
                    // RESULT_OK must be set before finish so the caller reloads its list.
                    setResult(RESULT_OK);
                    finish();

                }

                @Override
                public void ERROR(int code, String message) {
                    dismissProgressDialog();
                    Util.showToast(MuteEditActivity.this, message);
                    // This path finishes without setting a result, so the caller receives
                    // RESULT_CANCELED and does not reload.
                    finish();
                }

                @Override
                public void HTTPERROR(int statusCode) {
                    dismissProgressDialog();
                    Util.showToast(MuteEditActivity.this, "保存失败");
                    finish();
                }

            });
        } else if (myChild != null) {
            showProgressDialog(this, getString(R.string.saving));
            // Create path: it takes the watch id from myChild and sends the same HHmm strings and
            // dateFlag.
            HttpChildWatchServerSdk.setSoundOffTime(this, myChild.getWatchId(), startTime.replace(":", ""),
                    endTime.replace(":", ""), dateFlag, new ActionListener<String>() {
                        @Override
                        public void OK(String obj) {
                            dismissProgressDialog();
                            Util.showToast(MuteEditActivity.this, "新增成功");
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void ERROR(int code, String message) {
                            dismissProgressDialog();
                            Util.showToast(MuteEditActivity.this, message);
                            finish();
                        }

                        @Override
                        public void HTTPERROR(int statusCode) {
                            dismissProgressDialog();
                            Util.showToast(MuteEditActivity.this, "新增失败");
                        }
                    });
        }
    }

    /**
     * Writes the picked start time as zero-padded HH:mm; for example, hour 7 and minute 5 give
     * "07:05".
     */
    DateTimePicker.OnTimeSetListener startListener = new DateTimePicker.OnTimeSetListener() {
        @Override
        public void onDateSet(TimePicker view, int hour, int minute) {
            startTV.setText(getTimeString(hour) + ":" + getTimeString(minute));
        }
    };

    DateTimePicker.OnTimeSetListener endListener = new DateTimePicker.OnTimeSetListener() {
        @Override
        public void onDateSet(TimePicker view, int hour, int minute) {
            endTV.setText(getTimeString(hour) + ":" + getTimeString(minute));
        }
    };

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", while 12 stays "12".
     */
    private String getTimeString(int time) {
        String start = "";
        if (time < 10) {
            start = "0";
        }
        return start + time;
    }

    /**
     * Stores the chosen repeat mode and refreshes its label at once, so save sends the mode on
     * screen.
     */
    WatchMuteListener muteListener = new WatchMuteListener() {

        @Override
        public void selectMode(int mode) {
            dateFlag = mode;
            dateFlagTV.setText(getDateFlag(dateFlag));
        }
    };

    /**
     * Reverses the colon stripping in save by inserting a colon after the first two characters, so
     * "0730" becomes "07:30". A string shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    public String fomateTime(String str) {
        return str.substring(0, 2) + ":" + str.substring(2, str.length());
    }

    /**
     * Maps repeat modes to labels: 1 is every day, 2 is Monday to Friday, and 3 is Saturday and
     * Sunday. Any other value leaves the label blank.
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
        }

        return flag;

    }

}
