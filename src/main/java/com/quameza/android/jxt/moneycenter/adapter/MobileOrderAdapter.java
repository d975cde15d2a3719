/*
 * Binds a list of bill orders to recycled order_item rows, showing title, price, status text,
 * description and creation date. Orders with status 0 or 7 also get pay and cancel buttons, and
 * both buttons report the bound BillItem through the IMobileProduct callback. The price comes from
 * a different amount field depending on the order type.
 */
package com.quameza.android.jxt.moneycenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.http.sdk.bean.moneycenter.BillItem;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.moneycenter.model.OrderState;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class MobileOrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<BillItem> mobileProductsList;

	/**
	 * Receives both the pay and the cancel taps; it must be non-null before any button is pressed.
	 */
	IMobileProduct itemClick;

	public MobileOrderAdapter(Context context, List<BillItem> mobileOrder,
			IMobileProduct payItemClick) {
		super();
		this.mobileProductsList = mobileOrder;
		this.inflater = LayoutInflater.from(context);
		this.itemClick = payItemClick;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position in that case.
		return mobileProductsList == null ? 0 : mobileProductsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mobileProductsList == null ? null : mobileProductsList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
		// cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_item, null);
			viewHolder = new ViewHolder();
			viewHolder.nameTV = (TextView) convertView
					.findViewById(R.id.order_item_name);
			viewHolder.priceTV = (TextView) convertView
					.findViewById(R.id.order_item_price);
			viewHolder.descTV = (TextView) convertView
					.findViewById(R.id.order_item_desc);

			viewHolder.stateTV = (TextView) convertView
					.findViewById(R.id.order_item_pay_state);
			viewHolder.timeTV = (TextView) convertView
					.findViewById(R.id.order_item_time);
			viewHolder.payCancelBtn = (TextView) convertView
					.findViewById(R.id.order_item_paycancel_btn);
			viewHolder.payBtn = (TextView) convertView
					.findViewById(R.id.order_item_pay_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BillItem item = (BillItem) getItem(position);
		viewHolder.nameTV.setText(item.getOrderTitle());
		// Price selection: a lesson-type order shows its pay amount, and any other type shows its
		// total amount. Both are converted from fen by MoneyUtil.fromFenToYuan.
		viewHolder.priceTV
				.setText(MoneyUtil.fromFenToYuan(String.valueOf(item
						.getOrderType() == RechargeType.lesson.getValue() ? item
						.getPayAmount() : item.getTotalAmount())));
		viewHolder.stateTV.setText(OrderState.typeOfValue(item.getOrderStatus()));
		viewHolder.descTV.setText(item.getOrderBody());
		viewHolder.timeTV.setText(Util.getFormatTime("yyyy-MM-dd",
				item.getCreateTime()));
		// Statuses 0 and 7 show both buttons together; every other status hides both.
		viewHolder.payBtn
				.setVisibility(item.getOrderStatus() == 0
						|| item.getOrderStatus() == 7 ? View.VISIBLE
						: View.GONE);
		viewHolder.payCancelBtn
				.setVisibility(item.getOrderStatus() == 0
						|| item.getOrderStatus() == 7 ? View.VISIBLE
						: View.GONE);

		// The label distinguishes a first payment from a retry after a failed payment.
		if (item.getOrderStatus() == OrderState.unpaid.getType()) {
			viewHolder.payBtn.setText("付款");
		} else if (item.getOrderStatus() == OrderState.paidfail.getType()) {
			viewHolder.payBtn.setText("重新付款");
		}
		// Listeners are attached again on every bind so that a recycled row reports the item now
		// shown, not the one it held before.
		viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.clickMobileProduct(item);
			}
		});
		viewHolder.payCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.cancelProduct(item);
			}
		});
		return convertView;
	}

	private class ViewHolder {

		private TextView descTV;
		private TextView nameTV;
		private TextView priceTV;

		private TextView stateTV;
		private TextView timeTV;
		private TextView payBtn;
		private TextView payCancelBtn;
	}

	/**
	 * The host screen implements this to pay or cancel the order behind the tapped row.
	 */
	public interface IMobileProduct {
		public void clickMobileProduct(BillItem item);

		public void cancelProduct(BillItem item);
	}

}
