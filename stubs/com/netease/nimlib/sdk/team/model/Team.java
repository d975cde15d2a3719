/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    int getMemberCount();

    /** Whether the logged-in user is a member. */
    boolean isMyTeam();

    String getAnnouncement();

    /** Whether the team's message notifications are blocked. */
    boolean mute();
}
