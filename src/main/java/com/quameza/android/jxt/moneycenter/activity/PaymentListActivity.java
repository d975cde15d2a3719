package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.http.sdk.bean.moneycenter.Categorie;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.moneycenter.adapter.PaymentTabPagerAdapter;
import com.quameza.android.jxt.parent.R;

/**
 * 缴费账单列表: the all / unpaid / paid tabs of PaymentTab, one page each.
 */
public class PaymentListActivity extends ToolbarActivity {

	private ViewPager pager;
	private PaymentTabPagerAdapter adapter;

	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, PaymentListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_payment_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Categorie categorie = (Categorie) getIntent().getSerializableExtra("categorie");
		setToolbarTitle(categorie != null ? categorie.getName() : getString(R.string.payment_center));
		pager = (ViewPager) findViewById(R.id.payment_pager);
		adapter = new PaymentTabPagerAdapter(getSupportFragmentManager(), this, pager);
		pager.setOffscreenPageLimit(adapter.getCacheCount());
		pager.setAdapter(adapter);
	}
}
