/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamImpl implements Team {
    final String id;
    String name;
    final List<String> members = new ArrayList<String>();
    String announcement;
    boolean mute;

    TeamImpl(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMemberCount() {
        return members.size();
    }

    @Override
    public boolean isMyTeam() {
        return members.contains(ImStandin.get().account);
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public boolean mute() {
        return mute;
    }
}
