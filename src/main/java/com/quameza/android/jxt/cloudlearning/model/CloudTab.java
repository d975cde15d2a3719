/*
 * Defines three cloud tabs. Each tab binds a fixed tab position, a reminder number, a
 * CloudTabFragment subclass, a title string and a layout resource. The two static lookups scan
 * values() in declaration order and return the first match, or null when nothing matches, so
 * callers must handle an unknown number.
 */
package com.quameza.android.jxt.cloudlearning.model;

import com.quameza.android.jxt.cloudlearning.fragment.AllCloudFragment;
import com.quameza.android.jxt.cloudlearning.fragment.BoutiqueFragment;
import com.quameza.android.jxt.cloudlearning.fragment.CloudTabFragment;
import com.quameza.android.jxt.cloudlearning.fragment.MyCloudFragment;
import com.quameza.android.jxt.parent.R;

public enum CloudTab {
    /**
     * Tab indexes run 0 to 2 and reminder ids run 2 to 4, so the two ranges overlap. Reminder id 2
     * means BOUTIQUE_CLOUD, while tab index 2 means MY_CLOUD.
     */
    BOUTIQUE_CLOUD(0, 2,
            BoutiqueFragment.class, R.string.cloud_boutique,
            R.layout.cloud_boutique), ALL_CLOUD(1, 3, AllCloudFragment.class,
            R.string.cloud_all, R.layout.cloud_all), MY_CLOUD(2, 4,
            MyCloudFragment.class, R.string.cloud_my, R.layout.cloud_my);

    public final int                                 tabIndex;
    public final int                                 fragmentId;
    public final int                                 reminderId;
    public final Class<? extends CloudTabFragment>   clazz;
    public final int                                 resId;
    public final int                                 layoutId;

    private CloudTab(int tabIndex, int reminderId, Class<? extends CloudTabFragment> clazz,
            int resId, int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId is not a constructor argument; it always equals tabIndex.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

    /**
     * fromReminderId(3) returns ALL_CLOUD, and fromReminderId(5) returns null.
     */
    public final static CloudTab fromReminderId(int reminderId) {
        for (CloudTab tab : values()) {
            if (tab.reminderId == reminderId)
                return tab;
        }
        return null;
    }

    public final static CloudTab fromTabIndex(int tabIndex) {
        for (CloudTab tab : values()) {
            if (tab.tabIndex == tabIndex)
                return tab;
        }
        return null;
    }
}
