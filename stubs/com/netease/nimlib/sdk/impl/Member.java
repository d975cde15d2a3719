/* Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which is not served: a plain in-process service written from the app's calls. */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

class Member implements TeamMember {
    private final String tid;
    private final String account;
    private final TeamMemberType type;

    private Member(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    /** The first member of a team is its owner. */
    static TeamMember of(String tid, String account, boolean owner) {
        return new Member(tid, account, owner ? TeamMemberType.Owner : TeamMemberType.Normal);
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return null;
    }
}
