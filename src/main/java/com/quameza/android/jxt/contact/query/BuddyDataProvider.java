/*
 * Filters the signed-in user's contacts by a text query, returning every stored contact when no
 * query is given.
 */
package com.quameza.android.jxt.contact.query;

import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.contact.core.item.AbsContactItem;
import com.quameza.android.jxt.contact.core.item.ContactItem;
import com.quameza.android.jxt.contact.core.query.TextQuery;

import db.ContactDao;

import java.util.Iterator;
import java.util.List;

public final class BuddyDataProvider {

    public static final List<AbsContactItem> provide(TextQuery query) {
        return query(query);
    }

    private static final List<AbsContactItem> query(TextQuery query) {
        // 未提供query,返回全部内容
        if (query == null) {
            return ContactDao.getInstance(EwxCache.getContext()).getContactItem(EwxCache.getUserId());
        }
        List<AbsContactItem> contactItem = ContactDao.getInstance(EwxCache.getContext()).getContactItem(EwxCache
                .getUserId());
        // 返回筛选的内容
        for (Iterator<AbsContactItem> iter = contactItem.iterator(); iter.hasNext(); ) {
            // Each stored item is cast to ContactItem for matching, and misses are removed through
            // the iterator, not the list, so the loop stays valid while the list shrinks. The
            // result is the loaded list with only the hits left.
            ContactItem buddy = (ContactItem) iter.next();
            if (!ContactSearch.hitBuddy(buddy, query)) {
                iter.remove();
            }
        }
        return contactItem;
    }
}
