/*
 * Shows the members of one team by name and opens a member's contact details when the user taps a
 * row. The caller passes the team id in the intent. onCreate sets the title from the team cache,
 * then asks the IM team service for the member list. When the answer arrives, the callback fills
 * two lists in the same order: the member objects, and the display names the adapter shows. A tap
 * uses the row position to look up the member behind it.
 */
package com.quameza.android.jxt.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.contact.cache.ContactDataCache;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.parent.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a team by their display names; tapping one opens that contact.
 */
public class TeamMemberActivity extends ToolbarActivity {

    private static final String EXTRA_ID = "EXTRA_ID";

    /**
     * Kept in step with the adapter rows so that a row position also indexes the member shown in
     * that row.
     */
    private final List<TeamMember> members = new ArrayList<TeamMember>();
    private ArrayAdapter<String> adapter;

    /**
     * The team id travels under EXTRA_ID; onCreate reads it back from the intent to load the title
     * and the members.
     */
    public static void startActivityForResult(Activity activity, String tid, int requestCode) {
        Intent intent = new Intent(activity, TeamMemberActivity.class);
        intent.putExtra(EXTRA_ID, tid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.team_member_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tid = getIntent().getStringExtra(EXTRA_ID);
        // If the team cache does not hold this team yet, the title shows the raw team id.
        setToolbarTitle(TeamDataCache.getInstance().getTeamName(tid));
        ListView list = (ListView) findViewById(R.id.team_member_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This lookup is only right while members and the adapter hold the same entries in
                // the same order.
                ContactDetailActivity.start(TeamMemberActivity.this, members.get(position).getAccount());
            }
        });
        NIMClient.getService(TeamService.class).queryMemberList(tid).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> result) {
                // Both lists are cleared and refilled together, so a repeated answer replaces the
                // rows instead of appending to them.
                members.clear();
                members.addAll(result);
                adapter.clear();
                for (TeamMember m : result) {
                    // Each name falls back from the saved buddy name to the contact's real name to
                    // the account, so every row gets some text.
                    adapter.add(ContactDataCache.getInstance().getBuddyDisplayName(m.getAccount()));
                }
            }

            @Override
            public void onFailed(int code) {
                // On failure the rows shown before stay unchanged and only a toast appears.
                showToast("获取群成员失败");
            }

            @Override
            public void onException(Throwable exception) {
                showToast("获取群成员失败");
            }
        });
    }
}
