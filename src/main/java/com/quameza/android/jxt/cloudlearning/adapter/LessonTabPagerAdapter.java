/*
 * Builds one pager page per LessonTab constant. For each tab the constructor looks among the
 * FragmentManager's fragments for one of that tab's exact class, otherwise instantiates the class,
 * then calls setState and attachTabData and stores it at fragments[tabIndex]; getCount and
 * getPageTitle read the same enum.
 */
package com.quameza.android.jxt.cloudlearning.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.quameza.android.jxt.cloudlearning.fragment.LessonTabFragment;
import com.quameza.android.jxt.cloudlearning.model.LessonTab;
import com.quameza.android.jxt.common.ui.viewpager.SlidingTabPagerAdapter;

import java.util.List;

public class LessonTabPagerAdapter extends SlidingTabPagerAdapter {

    @Override
    public int getCacheCount() {
        return LessonTab.values().length;
    }

    public LessonTabPagerAdapter(FragmentManager fm, Context context,
                                 ViewPager viewPager) {
        // The superclass gets the tab count and the application context rather than the caller's
        // context.
        super(fm, LessonTab.values().length, context.getApplicationContext(),
                viewPager);

        for (LessonTab type : LessonTab.values()) {
            LessonTabFragment fragment = null;
            Class<? extends LessonTabFragment> fragmentClass = type.clazz;
            try {
                // reuse a fragment the manager already restored for this tab
                List<Fragment> executeFragments = fm.getFragments();
                // A null list from getFragments skips the search, so a new fragment is created for
                // this tab.
                if (executeFragments != null) {
                    for (Fragment executeFragment : executeFragments) {
                        if (executeFragment != null && executeFragment.getClass() == fragmentClass) {
                            fragment = (LessonTabFragment) executeFragment;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = fragmentClass.newInstance();
                }
                // Runs for reused fragments too, so a fragment the manager restored is linked to
                // this new adapter and given its tab again.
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
        return LessonTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LessonTab type = LessonTab.fromTabIndex(position);
        int titleRes = type != null ? type.resId : 0;
        // When fromTabIndex gives null or the tab's resId is 0, the title is an empty string.
        return titleRes != 0 ? context.getText(titleRes) : "";
    }

}
