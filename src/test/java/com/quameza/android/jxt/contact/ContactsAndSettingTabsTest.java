/*
 * Exercises the contacts and settings tabs of the main screen after logging in through the login
 * screen against the Backend test server. loginToMain clears static fragment fields on
 * MainActivity, submits the credentials, and waits until MainActivity is started before opening
 * it. The tab helper clicks a tab and waits for a view inside it, and group, child, position and
 * click find rows by their shown text rather than by fixed indices. Navigation is checked by
 * taking the next started intent and opening its activity with the helpers shared from
 * SettingsTest.
 */
package com.quameza.android.jxt.contact;

import static com.quameza.android.jxt.setting.SettingsTest.next;
import static com.quameza.android.jxt.setting.SettingsTest.open;
import static com.quameza.android.jxt.setting.SettingsTest.text;
import static com.quameza.android.jxt.setting.SettingsTest.toast;
import static com.quameza.android.jxt.setting.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quameza.android.jxt.common.ui.listview.PullToRefreshExpandableListView;
import com.quameza.android.jxt.contact.activity.ContactDetailActivity;
import com.quameza.android.jxt.contact.activity.TeamMemberActivity;
import com.quameza.android.jxt.contact.activity.WatchHeadImageActivity;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.main.activity.GlobalSearchActivity;
import com.quameza.android.jxt.main.activity.LoginActivity;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.main.view.ClearCacheDialog;
import com.quameza.android.jxt.main.view.HeaderImgDialog;
import com.quameza.android.jxt.main.view.MySetView;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.team.activity.TeamListActivity;
import com.quameza.android.jxt.testing.Backend;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import shared.local.data.SharedStatic;

