/*
 * Shows the details of one bill. The BillItem passed in the "billitem" extra fills the title and
 * amount right away, then a server request by order id reloads the bill and fills the rows for
 * receiver, name, description, student, status, pay method and times. The reply replaces the
 * stored billItem, so the pay button later sends the server's copy to OrderPayModeActivity. Order
 * matters in onCreate: onParseIntent must set billItem before initViews and requestDate read it.
 * The views must also be found before the reply arrives or setListener runs.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.common.util.sys.ScreenUtil;
import com.quameza.android.jxt.main.view.MySetView;
import com.quameza.android.jxt.moneycenter.model.OrderState;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;

public class PayOrderDetailActivity extends ToolbarActivity implements View.OnClickListener{
	
	public static void start(Context context) {
		start(context, null);
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_order_detail;
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, PayOrderDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null)
			intent.putExtras(extras);
		context.startActivity(intent);
	}
	
	private TextView nameView;
	private TextView amountView;
	private LinearLayout detailView;
	private Button payBtn;
	private TextView descView,descNameView;
	private MySetView receiverView,paynameView,studentView,statusView,paytimeView, payTypeView, createtimeView;
	private View spliteLineView;
	
	/**
	 * This starts as the copy from the intent and is replaced by the server reply in requestDate.
	 */
	private BillItem billItem;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle("账单详情");
		onParseIntent();
		initViews();
		requestDate();
		setListener();
	}
	
	private String name,amount;
	
	void onParseIntent() {
		Intent i = getIntent();
		billItem=(BillItem) i.getSerializableExtra("billitem");
	}
	
	void requestDate(){
		HttpMoneyServerSdk.getBillItemInfo(this, billItem.getOrderId(), new ActionListener<BillItem>() {
			@Override
			public void OK(BillItem obj) {
				// Storing the reply here means onClick builds the RechargeOrder from the reloaded
				// fields, not from the intent copy.
				billItem=obj;
				detailView.setVisibility(View.VISIBLE);
				// The amount is redrawn from the reloaded bill, converted from fen to yuan, in
				// case it differs from the intent's value.
				amountView.setText(MoneyUtil.fromFenToYuan(String.valueOf(billItem.getTotalAmount())));
				
			
				receiverView.setName("收款人");
				receiverView.setFunTV("家校无忧平台");
				receiverView.setArrowDisplay(false);
				
				paynameView.setName("账单名称");
				paynameView.setFunTV(obj.getOrderTitle());
				paynameView.setArrowDisplay(false);
				
				// The description is aligned left when it is wider than the room beside its label,
				// and right when it fits.
				descView.setGravity(checkTextLine(descNameView,descView,obj.getOrderBody())? Gravity.LEFT:Gravity.RIGHT);
				descView.setText(obj.getOrderBody());
				// The student row appears only for jiaofei bills. Other types hide both the row
				// and its divider line.
				if (obj.getOrderType() == RechargeType.jiaofei.getValue()) {
					studentView.setName("缴费学生");
					studentView.setFunTV(ContactCache.getStudentName(billItem.getExtendAttr().getStudentId(), String.valueOf(billItem.getExtendAttr().getStudentId())));
					studentView.setArrowDisplay(false);
				}else{
					spliteLineView.setVisibility(View.GONE);
					studentView.setVisibility(View.GONE);
				}
				
				statusView.setName("账单状态");
				statusView.setFunTV(OrderState.typeOfValue(billItem.getOrderStatus()));
				statusView.setArrowDisplay(false);
				
				payTypeView.setName("支付方式");
				// A bill that is unpaid or whose payment failed shows a dash instead of a payment
				// method.
				payTypeView.setFunTV(OrderState.paidfail.getType() == obj.getOrderStatus() || OrderState.unpaid.getType() == obj.getOrderStatus() ? "——" : 
					PayMode.typeOfValue(billItem.getPayType()));
				payTypeView.setArrowDisplay(false);
				
				createtimeView.setName("创建时间");
				createtimeView.setFunTV(Util.getFormatDate(obj.getCreateTime()));
				createtimeView.setArrowDisplay(false);
				
				paytimeView.setName("付款时间");
				paytimeView.setFunTV(Util.getFormatDate(obj.getModifyTime()));
				paytimeView.setArrowDisplay(false);
				
				// The button is visible only for status codes 0 and 7. The checks below set its
				// label for the paidfail and unpaid states; for any other state the layout's label
				// stays.
				payBtn.setVisibility(obj.getOrderStatus() == 0 || obj.getOrderStatus() == 7 ? View.VISIBLE : View.GONE);

				if (OrderState.paidfail.getType() == obj.getOrderStatus()) {
					payBtn.setText("重新付款");
				} else if (OrderState.unpaid.getType() == obj.getOrderStatus()) {
					payBtn.setText("立即付款");
				}
				
			}
			@Override
			public void ERROR(int code, String message) {
				Util.showToast(PayOrderDetailActivity.this, message);
				// On a server error the detail block is hidden, leaving only the title and amount
				// that initViews set from the intent.
				detailView.setVisibility(View.GONE);
			}

			@Override
			public void HTTPERROR(int statusCode) {
				
			}
		});
		
	}
	
	/**
	 * Returns true when str, measured with tv's paint, is wider than the screen width minus the
	 * label's width minus 49dp. For example, on a 1080px screen with a 200px label and 49dp equal
	 * to 147px at density 3, 733px remain, so an 800px string returns true.
	 */
	boolean checkTextLine(TextView nameView,TextView tv,String str){
		TextPaint mTextPaint = tv.getPaint();
		int mTextViewWidth = (int) mTextPaint.measureText(str);
		int defautWidth=ScreenUtil.screenWidth-nameView.getWidth()-ScreenUtil.dip2px(49f);
		return (mTextViewWidth-defautWidth)>0;
	}
	
	void initViews(){
		nameView = (TextView) findViewById(R.id.order_detail_name);
		amountView = (TextView) findViewById(R.id.order_detail_amount);
		detailView = (LinearLayout) findViewById(R.id.order_detail_vew);
		payBtn = (Button) findViewById(R.id.order_detail_pay_btn);
		
		receiverView = (MySetView) findViewById(R.id.order_detail_receiver);
		paynameView = (MySetView) findViewById(R.id.order_detail_pay_name);
		descView = (TextView) findViewById(R.id.order_item_desc);
		descNameView = (TextView) findViewById(R.id.order_item_name);
		studentView = (MySetView) findViewById(R.id.order_detail_student);
		statusView = (MySetView) findViewById(R.id.order_detail_status);
		payTypeView = (MySetView) findViewById(R.id.order_detail_paytype);
		createtimeView = (MySetView) findViewById(R.id.order_detail_createtime);
		paytimeView = (MySetView) findViewById(R.id.order_detail_paytime);
		spliteLineView = findViewById(R.id.order_detail_student_spliteline);
		
		// These two fields are filled from the intent copy so the header shows before the server
		// replies.
		nameView.setText(billItem.getOrderTitle());
		amountView.setText(MoneyUtil.fromFenToYuan(String.valueOf(billItem.getTotalAmount())));

	}
	
	void setListener() {
		payBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		switch (_id) {
		case R.id.order_detail_pay_btn:
				RechargeOrder rechargeOrder = new RechargeOrder();
				rechargeOrder.setOrderId(billItem.getOrderId());
				rechargeOrder.setOrderTitle(billItem.getOrderTitle());
				rechargeOrder.setOrderBody(billItem.getOrderBody());
				rechargeOrder.setOrderType(billItem.getOrderType());

				Intent intent = new Intent();
				intent.putExtra("payName", billItem.getOrderTitle());
				// The pay screen gets payAmount when it is above zero, and otherwise falls back to
				// the total amount.
				if (billItem.getPayAmount() > 0) {
					intent.putExtra("payAmount", String.valueOf(billItem.getPayAmount()));
				} else {
					intent.putExtra("payAmount", String.valueOf(billItem.getTotalAmount()));
				}
				intent.putExtra("rechargeOrder", rechargeOrder);
				// Marks this screen as the origin in the "from" extra, the same way
				// RechageBlanceActivity passes its own class name.
				intent.putExtra("from", PayOrderDetailActivity.class.getSimpleName());

				OrderPayModeActivity.start(this, intent);
			break;
		}
	}
	
}
