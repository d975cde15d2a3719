/*
 * Runs the app's HTTP SDK calls under Robolectric against the in-process server that Backend
 * starts, and checks both what each listener is told and what the call leaves behind in the app's
 * state. Each test logs in through Backend as the seeded parent or teacher, fires an SDK call with
 * a fresh Answer, and blocks on Answer.await, which pumps the main looper until a callback arrives
 * or about 10 s pass. The logged-in account lives in static caches (EwxCache, SharedStatic) and
 * the app's databases, so a later login changes who the following calls act as. Within a test, the
 * order of logins and calls therefore matters.
 */
package com.quameza.android.jxt.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.bean.ExamScore;
import com.android.http.sdk.bean.HomeWork;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.android.http.sdk.bean.cloudcourse.PlayInfo;
import com.android.http.sdk.face.userServer.bean.StuParent;
import com.google.gson.JsonObject;
import com.quameza.android.jxt.EwxCache;

import db.ConfigDao;
import db.UserDao;
import db.table.ConfigTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shared.local.data.SharedStatic;

/** The app's SDK calls against the stand-in server (stubs/standin/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * A new value is set before each test. Every SDK call and DAO lookup below gets this
     * application context.
     */
    private Context app;

    @Before
    public void setUp() {
        // Must come first: it sets jxt.server and the key properties that SharedStatic reads when
        // it loads. After the first call in the JVM it only returns the cached URL.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** What a listener was told: the object, or "ERROR code" / "HTTPERROR code". */
    static class Answer<T> implements ActionListener<T> {
        /**
         * Stays null until a callback runs, which is what await polls for.
         */
        Object got;

        @Override
        public void OK(T obj) {
            // A null result is turned into the string "null" so that await still ends instead of
            // timing out.
            got = obj == null ? "null" : obj;
        }

        @Override
        public void ERROR(int code, String msg) {
            // The message is dropped so that assertions compare only the error code.
            got = "ERROR " + code;
        }

        @Override
        public void HTTPERROR(int code) {
            got = "HTTPERROR " + code;
        }

        /**
         * Polls through Backend.waitFor, which fails the test after about 10 s with no answer.
         * Each Answer is meant for one call, since got is never reset.
         */
        Object await() {
            Backend.waitFor(() -> got != null);
            return got;
        }
    }

    @Test
    public void parentLoginFillsCacheSettingAndUserTable() {
        // loginParent also waits for the follow-up user-info query, so the cached account and
        // child list are already filled here.
        Login login = Backend.loginParent();
        assertEquals(1001, EwxCache.getUserId());
        assertEquals(2, EwxCache.getAccount().getChildInfos().size());
        // The server token from the login answer becomes the DES key that SharedStatic holds, and
        // the next line checks that it is 8 characters long.
        assertEquals(login.getServerToken(), SharedStatic.getDesKey());
        assertEquals(8, SharedStatic.getDesKey().length());
        assertEquals(3001, SharedStatic.getChildId());
        assertEquals("EC3001", SharedStatic.getEcardNo());
        assertNotNull(SharedStatic.getLoginEty());
        // With id 0 the row is looked up by account, the same form DaoTest uses, and the stored
        // password must be the plain one sent at login.
        Login stored = UserDao.getInstance(app).getUser(0L, Backend.PARENT);
        assertEquals(1001, stored.getUserId());
        assertEquals(Backend.PASSWORD, stored.getPwd());
    }

    @Test
    public void wrongPasswordEndsInError1008() {
        Answer<Login> a = new Answer<>();
        // No login is needed first. The server answers a wrong password with error code 1008.
        HttpUserServerSdk.login(app, Backend.PARENT, "wrong", "b", "m", a);
        assertEquals("ERROR 1008", a.await());
    }

    @Test
    public void childListReturnsSeededChildren() {
        Backend.loginParent();
        Answer<List<ChildInfo>> a = new Answer<>();
        HttpUserServerSdk.qryMyChilds(app, a);
        @SuppressWarnings("unchecked")
        List<ChildInfo> children = (List<ChildInfo>) a.await();
        assertEquals(2, children.size());
        assertEquals("王小明", children.get(0).getName());
        assertEquals(201, children.get(1).getClassId());
    }

    /** AddParentActivity's path: a code is sent to the phone, then the parent is added with it. */
    @Test
    public void addedParentIsListedOnlyWithTheSentCode() {
        Backend.loginParent();
        String phone = "13700000009";
        Answer<Boolean> sent = new Answer<>();
        // Type 2 asks the server to send a code to the new phone. The listener must be told TRUE.
        HttpUserServerSdk.forgetPwdReq(app, phone, "n", 2, sent);
        assertEquals(Boolean.TRUE, sent.await());
        Answer<String> wrong = new Answer<>();
        // A code other than the one just sent is refused with error 2001, and the parent is not
        // added.
        HttpUserServerSdk.addChildParent(app, 3001, phone, "000000", wrong);
        assertEquals("ERROR 2001", wrong.await());

        // Reads the server's own sms collection through Backend.server, which is set only in the
        // sandbox that started the server. The last entry holds the code just sent.
        List<JsonObject> sms = Backend.server.coll("sms");
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        Answer<String> added = new Answer<>();
        HttpUserServerSdk.addChildParent(app, 3001, phone, code, added);
        assertEquals("ok", added.await());
        Answer<List<StuParent>> parents = new Answer<>();
        HttpUserServerSdk.qryChildParents(app, 3001, parents);
        boolean listed = false;
        // Accumulates with |= over every listed parent, so the phone may match any entry.
        for (Object p : (List<?>) parents.await()) listed |= phone.equals(((StuParent) p).getAccount());
        assertTrue(listed);
    }

    /** A paid lesson is the buyer's: paid and playable for the parent who bought it, refused to the teacher. */
    @Test
    public void aPaidLessonIsPaidAndPlaysOnlyForItsBuyer() {
        Backend.loginParent();
        Answer<CloudCourseDetail> bought = new Answer<>();
        HttpCloudCourseServerSdk.lessonDetail(app, 6, bought);
        // For the parent who bought lesson 6, the detail reports pay status 1.
        assertEquals(1, ((CloudCourseDetail) bought.await()).getPayStatus());
        Answer<PlayInfo> plays = new Answer<>();
        HttpCloudCourseServerSdk.playPermisson(app, 6, 4, plays);
        assertTrue(plays.await() instanceof PlayInfo);

        // Logging in again replaces the cached account, so every call below acts as the teacher.
        Backend.loginTeacher();
        Answer<CloudCourseDetail> notBought = new Answer<>();
        HttpCloudCourseServerSdk.lessonDetail(app, 6, notBought);
        assertEquals(0, ((CloudCourseDetail) notBought.await()).getPayStatus());
        Answer<CloudCourseDetail> free = new Answer<>();
        HttpCloudCourseServerSdk.lessonDetail(app, 4, free);
        assertEquals(1, ((CloudCourseDetail) free.await()).getPayStatus());
        Answer<PlayInfo> refused = new Answer<>();
        HttpCloudCourseServerSdk.playPermisson(app, 6, 4, refused);
        // The teacher has not bought lesson 6, so play permission comes back as error 9999 rather
        // than a PlayInfo.
        assertEquals("ERROR 9999", refused.await());
        Answer<PlayInfo> freeContent = new Answer<>();
        HttpCloudCourseServerSdk.playPermisson(app, 1, 3, freeContent);
        assertTrue(freeContent.await() instanceof PlayInfo);
    }

    /** A new homework of class 102 is the newest for its teacher, not for the parent of a class-101 child. */
    @Test
    public void newestIdsAreOfTheRecordsTheUserGets() {
        Backend.loginTeacher();
        Answer<Long> created = new Answer<>();
        HttpSchoolServerSdk.createHomeWork(app, 1, 102, 1, "预习第十课", null, 1797638400000L, created);
        // The create call answers with the new record's id as a Long.
        long id = (Long) created.await();
        Answer<QryMsgMaxId> teacher = new Answer<>();
        HttpCommonServerSdk.qryMsgMaxId(app, teacher);
        assertEquals(id, ((QryMsgMaxId) teacher.await()).getHomeWorkId());

        Backend.loginParent();
        Answer<QryMsgMaxId> parent = new Answer<>();
        HttpCommonServerSdk.qryMsgMaxId(app, parent);
        QryMsgMaxId max = (QryMsgMaxId) parent.await();
        // The parent's child is in class 101, so the class-102 homework does not count. The
        // parent's newest homework id is lower than the new one.
        assertTrue(max.getHomeWorkId() < id);

        // the first row that a list answers is its newest id, which the app keeps as read
        Answer<List<Notice>> notices = new Answer<>();
        // All four list queries are sent before any await, so their answers may arrive in any
        // order. Awaiting each one then makes sure all four have landed before the config is read.
        HttpSchoolServerSdk.qryNotices(app, 1, 10, notices);
        Answer<List<HomeWork>> homeworks = new Answer<>();
        HttpSchoolServerSdk.qryHomeWorks(app, 1, 10, homeworks);
        Answer<List<Comment>> comments = new Answer<>();
        HttpSchoolServerSdk.qryComments(app, 1, 10, comments);
        Answer<List<ExamScore>> scores = new Answer<>();
        HttpSchoolServerSdk.qryExamScores(app, 1, 10, scores);
        notices.await();
        homeworks.await();
        comments.await();
        scores.await();
        // The config is read under user 1001, the parent's id. The ids are stored as strings, so
        // each long is turned into one with + "" before comparing.
        ConfigDao config = ConfigDao.getInstance(app);
        assertEquals(max.getNoticeId() + "", config.getConfig(1001, ConfigTable.Config.noticeId));
        assertEquals(max.getHomeWorkId() + "", config.getConfig(1001, ConfigTable.Config.homeWorkId));
        assertEquals(max.getCommentId() + "", config.getConfig(1001, ConfigTable.Config.commentId));
        assertEquals(max.getExamScoreId() + "", config.getConfig(1001, ConfigTable.Config.examScoreId));
    }

    @Test
    public void noNetworkGivesHttpError() {
        Backend.loginParent();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clears the active network in Robolectric's shadow. The SDK is then expected to report
        // HTTPERROR -1 without reaching the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer<List<ChildInfo>> a = new Answer<>();
        HttpUserServerSdk.qryMyChilds(app, a);
        assertEquals("HTTPERROR -1", a.await());
    }
}
