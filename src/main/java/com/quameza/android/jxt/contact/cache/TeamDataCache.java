/*
 * Keeps the user's IM teams in a map by id and keeps that map current from IM service events.
 * queryTeamList replaces the whole map from the server. The update and remove observers,
 * registered in the constructor, patch single teams and then pass the change to registered
 * screens. Screens register and unregister themselves; notification works on a copy of the
 * observer list, taken under the lock.
 */
package com.quameza.android.jxt.contact.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's IM teams (the class groups) by id, kept in step with the IM service, and the screens
 * that follow changes to them.
 */
public class TeamDataCache {

    public interface QueryTeamCallback {
        void onResult(List<Team> teams);
    }

    public interface TeamDataChangedObserver {
        void onUpdateTeams(List<Team> teams);

        void onRemoveTeam(Team team);
    }

    public interface TeamMemberDataChangedObserver {
        void onUpdateTeamMember(List<TeamMember> members);

        void onRemoveTeamMember(TeamMember member);
    }

    /**
     * Created on first getInstance, and that call also registers the IM observers.
     */
    private static TeamDataCache instance;

    public static synchronized TeamDataCache getInstance() {
        if (instance == null) {
            instance = new TeamDataCache();
        }
        return instance;
    }

    /**
     * A concurrent map because the IM callbacks and UI readers may reach it from different
     * threads.
     */
    private final Map<String, Team> teams = new ConcurrentHashMap<String, Team>();
    /**
     * These lists are read and changed only in synchronized methods.
     */
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<TeamDataChangedObserver>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<TeamMemberDataChangedObserver>();

    private TeamDataCache() {
        // The observer fields are field initializers, so they are already set when the constructor
        // body runs, even though they appear later in the class.
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(teamUpdateObserver, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(teamRemoveObserver, true);
    }

    /**
     * Asks the IM service for the user's teams and caches them; a failed request answers with no
     * teams.
     */
    public void queryTeamList(final QueryTeamCallback callback) {
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallback<List<Team>>() {
            @Override
            public void onSuccess(List<Team> list) {
                // The server list replaces the cache completely, so teams missing from it are
                // dropped.
                teams.clear();
                for (Team t : list) {
                    teams.put(t.getId(), t);
                }
                callback.onResult(list);
            }

            @Override
            public void onFailed(int code) {
                // A failed request leaves the cache as it was and hands the caller an empty list.
                callback.onResult(new ArrayList<Team>());
            }

            @Override
            public void onException(Throwable exception) {
                callback.onResult(new ArrayList<Team>());
            }
        });
    }

    public Team getTeamById(String id) {
        // The null check is needed because ConcurrentHashMap throws on a null key.
        return id == null ? null : teams.get(id);
    }

    /**
     * The team's name, or its id while the team is not known.
     */
    public String getTeamName(String id) {
        Team team = getTeamById(id);
        return team == null ? id : team.getName();
    }

    public void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public void clearTeamCache() {
        teams.clear();
    }

    public synchronized void registerTeamDataChangedObserver(TeamDataChangedObserver o) {
        // Registering the same observer twice has no effect, so it is notified once.
        if (!teamObservers.contains(o)) {
            teamObservers.add(o);
        }
    }

    public synchronized void unregisterTeamDataChangedObserver(TeamDataChangedObserver o) {
        teamObservers.remove(o);
    }

    public synchronized void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        if (!memberObservers.contains(o)) {
            memberObservers.add(o);
        }
    }

    public synchronized void unregisterTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o) {
        memberObservers.remove(o);
    }

    /**
     * Callers iterate over this copy outside the lock, so an observer may unregister during a
     * callback without breaking the loop.
     */
    private synchronized List<TeamDataChangedObserver> teamObservers() {
        return new ArrayList<TeamDataChangedObserver>(teamObservers);
    }

    private final Observer<List<Team>> teamUpdateObserver = new Observer<List<Team>>() {
        @Override
        public void onEvent(List<Team> updated) {
            // The cache is updated before observers run, so observers that read the cache see the
            // new team data.
            for (Team t : updated) {
                addOrUpdateTeam(t);
            }
            for (TeamDataChangedObserver o : teamObservers()) {
                o.onUpdateTeams(updated);
            }
        }
    };

    private final Observer<Team> teamRemoveObserver = new Observer<Team>() {
        @Override
        public void onEvent(Team team) {
            // The team is dropped from the cache before observers hear of the removal.
            teams.remove(team.getId());
            for (TeamDataChangedObserver o : teamObservers()) {
                o.onRemoveTeam(team);
            }
        }
    };
}
