/*
 * Robolectric tests of the settings screens, run as the parent on child index 1 of the cached
 * account. The @Before step records that child's name, sex and card codes, and the @After step
 * writes them back through updateMyChild so the server is reset for the next test. Tests that
 * change passwords or parents also undo their changes through the SDK. The private await and
 * listener pair turns an SDK callback into a blocking call. open, next, text, type and toast
 * repeat the MoneyTesting helpers, but text and type look views up on an Activity instead of a
 * root View.
 */
package com.quameza.android.jxt.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.impl.ImStandin;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.activity.AddParentActivity;
import com.quameza.android.jxt.setting.activity.AttendCodeActivity;
import com.quameza.android.jxt.setting.activity.ChangeNameActivity;
import com.quameza.android.jxt.setting.activity.FeedbackActivity;
import com.quameza.android.jxt.setting.activity.ParentModifyActivity;
import com.quameza.android.jxt.setting.activity.ParentRelationActivity;
import com.quameza.android.jxt.setting.activity.PasswordActivity;
import com.quameza.android.jxt.setting.activity.SetMessageActivity;
import com.quameza.android.jxt.setting.activity.StuInfoActivity;
import com.quameza.android.jxt.setting.activity.StuModifyActivity;
import com.quameza.android.jxt.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings screens against the stand-in, as the parent, on the second child (王小红, 3002). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The cached ChildInfo object itself; the tests and restoreChild write into it.
     */
    private ChildInfo child;
    private String name, sex, cardCode1, cardCode2;

    @Before
    public void login() {
        Backend.loginParent();
        // Index 1 is the second child in the cached account.
        child = EwxCache.getAccount().getChildInfos().get(1);
        name = child.getName();
        sex = child.getSex();
        cardCode1 = child.getCardCode1();
        cardCode2 = child.getCardCode2();
    }

    @Test
    public void childNameAndSexAreStored() {
        StuInfoActivity info = open(StuInfoActivity.class, null);
        ListView children = info.findViewById(R.id.child_listview);
        Backend.waitFor(() -> children.getAdapter().getCount() == 2);
        // Position 1 selects the second child; the tap shows a dialog whose male_rl view is tapped
        // before the modify screen is awaited.
        children.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.male_rl).performClick();
        StuModifyActivity modify = open(StuModifyActivity.class, next(info));
        assertEquals("王小红", text(modify, R.id.stu_info_name_tv));
        modify.findViewById(R.id.stu_info_sex_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.male_rl).performClick();
        toast("修改成功");
        // The server stores sex as a code, "m" here, while the screen shows it as text.
        assertEquals("m", storedChild().getSex());
        assertEquals("男", text(modify, R.id.stu_info_sex_tv));

        modify.findViewById(R.id.stu_info_name_ll).performClick();
        ChangeNameActivity rename = open(ChangeNameActivity.class, next(modify));
        assertEquals("王小红", text(rename, R.id.personal_change_nickname_et));
        // A name of only spaces is refused locally: it gives a toast, and the screen stays open.
        type(rename, R.id.personal_change_nickname_et, "  ");
        shadowOf(rename).clickMenuItem(R.id.action_changename);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        type(rename, R.id.personal_change_nickname_et, "王小虹");
        shadowOf(rename).clickMenuItem(R.id.action_changename);
        Backend.waitFor(rename::isFinishing);
        // The rename screen hands the new name back under "realname" in its result.
        assertEquals("王小虹", shadowOf(rename).getResultIntent().getStringExtra("realname"));
        assertEquals("王小虹", storedChild().getName());
    }

    @Test
    public void parentsAreListedRenamedAndAdded() {
        ParentRelationActivity relation = open(ParentRelationActivity.class, new Intent().putExtra("data", child));
        ListView list = relation.findViewById(R.id.parent_listview);
        // The child starts with exactly one parent, the main account.
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.item_parent_account)).getText().toString());
        assertEquals("(主账号)", ((TextView) row.findViewById(R.id.item_parent_relation)).getText().toString());

        list.performItemClick(row, 0, 0);
        ParentModifyActivity parent = open(ParentModifyActivity.class, next(relation));
        parent.findViewById(R.id.parent_modify_name_ll).performClick();
        ChangeNameActivity rename = open(ChangeNameActivity.class, next(parent));
        type(rename, R.id.personal_change_nickname_et, "王建业");
        shadowOf(rename).clickMenuItem(R.id.action_changename);
        Backend.waitFor(rename::isFinishing);
        // The change is checked in the server's record, read fresh through qryChildParents.
        assertEquals("王建业", parents().get(0).getName());

        relation.findViewById(R.id.btn_add_parent).performClick();
        AddParentActivity add = open(AddParentActivity.class, next(relation));
        type(add, R.id.forget_input_phone, "13700000009");
        add.findViewById(R.id.forget_get_verify_btn).performClick();
        toast("验证码已发送，请注意查收");
        // The code is read from the server's SMS record for that phone number.
        type(add, R.id.forget_input_verify, smsCode("13700000009"));
        add.findViewById(R.id.forget_step1_next).performClick();
        Backend.waitFor(add::isFinishing);
        assertEquals("13700000009", shadowOf(add).getResultIntent().getStringExtra("account"));
        // The count after adding is 2; parents is reused below to restore the main parent's record
        // and remove the added one.
        List<StuParent> parents = parents();
        assertEquals(2, parents.size());

        // start is called with request code 112 and no child extra, so the screen works on the
        // current child.
        AddParentActivity.start(relation, 112); // opened with no child handed on: the current child is meant
        AddParentActivity bare = open(AddParentActivity.class, next(relation));
        type(bare, R.id.forget_input_phone, "13700000008");
        bare.findViewById(R.id.forget_get_verify_btn).performClick();
        Backend.waitFor(() -> smsCode("13700000008") != null);
        type(bare, R.id.forget_input_verify, smsCode("13700000008"));
        bare.findViewById(R.id.forget_step1_next).performClick();
        Backend.waitFor(bare::isFinishing);
        // Child index 0 is the current child, so the new parent is looked up among that child's
        // parents.
        long current = EwxCache.getAccount().getChildInfos().get(0).getStudentId(); // the child chosen at login
        List<StuParent> theirs = (List<StuParent>) await(r -> HttpUserServerSdk.qryChildParents(RuntimeEnvironment.getApplication(), current, listener(r)));
        StuParent added = theirs.stream().filter(p -> "13700000008".equals(p.getAccount())).findFirst().get();

        // the stand-in's records as they were, for the other tests
        StuParent main = parents.get(0);
        // Puts back the main parent's name and main flag, which the rename above changed.
        main.setName("王建国");
        main.setIsMain("y");
        await(r -> HttpUserServerSdk.updateChildParent(RuntimeEnvironment.getApplication(), child.getStudentId(), main, listener(r)));
        // Unbinds both parents added here, each from the child it was added to, so the parent
        // lists return to their first state.
        await(r -> HttpUserServerSdk.unbindChildParent(RuntimeEnvironment.getApplication(), child.getStudentId(),
                parents.get(1).getParentId(), listener(r)));
        await(r -> HttpUserServerSdk.unbindChildParent(RuntimeEnvironment.getApplication(), current, added.getParentId(), listener(r)));
    }

    @After
    public void restoreChild() {
        child.setName(name);
        child.setSex(sex);
        child.setCardCode1(cardCode1);
        child.setCardCode2(cardCode2 == null ? "" : cardCode2);
        await(r -> HttpUserServerSdk.updateMyChild(RuntimeEnvironment.getApplication(), child, listener(r)));
    }

    @Test
    public void attendanceCardCodeIsSet() {
        AttendCodeActivity code = open(AttendCodeActivity.class, new Intent().putExtra("data", child));
        // The first card code field is filled from the passed child.
        assertEquals("C3002", text(code, R.id.stu_attend_cardnum1_et));
        type(code, R.id.stu_attend_cardnum2_et, "C3002B");
        shadowOf(code).clickMenuItem(R.id.action_changename);
        Backend.waitFor(code::isFinishing);
        assertEquals("C3002B", storedChild().getCardCode2());
    }

    @Test
    public void attendanceCodeEditedFromTheStudentScreenIsShownThere() {
        StuModifyActivity modify = open(StuModifyActivity.class, new Intent().putExtra("data", child));
        modify.findViewById(R.id.stu_info_attend_ll).performClick();
        Intent started = next(modify);
        AttendCodeActivity code = open(AttendCodeActivity.class, started);
        type(code, R.id.stu_attend_cardnum1_et, "C3002A");
        shadowOf(code).clickMenuItem(R.id.action_changename);
        Backend.waitFor(code::isFinishing);
        // Robolectric does not route one activity's result to another, so it is handed to the
        // modify screen by hand, with the intent that started the edit.
        shadowOf(modify).receiveResult(started, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals("C3002A", text(modify, R.id.stu_info_attend_tv));
    }

    @Test
    public void loginAndPayPasswordsChange() {
        PasswordActivity pwd = open(PasswordActivity.class, null);
        // A mismatched confirmation is caught on the screen, so the toast appears at once, with no
        // request made.
        submitPasswords(pwd, "123456", "654321", "654322");
        assertEquals("确认密码不正确", ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused by the server, so the screen shows a failure toast and
        // stays open.
        submitPasswords(pwd, "000000", "654321", "654321");
        toast("修改密码失败，请重试");
        assertFalse(pwd.isFinishing());
        submitPasswords(pwd, "123456", "654321", "654321");
        Backend.waitFor(pwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Sets the login password back to 123456 through the SDK, so later logins still work.
        await(r -> HttpUserServerSdk.updatePwd(RuntimeEnvironment.getApplication(), "654321", "123456", listener(r)));

        // The "from" extra SettingFragment switches the screen to the pay password, as its prompt
        // text shows.
        PasswordActivity pay = open(PasswordActivity.class, new Intent().putExtra("from", "SettingFragment"));
        assertEquals(pay.getString(R.string.paypwd_prop), text(pay, R.id.passsword_prop));
        submitPasswords(pay, "246810", "135790", "135790");
        Backend.waitFor(pay::isFinishing);
        assertEquals("修改支付密码成功", ShadowToast.getTextOfLatestToast());
        PasswordActivity back = open(PasswordActivity.class, new Intent().putExtra("from", "SettingFragment"));
        // Changes the pay password back to 246810, which other tests type.
        submitPasswords(back, "135790", "246810", "246810");
        Backend.waitFor(back::isFinishing);
    }

    @Test
    public void notificationSettingsAreKeptAcrossARestart() {
        SetMessageActivity set = open(SetMessageActivity.class, null);
        CheckedTextView notice = (CheckedTextView) set.findViewById(R.id.setting_notice_switch_ctv);
        CheckedTextView disturb = (CheckedTextView) set.findViewById(R.id.setting_disturb_switch_ctv);
        assertEquals(notice.isChecked(), ImStandin.get().notificationOn);
        notice.performClick();
        disturb.performClick();
        // Running the application's onCreate again makes it reload the stored settings, so the
        // screen's states must match what was saved.
        RuntimeEnvironment.getApplication().onCreate(); // the process starts again with the stored values
        assertEquals(notice.isChecked(), ImStandin.get().notificationOn);
        assertEquals(disturb.isChecked(), EwxCache.getConfig().downTimeToggle);
    }

    @Test
    public void feedbackIsSent() {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        shadowOf(feedback).clickMenuItem(R.id.action_submit);
        assertEquals("请输入宝贵意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feed_back_et, "作业太多了");
        shadowOf(feedback).clickMenuItem(R.id.action_submit);
        Backend.waitFor(feedback::isFinishing);
        boolean stored = false;
        for (JsonObject f : Backend.server.coll("feedBacks")) {
            // Any stored feedback with this content and userId 1001 counts as sent.
            stored |= "作业太多了".equals(f.get("content").getAsString()) && f.get("userId").getAsLong() == 1001;
        }
        assertTrue(stored);
    }

    private static void submitPasswords(PasswordActivity a, String old, String pwd, String verify) {
        type(a, R.id.setting_change_pwd_old_et, old);
        type(a, R.id.setting_change_pwd_new_et, pwd);
        type(a, R.id.setting_change_pwd_verify_et, verify);
        a.findViewById(R.id.setting_change_pwd_submit_tv).performClick();
    }

    private ChildInfo storedChild() {
        // The child is read back from the server, not from the cached object the tests edit.
        for (ChildInfo c : (List<ChildInfo>) await(r -> HttpUserServerSdk.qryMyChilds(RuntimeEnvironment.getApplication(), listener(r)))) {
            if (c.getStudentId() == child.getStudentId()) return c;
        }
        throw new AssertionError("child not stored");
    }

    private List<StuParent> parents() {
        return (List<StuParent>) await(r -> HttpUserServerSdk.qryChildParents(RuntimeEnvironment.getApplication(), child.getStudentId(), listener(r)));
    }

    /** Sends a request through the app's SDK and waits for its answer. */
    private static Object await(java.util.function.Consumer<Object[]> request) {
        Object[] result = new Object[1];
        request.accept(result);
        Backend.waitFor(() -> result[0] != null);
        return result[0];
    }

    /**
     * OK stores the object; ERROR and HTTPERROR store a string prefixed with their kind, so
     * result[0] is never left null once a callback runs.
     */
    private static <T> ActionListener<T> listener(Object[] result) {
        return new ActionListener<T>() {
            @Override
            public void OK(T obj) {
                result[0] = obj;
            }

            @Override
            public void ERROR(int code, String message) {
                result[0] = "ERROR " + message;
            }

            @Override
            public void HTTPERROR(int statusCode) {
                result[0] = "HTTPERROR " + statusCode;
            }
        };
    }

    /**
     * Returns the code of the last SMS sent to the account, or null if none has been sent.
     */
    private static String smsCode(String account) {
        assertNotNull("stand-in of this sandbox", Backend.server);
        String code = null;
        for (JsonObject sms : Backend.server.coll("sms")) {
            if (account.equals(sms.get("account").getAsString())) code = sms.get("code").getAsString();
        }
        return code;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns the next started intent, removing it from Robolectric's queue, and waits until one
     * exists.
     */
    public static Intent next(Activity a) {
        Intent[] started = new Intent[1];
        Backend.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The view must be an EditText; setText replaces its whole content.
     */
    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Passes as soon as the latest toast has the expected text, even one shown earlier.
     */
    public static void toast(String expected) {
        Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }
}