/**
 * The contacts and settings tabs of the main screen, logged in as the parent; the seeded class 201
 * holds the teacher 2002 and the parent 1005 on the IM side.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndSettingTabsTest {

    private MainActivity main;

    @Before
    public void loginToMain() throws Exception {
        main = loginToMain(Backend.PARENT);
    }

    /** Logs the account in through the login screen and opens the main screen it starts. */
    public static MainActivity loginToMain(String account) throws Exception {
        Backend.start();
        // These fields are static, so fragments from an earlier test's MainActivity would carry
        // over. Setting them to null by reflection makes the new main screen create its own.
        for (String f : new String[]{"mMessageFragment", "contactGroupFragment"}) {
            Field field = MainActivity.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.editUserid, account);
        type(login, R.id.editPassword, Backend.PASSWORD);
        login.findViewById(R.id.login_page_login_btn).performClick();
        // A one-element array lets the lambda keep the intent it polls, because a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents other than
        // MainActivity seen while polling are dropped from the queue.
        Backend.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        MainActivity main = open(MainActivity.class, started[0]);
        // Advances the main looper by six seconds so that delayed work posted at start-up runs
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return main;
    }

    @Test
    public void contactsTabListsGroupsAndOpensDetailChatAndHeadImage() {
        // Tab index 2 is taken as the contacts tab, and the helper waits until its list view
        // exists.
        ExpandableListView list = ((PullToRefreshExpandableListView) tab(2, R.id.lvContacts)).getRefreshableView();
        // Groups arrive asynchronously, so the test waits until both class groups are listed
        // before looking up their indices.
        Backend.waitFor(() -> group(list, "二(1)班老师") >= 0 && group(list, "二(1)班家长") >= 0);
        int teachers = group(list, "二(1)班老师");
        assertEquals("张老师(班主任)", child(list, teachers, 0).getContact().getDisplayname());
        assertEquals("陈小华爸爸(陈大年)", child(list, group(list, "二(1)班家长"), 0).getContact().getDisplayname());

        click(list, teachers, 0);
        ContactDetailActivity detail = open(ContactDetailActivity.class, next(main));
        assertEquals("张老师(班主任)", text(detail, R.id.contact_detail_name));
        assertEquals(detail.getString(R.string.contact_detail_class), text(detail, R.id.contact_detail_status));
        LinearLayout extra = detail.findViewById(R.id.contact_detail_contain_lay);
        // The extra lines of the detail are added later, and exactly one line is expected for this
        // teacher.
        Backend.waitFor(() -> extra.getChildCount() == 1);
        assertEquals("二(1)班 数学", ((TextView) extra.getChildAt(0)).getText().toString());

        detail.findViewById(R.id.contact_detail_send).performClick();
        Intent chat = next(detail);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the contact's IM account, 2002 for this teacher.
        assertEquals("2002", chat.getStringExtra("account"));
        detail.findViewById(R.id.contact_detail_head).performClick();
        WatchHeadImageActivity head = open(WatchHeadImageActivity.class, next(detail));
        // A drawable on the image view shows the head image screen did load a picture.
        assertNotNull(((android.widget.ImageView) head.findViewById(R.id.watch_headimage_view)).getDrawable());

        // The first child of the class-group section opens a team chat rather than a contact
        // detail.
        click(list, group(list, "班级群"), 0);
        assertEquals(TeamMessageActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void detailOfAccountWithoutLocalContactOpensAndCalls() {
        // Account 1004 has no local contact, so the detail shows the general status string instead
        // of the class one.
        ContactDetailActivity.start(main, "1004");
        ContactDetailActivity detail = open(ContactDetailActivity.class, next(main));
        assertEquals(detail.getString(R.string.contact_detail_status), text(detail, R.id.contact_detail_status));
        detail.findViewById(R.id.contact_detail_call_btn).performClick();
        // The call button starts an ACTION_CALL intent. Robolectric only records it, so no call is
        // placed.
        assertEquals(Intent.ACTION_CALL, next(detail).getAction());
    }

    @Test
    public void searchFindsContactByNameAndClassListOpensGroupChatAndMembers() {
        ExpandableListView list = ((PullToRefreshExpandableListView) tab(2, R.id.lvContacts)).getRefreshableView();
        Backend.waitFor(() -> group(list, "二(1)班家长") >= 0);
        main.findViewById(R.id.contact_search_layout).performClick();
        GlobalSearchActivity search = open(GlobalSearchActivity.class, next(main));
        type(search, R.id.search_text, "陈小华");
        ListView result = search.findViewById(R.id.search_result_list);
        // Typing the child's name alone fills the results, and exactly one contact must match.
        assertEquals(1, result.getAdapter().getCount());
        View row = result.getAdapter().getView(0, null, result);
        assertEquals("陈小华爸爸(陈大年)", ((TextView) row.findViewById(R.id.contacts_item_name)).getText().toString());
        result.performItemClick(row, 0, 0);
        ContactDetailActivity detail = open(ContactDetailActivity.class, next(search));
        LinearLayout extra = detail.findViewById(R.id.contact_detail_contain_lay);
        Backend.waitFor(() -> extra.getChildCount() == 1);
        assertEquals("陈小华 二(1)班", ((TextView) extra.getChildAt(0)).getText().toString());

        TeamListActivity.start(main, 131074);
        TeamListActivity teams = open(TeamListActivity.class, next(main));
        ListView classes = teams.findViewById(R.id.team_list);
        Backend.waitFor(() -> position(classes, "二(1)班") >= 0);
        // The row is found by its class name and then clicked by position, with no row view
        // passed.
        classes.performItemClick(null, position(classes, "二(1)班"), 0);
        TeamMessageActivity chat = open(TeamMessageActivity.class, next(teams));
        // Team chats are addressed by the team id, 201 for the seeded class.
        assertEquals("201", chat.getIntent().getStringExtra("account"));
        shadowOf(chat).clickMenuItem(R.id.message_activity_menu_action);
        TeamMemberActivity members = open(TeamMemberActivity.class, next(chat));
        ListView memberList = members.findViewById(R.id.team_member_list);
        // Both the class teacher and the parent must appear among the team members.
        Backend.waitFor(() -> position(memberList, "张老师(班主任)") >= 0 && position(memberList, "陈小华爸爸(陈大年)") >= 0);
    }

    @Test
    public void settingsTabShowsUserSwitchesChildAndClearsCache() throws Exception {
        // Tab index 3 is taken as the settings tab, and waiting on setting_name makes sure its
        // views are built.
        tab(3, R.id.setting_name);
        assertEquals("王建国", text(main, R.id.setting_name));
        // Sets the current child to 3001 first, so tapping grid cell 1 is a real switch to another
        // child, 3002.
        SharedStatic.setChildId(3001);
        MySetView childRow = main.findViewById(R.id.setting_child);
        childRow.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = pop.getContentView().findViewById(R.id.child_member_grid);
        // The click goes to the header image inside the built grid cell rather than to the grid
        // item itself.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageViewHeader).performClick();
        assertEquals(3002, SharedStatic.getChildId());
        assertEquals("王小红", childRow.getFunTV());

        // A file placed in the image storage directory gives clear-cache something to delete, and
        // its absence is checked after the dialog's OK.
        File cached = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE), "old.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        main.findViewById(R.id.setting_cache).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearCacheDialog);
        clear.findViewById(R.id.common_dialog_ok).performClick();
        toast("清除缓存成功！");
        assertFalse(cached.exists());

        main.findViewById(R.id.setting_head).performClick();
        Dialog head = ShadowDialog.getLatestDialog();
        assertTrue(head instanceof HeaderImgDialog);
        head.findViewById(R.id.header_dialog_local).performClick();
        // Choosing a local picture starts an activity for a result, and the test answers that
        // request itself below.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(main.getCacheDir(), "picked.png");
        // Writes a small file so that the returned Uri points at a file that exists.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Sends RESULT_OK with the file's Uri back for the same request intent, which runs the
        // screen's result handling and should end in the success toast.
        shadowOf(main).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        toast("修改头像成功");
    }

    /**
     * Clicks the tab at the given index, waits until the view appears, and returns it for the
     * caller to cast.
     */
    private View tab(int index, int viewId) {
        ((android.view.ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(index).performClick();
        Backend.waitFor(() -> main.findViewById(viewId) != null);
        return main.findViewById(viewId);
    }

    /**
     * Returns the first row whose adapter item equals the text, or -1 if none does. Because the
     * text's equals is used, only items that are equal Strings match.
     */
    private static int position(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) return i;
        }
        return -1;
    }

    /**
     * Searches the groups the same way. When the adapter is still null before data loads, this
     * returns -1 instead of throwing, which is the answer the waitFor calls poll for.
     */
    private static int group(ExpandableListView list, String name) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int i = 0; a != null && i < a.getGroupCount(); i++) {
            if (a.getGroup(i).equals(name)) return i;
        }
        return -1;
    }

    /**
     * Child rows are cast to ContactItem, so a child of any other type throws here.
     */
    private static ContactItem child(ExpandableListView list, int g, int c) {
        return (ContactItem) list.getExpandableListAdapter().getChild(g, c);
    }

    private static void click(ExpandableListView list, int g, int c) {
        // performItemClick takes a flat list position, so the group and child indices are packed
        // and then converted before the click.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
        list.performItemClick(null, flat, 0);
    }
}
