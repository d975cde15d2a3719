/*
 * Shows a one-to-one chat on top of AbsMessageActivity, fixing the session type to P2P and the
 * layout to message_activity. start builds the launch intent with the contact id under "account".
 * onCreate lets the base class set up first, then puts the contact's display name from
 * ContactDataCache into a custom toolbar title view. The two callbacks send the menu action to the
 * roaming history screen and head-image taps to the sender's contact details.
 */
package com.netease.nim.demo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.quameza.android.jxt.contact.activity.ContactDetailActivity;
import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.parent.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Private chat with one contact; its menu opens the chat's history.
 */
public class P2PMessageActivity extends AbsMessageActivity {

    /**
     * Same as the full start with null extras, so only "account" travels in the intent.
     */
    public static void start(Context context, String contactId) {
        start(context, contactId, null);
    }

    public static void start(Context context, String contactId, Intent extras) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.setClass(context, P2PMessageActivity.class);
        // Together these flags mean that if this activity is already in the task, everything above
        // it is cleared and the existing instance gets the new intent instead of a fresh copy
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras are merged after "account" is set, so an "account" key inside extras replaces
        // contactId.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.message_activity;
    }

    @Override
    protected SessionTypeEnum getSessionTypeEnum() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(
                ContactDataCache.getInstance().getBuddyDisplayName(receiverid));
        // The toolbar's own title is blanked and hidden below, so the only visible title is the
        // toolbar_title text filled just above.
        toolbar.setTitle(com.base.fsr.uikit.R.string.empty);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow shows only when displayHomeAsUpEnabled() returns true.
        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled());
    }

    @Override
    protected void onMenuKeyPressed(MenuItem item) {
        // Only message_activity_menu_action does anything; every other item is ignored.
        if (item.getItemId() == R.id.message_activity_menu_action) {
            RoamingMessageActivity.start(this, receiverid, SessionTypeEnum.P2P);
        }
    }

    @Override
    public void onHeadImageViewCilck(IMMessage message) {
        // Uses the tapped message's sender, not receiverid, so tapping the avatar on one of your
        // own messages opens your own details.
        ContactDetailActivity.start(this, message.getFromAccount());
    }
}
