/*
 * A contact in the contact lists, with an id, a type number and a display name.
 */
package com.quameza.android.jxt.contact.model;

/**
 * 通讯录中的一个联系人
 */
public interface IContact {

    String getContactId();

    /**
     * 1 好友
     */
    int getContactType();

    String getDisplayname();
}
