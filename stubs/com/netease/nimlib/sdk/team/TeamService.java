/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public interface TeamService {
    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<Team> queryTeam(String teamId);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, boolean mute);
}
