/*
 * Hosts the app's four-tab home screen, switching the interaction, message, contact and setting
 * fragments inside one container by hiding every built fragment and then showing or lazily adding
 * the chosen one. On creation it routes any launch intent to a detail screen. It starts background
 * queries for team members, class students, version info and a payment callback address. It also
 * subscribes to login status, unread counts, team removal and incoming messages, and onDestroy
 * unsubscribes these with the same helpers. Team changes, whether reported by the team cache or
 * carried in team notification messages, update the local contact tables and reach the message and
 * contact fragments through a shared callback adapter. Logout, triggered by the quit extra or by a
 * status that will not auto-login, clears caches and hands control to the login screen.
 */
package com.quameza.android.jxt.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.bean.GroupSetInfo;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.StartPage;
import com.android.http.sdk.bean.Version;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.enums.MessageType;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.bean.moneycenter.CallbackUrl;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.announce.activity.AnnounceDetailActivity;
import com.quameza.android.jxt.attendance.activity.AttendanceActivity;
import com.quameza.android.jxt.child.activity.ChildFindActivity;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.comments.activity.CommentDetailActivity;
import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.util.AppDownloadReceiver;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.contact.protocol.ContactHttpClient;
import com.quameza.android.jxt.dynamic.activity.DynamicActivity;
import com.quameza.android.jxt.homework.activity.HomeworkDetailActivity;
import com.quameza.android.jxt.homework.utils.ImageLoaderUtil;
import com.quameza.android.jxt.main.consts.MyConst;
import com.quameza.android.jxt.main.dialog.MessageAlertDialog;
import com.quameza.android.jxt.main.dialog.UpdateDialog;
import com.quameza.android.jxt.main.fragment.ContactGroupFragment;
import com.quameza.android.jxt.main.fragment.InteractionFragment;
import com.quameza.android.jxt.main.fragment.MessageFragment;
import com.quameza.android.jxt.main.fragment.SettingFragment;
import com.quameza.android.jxt.main.reminder.ReminderItem;
import com.quameza.android.jxt.main.reminder.ReminderManager;
import com.quameza.android.jxt.main.view.MyTabWidget;
import com.quameza.android.jxt.moneycenter.activity.LessonOrderDetailActivity;
import com.quameza.android.jxt.moneycenter.activity.NoticeListActivity;
import com.quameza.android.jxt.moneycenter.activity.PayOrderDetailActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.receiver.NotiInfo;
import com.quameza.android.jxt.score.activity.ScoreActivity;
import com.quameza.android.jxt.server.ContactUtil;
import com.quameza.android.jxt.stupassort.StuPassortActivity;
import com.netease.nim.demo.database.DatabaseManager;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import db.ConfigDao;
import db.ContactDao;
import db.StudentDao;
import db.table.ConfigTable;

import java.util.HashMap;
import java.util.List;

import shared.local.data.AppConfig;

/**
 * Acts as the tab widget's selection listener and as the reminder manager's unread-count listener.
 * Both links are set up in onCreate, and onDestroy unregisters the reminder callback.
 */
public class MainActivity extends ToolbarActivity implements MyTabWidget.OnTabSelectedListener, ReminderManager.UnreadNumChangedCallback {
    private static final String TAG = "MainActivity";
    /**
     * Key whose mere presence in the launch intent makes onParseIntent run onLogout; onParseIntent
     * checks it before the chat-jump and custom-notification keys.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";
    private FragmentManager mFragmentManager;
    private MyTabWidget mTabWidget;
    /**
     * Currently shown tab, from 0 to 3. It is written by onTabSelected, saved under "index" in
     * onSaveInstanceState, read back in onCreate on recreation, and reapplied by onResume.
     */
    private int mIndex = 0;
    /**
     * These two fragments are static, so they outlive a single activity instance. They are nulled
     * on logout, on the confirmed back press and on recreation so that a later instance builds
     * fresh ones.
     */
    private static MessageFragment mMessageFragment;
    private static ContactGroupFragment contactGroupFragment;
    /**
     * Unlike the two static fragments, these are instance fields, so each new activity instance
     * starts with them null and onTabSelected builds them on first use.
     */
    private SettingFragment mSettingFragment;
    private InteractionFragment mInteractionFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast, with 0 meaning none
     * yet. Being static, it is shared across instances. Example: a press at 10000 shows the toast,
     * a press at 12000 is within 3000 ms and exits, but a press at 14000 instead would show the
     * toast again and reset the time.
     */
    public static long lastRunBackTime = 0;
    private boolean exitedFlag = false;

