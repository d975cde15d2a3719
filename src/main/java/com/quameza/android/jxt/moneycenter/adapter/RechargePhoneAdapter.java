/*
 * Lays out phone-recharge products three to a row. Each list row holds three cells, filled from
 * consecutive products. initSelf clears all three cells before getView fills the cells that have a
 * product, so recycled rows never keep stale names, prices, listeners or pressed state. Tapping a
 * filled cell passes the product stored in its tag to the IRechargePhone callback.
 */
package com.quameza.android.jxt.moneycenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.bean.moneycenter.CategoryProduct;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.parent.R;

import java.util.List;

public class RechargePhoneAdapter extends BaseAdapter {

	private List<CategoryProduct> categoryProducts;
	/**
	 * A single listener instance serves every cell; it finds the product from the tapped view's
	 * tag.
	 */
	BookClickListener bookClickListner = new BookClickListener();
	private IRechargePhone rechargePhone;
	private Context context;
	/**
	 * The minimum number of rows shown, even when fewer products exist.
	 */
	private int defaultRow = 2; // 默认总行数

	public RechargePhoneAdapter(Context context,
			List<CategoryProduct> categoryProducts, IRechargePhone rechargePhone) {
		this.context = context;
		this.categoryProducts = categoryProducts;
		this.rechargePhone = rechargePhone;
		// three products per row
		this.row = (categoryProducts.size() - 1) / 3 + 1;
		// Example: 7 products give (7-1)/3+1 = 3 rows. 2 products give 1, raised to 2. An empty
		// list gives (-1)/3 = 0 under Java's truncating division, then 1, raised to 2. The list
		// must be non-null, and row is computed only here.
		this.row = Math.max(row, defaultRow);
		LogUtil.d("recharge", "row:=" + row);
	}

	@Override
	public int getCount() {
		return row;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no single item; products are reached through each cell's tag.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int row;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recharge_phone_item, null);
		// Every cell is cleared first so that cells beyond the end of the list stay blank and
		// unclickable.
		initSelf(convertView);
		// Row position p covers product indexes 3p to 3p+2. Position 1, for example, fills from
		// indexes 3, 4 and 5 while they exist.
		int ix = position * 3;
		if (ix < categoryProducts.size()) {
			LinearLayout view = (LinearLayout) convertView
					.findViewById(R.id.phone_recharge_view1);
			TextView textName = (TextView) convertView
					.findViewById(R.id.phone_recharge_name1);
			TextView textAmount = (TextView) convertView
					.findViewById(R.id.phone_recharge_amount1);
			CategoryProduct categoryProduct = categoryProducts.get(ix);
			textName.setText(categoryProduct.getProductName());
			textAmount.setText(MoneyUtil.fromFenToYuan(String
					.valueOf(categoryProduct.getPrice1())));
			view.setTag(categoryProduct);
			view.setOnClickListener(bookClickListner);
			// Pressed state shows the selected product; initSelf clears it so a blank cell in a
			// recycled row shows no selection.
			view.setPressed(categoryProduct.isSelected());
			ix++;
		}
		if (ix < categoryProducts.size()) {
			LinearLayout view = (LinearLayout) convertView
					.findViewById(R.id.phone_recharge_view2);
			TextView textName = (TextView) convertView
					.findViewById(R.id.phone_recharge_name2);
			TextView textAmount = (TextView) convertView
					.findViewById(R.id.phone_recharge_amount2);
			CategoryProduct bookinfo = categoryProducts.get(ix);
			textName.setText(bookinfo.getProductName());
			textAmount.setText(MoneyUtil.fromFenToYuan(String.valueOf(bookinfo
					.getPrice1())));
			view.setTag(bookinfo);
			view.setOnClickListener(bookClickListner);
			view.setPressed(bookinfo.isSelected());
			ix++;
		}
		if (ix < categoryProducts.size()) {
			LinearLayout view = (LinearLayout) convertView
					.findViewById(R.id.phone_recharge_view3);
			TextView textName = (TextView) convertView
					.findViewById(R.id.phone_recharge_name3);
			TextView textAmount = (TextView) convertView
					.findViewById(R.id.phone_recharge_amount3);
			CategoryProduct bookinfo = categoryProducts.get(ix);
			textName.setText(bookinfo.getProductName());
			textAmount.setText(MoneyUtil.fromFenToYuan(String.valueOf(bookinfo
					.getPrice1())));
			view.setTag(bookinfo);
			view.setOnClickListener(bookClickListner);
			view.setPressed(bookinfo.isSelected());
			ix++;
		}
		return convertView;
	}

	/**
	 * Resets all three cells to empty text, no click listener and not pressed. getView relies on
	 * this before refilling a row.
	 */
	public void initSelf(View convertView) {// 初始id依次控件
		LinearLayout view = (LinearLayout) convertView
				.findViewById(R.id.phone_recharge_view1);
		TextView textName = (TextView) convertView
				.findViewById(R.id.phone_recharge_name1);
		TextView textAmount = (TextView) convertView
				.findViewById(R.id.phone_recharge_amount1);
		textName.setText("");
		textAmount.setText("");
		view.setOnClickListener(null);
		view.setPressed(false);

		LinearLayout view1 = (LinearLayout) convertView
				.findViewById(R.id.phone_recharge_view2);
		TextView textName1 = (TextView) convertView
				.findViewById(R.id.phone_recharge_name2);
		TextView textAmount1 = (TextView) convertView
				.findViewById(R.id.phone_recharge_amount2);
		textName1.setText("");
		textAmount1.setText("");
		view1.setOnClickListener(null);
		view1.setPressed(false);
		LinearLayout view2 = (LinearLayout) convertView
				.findViewById(R.id.phone_recharge_view3);
		TextView textName2 = (TextView) convertView
				.findViewById(R.id.phone_recharge_name3);
		TextView textAmount2 = (TextView) convertView
				.findViewById(R.id.phone_recharge_amount3);
		textName2.setText("");
		textAmount2.setText("");
		view2.setOnClickListener(null);
		view2.setPressed(false);
	}

	class BookClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the product from the cell's tag, which only filled cells carry along with this
			// listener.
			CategoryProduct categoryProduct = (CategoryProduct) v.getTag();
			rechargePhone.clickRechargeAmount(categoryProduct);
		}
	}

	/**
	 * The host screen implements this to react to the product the user picks.
	 */
	public interface IRechargePhone {
		public void clickRechargeAmount(CategoryProduct categoryProduct);
	}

}
