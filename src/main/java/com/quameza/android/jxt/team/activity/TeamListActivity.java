/*
 * Lists the user's class groups by name and opens the group chat for the one tapped. The teams
 * arrive asynchronously from TeamDataCache.queryTeamList. The callback fills the teams field and
 * the adapter in the same order, so a clicked row's position indexes its Team.
 */
package com.quameza.android.jxt.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.contact.cache.TeamDataCache;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级群: the user's class groups; tapping one opens its group chat.
 */
public class TeamListActivity extends ToolbarActivity {

    /**
     * Kept parallel to the adapter's names: index i in both lists is the same team.
     */
    private final List<Team> teams = new ArrayList<Team>();
    private ArrayAdapter<String> adapter;

    /**
     * The caller passes the request code as a fragment encodes it (fragment index in the upper 16
     * bits); an activity takes only the lower 16.
     */
    public static void start(Activity activity, int requestCode) {
        // For example, 0x00020005 starts the activity with 5.
        activity.startActivityForResult(new Intent(activity, TeamListActivity.class), requestCode & 0xffff);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.team_list_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("班级群");
        ListView list = (ListView) findViewById(R.id.team_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamMessageActivity.start(TeamListActivity.this, teams.get(position).getId());
            }
        });
        TeamDataCache.getInstance().queryTeamList(new TeamDataCache.QueryTeamCallback() {
            @Override
            public void onResult(List<Team> result) {
                // Both lists are cleared first, so a repeated callback replaces the rows instead
                // of appending to them. ArrayAdapter.add refreshes the list by default.
                teams.clear();
                teams.addAll(result);
                adapter.clear();
                for (Team t : result) {
                    adapter.add(t.getName());
                }
            }
        });
    }
}
