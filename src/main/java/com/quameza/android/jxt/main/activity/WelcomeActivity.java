/*
 * Splash entry point that decides where a launch goes. It opens the guide screen when
 * Preferences.getFirstValue() is true, the login screen when saved credentials or the network are
 * missing, and otherwise MainActivity after an automatic login. The static firstEnter flag lasts
 * as long as the process, so only the first creation shows the splash and runs the routing in
 * onResume; later creations and onNewIntent go straight to onIntent. onIntent logs in again when
 * the session cache reports no login, then routes by notification extras. parseCustomIntent may
 * fetch an item first, then opens MainActivity with flag extras. Each branch ends by finishing
 * this activity.
 */
package com.quameza.android.jxt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.bean.Notice;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.common.activity.TActivity;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.util.sys.NetworkUtil;
import com.quameza.android.jxt.common.util.sys.SysInfoUtil;
import com.quameza.android.jxt.main.consts.MyConst;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.receiver.NotiInfo;
import com.quameza.android.jxt.server.LoginUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import shared.local.data.SharedStatic;

/**
 * 闪屏页，APP启动Activity
 */
public class WelcomeActivity extends TActivity {
    private static final String TAG = "WelcomeActivity";

    // 标记变量，处理应用重复启动
    private static boolean firstEnter = true;

