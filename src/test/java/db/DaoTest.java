/*
 * Exercises the app's DAO singletons directly on Robolectric's database, with no server involved.
 * Each test writes through one or more DAOs, reads the rows back, and where a DAO also fills a
 * static cache (ContactCache, ComCache, EwxCache), checks that cache too. Owner id 9001 keys the
 * rows in most tests, and getUser, getConfig and the ContactDao calls also check how lookups by id
 * or account, updates of existing rows and missing keys behave.
 */
package db;

import android.content.Context;

import com.android.http.sdk.bean.ClassStudent;
import com.android.http.sdk.bean.Friend;
import com.android.http.sdk.bean.GroupSetInfo;
import com.android.http.sdk.bean.InteractionModule;
import com.android.http.sdk.bean.Login;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.bean.Parents;
import com.android.http.sdk.bean.Student;
import com.quameza.android.jxt.ComCache;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.EwxCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import db.bean.ContactType;
import db.bean.ReadFlag;
import db.bean.TypeFlag;
import db.bean.VideoInfo;
import db.table.ConfigTable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Set when each test instance is created, from Robolectric's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userIsStoredWithItsPasswordAndUpdated() {
        UserDao dao = UserDao.getInstance(context);
        Login login = new Login();
        login.setAccount("13800000001");
        login.setPwd("secret");
        login.setUserId(7);
        dao.addUser(login);
        // getUser finds the row by user id when the account is null. The lookup with id 0 below
        // finds it by account instead, and an unknown id 8 yields null.
        assertEquals("secret", dao.getUser(7, null).getPwd());
        dao.updateUserPwd("13800000001", "changed");
        assertEquals("changed", dao.getUser(0, "13800000001").getPwd());
        assertNull(dao.getUser(8, null));
    }

    @Test
    public void friendsAreInsertedOnceAndReadBack() {
        ContactDao dao = ContactDao.getInstance(context);
        Friend friend = new Friend();
        friend.setFriendId(21);
        friend.setName("Li");
        friend.setSex("f");
        assertTrue(dao.addContactForFriend(9001, Collections.singletonList(friend)));
        friend.setName("Wang");
        // Adding the same friendId again still reports true but keeps one row, and the name is
        // updated to "Wang", as the next three asserts check.
        assertTrue(dao.addContactForFriend(9001, Collections.singletonList(friend)));
        assertEquals(1, dao.getContactIdsSize(9001));
        // The map is keyed by the friend id as a Long, so 21L is needed rather than 21.
        assertNotNull(dao.getContactMap(0, 9001, ContactType.friend).get(21L));
        assertEquals("Wang", dao.getContact(9001, 0, 21).getName());
        assertEquals(1, dao.getContactItem(9001).size());
        // Copies the stored friend rows into ContactCache, which is why getUserSex then finds "f".
        dao.doContactForCache(0, 9001, ContactType.friend);
        assertEquals("f", ContactCache.getUserSex(21));
    }

    @Test
    public void classStudentsAreKeptInStepWithTheServerList() {
        StudentDao dao = StudentDao.getInstance(context);
        Parents parent = new Parents();
        parent.setUserId(31);
        parent.setShowName("Mum");
        ClassStudent cs = new ClassStudent();
        cs.setParents(Collections.singletonList(parent));
        // Student 41's parent 31 is in the parents list, while student 42's parent 32 is not, yet
        // both students still get an entry in the map.
        cs.setStudents(Arrays.asList(student(41, 31, "Tom"), student(42, 32, "Ann")));
        dao.doParentAndStudent(9001, 5, cs);
        assertEquals(2, dao.findParentAndStudentMap(9001, 5).size());
        assertEquals("Tom", ContactCache.getStudentName(41, null));

        // A second sync that has only Tom must drop Ann's row, keeping the local rows in step with
        // the list given.
        cs.setStudents(Collections.singletonList(student(41, 31, "Tom")));
        dao.doParentAndStudent(9001, 5, cs);
        // Map keys are "parentId-studentId" and values are student ids. For parent 31 and student
        // 41, that gives the key "31-41" with the value 41.
        assertEquals(Collections.singletonMap("31-41", 41L), dao.findParentAndStudentMap(9001, 5));
    }

    private static Student student(long id, long parentId, String name) {
        Student s = new Student();
        s.setStudentId(id);
        s.setParentId(parentId);
        s.setName(name);
        return s;
    }

    @Test
    public void newMessagesAreUnreadUntilMarked() {
        ReadFlagDao dao = ReadFlagDao.getInstance(context);
        Notice notice = new Notice();
        notice.setId(51);
        notice.setCreateTime(System.currentTimeMillis());
        // Only the notice list is given, and the other four lists are null.
        dao.addIdForList(9001, Collections.singletonList(notice), null, null, null, null);
        assertEquals(ReadFlag.unread, dao.findFlagById(9001, TypeFlag.notice, 51));
        // Adding the id also records it in ComCache, not just in the table.
        assertTrue(ComCache.hasFlag(TypeFlag.notice, 51));
        dao.updateFlag(9001, TypeFlag.notice, 51, ReadFlag.read);
        assertEquals(ReadFlag.read, dao.findFlagById(9001, TypeFlag.notice, 51));
    }

    @Test
    public void configKeepsOneValuePerKeyAndTag() {
        ConfigDao dao = ConfigDao.getInstance(context);
        dao.setConfig(9001, ConfigTable.Config.noticeId, "3");
        dao.setConfig(9001, ConfigTable.Config.noticeId, "4");
        // A tag of "9" makes a separate row. It neither replaces the untagged value "4" nor is
        // replaced by it, so the user has 2 rows.
        dao.setConfig(9001, ConfigTable.Config.noticeId, "9", "x");
        assertEquals("4", dao.getConfig(9001, ConfigTable.Config.noticeId));
        assertEquals("x", dao.getConfig(9001, ConfigTable.Config.noticeId, "9"));
        assertEquals(2, dao.getConfigs(9001).size());
        // An owner with no rows gets null, not an empty string.
        assertNull(dao.getConfig(9002, ConfigTable.Config.noticeId));
    }

    @Test
    public void modulesGroupSettingsAndVideosAreStored() {
        InteractionModule module = new InteractionModule();
        module.setModuleId(6);
        module.setModuleName("notice");
        ModulesDao modules = ModulesDao.getInstance(context);
        modules.addModules(9001, Collections.singletonList(module));
        assertEquals("notice", modules.getModules(9001).get(0).getModuleName());

        Login login = new Login();
        login.setUserId(9001);
        // GroupSetDao's getters take no user id, so the current account (user 9001) is set in
        // EwxCache before they are called.
        EwxCache.setAccount(login, 0);
        GroupSetInfo info = new GroupSetInfo();
        info.setNotGroupIds(Arrays.asList(3, 4));
        info.setNotAllowSpeakIds(Collections.singletonList(5));
        GroupSetDao groups = GroupSetDao.getInstance(context);
        groups.addGroupSet(9001, info);
        assertEquals(Arrays.asList(3, 4), groups.getNotGroupIds());
        // The not-allow-speak ids are given as Integers but come back as Longs.
        assertEquals(Collections.singletonList(5L), groups.getParentNotAllowSpeakGroupIds());

        VideoDao videos = VideoDao.getInstance(context);
        VideoInfo video = new VideoInfo();
        video.setAccount("a");
        video.setLessonId(2);
        video.setId(3);
        video.setPosition(1500);
        videos.addVideoInfo(video);
        VideoInfo saved = videos.getVideoInfo("a", 2, 3);
        // The update is keyed by the row id from getmId, so the row is first read back by account,
        // lesson and id.
        videos.updateVideoPosition(saved.getmId(), 2500);
        assertEquals(2500, videos.getVideoInfo("a", 2, 3).getPosition());
    }
}
