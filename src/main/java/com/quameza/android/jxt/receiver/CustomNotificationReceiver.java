/*
 * Receives the custom notification broadcast, parses its JSON content into NotiInfo with Gson and
 * posts a status bar notification. onReceive checks that the action is this package's
 * custom-notification action and reads the CustomNotification extra. It shows a notification only
 * when parsing succeeded and the info has content or a non-zero id. showNotification builds the
 * notification with a custom layout and a PendingIntent from changeIntent, which opens
 * WelcomeActivity with the NotiInfo attached. mContext is set in onReceive and read by
 * changeIntent, so changeIntent depends on onReceive having run.
 */
package com.quameza.android.jxt.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.android.http.sdk.util.Util;
import com.base.fsr.uikit.util.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.main.activity.WelcomeActivity;
import com.quameza.android.jxt.parent.R;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.List;

public class CustomNotificationReceiver extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved for changeIntent, which builds its Intent with this context.
        mContext = context;

        String action = context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION";
        // The action is prefixed with the package name; broadcasts with any other action are
        // ignored.
        if (action.equals(intent.getAction())) {
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            LogUtil.i("demo", "receive custom notification: " + notification.getContent()
                    + " from :" + notification.getSessionId() + "/" + notification.getSessionType());

            NotiInfo info = null;
            // Malformed JSON is caught here and leaves info null, so nothing is shown.
            try {
                Gson gson = new Gson();
                info = gson.fromJson(notification.getContent(), new TypeToken<NotiInfo>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A message whose content is empty by Util.isEmpty and whose id is 0 is dropped;
            // either a content string or a non-zero id is enough.
            if (info != null && (!Util.isEmpty(info.getContent()) || info.getId() != 0)) {

                showNotification(context, info);

            }
        }
    }


    private void showNotification(Context context, NotiInfo msgInfo) {
        Notification mNotification = new Notification(
                R.drawable.ic_launcher, null, System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped.
        mNotification.flags = mNotification.flags | Notification.FLAG_AUTO_CANCEL;
        mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
        mNotification.defaults = Notification.DEFAULT_LIGHTS;
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.defaults |= Notification.DEFAULT_VIBRATE;//震动提醒需要权限
        mNotification.ledARGB = Color.BLUE;
        mNotification.ledOnMS = 5000;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.noti_layout);
        contentView.setImageViewResource(R.id.noti_image, R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.noti_text, msgInfo.getContent());
        mNotification.contentView = contentView;

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id, cast to int, serves as both request code and notification id, so a message with
        // the same id replaces the earlier one and FLAG_UPDATE_CURRENT refreshes its extras. The
        // cast keeps only the low 32 bits of the long id.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int)msgInfo.getId(),
                changeIntent(msgInfo), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify((int)msgInfo.getId(), mNotification);
    }

    /**
     * 通知栏点击事件
     */
    Intent changeIntent(NotiInfo msgInfo) {

        Intent intent = new Intent();
        intent.setClass(mContext, WelcomeActivity.class);

        //自定义消息
        intent.putExtra("custom_notify_content", msgInfo);
        intent.putExtra("from_notification",true);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP clears any
        // activities above an existing WelcomeActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 判断当前应用程序的进程是否在运行
     *
     * @param context
     */
    public boolean isRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo rapi : infos) {
            if (rapi.processName.equals(context.getPackageName()))
                return true;
        }
        return false;
    }
}
