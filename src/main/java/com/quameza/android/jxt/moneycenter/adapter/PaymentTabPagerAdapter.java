/*
 * Builds one tab fragment per PaymentTab value, stores each in the inherited fragments array at
 * the tab's index, and supplies the tab titles from each tab's string resource.
 */
package com.quameza.android.jxt.moneycenter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.quameza.android.jxt.common.ui.viewpager.SlidingTabPagerAdapter;
import com.quameza.android.jxt.main.fragment.MainTabFragment;
import com.quameza.android.jxt.moneycenter.model.PaymentTab;

import java.util.List;

/**
 * 资金管理— tab孩子适配器
 */
public class PaymentTabPagerAdapter extends SlidingTabPagerAdapter {

	public PaymentTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
		super(fm, PaymentTab.values().length, context, viewPager);
		for (PaymentTab tabIndex : PaymentTab.values()) {
			MainTabFragment fragment = null;
			try {
				// Fragments already held by the FragmentManager, for example after a state
				// restore, are reused by exact class so that duplicates are not created.
				List<Fragment> fragments = fm.getFragments();
				if (fragments != null) {
					for (Fragment f : fragments) {
						if (f != null && f.getClass() == tabIndex.clazz) {
							fragment = (MainTabFragment) f;
							break;
						}
					}
				}
				if (fragment == null) {
					fragment = tabIndex.clazz.newInstance();
				}
				fragment.setState(this);
				fragment.attachTabData(tabIndex);
				// The slot is chosen by the tab's own tabIndex rather than by enum order.
				this.fragments[tabIndex.tabIndex] = fragment;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCacheCount() {
		return PaymentTab.values().length;
	}

	@Override
	public int getCount() {
		return PaymentTab.values().length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		PaymentTab payTab = PaymentTab.fromTabIndex(position);
		// An unknown position or a zero resource id gives an empty title instead of a resource
		// lookup.
		int titleRecId = payTab != null ? payTab.resId : 0;
		CharSequence pageTitle = titleRecId == 0 ? "" : context.getText(titleRecId);
		return pageTitle;
	}
}
