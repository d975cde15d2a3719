/*
 * Robolectric tests that drive start, login, password reset, the main screen's module grid and
 * tabs, notification taps, the update offer and logout by tapping the app's own views, against the
 * server that Backend.start() brings up before each test. A test builds one activity, acts on it,
 * then follows the chain of screens with nextIntent and next. These helpers poll Backend.waitFor
 * until Robolectric has recorded a started activity, take that intent off the queue, check its
 * class and, for next, build the activity from it. Login state and screens live in statics, so
 * newProcess resets WelcomeActivity.firstEnter, MainActivity's two fragment fields and EwxCache by
 * reflection before every test. The helpers grid, marked, shown and toolbarTitle read the main
 * screen's state for the assertions.
 */
package com.quameza.android.jxt.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.announce.activity.AnnounceActivity;
import com.quameza.android.jxt.announce.activity.AnnounceDetailActivity;
import com.quameza.android.jxt.attendance.activity.AttendanceActivity;
import com.quameza.android.jxt.child.activity.ChildFindActivity;
import com.quameza.android.jxt.cloudlearning.activity.CloudLearningActivity;
import com.quameza.android.jxt.comments.activity.CommentsMainActivity;
import com.quameza.android.jxt.common.dialog.NoChildDialog;
import com.quameza.android.jxt.common.preference.Preferences;
import com.quameza.android.jxt.course.activity.CourseActivity;
import com.quameza.android.jxt.dynamic.activity.DynamicActivity;
import com.quameza.android.jxt.ecard.ECardActivity;
import com.quameza.android.jxt.homework.activity.HomeworkActivity;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.main.activity.GuideActivity;
import com.quameza.android.jxt.main.activity.LoginActivity;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.main.activity.NewPasswordActivity;
import com.quameza.android.jxt.main.activity.WelcomeActivity;
import com.quameza.android.jxt.main.dialog.MessageAlertDialog;
import com.quameza.android.jxt.main.fragment.ContactGroupFragment;
import com.quameza.android.jxt.main.fragment.InteractionFragment;
import com.quameza.android.jxt.main.fragment.MessageFragment;
import com.quameza.android.jxt.main.fragment.SettingFragment;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.receiver.NotiInfo;
import com.quameza.android.jxt.schoolbus.activity.SchoolBusActivity;
import com.quameza.android.jxt.score.activity.ScoreListActivity;
import com.quameza.android.jxt.team.activity.TeamListActivity;
import com.quameza.android.jxt.testing.Backend;
import com.quameza.android.jxt.visitor.VisitorVerifiActivity;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import db.ConfigDao;
import db.table.ConfigTable;

