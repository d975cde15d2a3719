/*
 * A buddy saved in the contact database: an account, a name and an icon number, offered as a
 * contact of type 1.
 */
package com.quameza.android.jxt.contact.model;

/**
 * 好友
 */
public class Buddy implements IContact {

    private String account;

    private String name;

    private int icon;

    /**
     * The empty constructor leaves every field unset until the setters fill them.
     */
    public Buddy() {
    }

    public Buddy(String account, String name, int icon) {
        this.account = account;
        this.name = name;
        this.icon = icon;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public String getContactId() {
        // The account serves as the contact id, so lookups and searches by id use it.
        return account;
    }

    @Override
    public int getContactType() {
        // Type 1 is the buddy type, which the group adapter uses to load a head picture by
        // account.
        return 1;
    }

    @Override
    public String getDisplayname() {
        // Returns the saved name unchanged, which may be null; ContactDataCache falls back to
        // other names when it is empty.
        return name;
    }
}
