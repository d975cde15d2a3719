/*
 * Describes the three payment-list tabs, tying each tab index to its fragment class, title string
 * resource and layout. Two linear lookups find a tab by index or by reminder id.
 */
package com.quameza.android.jxt.moneycenter.model;

import com.quameza.android.jxt.main.fragment.MainTabFragment;
import com.quameza.android.jxt.moneycenter.fragment.PaymentAllFragment;
import com.quameza.android.jxt.moneycenter.fragment.PaymentDoneFragment;
import com.quameza.android.jxt.moneycenter.fragment.PaymentPreFragment;
import com.quameza.android.jxt.parent.R;

public enum PaymentTab {
	
	ALL_PAYMENT_LIST(0, 0, PaymentAllFragment.class, R.string.payment_tab_all,
									R.layout.fragment_payment_all),
	
	PRE_PAYMENT_LIST(1, 1, PaymentPreFragment.class, R.string.payment_tab_pre,
									R.layout.fragment_payment_pre),
	
	DONE_PAYMENT_LIST(2, 2, PaymentDoneFragment.class, R.string.payment_tab_done,
									R.layout.fragment_payment_done);

	/**
	 * Position of the tab; the constructor also copies it into fragmentId.
	 */
	public final int                                 tabIndex;
	public final int                                 reminderId;
	public final Class<? extends MainTabFragment>    clazz;
	public final int                                 resId;
	public final int                                 fragmentId;
	public final int                                 layoutId;
	
	/**
	 * fragmentId has no parameter of its own and always equals indexId; in all three constants
	 * reminderId also equals the index.
	 */
	private PaymentTab(int indexId, int reminderId, Class<? extends MainTabFragment> clazz, int resId, int layoutId) {
		this.tabIndex     = indexId;
		this.reminderId = reminderId;
		this.clazz      = clazz;
		this.resId      = resId;
		this.fragmentId = indexId;
		this.layoutId   = layoutId;
	}

	/**
	 * Returns null when no tab has the id, so callers must check; for example, fromReminderId(3)
	 * returns null.
	 */
	public static final PaymentTab fromReminderId(int id) {
		for(PaymentTab option : PaymentTab.values()) {
			if(option.reminderId == id) return option;
		}
		return null;
	}

	/**
	 * Same search keyed on tabIndex; because both keys hold 0, 1 and 2 here, either lookup returns
	 * the same tab for a given id.
	 */
	public static final PaymentTab fromTabIndex(int id) {
		for(PaymentTab option : PaymentTab.values()) {
			if(option.tabIndex == id) return option;
		}
		return null;
	}
	
}
