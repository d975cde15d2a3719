package com.quameza.android.jxt;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.netease.nim.demo.session.SessionManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import shared.local.data.AppConfig;

/**
 * The application: one instance for the whole process. It sets up what every screen reads before
 * the first one opens (config, caches' context, image loader, IM client), and keeps the screens
 * that register themselves so that all of them can be closed at once (at logout).
 */
public class JxtApplication extends Application {

    private static JxtApplication instance;

    private final List<Activity> activityList = new LinkedList<Activity>();

    public static JxtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.instance(this, false);
        EwxCache.setContext(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        initIm();
    }

    /**
     * The IM client: notification settings from the user's preferences (stored inverted, as
     * SetMessageActivity writes them), sign-in with the IM
     * account saved at the last login, as the client does by itself when the process starts, and
     * the app's own message types.
     */
    private void initIm() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.downTimeToggle = !UserPreferences.getDownTimeToggle();
        EwxCache.setConfig(config);
        NIMClient.toggleNotification(!UserPreferences.getNotificationToggle());
        NIMClient.updateStatusBarNotificationConfig(config);

        String account = Preferences.getNimAccount();
        String token = Preferences.getNimToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        }
        SessionManager.init();
    }

    public void addActivity(Activity activity) {
        // Screens already closed are let go here, so the list holds only those still open.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * Finishes every registered screen and forgets them.
     */
    public void removeAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
