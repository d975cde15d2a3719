package com.quameza.android.jxt.contact.query;

import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.core.query.TextQuery;
import com.quameza.android.jxt.contact.model.IContact;

/**
 * Matches contacts against a search text: a contact is hit when its display name or its account
 * contains the text, ignoring case.
 */
public class ContactSearch {

    /**
     * The text of the contact that the query matched.
     */
    public static class HitInfo {
        public final String text;

        public HitInfo(String text) {
            this.text = text;
        }
    }

    public static boolean hitBuddy(ContactItem item, TextQuery query) {
        return hitInfo(item.getContact(), query) != null;
    }

    /**
     * The display name when it holds the text, else the account when that does, else null.
     */
    public static HitInfo hitInfo(IContact contact, TextQuery query) {
        String text = query.text == null ? "" : query.text.toLowerCase();
        String name = contact.getDisplayname();
        if (name != null && name.toLowerCase().contains(text)) {
            return new HitInfo(name);
        }
        String id = contact.getContactId();
        if (id != null && id.toLowerCase().contains(text)) {
            return new HitInfo(id);
        }
        return null;
    }
}
