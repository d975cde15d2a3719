/*
 * Holds one friend's id, name, nickname and sex as plain fields with getters and setters.
 */
package com.android.http.sdk.bean;

import java.io.Serializable;

/**
 * A friend of the user, as cached in the contact table.
 */
public class Friend implements Serializable {

    private static final long serialVersionUID = 3491257844185692100L;
    /**
     * friendId is a long and defaults to 0 when unset.
     */
    private long friendId;
    private String name;
    /**
     * name and nickName are separate fields, and neither setter fills the other.
     */
    private String nickName;
    private String sex;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
