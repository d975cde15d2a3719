/*
 * Binds bill orders to recycled order_item rows with title, total price, status text, description
 * and creation date. A pay button appears only for statuses 0 and 7, and a tap hands that row's
 * BillItem to the PayItemClick callback. There is no cancel button, and the lookup of
 * order_item_paycancel_btn is skipped.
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
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<BillItem> billItemList;

	PayItemClick itemClick;

	public OrderAdapter(Context context, List<BillItem> billItems,
			PayItemClick payItemClick) {
		super();
		this.billItemList = billItems;
		this.inflater = LayoutInflater.from(context);
		this.itemClick = payItemClick;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not reached for it.
		return billItemList == null ? 0 : billItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return billItemList == null ? null : billItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The holder caches the view lookups on first inflation; later binds read it back from the
		// tag.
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
			viewHolder.payBtn = (TextView) convertView
					.findViewById(R.id.order_item_pay_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BillItem item = (BillItem) getItem(position);
		viewHolder.nameTV.setText(item.getOrderTitle());
		// The total amount is always shown, whatever the order type, and is converted from fen by
		// MoneyUtil.fromFenToYuan.
		viewHolder.priceTV.setText(MoneyUtil.fromFenToYuan(String.valueOf(item
				.getTotalAmount())));
		viewHolder.stateTV.setText(OrderState.typeOfValue(item.getOrderStatus()));
		viewHolder.descTV.setText(item.getOrderBody());
		viewHolder.timeTV.setText(Util.getFormatTime("yyyy-MM-dd",
				item.getCreateTime()));
		// Only statuses 0 and 7 can be paid from the list; all others hide the button.
		viewHolder.payBtn
				.setVisibility(item.getOrderStatus() == 0
						|| item.getOrderStatus() == 7 ? View.VISIBLE
						: View.GONE);
		if (item.getOrderStatus() == OrderState.unpaid.getType()) {
			viewHolder.payBtn.setText("付款");
		} else if (item.getOrderStatus() == OrderState.paidfail.getType()) {
			viewHolder.payBtn.setText("重新付款");
		}
		// The listener is rebound on each call so that a recycled row pays for its current item.
		viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick.payBillItem(item);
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
	}

	/**
	 * The host screen implements this to start payment for the tapped bill.
	 */
	public interface PayItemClick {
		public void payBillItem(BillItem billItem);
	}

}
