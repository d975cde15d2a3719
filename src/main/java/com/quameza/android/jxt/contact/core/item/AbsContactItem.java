/*
 * The base of every row in a contact list; the item type tells adapters how to draw the row.
 */
package com.quameza.android.jxt.contact.core.item;

/**
 * 通讯录列表的一项
 */
public abstract class AbsContactItem {

    public abstract int getItemType();
}
