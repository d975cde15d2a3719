/*
 * Checks that chat messages sent by a teacher reach a parent as unread. The teacher, signed in
 * through ChatTest, sends one person-to-person and one team message. The parent then logs in and
 * opens the message tab, where each conversation row and the tab badge must show the unread
 * counts. Opening each conversation must lower the badge until it is hidden. Screen opening and
 * intent checks come from SettingsTest and the parent login from ContactsAndSettingTabsTest.
 */
package com.quameza.android.jxt.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quameza.android.jxt.contact.ContactsAndSettingTabsTest;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.testing.Backend;
import com.netease.nim.demo.ChatTest;
import com.netease.nim.demo.session.activity.AbsMessageActivity;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.quameza.android.jxt.setting.SettingsTest.next;
import static com.quameza.android.jxt.setting.SettingsTest.open;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void messagesReachTheParentUnreadUntilOpened() throws Exception {
        ChatTest.signIn(Backend.loginTeacher());
        send(P2PMessageActivity.class, "1001", "作业收到了吗");
        send(TeamMessageActivity.class, "101", "明天春游");

        MainActivity main = ContactsAndSettingTabsTest.loginToMain(Backend.PARENT);
        ViewGroup tab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(1);
        tab.performClick();
        ChatTest.idle();

        ListView list = main.findViewById(R.id.recent_list);
        TextView badge = (TextView) tab.getChildAt(1);
        // The person-to-person row is looked up under "2001", not the "1001" it was sent to; the
        // team row keeps "101".
        assertEquals("1", unread(list, "2001"));
        assertEquals("1", unread(list, "101"));
        // The badge is the sum of the rows: 1 plus 1 gives "2".
        assertEquals("2", badge.getText().toString());

        // The row's position is passed and the id 0 is not used.
        list.performItemClick(null, row(list, "2001"), 0);
        P2PMessageActivity chat = open(P2PMessageActivity.class, next(main));
        ChatTest.idle();
        assertEquals("作业收到了吗", ChatTest.last((ListView) chat.findViewById(R.id.messageListView)).getMessage().getContent());
        assertEquals("1", badge.getText().toString());
        list.performItemClick(null, row(list, "101"), 0);
        assertEquals(TeamMessageActivity.class.getName(), next(main).getComponent().getClassName());
        ChatTest.idle();
        // Once both conversations are opened the badge is hidden rather than showing "0".
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static void send(Class<? extends AbsMessageActivity> chat, String to, String text) {
        // Opens the chat screen for the "account" extra as whoever is signed in, sends the text
        // and idles until it is handled.
        AbsMessageActivity activity = Robolectric.buildActivity(chat,
                new Intent(RuntimeEnvironment.getApplication(), chat).putExtra("account", to)).setup().get();
        ChatTest.type(activity, text);
        activity.findViewById(R.id.buttonSendMessage).performClick();
        ChatTest.idle();
    }

    private static int row(ListView list, String contactId) {
        // Returns the position of the first row with this contact id, or -1 if there is none.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (contactId.equals(((RecentContact) list.getAdapter().getItem(i)).getContactId())) {
                return i;
            }
        }
        return -1;
    }

    private static String unread(ListView list, String contactId) {
        // Builds the row's view fresh from the adapter and reads its unread label, so the row need
        // not be on screen.
        View view = list.getAdapter().getView(row(list, contactId), null, list);
        return ((TextView) view.findViewById(R.id.recent_item_unread)).getText().toString();
    }
}
