/*
 * Shows two CheckedTextView switches, one for message alerts and one for do-not-disturb, and keeps
 * each in step with a stored preference and with the NIMClient notification settings. Each box is
 * shown as the opposite of its stored preference, and each click writes the opposite of the box's
 * new state back to storage. After the preference is written, the alert switch is sent to
 * NIMClient.toggleNotification, and the do-not-disturb switch is copied into EwxCache's config,
 * which is then handed to NIMClient.
 */
package com.quameza.android.jxt.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.parent.R;
import com.netease.nimlib.sdk.NIMClient;

/**
 * @Description: 消息管理页面
 */
public class SetMessageActivity extends ToolbarActivity
{
    private CheckedTextView noticeView;
    private CheckedTextView disturbView;

    public static void start(Context context)
    {
        start(context, null);
    }
    
    /**
     * The flags reuse an existing instance of this screen in the task instead of stacking a new
     * one; extras, when given, are copied onto the new intent.
     */
    public static void start(Context context, Intent extras)
    {
        Intent intent = new Intent();
        intent.setClass(context, SetMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(extras != null)
        {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_message_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        initTitle();
        findViews();
    }

    /**
     * @功能描述: 初始化Title
     */
    void initTitle()
    {
        setTitle(com.base.fsr.uikit.R.string.empty);
        setToolbarTitle(getString(R.string.set_notice));
    }

    void findViews()
    {
        noticeView = (CheckedTextView) findViewById(R.id.setting_notice_switch_ctv);
        disturbView = (CheckedTextView) findViewById(R.id.setting_disturb_switch_ctv);
        // Stored values are inverted for display: a stored false shows a checked box.
        noticeView.setChecked(!getNotificationToggle());
        disturbView.setChecked(!getDownTimeToggle());
        noticeView.setOnClickListener(clickListener);
        disturbView.setOnClickListener(clickListener);
    }

    /**
     * @功能描述: 消息提醒开关
     */
    private void updateNoticeSwitch()
    {
        // The box flips first and every later step reads the new state. For example, a box that
        // was checked becomes unchecked, true is stored, and NIMClient is told false.
        noticeView.setChecked(!noticeView.isChecked());
        setNotificationToggle(!noticeView.isChecked());
        NIMClient.toggleNotification(noticeView.isChecked());
    }

    /**
     * @功能描述: 免扰模式开关
     */
    private void updateDisturbSwitch()
    {
        // After the flip, the stored value is the inverse of the box, while the cached config and
        // NIMClient get the box's own state.
        disturbView.setChecked(!disturbView.isChecked());
        setDownTimeToggle(!disturbView.isChecked());
        EwxCache.getConfig().downTimeToggle = disturbView.isChecked();
        NIMClient.updateStatusBarNotificationConfig(EwxCache.getConfig());
    }
    

    /**
     * One listener serves both switches and routes each click by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.setting_notice_switch_ctv:
                    updateNoticeSwitch();
                    break;
                case R.id.setting_disturb_switch_ctv:
                    updateDisturbSwitch();
                    break;
                default:
                    break;
            }
        }
    };

    private void setNotificationToggle(boolean on)
    {
        UserPreferences.setNotificationToggle(on);
    }

    private boolean getNotificationToggle()
    {
        return UserPreferences.getNotificationToggle();
    }

    private void setDownTimeToggle(boolean on)
    {
        UserPreferences.setDownTimeToggle(on);
    }

    private boolean getDownTimeToggle()
    {
        return UserPreferences.getDownTimeToggle();
    }
}
