package com.quameza.android.jxt.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.ChatTest;
import com.netease.nim.demo.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void recentChatTabListsSessionsWithTheirLastMessage() {
        ChatTest.signIn();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("account", "2001"))
                .setup().get();
        ChatTest.type(chat, "作业收到了");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        ChatTest.idle();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ChatTest.idle();

        ListView list = fragment.getView().findViewById(R.id.recent_list);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("2001".equals(((RecentContact) list.getAdapter().getItem(i)).getContactId())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("作业收到了", ((TextView) view.findViewById(R.id.recent_item_content)).getText().toString());

        list.performItemClick(view, row, row);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("account"));
    }
}
