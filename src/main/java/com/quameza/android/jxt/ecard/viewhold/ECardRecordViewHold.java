/*
 * Binds one card consumption record (a ConsumeInfo) into a list row. getResId supplies the row
 * layout, inflate looks up the two divider lines and three text views once, and refresh casts each
 * item, sets the dividers by the row's position and then fills in the fee name, deal time and
 * amount.
 */
package com.quameza.android.jxt.ecard.viewhold;

import android.view.View;
import android.widget.TextView;

import com.android.http.sdk.face.userServer.bean.ConsumeInfo;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TViewHolder;

public class ECardRecordViewHold extends TViewHolder {

	private TextView tvName, tvTime, tvAmout;
	private View topLine,bottomLine;
	private ConsumeInfo checkinInfo;

	@Override
	protected int getResId() {
		return R.layout.item_ecard_record;
	}

	@Override
	protected void inflate() {
		topLine=view.findViewById(R.id.top_line);
		bottomLine=view.findViewById(R.id.bottom_line);
		tvName =  view.findViewById(R.id.order_item_name);
		tvTime =  view.findViewById(R.id.order_item_time);
		tvAmout =  view.findViewById(R.id.order_item_pay_amount);
	}

	@Override
	protected void refresh(Object item) {
		checkinInfo = (ConsumeInfo) item;
		updateBackground();
		tvName.setText(checkinInfo.getFEENAME());
		tvTime.setText(checkinInfo.getDEALTIME());
		// The amount is not shown raw: it is formatted through the pay_yuan string resource, with
		// getMONDEAL() passed as the format argument.
		tvAmout.setText(context.getString(R.string.pay_yuan, checkinInfo.getMONDEAL()));
	}

	private void updateBackground() {
		// 首项不显示上分隔线，只有末项显示下分隔线
		topLine.setVisibility(isFirstItem()?View.GONE:View.VISIBLE);
		bottomLine.setVisibility(!isLastItem()?View.GONE:View.VISIBLE);
	}
	
}