    /**
     * Opens the home screen with no extra routing data, delegating to the two-argument form.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is brought forward,
        // the activities above it are finished, and the intent is delivered to onNewIntent instead
        // of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Logs out by sending the quit key to MainActivity, so the running instance (via onNewIntent)
     * or a new one (via onCreate) calls onLogout from onParseIntent.
     */
    public static void logout(Context context, boolean quit) {
        Intent extra = new Intent();
        extra.putExtra(EXTRA_APP_QUIT, quit);
        MainActivity.start(context, extra);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        // A non-null bundle means the system is recreating the activity, so the tab index is
        // restored. The static fragment references are dropped so that onTabSelected creates
        // fragments for this instance.
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt("index", 0);
            mMessageFragment = null;
            contactGroupFragment = null;
        }

        // The intent is routed only on a fresh start, so a recreated activity does not reopen the
        // detail screen it already opened.
        if (savedInstanceState == null) {
            onParseIntent();
        }

        // init must run before initEvents, because initEvents attaches the listener to the
        // mTabWidget that init looks up.
        init();

        initEvents();

        reqTeamSetting();
        requestParentAndstudent();
        // 同步保存群组和好友资料
        if (EwxCache.getAccount().getChildInfos().size() > 0 && UserPreferences.getAccountFirstLogin()) {
            showProgressDialog(this, "正在同步联系人", false);
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestTeamData();
                }
            }, 5000);
            UserPreferences.saveAccountFirstLogin(false);
        } else {
            requestTeamData();
        }
        requestBuddyData();

        // 监听用户登出
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);

        // Both registrations are paired with the false calls in onDestroy, so the observers do not
        // outlive this instance.
        registerMsgUnreadInfoObserver(true);
        registerSystemMessageObservers(true);
        // The one-shot query seeds the unread count, because the observer registered above reports
        // only later changes.
        requestSystemMessageUnreadCount();

        // 请求群推送配置
        requestGroupSetting();

        //检查版本更新信息
        CheckUpdate(null);

        //获取回调地址
        reqCallbackUrl();
    }

    /**
     * Saves the payment callback address into user preferences on success. Errors are ignored,
     * which leaves any previously saved address in place.
     */
    void reqCallbackUrl() {
        HttpMoneyServerSdk.getCallbackUrl(this, new ActionListener<CallbackUrl>() {
            @Override
            public void OK(CallbackUrl obj) {
                UserPreferences.saveAliCallbackUrl(obj.getCallbackUrl());
            }

            @Override
            public void ERROR(int ecode, String emsg) {
            }

            @Override
            public void HTTPERROR(int code) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent is what lets onParseIntent, which reads getIntent, see this
        // new intent rather than the original launch intent.
        setIntent(intent);
        onParseIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same "index" key that onCreate reads on recreation.
        outState.putInt("index", mIndex);
    }

    @Override
    protected void onDestroy() {
        // Each call passes false and mirrors a registration made in onCreate or requestTeamData.
        super.onDestroy();

        // 注销监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        registerMsgUnreadInfoObserver(false);
        registerSystemMessageObservers(false);
        registerTeamUpdateObserver(false);
    }

    /**
     * Keys are tested in the order written and only the first match is handled, so an intent
     * carrying both the NIM notify content and the quit key opens the chat and skips logout.
     */
    private void onParseIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Session types other than P2P and Team match no case, so nothing is opened for them.
            switch (message.getSessionType()) {
                case P2P:
                    P2PMessageActivity.start(this, message.getSessionId());
                    break;
                case Team:
                    TeamMessageActivity.start(this, message.getSessionId());
                    break;
            }
        } else if (intent.hasExtra(EXTRA_APP_QUIT)) {
            onLogout();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The chat target sits inside a nested Intent stored under "data". An empty account
            // opens nothing.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                P2PMessageActivity.start(this, account);
            }
        } else if (intent.hasExtra("custom_notify_attendance")) {
            AttendanceActivity.start(this, 4);
        } else if (intent.hasExtra("custom_notify_comments")) {
            CommentDetailActivity.start(this, 5, intent);
        } else if (intent.hasExtra("custom_notify_homework")) {
            HomeworkDetailActivity.start(this, 2, intent);
        } else if (intent.hasExtra("custom_notify_announce")) {
            AnnounceDetailActivity.start(this, 6, intent);
        } else if (intent.hasExtra("custom_notify_net")) {
            NotiInfo notiInfo = (NotiInfo) intent.getSerializableExtra("custom_notify_content");
            WebViewObj webViewObj = new WebViewObj();
            webViewObj.setChangeTitle(false);
            webViewObj.setTitle("");
            webViewObj.setUrl(notiInfo.getUrl());
            WebViewActivity.start(this, webViewObj);
        } else if (intent.hasExtra("custom_notify_examsorce")) {
            ScoreActivity.start(this, 8, intent);
        } else if (intent.hasExtra("custom_notify_dynamic")) {
            DynamicActivity.start(this);
        } else if (intent.hasExtra("custom_notify_watch")) {
            ChildFindActivity.start(this, null);
        } else if (intent.hasExtra("custom_notify_payaccount_msg")) {
            // The intent is tagged with the money center message type before it is forwarded to
            // the notice list.
            intent.putExtra("NotictType", MessageType.moneycenter);
            NoticeListActivity.start(this, intent);
        } else if (intent.hasExtra("custom_notify_payaccount_pay")) {
            NotiInfo notiInfo = (NotiInfo) intent.getSerializableExtra("custom_notify_content");
            BillItem billItem = new BillItem();
            billItem.setOrderId(notiInfo.getId());
            billItem.setOrderTitle(notiInfo.getContent());
            billItem.setOrderType(notiInfo.getType());
            //默认金额0
            billItem.setTotalAmount(0L);
            intent.putExtra("billitem", billItem);
            // Order type 5 goes to the lesson order detail screen, and every other type goes to
            // the general pay order detail screen. Both receive the same intent carrying the
            // BillItem.
            if (notiInfo.getType() == 5) {
                LessonOrderDetailActivity.start(this, intent);
            } else {
                PayOrderDetailActivity.start(this, intent);
            }
        } else if (intent.hasExtra("custom_notify_cloud_learning")) {
            NotiInfo notiInfo = (NotiInfo) intent.getSerializableExtra("custom_notify_content");
            CloudCourse cloudCourse = new CloudCourse();
            // The notification id is narrowed to int for the lesson id, so a value beyond the int
            // range wraps by Java's narrowing rules.
            cloudCourse.setLessonId((int) notiInfo.getId());
            intent.putExtra("data", cloudCourse);
            LessonDetailActivity.start(MainActivity.this, intent);
        } else if (intent.hasExtra("custom_notify_stu_passort")) {
            NotiInfo notiInfo = (NotiInfo) intent.getSerializableExtra("custom_notify_content");
            // Only the student id is filled in this ChildInfo, which is passed under "student".
            ChildInfo childInfo = new ChildInfo();
            childInfo.setStudentId(notiInfo.getStudentId());
            intent.putExtra("student", childInfo);
            StuPassortActivity.start(MainActivity.this, intent);
        }
    }

    /**
     * Clears the saved password and NIM token before logging out, so they are not kept for the
     * next login. A PWD_ERROR status shows the login-failed toast, and any other status shows the
     * kick-out toast.
     */
    private void kickOut(StatusCode code) {
        Preferences.saveUserPwd("");
        Preferences.saveNimToken("");
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.i("Auth", "Kicked!");
            Toast.makeText(this, R.string.kick_out, Toast.LENGTH_SHORT).show();
        }
        onLogout();
    }

    // 注销
    private void onLogout() {
        // 清理缓存&清除状态
        DatabaseManager.getInstance().close();
        // Cleanup runs in a fixed order: the database is closed, then the buddy and team caches,
        // the contact HTTP token, the account cache and the static fragment references are
        // cleared. The login screen is started last, just before the application's activity list
        // is cleared.
        ContactDataCache.getInstance().clearBuddyCache();
        TeamDataCache.getInstance().clearTeamCache();
        ContactHttpClient.getInstance().resetToken();
        EwxCache.clear();
        mMessageFragment = null;
        contactGroupFragment = null;

        LoginActivity.start(MainActivity.this);
        JxtApplication.getInstance().removeAllActivity();
    }

    void init() {
        mFragmentManager = getSupportFragmentManager();
        mTabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        // The title is blank until onResume calls onTabSelected, which sets the tab's real title.
        updateTitle(getString(com.base.fsr.uikit.R.string.empty), true);
        setDisplayHomeAsUpEnabled(false);
    }

    void updateTitle(String value, boolean display) {
        setToolbarTitle(value);
        setToolbarDiaplay(display);
    }

    private void initEvents() {
        mTabWidget.setOnTabSelectedListener(this);
    }

    /**
     * Hides every fragment built so far; null ones have not been created yet and are skipped. The
     * caller then shows or adds exactly one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mInteractionFragment != null) {
            transaction.hide(mInteractionFragment);
        }
        if (mMessageFragment != null) {
            transaction.hide(mMessageFragment);
        }
        if (contactGroupFragment != null) {
            transaction.hide(contactGroupFragment);
        }
        if (mSettingFragment != null) {
            transaction.hide(mSettingFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplying the tab on every resume shows the restored index after recreation. Once that
        // fragment exists, later resumes only show it again.
        onTabSelected(mIndex);
        mTabWidget.setTabsDisplay(this, mIndex);
        // The advertising image and the unread-marker check are refreshed on every resume, not
        // only at creation.
        cacheAdvertising();
        reqmsgMaxId();
    }

    /**
     * Compares the server's newest money-center message id with the id stored in the user's
     * config, and shows the dot on tab 3 when the server's is larger. Example: stored "12" and
     * server 15 shows the dot. A missing value becomes "0", so any positive id shows it, and a
     * non-numeric stored value hides it. A server id of 0 or below leaves the dot unchanged.
     */
    void reqmsgMaxId() {
        HttpCommonServerSdk.qryMsgMaxId(this, new ActionListener<QryMsgMaxId>() {
            @Override
            public void OK(QryMsgMaxId obj) {
                HashMap<String, String> map = ConfigDao.getInstance(MainActivity.this).getConfigs(EwxCache.getUserId());
                if (obj.getMoneyMsgId() > 0) {
                    String moneyMsgId_s = map.get(ConfigTable.Config.moneyMsgId.getValue());
                    if (Util.isEmpty(moneyMsgId_s)) {
                        moneyMsgId_s = "0";
                    }
                    if (Util.isNumeric(moneyMsgId_s) && obj.getMoneyMsgId() > Long.parseLong(moneyMsgId_s))
                        mTabWidget.setIndicateDisplay(MainActivity.this, 3, true);
                    else
                        mTabWidget.setIndicateDisplay(MainActivity.this, 3, false);
                }
            }

            @Override
            public void ERROR(int ecode, String emsg) {

            }

            @Override
            public void HTTPERROR(int code) {

            }
        });
    }

    /**
     * Fetches the start-page image address. When one is present, it initializes the image loader,
     * downloads the bitmap, saves it as advertising.jpg in the advertising cache directory and
     * scans that path. An empty address or an error leaves any earlier file untouched.
     */
    private void cacheAdvertising() {
        HttpCommonServerSdk.qryStartPages(this, new ActionListener<StartPage>() {
            @Override
            public void OK(StartPage obj) {
                if (obj != null && !TextUtils.isEmpty(obj.getImgUrl())) {
                    ImageLoaderUtil.initImageLoader(MainActivity.this, null);
                    ImageLoader.getInstance().loadImage(obj.getImgUrl(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            ImageLoaderUtil.saveBitmap(loadedImage, MyConst.ADVERTISING_CACHE_DIR,
                                    "advertising.jpg");
                            ImageLoaderUtil.scanPhotos(MyConst.ADVERTISING_CACHE_DIR + "advertising.jpg",
                                    MainActivity.this);
                        }
                    });
                }
            }

            @Override
            public void ERROR(int ecode, String emsg) {
            }

            @Override
            public void HTTPERROR(int code) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second back press within 3000 ms of the one that showed the toast finishes the
        // activity. A slower press only shows the toast again and restarts the window.
        long curTime = System.currentTimeMillis();
        String msg = getResources().getString(R.string.click_exit_app, getString(R.string.app_name));
        if (lastRunBackTime == 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            lastRunBackTime = curTime;
        } else {
            if (curTime - lastRunBackTime > 3000) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                lastRunBackTime = curTime;
            } else {
                mMessageFragment = null;
                contactGroupFragment = null;
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onTabSelected(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (mInteractionFragment == null) {
                    // Each fragment is built once per activity instance with the activity passed
                    // in, and is added to the shared center_layout container.
                    mInteractionFragment = new InteractionFragment(this);
                    transaction.add(R.id.center_layout, mInteractionFragment);
                } else {
                    transaction.show(mInteractionFragment);
                }
                updateTitle(getString(R.string.interaction), true);
                break;
            case 1:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment(this);
                    transaction.add(R.id.center_layout, mMessageFragment);
                } else {
                    transaction.show(mMessageFragment);
                }
                updateTitle(getString(R.string.message), true);
                break;
            case 2:
                if (contactGroupFragment == null) {
                    contactGroupFragment = new ContactGroupFragment(this);
                    transaction.add(R.id.center_layout, contactGroupFragment);
                } else {
                    transaction.show(contactGroupFragment);
                }
                updateTitle(getString(R.string.contract), true);
                break;

            case 3:
                if (mSettingFragment == null) {
                    mSettingFragment = new SettingFragment(this);
                    transaction.add(R.id.center_layout, mSettingFragment);
                } else {
                    transaction.show(mSettingFragment);
                }
                updateTitle(getString(R.string.setting), false);
                break;
        }
        mIndex = index;
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // at the cost that such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the interaction fragment, and only once it has been built.
        if (mInteractionFragment != null) {
            mInteractionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
    *请求推送配置
    */
    private void requestGroupSetting() {
        // Issues the group-setting query with EwxCache's application context, and all three result
        // handlers are empty. reqTeamSetting below makes the same request as a static call.
        HttpSchoolServerSdk.qryGroupSetting(EwxCache.getContext(), new ActionListener<GroupSetInfo>() {
            @Override
            public void OK(GroupSetInfo obj) {
            }

            @Override
            public void ERROR(int ecode, String emsg) {
            }

            @Override
            public void HTTPERROR(int code) {
            }
        });
    }

    /**
     * Static so that it can be called without an activity instance, using EwxCache's context.
     */
    public static void reqTeamSetting() {
        HttpSchoolServerSdk.qryGroupSetting(EwxCache.getContext(), new ActionListener<GroupSetInfo>() {
            @Override
            public void OK(GroupSetInfo obj) {

            }

            @Override
            public void ERROR(int ecode, String emsg) {

            }

            @Override
            public void HTTPERROR(int code) {

            }
        });
    }

    /**
     * Sends one class-student query per child, using that child's class id. Either kind of failure
     * calls StudentDao.doStudentCache for the user and that class. A null account or child list
     * sends nothing.
     */
    public static void requestParentAndstudent() {
        if (EwxCache.getAccount() != null && EwxCache.getAccount().getChildInfos() != null) {
            for (ChildInfo childInfo : EwxCache.getAccount().getChildInfos()) {

                // classId is final so that each callback keeps its own iteration's class id.
                final long classId = childInfo.getClassId();
                HttpUserServerSdk.qryClassStudent(EwxCache.getContext(), classId, "y", new ActionListener<ClassStudent>() {

                    @Override
                    public void OK(ClassStudent obj) {
                    }

                    @Override
                    public void ERROR(int ecode, String emsg) {
                        StudentDao.getInstance(EwxCache.getContext()).doStudentCache(EwxCache.getUserId(), classId);
                    }

                    @Override
                    public void HTTPERROR(int code) {
                        StudentDao.getInstance(EwxCache.getContext()).doStudentCache(EwxCache.getUserId(), classId);
                    }
                });
            }
        }
    }


    /**
     * The final refresh runs once every member query has finished; the dialog is dismissed then
     * or on any failure. An empty team list only triggers
     * reloadOk. load(true) runs right after the queries are sent, before any results come back.
     */
    public void requestTeamData() {
        // One fresh adapter is shared by the immediate load and by the final findUserSimpleInfo,
        // so both notify whichever static fragments exist at that moment.
        final ContactUtil.SimpleInfoCallBack simpleInfoCallBack = qryUserSimpleInfo();
        TeamDataCache.getInstance().queryTeamList(new TeamDataCache.QueryTeamCallback() {

            @Override
            public void onResult(final List<Team> teams) {
                if (teams.isEmpty()) {
                    simpleInfoCallBack.reloadOk();
                    dismissProgressDialog();
                } else {
                    // The count lives in a one-element array so that the anonymous callbacks can
                    // decrement it. With 3 teams it goes 3, 2, 1, 0, and whichever completion
                    // reaches 0, success or failure, triggers findUserSimpleInfo. Because every
                    // outcome decrements, the count reaches zero only once every query has
                    // answered.
                    final int[] pending = {teams.size()};
                    for (int i = 0; i < teams.size(); i++) {
                        final int index_i = i;
                        final Team team = teams.get(i);
                        NIMClient.getService(TeamService.class).queryMemberList(team.getId()).setCallback(new RequestCallback<List<TeamMember>>() {
                            @Override
                            public void onSuccess(List<TeamMember> members) {
                                // The team id is parsed as a long, and the members are stored
                                // under the current user's id.
                                ContactDao.getInstance(EwxCache.getContext()).addContactForTeamMember(EwxCache.getUserId(), Long.parseLong(team.getId()), members);
                                if (--pending[0] == 0) {
                                    ContactUtil.findUserSimpleInfo(simpleInfoCallBack);
                                    dismissProgressDialog();
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                dismissProgressDialog();
                                if (simpleInfoCallBack != null) {
                                    simpleInfoCallBack.httpError();
                                }
                                if (--pending[0] == 0) {
                                    ContactUtil.findUserSimpleInfo(simpleInfoCallBack);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                dismissProgressDialog();
                                if (simpleInfoCallBack != null) {
                                    simpleInfoCallBack.error();
                                }
                                if (--pending[0] == 0) {
                                    ContactUtil.findUserSimpleInfo(simpleInfoCallBack);
                                }
                            }
                        });
                    }
                    if (simpleInfoCallBack != null) {
                        simpleInfoCallBack.load(true);
                    }
                }
            }
        });
        // This runs on every call, including calls from buildNotification on InviteMember; the
        // cache keeps an observer only once, and onDestroy removes it.
        registerTeamUpdateObserver(true);
    }

    public static void requestBuddyData() {

    }

    /**
     * Adds or removes teamDataChangedObserver on the team cache according to the flag; onDestroy
     * passes false.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
        }
    }

    /**
     * Each team update or removal builds a fresh adapter and calls load(true), which refreshes the
     * existing static fragments and sends the contacts refresh broadcast.
     */
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            qryUserSimpleInfo().load(true);
        }

        @Override
        public void onRemoveTeam(Team team) {
            qryUserSimpleInfo().load(true);
        }
    };

    /**
     * Returns a new adapter on each call that forwards every event to whichever static fragments
     * exist. The fields are read when the event arrives, not when the adapter is made. Only load
     * and reloadOk also send the refresh broadcast.
     */
    ContactUtil.SimpleInfoCallBack qryUserSimpleInfo() {
        return (new ContactUtil.SimpleInfoCallBack() {

            @Override
            public void load(boolean sync) {
                if (mMessageFragment != null) {
                    mMessageFragment.load(sync);
                }

                if (contactGroupFragment != null) {
                    contactGroupFragment.load(sync);
                }
                sendRefreshBroadcast();
            }

            @Override
            public void reload() {
                if (mMessageFragment != null) {
                    mMessageFragment.reload();
                }
                if (contactGroupFragment != null) {
                    contactGroupFragment.reload();
                }
            }

            @Override
            public void reloadOk() {
                if (mMessageFragment != null) {
                    mMessageFragment.reloadOk();
                }
                if (contactGroupFragment != null) {
                    contactGroupFragment.reloadOk();
                }
                sendRefreshBroadcast();
            }

            @Override
            public void httpError() {
                if (mMessageFragment != null) {
                    mMessageFragment.httpError();
                }
                if (contactGroupFragment != null) {
                    contactGroupFragment.httpError();
                }
            }

            @Override
            public void error() {
                if (mMessageFragment != null) {
                    mMessageFragment.error();
                }
                if (contactGroupFragment != null) {
                    contactGroupFragment.error();
                }
            }
        });
    }

    void sendRefreshBroadcast() {
        // Sends the action "refresh_contacts" with no extras to any registered receiver.
        sendBroadcast(new Intent("refresh_contacts"));
    }

    private MessageAlertDialog alertDialog;

    /**
     * Offers an update when the server version name differs and the server version code is higher.
     * Example: local code 12 and server code 13 with different names prompts, while equal codes
     * never do. A forced update ("y", compared case-insensitively) that has a saved
     * downloaded-package path tries to install it and finishes the activity. If the install call
     * returns false, the dialog is shown instead.
     */
    public void CheckUpdate(final TextView textView) {
        HttpCommonServerSdk.qryNewVersion(getApplication(), new ActionListener<Version>() {
            @Override
            public void OK(final Version obj) {
                if (obj != null) {
                    if (!AppConfig.getVersionName().equals(obj.getVersion()) && AppConfig.getVersionCode() < obj.getVersionCode()) {
                        String localPath = ConfigDao.getInstance(getApplication()).getConfig(EwxCache.getUserId(), ConfigTable.Config.downLoad_app);
                        if (Util.isNotEmpty(localPath) && Util.NUllToString(obj.getIsForce()).equalsIgnoreCase("y")) {
                            if (AppDownloadReceiver.installApk(getApplication(), localPath)) {
                                finish();
                                return;
                            }
                        }
                        alertDialog = MessageAlertDialog.createNormalDialog(MainActivity.this);
                        alertDialog.setTitleText("版本升级");
                        // The release note is rendered as HTML, and left-aligned for multi-line
                        // text.
                        alertDialog.setMessage(Html.fromHtml(obj.getNote()));
                        alertDialog.setMessageTextGravity(Gravity.LEFT);
                        alertDialog.setOkayText("立刻升级");
                        alertDialog.setOnOkClickListener(new MessageAlertDialog.OnClickListener() {
                            @Override
                            public void onClick(View v, Dialog dialog) {
                                dialog.dismiss();
                                // The download dialog receives the forced flag, the package
                                // address and its CRC value.
                                UpdateDialog ud = UpdateDialog.getUpdateDialog(MainActivity.this, Util.NUllToString(obj.getIsForce()).equalsIgnoreCase("y"), obj.getUrl(), obj.getCrcValue());
                                ud.show();
                            }
                        });
                        // For a forced update the cancel button is disabled and the dialog cannot
                        // be dismissed by back or by an outside touch. Otherwise a "later" cancel
                        // button is offered.
                        if (Util.NUllToString(obj.getIsForce()).equalsIgnoreCase("y")) {
                            alertDialog.disableCancelButton();
                            alertDialog.setCancelable(false);
                            alertDialog.setCanceledOnTouchOutside(false);
                        } else {
                            alertDialog.setCancelText("暂不升级");
                        }
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void ERROR(int ecode, String emsg) {

            }

            @Override
            public void HTTPERROR(int code) {

            }
        });
    }


    Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            // Only statuses for which the SDK will not log in again by itself lead to kickOut.
            // Other status changes are ignored.
            if (code.wontAutoLogin()) {
                kickOut(code);
            }
        }
    };

    // 监听未读消息
    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // Only reminder id 0 drives the dot on tab 1. Items with other ids change nothing here.
        if (item.getId() == 0) {
            mTabWidget.setIndicateDisplay(this, 1, item);
        }
    }

    /**
     * 监听系统通知
     */
    private void registerSystemMessageObservers(boolean register) {
        // One flag registers or unregisters all three observers together, keeping them paired
        // between onCreate and onDestroy.
        NIMClient.getService(SystemMessageObserver.class).observeUnreadCountChange(sysMsgUnreadCountChangedObserver,
                register);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    private Observer<Integer> sysMsgUnreadCountChangedObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer unreadCount) {
            // The count is stored in the contact cache and pushed to the reminder manager, exactly
            // as the one-shot query does on success.
            ContactDataCache.getInstance().setSysMsgUnreadCount(unreadCount);
            ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
        }
    };

    Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            LogUtil.d("teamMessage", team.getId() + team.getName());
            // Deletes the local contact rows kept for the removed team's id.
            ContactDao.getInstance(MainActivity.this).delTeamMember(team.getId());
        }
    };

    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            for (IMMessage message : messages) {
                // A message without a session id is skipped; the rest of the batch is still
                // processed.
                if (message.getSessionId() == null) {
                    continue;
                }
                buildNotification(message);
            }
        }
    };

    /**
     * Acts only on messages whose attachment is a NIM notification. An invite reloads all team
     * data. Kick, leave and dismiss delete either the whole team's contact rows, keyed by the
     * session id, or a single buddy row. Other notification types do nothing.
     */
    private void buildNotification(IMMessage message) {

        if (message.getAttachment() instanceof NotificationAttachment) {
            NotificationAttachment nimNotificationAttachment = (NotificationAttachment) message.getAttachment();
            if (nimNotificationAttachment != null) {
                switch (nimNotificationAttachment.getType()) {

                    case InviteMember:
                        requestTeamData();
                        break;
                    case KickMember:
                        for (String uid : ((MemberChangeAttachment) nimNotificationAttachment).getTargets()) {
                            // 跳过发起移除的账号本身
                            if (TextUtils.isEmpty(message.getFromAccount()) || !message.getFromAccount().equals(uid)) {
                                if (uid.equals(String.valueOf(EwxCache.getUserId()))) {
                                    ContactDao.getInstance(this).delTeamMember(message.getSessionId());
                                } else {
                                    ContactDao.getInstance(this).delBuddyMember(uid);
                                }
                            }
                        }
                        break;
                    case LeaveTeam:
                        // When the current user left, the team's rows go; when someone else left,
                        // only that member's buddy row goes.
                        if (message.getFromAccount().equals(String.valueOf(EwxCache.getUserId()))) {
                            ContactDao.getInstance(this).delTeamMember(message.getSessionId());
                        } else {

                            ContactDao.getInstance(this).delBuddyMember(message.getFromAccount());
                        }
                        break;
                    case DismissTeam:
                        ContactDao.getInstance(this).delTeamMember(message.getSessionId());
                        break;
                }

            }
        }
    }

    /**
     * Runs a one-shot unread query whose success does the same work as
     * sysMsgUnreadCountChangedObserver. A failure or exception leaves the stored counts as they
     * were.
     */
    private void requestSystemMessageUnreadCount() {
        NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCount()
                .setCallback(new RequestCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer unreadCount) {
                        ContactDataCache.getInstance().setSysMsgUnreadCount(unreadCount);
                        ReminderManager.getInstance().updateContactUnreadNum(unreadCount);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }
}