    /**
     * showSplashView sets this on the first creation; while true, the routing in onResume waits
     * about a second so the splash image stays visible.
     */
    private boolean customSplash = false;
    private ImageView customImageView;
    /**
     * One Handler holds the delayed splash runnable, so onDestroy can remove it if the activity
     * goes away before it fires.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_lay);
        customImageView = (ImageView) findViewById(R.id.custom_splash);
        if (savedInstanceState != null) {
            setIntent(new Intent()); // 从堆栈恢复，不再重复解析之前的intent
        }

        // firstEnter is still true only for the first creation in this process; any later creation
        // routes at once.
        if (firstEnter) {
            showSplashView();
        } else {
            onIntent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate. firstEnter is cleared before anything is posted, so a second
        // onResume on this screen does not route again.
        if (firstEnter && !Preferences.getFirstValue()) {
            // 闪屏
            firstEnter = false; // 开屏已经展示
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Auto-login needs both a saved account and password and an available network;
                    // without either, the login screen opens.
                    if (canAutoLogin() && NetworkUtil.isNetAvailable(WelcomeActivity.this)) {
                        login();
                    } else {
                        LoginActivity.start(WelcomeActivity.this);
                        finish();
                    }
                }
            };
            if (customSplash) {
                // 直接展示停留1秒左右
                handler.postDelayed(runnable, 1 * 1000);
            } else {
                runnable.run();
            }
        } else if (firstEnter) {
            // 首次启动，展示引导页
            firstEnter = false;
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    private void showAdvertising() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, AdvertisingActivity.class));
                finish();
            }
        };
        new Handler().postDelayed(runnable, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one onIntent reads through getIntent().
        setIntent(intent);
        onIntent();
    }

    /**
     * Reads the saved credentials again because onIntent can call this without canAutoLogin having
     * run. On success onIntent runs again to route the launch intent; on failure the login screen
     * opens.
     */
    void login() {
        String account = Preferences.getUserAccount();
        String pwd = Preferences.getUserPwd();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)){
            LoginActivity.start(this);
            finish();
        }else
            LoginUtil.applogin(this, true, account, pwd, new LoginUtil.LoginBack() {
                @Override
                public void loginOk() {
                    onIntent();
                }

                @Override
                public void loginFail() {
                    LoginActivity.start(WelcomeActivity.this);
                    WelcomeActivity.this.finish();
                }
            });
    }

    private void onIntent() {
        LogUtil.i(TAG, "onIntent...");

        // When the session cache reports no login, a fresh start tries the saved credentials,
        // while a restore from the back stack goes straight to the login screen.
        if (!EwxCache.isLogin()) {
            if (!SysInfoUtil.stackResumed(this)) {
                // APP 不是从堆栈恢复
                login();
            } else {
                LoginActivity.start(this);
                finish();
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Extras are checked in a fixed order: chat notification, then direct chat jump,
                // then custom push. The first match handles the intent and returns.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    // 点击聊天消息进入
                    parseNotifyIntent(intent);
                    return;
                }
                if (intent.hasExtra("EXTRA_JUMP_P2P")) {
                    parseNormalIntent(intent);
                    return;
                }
                if (intent.hasExtra("from_notification")){
                    // 点击自定义推送消息
                    parseCustomIntent(intent);
                    return;
                }
            }

            // With no intent after the first entry there is nothing to route, so the activity just
            // closes.
            if (!firstEnter && intent == null) {
                finish();
            } else {
                showMainActivity();
            }
        }
    }

    /**
     * 如果已经存在用户登录信息，返回True
     */
    private boolean canAutoLogin() {
        String account = Preferences.getUserAccount();
        String pwd = Preferences.getUserPwd();
        Log.i(TAG, "get local user account =" + account);
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
    }

    private void parseNotifyIntent(Intent intent) {
        // Only a single chat message is passed to MainActivity. A null list or one with more than
        // one message opens MainActivity without extras.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            // The single message goes under the same key, as one object instead of a list.
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0)));
        }
    }

    private void parseNormalIntent(Intent intent) {
        showMainActivity(intent);
    }

    private void parseCustomIntent(final Intent intent){
        /**
         * 解析自定义推送 通知类型
         *
         */
        final NotiInfo info = (NotiInfo) intent.getSerializableExtra("custom_notify_content");
        // Types 2, 3, 4 and 6 first fetch the item by id and pass it with a flag extra; an error
        // or HTTP failure falls back to a plain MainActivity. Types 0, 5, 7, 8 and 9 build a fresh
        // intent. Types 10, 11 and 16 add their flag to the incoming intent, so all its extras go
        // along. Unknown types open MainActivity without extras.
        switch (info.getType()){
            case 1:
                // 私信
                parseNotifyIntent(intent);
                break;
            case 2:
                // 点评
                HttpSchoolServerSdk.getCommentInfo(this, info.getId(), new ActionListener<Comment>() {
                    @Override
                    public void OK(Comment obj) {
                        Intent intent = new Intent();
                        intent.putExtra("comment", obj);
                        intent.putExtra("custom_notify_comments", true);

                        showMainActivity(intent);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        showMainActivity();
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        showMainActivity();
                    }
                });
                break;
            case 3:
                // 作业
                HttpSchoolServerSdk.getHomeWorkInfo(WelcomeActivity.this, info.getId(), new ActionListener<HomeWork>() {
                    @Override
                    public void OK(HomeWork obj) {
                        Intent intent = new Intent();
                        intent.putExtra("homework", obj);
                        intent.putExtra("custom_notify_homework", true);

                        showMainActivity(intent);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        showMainActivity();
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        showMainActivity();
                    }
                });
                break;
            case 4:
                // 公告
                HttpSchoolServerSdk.getNoticeInfo(WelcomeActivity.this, info.getId(), new ActionListener<Notice>() {
                    @Override
                    public void OK(Notice obj) {
                        Intent intent = new Intent();
                        intent.putExtra("notice", obj);
                        intent.putExtra("custom_notify_announce", true);

                        showMainActivity(intent);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        showMainActivity();
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        showMainActivity();
                    }
                });
                break;
            case 5:
                // 消息
                Intent messageIntent = new Intent();
                // Unlike the other types, the whole NotiInfo is passed on, under the same key it
                // arrived with.
                messageIntent.putExtra("custom_notify_content", info);
                messageIntent.putExtra("custom_notify_net", true);
                showMainActivity(messageIntent);
                break;
            case 0:
                // 考勤
                SharedStatic.setChildId(info.getStudentId());
                showMainActivity(new Intent().putExtra("custom_notify_attendance", true));

                break;
            case 6:
                // 成绩
                HttpSchoolServerSdk.getExamScoreInfo(WelcomeActivity.this, info.getId(), new ActionListener<ExamScore>() {
                    @Override
                    public void OK(ExamScore obj) {
                        Intent intent = new Intent();
                        intent.putExtra("score", obj);
                        intent.putExtra("custom_notify_examsorce", true);
                        SharedStatic.setChildId(info.getStudentId());

                        showMainActivity(intent);
                    }

                    @Override
                    public void ERROR(int code, String message) {
                        showMainActivity();
                    }

                    @Override
                    public void HTTPERROR(int statusCode) {
                        showMainActivity();
                    }
                });
                break;
            case 7:
                Intent intent1 = new Intent();
                intent1.putExtra("custom_notify_dynamic", true);
                showMainActivity(intent1);
                break;
            case 8:
                Intent intent2 = new Intent();
                intent2.putExtra("custom_notify_watch", true);
                SharedStatic.setChildId(info.getStudentId());
                showMainActivity(intent2);
                break;
            case 9:
                Intent intent3 = new Intent();
                intent3.putExtra("custom_notify_payaccount_msg", true);
                showMainActivity(intent3);
                break;
            case 10:
                intent.putExtra("custom_notify_payaccount_pay", true);
                showMainActivity(intent);
                break;
            case 11:
                intent.putExtra("custom_notify_cloud_learning", true);
                showMainActivity(intent);
                break;
            case 16:
                intent.putExtra("custom_notify_stu_passort", true);
                showMainActivity(intent);
                break;
            default:
                showMainActivity();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every finish() of this screen, including the ones in
        // the routing paths.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending splash runnable so it cannot start another screen after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is cleared without calling super, so none of this screen's view state is
        // saved.
        outState.clear();
    }

    private void showSplashView() {
        // The advertising image is loaded from the cache directory only when the file exists.
        // customSplash is set either way, so the delay in onResume applies even with the plain
        // layout.
        File file = new File(MyConst.ADVERTISING_CACHE_DIR + "advertising.jpg");

        if (file.exists()) {
            Picasso.with(this).load(file).into(customImageView);
        }
        customSplash = true;
    }

    private void showMainActivity() {
        showMainActivity(null);
    }

    /**
     * Every route to the main screen passes through here, and this activity finishes right after
     * starting MainActivity.
     */
    private void showMainActivity(Intent intent) {
        MainActivity.start(this, intent);
        finish();
    }
}
