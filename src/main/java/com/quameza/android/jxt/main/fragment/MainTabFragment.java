package com.quameza.android.jxt.main.fragment;

import com.quameza.android.jxt.common.fragment.TabFragment;
import com.quameza.android.jxt.moneycenter.model.PaymentTab;

/**
 * A tab page of the payment list.
 */
public abstract class MainTabFragment extends TabFragment {

	public void attachTabData(PaymentTab tabData) {
		this.layoutId = tabData.layoutId;
	}
}
