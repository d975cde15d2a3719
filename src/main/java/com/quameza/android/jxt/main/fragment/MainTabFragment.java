package com.quameza.android.jxt.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quameza.android.jxt.common.fragment.TabFragment;
import com.quameza.android.jxt.moneycenter.model.PaymentTab;

/**
 * A tab page of the payment list: shows the layout its tab names and sets itself up (onInit) the
 * first time it becomes current.
 */
public abstract class MainTabFragment extends TabFragment {

	private PaymentTab tabData;

	private boolean inited = false;

	public void attachTabData(PaymentTab tabData) {
		this.tabData = tabData;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(tabData.layoutId, container, false);
	}

	@Override
	public void onCurrent() {
		super.onCurrent();
		if (!inited && getView() != null) {
			inited = true;
			onInit();
		}
	}

	/**
	 * 首次显示时初始化
	 */
	protected abstract void onInit();
}
