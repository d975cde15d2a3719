/*
 * Builds one pager page per CloudTab constant. The constructor fills the inherited fragments array
 * at each tab's tabIndex, reusing a fragment of that tab's class that the FragmentManager already
 * holds or creating one by reflection; the page count and titles come from the same enum.
 */
package com.quameza.android.jxt.cloudlearning.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.quameza.android.jxt.cloudlearning.fragment.CloudTabFragment;
import com.quameza.android.jxt.cloudlearning.model.CloudTab;
import com.quameza.android.jxt.common.ui.viewpager.SlidingTabPagerAdapter;

import java.util.List;

public class CloudTabPagerAdapter extends SlidingTabPagerAdapter {

    @Override
    public int getCacheCount() {
        return CloudTab.values().length;
    }

    public CloudTabPagerAdapter(FragmentManager fm, Context context,
                                ViewPager viewPager) {
        // Passes the tab count and the application context to the superclass, not the context the
        // caller gave.
        super(fm, CloudTab.values().length, context.getApplicationContext(),
                viewPager);

        for (CloudTab type : CloudTab.values()) {
            CloudTabFragment fragment = null;
            Class<? extends CloudTabFragment> fragmentClass = type.clazz;
            try {
                // reuse a fragment the manager already restored for this tab
                List<Fragment> executeFragments = fm.getFragments();
                if (executeFragments != null) {
                    for (Fragment executeFragment : executeFragments) {
                        // Matches on the exact class, so a subclass instance is never reused, and
                        // the first matching fragment wins.
                        if (executeFragment != null && executeFragment.getClass() == fragmentClass) {
                            fragment = (CloudTabFragment) executeFragment;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // Needs a public no-argument constructor; if creation fails, the exception is
                    // printed, the loop moves on, and this tab's slot is not filled here.
                    fragment = fragmentClass.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(type);
                fragments[type.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return CloudTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CloudTab type = CloudTab.fromTabIndex(position);
        // A null tab or a zero resId yields an empty title instead of a resource lookup.
        int titleRes = type != null ? type.resId : 0;
        return titleRes != 0 ? context.getText(titleRes) : "";
    }


}
