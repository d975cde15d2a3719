/*
 * Holds one row of the contact table as plain fields, each with a getter and a setter, and the
 * field names match that table's columns. Because it is Serializable, a Contact can be put into an
 * Intent or Bundle extra.
 */
package db.bean;

import java.io.Serializable;

/**
 * 联系人表的一行
 */
public class Contact implements Serializable {

    /**
     * The row key, filled by AUTOINCREMENT when the row is inserted.
     */
    private long c_id;
    private long user_id;
    private long contact_id;
    /**
     * Stored as INTEGER NOT NULL DEFAULT 0, so a row inserted without a type reads back as 0.
     * ContactType's codes are 1 and 2.
     */
    private int contact_type;
    /**
     * Defaults to 0 in the table when no group is given.
     */
    private long group_id;
    private int member_type;
    private String phone;
    private String sex;
    private String name;
    private String nick_name;
    private String display_name;
    private String remark_name;
    private String icon;
    /**
     * An int rather than a boolean, matching the table's INTEGER column with default 0.
     */
    private int is_friend;
    /**
     * A BIGINT in the table, read into a long.
     */
    private long createtime;
    /**
     * A String, matching the VARCHAR(2) column, not a boolean.
     */
    private String hasLogin;

    public long getC_id() {
        return c_id;
    }

    public void setC_id(long c_id) {
        this.c_id = c_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getContact_id() {
        return contact_id;
    }

    public void setContact_id(long contact_id) {
        this.contact_id = contact_id;
    }

    public int getContact_type() {
        return contact_type;
    }

    public void setContact_type(int contact_type) {
        this.contact_type = contact_type;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(String hasLogin) {
        this.hasLogin = hasLogin;
    }
}
