package com.quameza.android.jxt.common.ui.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quameza.android.jxt.common.fragment.TabFragment;

/**
 * Pages of TabFragments for a ViewPager. Subclasses fill fragments, one per tab index. The adapter
 * follows the pager's page changes itself: the page left gets onLeave, the page shown onCurrent.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter
        implements TabFragment.State, ViewPager.OnPageChangeListener {

    protected final TabFragment[] fragments;

    protected final Context context;

    private final ViewPager pager;

    private int lastPosition;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new TabFragment[count];
        this.context = context;
        this.pager = pager;
        this.lastPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
    }

    /**
     * How many pages the pager keeps alive on each side of the current one.
     */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public boolean isCurrent(TabFragment fragment) {
        int current = pager.getCurrentItem();
        return current < fragments.length && fragments[current] == fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == lastPosition) {
            return;
        }
        if (lastPosition < fragments.length && fragments[lastPosition] != null) {
            fragments[lastPosition].onLeave();
        }
        lastPosition = position;
        if (fragments[position] != null) {
            fragments[position].onCurrent();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
