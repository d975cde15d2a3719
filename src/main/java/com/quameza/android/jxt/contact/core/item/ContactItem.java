/*
 * A contact list row that wraps one contact together with a row type chosen by the code that
 * builds it.
 */
package com.quameza.android.jxt.contact.core.item;

import com.quameza.android.jxt.contact.model.IContact;

/**
 * 联系人项
 */
public class ContactItem extends AbsContactItem {

    private final IContact contact;

    /**
     * The creator picks the value; for example, ContactGroupAdapter passes 2 for class group rows.
     */
    private final int dataItemType;

    public ContactItem(IContact contact, int dataItemType) {
        this.contact = contact;
        this.dataItemType = dataItemType;
    }

    public IContact getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return dataItemType;
    }
}