/** Start, login and the main screen, from the screens a user sees, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {

    /**
     * The Robolectric application of the running test, set in newProcess. Every check of started
     * activities goes through its shadow.
     */
    private Application app;

    /**
     * Runs before each test. The server is started first so the requests the first screen sends
     * have somewhere to go.
     */
    @Before
    public void newProcess() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // a new process: no screen of an earlier test is left in the statics
        setStatic(WelcomeActivity.class, "firstEnter", true);
        setStatic(MainActivity.class, "mMessageFragment", null);
        setStatic(MainActivity.class, "contactGroupFragment", null);
        // Leaves the test logged out; wrongPasswordShowsServerMessageAndStaysOnLogin relies on
        // isLogin() being false unless a login in the same test succeeds.
        EwxCache.clear();
    }

    /**
     * Walks the first launch from the manifest's launcher intent through the guide to login. It
     * then launches again and expects the saved account to reach the main screen without the login
     * form.
     */
    @Test
    public void firstStartShowsGuideThenLoginAndSavedAccountLogsInByItself() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ties the manifest's launcher entry to WelcomeActivity, so a changed launcher activity
        // fails here before any screen is built.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        GuideActivity guide = next(GuideActivity.class).get();
        View start = guide.findViewById(R.id.guide_btn);
        // On the guide's first page the start button is GONE. Only after the pager is moved to
        // index 3 is it VISIBLE and can be tapped.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        LoginActivity login = next(LoginActivity.class).get();
        // Leaving the guide turns the first-start preference off. That is why the second launch
        // below goes to the main screen and not back to the guide.
        assertFalse(Preferences.getFirstValue());

        submit(login, Backend.PARENT, Backend.PASSWORD);
        next(MainActivity.class);

        // the next start: the saved account logs in without the login screen
        setStatic(WelcomeActivity.class, "firstEnter", true);
        EwxCache.clear();
        Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // With firstEnter true the welcome screen waits on the main looper's clock. Without
        // idleFor advancing it, no MainActivity intent would ever be recorded and next() would
        // keep waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the splash stays a second
        next(MainActivity.class);
        assertTrue(EwxCache.isLogin());
        Backend.waitFor(() -> EwxCache.getAccount().getUserInfo() != null); // the login's follow-up lands in this test
    }

    /**
     * Checks that a fresh login lands on the interaction page with all 13 modules and 6 of them
     * marked new.
     */
    @Test
    public void loginOpensMainScreenOnHomeGrid() throws Exception {
        // what other tests read counts as unread here
        for (ConfigTable.Config read : ConfigTable.Config.values()) ConfigDao.getInstance(app).setConfig(1001, read, "0");
        MainActivity main = loginToMain(Backend.PARENT).get();
        // The grid is filled from the server's answer after the screen is up, so the test polls
        // until it exists and holds 13 modules. This is the same count everyGridItemOpensItsModule
        // maps.
        Backend.waitFor(() -> grid(main) != null && grid(main).getCount() == 13);
        assertTrue(shown(main) instanceof InteractionFragment);
        assertEquals(main.getString(R.string.interaction), toolbarTitle(main));
        // new homework, comments, notices, scores, watch and e-card messages are marked (none read yet)
        Backend.waitFor(() -> marked(grid(main)) == 6);
    }

    /**
     * A wrong password must bring up the server's error toast, start no screen and leave the login
     * activity open and the cache logged out.
     */
    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        submit(login, Backend.PARENT, "000000");
        Backend.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null only if nothing was started since the last consumed
        // intent.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(EwxCache.isLogin());
    }

    /**
     * Resets a password through the SMS code screens and logs in with the new password. A wrong
     * code and two mismatched entries are rejected on the way.
     */
    @Test
    public void forgottenPasswordIsResetWithSmsCodeThenLogsIn() throws Exception {
        String account = "13700000001";
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        login.get().findViewById(R.id.login_page_forget_tv).performClick();
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class).get();
        type(forget, R.id.forget_input_phone, account);
        forget.findViewById(R.id.forget_get_verify_btn).performClick();
        Backend.waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The code button is disabled right after the server confirms the SMS was sent.
        assertFalse(forget.findViewById(R.id.forget_get_verify_btn).isEnabled());

        type(forget, R.id.forget_input_verify, "000000");
        forget.findViewById(R.id.forget_step1_next).performClick();
        // Sending "000000" makes the server reply with its wrong-code message, and no next screen
        // opens.
        Backend.waitFor(() -> "忘记密码验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The real code is read from what the server recorded for this account, see smsCode.
        type(forget, R.id.forget_input_verify, smsCode(account));
        forget.findViewById(R.id.forget_step1_next).performClick();
        NewPasswordActivity newPwd = next(NewPasswordActivity.class).get();
        type(newPwd, R.id.forget_input_newpwd, "654321");
        type(newPwd, R.id.forget_input_newpwd_again, "654320");
        newPwd.findViewById(R.id.forget_complete_btn).performClick();
        // Asserted without waiting: the two entries are compared on the device and the toast shows
        // on the click itself, before any request.
        assertEquals("两次输入的密码不一样，请重新输入", ShadowToast.getTextOfLatestToast());
        type(newPwd, R.id.forget_input_newpwd_again, "654321");
        newPwd.findViewById(R.id.forget_complete_btn).performClick();
        Intent back = nextIntent(LoginActivity.class);
        // The back intent is delivered to the existing LoginActivity as a new intent, not a new
        // activity. The assertion below expects its password field to be filled from that intent.
        login.newIntent(back);
        assertEquals("654321", ((EditText) login.get().findViewById(R.id.editPassword)).getText().toString());
        login.get().findViewById(R.id.login_page_login_btn).performClick();
        next(MainActivity.class);
    }

    /**
     * Clicks every grid item in turn and checks the activity it starts against a table keyed by
     * module value rather than position, so the server's order of modules does not matter.
     */
    @Test
    public void everyGridItemOpensItsModule() throws Exception {
        MainActivity main = loginToMain(Backend.PARENT).get();
        Backend.waitFor(() -> grid(main) != null && grid(main).getCount() == 13);
        // Module value to expected screen; 13 entries, one for each item the grid is waited to
        // hold.
        Map<Integer, Class<?>> screens = new HashMap<>();
        screens.put(0, VisitorVerifiActivity.class);
        screens.put(1, TeamListActivity.class);
        screens.put(2, HomeworkActivity.class);
        screens.put(3, CourseActivity.class);
        screens.put(4, AttendanceActivity.class);
        screens.put(5, CommentsMainActivity.class);
        screens.put(6, AnnounceActivity.class);
        screens.put(7, SchoolBusActivity.class);
        screens.put(8, ScoreListActivity.class);
        screens.put(9, DynamicActivity.class);
        screens.put(11, ChildFindActivity.class);
        screens.put(12, CloudLearningActivity.class);
        screens.put(17, ECardActivity.class);
        GridView grid = grid(main);
        for (int i = 0; i < grid.getCount(); i++) {
            int value = ((com.android.http.sdk.bean.InteractionModule) grid.getItemAtPosition(i)).getModuleValue();
            // performItemClick with a null view, position i and id i, so the item listener has to
            // work from the position alone.
            grid.performItemClick(null, i, i);
            // Taking the intent off the queue means the next iteration sees only what its own
            // click started.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("module " + value, started);
            assertEquals(screens.get(value).getName(), started.getComponent().getClassName());
        }
    }

    /**
     * A parent account with no child taps module value 2 (HomeworkActivity in the table above). It
     * must get the NoChildDialog and start no screen.
     */
    @Test
    public void moduleOfAChildAsksForOneWhenParentHasNone() throws Exception {
        MainActivity main = loginToMain("13700000002").get(); // a parent with no child yet
        Backend.waitFor(() -> grid(main) != null && grid(main).getCount() > 0);
        GridView grid = grid(main);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((com.android.http.sdk.bean.InteractionModule) grid.getItemAtPosition(i)).getModuleValue() == 2) {
                grid.performItemClick(null, i, i);
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoChildDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Taps the four tabs from last to first, so every tap changes the page shown at start. After
     * each tap it checks the visible fragment, the toolbar title and that the toolbar is hidden
     * only on the fourth tab (i == 3).
     */
    @Test
    public void eachTabOpensItsPage() throws Exception {
        MainActivity main = loginToMain(Backend.PARENT).get();
        ViewGroup tabs = main.findViewById(R.id.tab_widget);
        Class<?>[] pages = {InteractionFragment.class, MessageFragment.class, ContactGroupFragment.class, SettingFragment.class};
        int[] titles = {R.string.interaction, R.string.message, R.string.contract, R.string.setting};
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Backend.waitFor(() -> true);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
            assertEquals(main.getString(titles[i]), toolbarTitle(main));
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        }
    }

    /**
     * Selects the contacts tab, recreates MainActivity and selects it again. The contact list must
     * still be shown; newProcess clears contactGroupFragment so an earlier test's instance is not
     * in play.
     */
    @Test
    public void contactsTabWorksAfterMainScreenIsRecreated() throws Exception {
        ActivityController<MainActivity> main = loginToMain(Backend.PARENT);
        ((ViewGroup) main.get().findViewById(R.id.tab_widget)).getChildAt(2).performClick();
        main.recreate();
        ((ViewGroup) main.get().findViewById(R.id.tab_widget)).getChildAt(2).performClick();
        Backend.waitFor(() -> shown(main.get()) instanceof ContactGroupFragment);
        assertNotNull(main.get().findViewById(R.id.lvContacts));
    }

    /**
     * Broadcasts a custom notification as the push SDK would and checks the posted system
     * notification. It then follows its tap from WelcomeActivity to the already open MainActivity,
     * and from there to the announcement detail carrying a "notice" extra.
     */
    @Test
    public void notificationOpensItsDetailScreen() throws Exception {
        ActivityController<MainActivity> main = loginToMain(Backend.PARENT);
        setStatic(WelcomeActivity.class, "firstEnter", false); // the app was started from the launcher
        CustomNotification push = new CustomNotification();
        push.setContent("{\"t\":4,\"i\":1,\"h\":\"寒假放假通知\"}");
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION")
                .putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", push));
        Backend.waitFor(() -> true);
        // The notification this broadcast posts is looked up under id 1.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(n);
        // getSavedIntent exposes the intent inside the notification's PendingIntent, which must
        // target WelcomeActivity and not the detail screen directly.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(WelcomeActivity.class, tap).setup();
        // MainActivity's intent from the welcome screen goes to the existing main screen through
        // newIntent; that screen then starts AnnounceDetailActivity.
        main.newIntent(nextIntent(MainActivity.class));
        Intent detail = nextIntent(AnnounceDetailActivity.class);
        assertNotNull(detail.getSerializableExtra("notice"));
    }

    /**
     * With the cache cleared but the account saved, a plain launch must log in again and start
     * only MainActivity. Unlike the first test, no looper time is advanced here.
     */
    @Test
    public void tapWhileLoggedOutWithSavedAccountOpensOnlyMainScreen() throws Exception {
        loginToMain(Backend.PARENT);
        setStatic(WelcomeActivity.class, "firstEnter", false); // the app was started from the launcher
        EwxCache.clear();
        Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        nextIntent(MainActivity.class);
        assertTrue(EwxCache.isLogin());
        Backend.waitFor(() -> EwxCache.getAccount().getUserInfo() != null); // the login's follow-up lands in this test
    }

    /**
     * A notification of type 12, passed straight to WelcomeActivity as extras, leads only to
     * MainActivity and opens no detail screen.
     */
    @Test
    public void notificationOfOtherTypeOpensMainScreen() throws Exception {
        loginToMain(Backend.PARENT);
        setStatic(WelcomeActivity.class, "firstEnter", false); // the app was started from the launcher
        NotiInfo info = new Gson().fromJson("{\"t\":12,\"i\":1,\"h\":\"新消息\"}", NotiInfo.class);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent()
                .putExtra("from_notification", true).putExtra("custom_notify_content", info)).setup();
        nextIntent(MainActivity.class);
    }

    /**
     * Adds a newer version record to the server's "versions" collection and expects the upgrade
     * dialog with the record's note after login. Tapping its ok button must end in the
     * download-failed toast.
     */
    @Test
    public void updateDialogShowsWhenServerOffersNewerVersion() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("version", "1.1");
        version.addProperty("versionCode", 2);
        version.addProperty("note", "修复了一些问题");
        // Backend.start() yields the server's base address; the file named under it is absent, so
        // the download fails and the failure toast can be asserted.
        version.addProperty("url", Backend.start() + "/files/jxt-1.1.apk"); // a package the server hasn't got
        version.addProperty("isForce", "n");
        assertNotNull("stand-in of this sandbox", Backend.server);
        Backend.server.coll("versions").add(version);
        // The record is removed in finally so later tests on the same server are not offered this
        // version, even if an assertion fails.
        try {
            loginToMain(Backend.PARENT);
            Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageAlertDialog);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("版本升级", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals("修复了一些问题", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
            assertEquals("暂不升级", ((TextView) d.findViewById(R.id.dialog_cancel)).getText().toString());
            d.findViewById(R.id.dialog_ok).performClick();
            Backend.waitFor(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Backend.server.coll("versions").remove(version);
        }
    }

    /**
     * Logging out from the settings tab (index 3) must send MainActivity a new intent that starts
     * LoginActivity and finishes the main screen. The cache ends up logged out.
     */
    @Test
    public void logoutReturnsToLogin() throws Exception {
        ActivityController<MainActivity> main = loginToMain(Backend.PARENT);
        ViewGroup tabs = main.get().findViewById(R.id.tab_widget);
        tabs.getChildAt(3).performClick();
        Backend.waitFor(() -> main.get().findViewById(R.id.setting_logout) != null);
        main.get().findViewById(R.id.setting_logout).performClick();
        main.newIntent(nextIntent(MainActivity.class));
        next(LoginActivity.class);
        assertTrue(main.get().isFinishing());
        assertFalse(EwxCache.isLogin());
    }

    // --- helpers

    private ActivityController<MainActivity> loginToMain(String account) {
        // Logs in from a new LoginActivity with Backend.PASSWORD, so the account passed must exist
        // on the server with that password. Returns the MainActivity controller, already set up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        submit(login, account, Backend.PASSWORD);
        return next(MainActivity.class);
    }

    /**
     * Fills both fields and taps login without waiting; callers follow with next, nextIntent or
     * Backend.waitFor.
     */
    private static void submit(LoginActivity login, String account, String pwd) {
        type(login, R.id.editUserid, account);
        type(login, R.id.editPassword, pwd);
        login.findViewById(R.id.login_page_login_btn).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Polls until an intent is recorded, then takes the oldest one off the queue and fails unless
     * it targets c. Any intent consumed here is no longer seen by later checks.
     */
    private Intent nextIntent(Class<? extends Activity> c) {
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private <T extends Activity> ActivityController<T> next(Class<T> c) {
        // setup() runs the built activity through create, start and resume; the controller is
        // returned so tests can call newIntent or recreate on it.
        ActivityController<T> a = Robolectric.buildActivity(c, nextIntent(c)).setup();
        Backend.waitFor(() -> true);
        return a;
    }

    /**
     * Returns null while the layout has no grid_live, which is why callers test for null before
     * counting.
     */
    private static GridView grid(MainActivity main) {
        return main.findViewById(R.id.grid_live);
    }

    /**
     * Builds each item view fresh with getView(i, null, grid) rather than reading on-screen
     * children, so items scrolled out of view are counted too. For example, 13 items with the tag
     * visible on 6 give 6.
     */
    private static int marked(GridView grid) {
        int n = 0;
        for (int i = 0; i < grid.getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            n += item.findViewById(R.id.item_category_tag).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first fragment in the manager's list that is added and not hidden, or null if
     * none is.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static String toolbarTitle(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Scans the server's "sms" records for the account; when several match, the last one in
     * iteration order wins. Fails the test if none exists.
     */
    private static String smsCode(String account) {
        assertNotNull("stand-in of this sandbox", Backend.server);
        String code = null;
        for (JsonObject sms : Backend.server.coll("sms")) {
            if (account.equals(sms.get("account").getAsString())) {
                code = sms.get("code").getAsString();
            }
        }
        assertNotNull(code);
        return code;
    }

    /**
     * Writes a possibly private static field by reflection; the null target marks it static. A
     * renamed field fails with NoSuchFieldException before the test starts.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
