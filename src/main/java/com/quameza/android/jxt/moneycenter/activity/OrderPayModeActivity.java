/*
 * Shows an order's name and amount and lets the user pay it through one of the channels listed for
 * the order type: balance, Alipay, WeChat or a bound bank card. onCreate starts the fee query,
 * reads the intent (then refreshes the amount from the server) and builds one row per channel. A
 * row tap goes through payMode. Balance and bank-card payments open a password dialog whose
 * confirm button calls directPay or urcbpay. Alipay and WeChat may first show a fee prompt and
 * then charge the amount plus that fee. On success, gobackAvtivity opens the screen named by the
 * "from" extra, and this activity finishes.
 */
package com.quameza.android.jxt.moneycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.PayResult;
import com.android.http.sdk.HttpMoneyServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.bean.moneycenter.Card;
import com.android.http.sdk.bean.moneycenter.OrderPay;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.bean.moneycenter.SystemProperties;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.child.activity.ChildFindActivity;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PayPropDialog;
import com.quameza.android.jxt.common.preference.UserPreferences;
import com.quameza.android.jxt.common.ui.dialog.DialogMaker;
import com.quameza.android.jxt.common.ui.dialog.DialogWidget;
import com.quameza.android.jxt.common.util.MoneyUtil;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.ecard.ECardActivity;
import com.quameza.android.jxt.main.activity.ForgetPasswordActivity;
import com.quameza.android.jxt.main.activity.WebViewActivity;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;
import com.quameza.android.jxt.moneycenter.model.RechargeType;
import com.quameza.android.jxt.moneycenter.pay.AliOrder;
import com.quameza.android.jxt.moneycenter.pay.Alipay;
import com.quameza.android.jxt.moneycenter.pay.WechatOrder;
import com.quameza.android.jxt.moneycenter.pay.WechatPay;
import com.quameza.android.jxt.moneycenter.ui.PayPasswordView;
import com.quameza.android.jxt.moneycenter.ui.PayTypeView;
import com.quameza.android.jxt.moneycenter.ui.dialog.PropDiaolg;
import com.quameza.android.jxt.moneycenter.ui.view.PayMode;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.stupassort.StuPassortActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shared.local.data.SharedStatic;

public class OrderPayModeActivity extends ToolbarActivity   {
	/**
	 * The order being paid, read from the "rechargeOrder" extra; its id, type and title go into
	 * every payment request.
	 */
	private  RechargeOrder order;
	private TextView nameView;
	private TextView amountView;
	private LinearLayout paymentView;

	
	/**
	 * Yuan text shown to the user and parsed by every payment method; set from the intent and then
	 * replaced by the server's bill amount.
	 */
	private String amount;
	/**
	 * Fen amount exactly as it came in the intent; only gobackAvtivity uses it, as the bill total
	 * it passes back.
	 */
	private long payAmount;
	private String name;
	
	private Card selectedCard;
	/**
	 * Simple class name of the calling screen; gobackAvtivity compares it to choose where to go
	 * after payment.
	 */
	private String fromClass = "";
	/**
	 * Only filled when the caller is StuPassortActivity, so it can be handed to ChildFindActivity
	 * after payment.
	 */
	private ChildInfo childInfo;
	
	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, OrderPayModeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras!=null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
	

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_recharge_blance_paymode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The list must exist before qrySystemProperties runs, because its callback appends to it
		// and getPayFee reads it.
		systemProperties = new ArrayList<SystemProperties>();
		qrySystemProperties();
		onParseIntent();
		initViews();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 11 is the request code passed to BankCardSelectActivity in onBankSelect; the picked card
		// replaces the current one and the password dialog reopens for it.
		if (resultCode==RESULT_OK&&requestCode==11) {
			selectedCard=(Card)data.getSerializableExtra("bankcard");
			showDialog(PayMode.UrcbPay,selectedCard);
		}
	}
	
	void onParseIntent(){
		// The "payAmount" extra is in fen. If it is missing or not a number, the parse on the next
		// line throws.
		amount=MoneyUtil.fromFenToYuan(this.getIntent().getStringExtra("payAmount"));
		payAmount = Long.parseLong(this.getIntent().getStringExtra("payAmount"));
		name=this.getIntent().getStringExtra("payName");
		order=(RechargeOrder)this.getIntent().getSerializableExtra("rechargeOrder");
		fromClass =this.getIntent().getStringExtra("from");
		
		if (StuPassortActivity.class.getSimpleName().equals(fromClass)) {
			childInfo = (ChildInfo) this.getIntent().getSerializableExtra("student");
		}
		
		// The bill lookup replaces the intent amount: payAmount when it is above zero, otherwise
		// totalAmount. This callback can arrive before or after initViews, so the view is updated
		// only if it exists.
		HttpMoneyServerSdk.getBillItemInfo(this, order.getOrderId(), new ActionListener<BillItem>() {

			@Override
			public void OK(BillItem obj) {// 获取订单信息
				if (obj.getPayAmount()>0) {
					amount=MoneyUtil.fromFenToYuan(String.valueOf(obj.getPayAmount()));
				}else {
					amount=MoneyUtil.fromFenToYuan(String.valueOf(obj.getTotalAmount()));
				}
				
				if (amountView!=null) {
					amountView.setText(amount);
				}
				
			}
			
			@Override
			public void ERROR(int Code, String message) {
				Util.showToast(OrderPayModeActivity.this, "订单查询有错！请联系学校管理员");
			}
			
			@Override
			public void HTTPERROR(int statusCode) {
				
			}
		});
	}
	
	void initViews(){
		setToolbarTitle("支付订单");
		nameView=(TextView)findViewById(R.id.payment_name);
		amountView=(TextView)findViewById(R.id.payment_amount);
		paymentView = (LinearLayout)findViewById(R.id.pay_mode_view);
		nameView.setText(name);
		amountView.setText(amount);
		
		initPayTypeView();
	}
	
	/**
	 * 动态添加支付渠道 --- 支付渠道由服务器控制，并在本地偏好设置中缓存
	 */
	void initPayTypeView(){
		// The cache holds comma-separated channel codes for each order type, for example "0,1,3".
		// When it is empty, the codes are fetched from the server first.
		String  orderPayString = UserPreferences.getOrderPayTypes(order.getOrderType());
		if (Util.isEmpty(orderPayString)) {
			HttpMoneyServerSdk.qryOrderPayTypes(this, new ActionListener<List<OrderPay>>() {
				
				@Override
				public void OK(List<OrderPay> obj) {
					if (obj!=null&&obj.size()>0) {
						for (OrderPay orderPay : obj) {
							// Every order type in the reply is cached, not only this one, so later
							// visits for other types skip the request.
							UserPreferences.saveOrderPayTypes(orderPay.getOrderType(), orderPay.getPayTypes());
						}
						// The rows are this order's own channels, now in the cache, built as a cached
						// visit builds them.
						if (!Util.isEmpty(UserPreferences.getOrderPayTypes(order.getOrderType()))) {
							// The call repeats only when this type now has codes, so the fetch
							// branch cannot loop.
							initPayTypeView();
						}
					}
					
				}
				
				@Override
				public void ERROR(int Code, String message) {
					Util.showToast(OrderPayModeActivity.this, "获取支付方式失败");
				}
				
				@Override
				public void HTTPERROR(int statusCode) {
					
				}
			});
		}else {
			String [] payTypeList = orderPayString.split(",");
			for (String payType : payTypeList) {
				PayTypeView payTypeView = new PayTypeView(this);
				// Codes: 0 balance, 1 Alipay, 2 WeChat, 3 bank card.
				if (payType.equals("0")) {
					payTypeView.setOnClickListener(new PayTypeOnClick(PayMode.BalancePay));
					payTypeView.setViewAttr(R.drawable.ic_payamount_icon, getString(R.string.rechage_pay_balance,SharedStatic.getAccountAmount()));
				}else if (payType.equals("1")) {
					payTypeView.setOnClickListener(new PayTypeOnClick(PayMode.AliPay));
					payTypeView.setViewAttr(R.drawable.ic_alipay_icon, getString(R.string.rechage_pay_alipay));
				}else if (payType.equals("2")) {
					payTypeView.setOnClickListener(new PayTypeOnClick(PayMode.WechatPay));
					payTypeView.setViewAttr(R.drawable.ic_wechat_pay_icon, getString(R.string.rechage_pay_wechat));
				}else if (payType.equals("3")) {
					payTypeView.setOnClickListener(new PayTypeOnClick(PayMode.UrcbPay));
					payTypeView.setViewAttr(R.drawable.ic_urcb_icon, getString(R.string.rechage_pay_urcb));
				}
				
				paymentView.addView(payTypeView);
			}
		}
		
	}
	
	 void gobackAvtivity() {
		 // A "from" value that matches none of these branches opens nothing, and callers still
		 // finish this activity. For LessonOrderDetailActivity only the result code is set.
		 if (MobileProductsActivity.class.getSimpleName().equals(fromClass)) {
				MobileProductsActivity.start(this);
			}else if (PayOrderDetailActivity.class.getSimpleName().equals(fromClass)) {
				// The detail screen is reopened with a bill rebuilt from the order and the
				// original intent amount.
				BillItem billItem=new BillItem();
				billItem.setOrderId(order.getOrderId());
				billItem.setOrderTitle(order.getOrderTitle());
				billItem.setOrderType(order.getOrderType());
				billItem.setTotalAmount(payAmount);
				
				Intent intent=new Intent();
				intent.putExtra("billitem", billItem);
				PayOrderDetailActivity.start(this,intent);
			}else if (ECardActivity.class.getSimpleName().equals(fromClass)) {
				Intent intent=new Intent();
				intent.putExtra("ECARD_RECHARGE_SUCCESS", true);
				ECardActivity.start(this, intent);
			}else if (RechageBlanceActivity.class.getSimpleName().equals(fromClass)) {
				MoneyCenterActivity.start(this);
			}else if (LessonOrderDetailActivity.class.getSimpleName().equals(fromClass)) {
				setResult(RESULT_OK);
			}else if (StuPassortActivity.class.getSimpleName().equals(fromClass)) {
				// 学生学生证
				Intent intent = new Intent();
				intent.putExtra("student", childInfo);
				ChildFindActivity.start(this, intent);
			}else if (WebViewActivity.class.getSimpleName().equals(fromClass)) {
				Intent intent = new Intent();
				WebViewActivity.start(this, intent);
			}
		}
	
	 
	
	public void payMode(PayMode payMode) {
		switch (payMode) {
		case BalancePay: 
			showDialog(PayMode.BalancePay,null);
			break;
		case WechatPay:
			// A fee prompt appears only when the fee value is present and not "0". The dialog's
			// payWay 5 (4 for Alipay below) comes back in feeListener and runs the payment. If the
			// fee list has not loaded yet, the fee is empty and the payment starts at once.
			String wechatFee = getPayFee("weixinpay_handling_charge");
			if (!Util.isEmpty(wechatFee) && !"0".equals(wechatFee)) {
				// 弹出提示框
				new PayPropDialog(this, 5, "微信", wechatFee, feeListener).show();
			}else {
				wechatPay();
			}
			break;
		case AliPay:
			String aliFee = getPayFee("alipay_handling_charge");
			if (!Util.isEmpty(aliFee) && !"0".equals(aliFee)) {
				// 弹出提示框
				new PayPropDialog(this, 4, "支付宝", aliFee, feeListener).show();
			}else {
				aliPay();
			}
			break;
		case UrcbPay:
			// 获取绑定的银行卡信息 -- 选择第一个
			HttpMoneyServerSdk.getPayAccountInfo(this, new ActionListener<PayAccountInfo>() {
				
				@Override
				public void OK(PayAccountInfo obj) {
					if (obj.getCards() != null && obj.getCards().size() > 0) {
						selectedCard = obj.getCards().get(0);
						showDialog(PayMode.UrcbPay,obj.getCards().get(0));
					}else {
						Util.showToast(OrderPayModeActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
					}
					
				}
				
				@Override
				public void ERROR(int Code, String message) {
					Util.showToast(OrderPayModeActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
				}
				
				@Override
				public void HTTPERROR(int statusCode) {
					Util.showToast(OrderPayModeActivity.this, "未绑定银行卡，请联系学校管理员绑定您的银行卡号哦");
				}
			});
			
			break;

		default:
			break;
		}
	}

	
	/**
	 * 直接支付
	 */
	void directPay(String passwd){
		//支付金额 
		long amount = Math.round(Double.parseDouble(this.amount) * 100);
		HttpMoneyServerSdk.directPay(this, String.valueOf(order.getOrderId()), passwd, RechargeType.phone.getValue(), amount, new ActionListener<String>() {
			
			@Override
			public void OK(String obj) {
				// 支付成功
				Util.showToast(OrderPayModeActivity.this, "支付成功");
				// The progress dialog was shown by onSurePay just after this request was started.
				// Each callback dismisses it.
				DialogMaker.dismissProgressDialog();
				gobackAvtivity();
				finish();
			}
			
			@Override
			public void ERROR(int Code, String message) {
				Util.showToast(OrderPayModeActivity.this, message);
				DialogMaker.dismissProgressDialog();
			}
			
			@Override
			public void HTTPERROR(int statusCode) {
				Util.showToast(OrderPayModeActivity.this, "网络出错，请重新支付");
				DialogMaker.dismissProgressDialog();
			}
		});
		
	}
	
	/**
	 * Gets payment results posted back by the payment helpers; only what == 1000 is handled, as
	 * the Alipay result.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				// 支付宝支付结果
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderPayModeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					gobackAvtivity();
					finish();
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayModeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(OrderPayModeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * 支付宝支付
	 */
	void aliPay(){
        String notifyURL = UserPreferences.getAliCallbackUrl();
        if (Util.isEmpty(notifyURL)) {
            Util.showToast(this, "暂时不支持支付宝支付，请联系学校管理员");
        }else {
        	String aliPayFeeValue = getPayFee("alipay_handling_charge");
        	// The fee setting is a whole-number percent. A value of "2" gives 0.02, and an amount
        	// of 10.00 becomes 10.20.
        	int aliPayFee = Util.isEmpty(aliPayFeeValue) ? 0 : Integer.parseInt(aliPayFeeValue);
    		double aliPayPoundage = (double) Math.round(aliPayFee)/100;
            // The amount is sent as two-decimal yuan text.
            AliOrder aliOrder=new AliOrder(order.getOrderId(), order.getOrderTitle(), order.getOrderBody(),String.format(Locale.US, "%.2f", Double.parseDouble(amount) * (1 + aliPayPoundage)), notifyURL);
            Alipay alipay=new Alipay(this, mHandler, aliOrder);
            alipay.aliPay();
		}
	}
	
	void wechatPay() {
		String wechatPayFeeValue = getPayFee("weixinpay_handling_charge");
		int wechatPayFee = Util.isEmpty(wechatPayFeeValue) ? 0 : Integer.parseInt(wechatPayFeeValue);
		double wechatPayPoundage = (double) Math.round(wechatPayFee)/100;
    	// Uses the same percent rule as aliPay. For example, a fee of "1" on 50.00 sends "50.50".
    	// Locale.US keeps a dot as the decimal separator.
    	WechatOrder weorder=new WechatOrder(order.getOrderId(),String.format(Locale.US, "%.2f", Double.parseDouble(amount) * (1 + wechatPayPoundage)),order.getOrderTitle());
    	WechatPay wechatPay=new WechatPay(this, mHandler, weorder);
    	wechatPay.wechatPay();
	}
	
	/**
	 * 银行卡支付
	 */
	void urcbpay(String password, Card card){
		// Bank-card amounts go to the server in fen, rounded the same way as in directPay.
		String orderAmount = String.valueOf(Math.round(Double.parseDouble(this.amount) * 100) );
		long schoolId = SharedStatic.getSchoolid();
		// With more than one child on the account, the school is taken from the child whose
		// student id matches the card. Otherwise, or when no child matches, the stored school id
		// is used.
		if (EwxCache.getAccount() != null && EwxCache.getAccount().getChildInfos() != null && EwxCache.getAccount().getChildInfos().size() > 1) {
			for (ChildInfo childInfo : EwxCache.getAccount().getChildInfos()) {
				if (childInfo.getStudentId() == card.getStudentId()) {
					schoolId = childInfo.getSchoolId();
					break;
				}
			}
		}
		
		
		// The amount sent is the fen string built above, while the card's e-card number and card
		// number identify the account charged.
		HttpMoneyServerSdk.cardPay(this, card.getEcardNo(), order.getOrderId(),password, order.getOrderType(), orderAmount,card.getCardNo(),schoolId, new ActionListener<String>() {
			
			@Override
			public void OK(String obj) {
				
				DialogMaker.dismissProgressDialog();
				gobackAvtivity();
				finish();
			}
			
			@Override
			public void ERROR(int Code, String message) {
				DialogMaker.dismissProgressDialog();
				
				Util.showToast(OrderPayModeActivity.this, message);
			}
			
			@Override
			public void HTTPERROR(int statusCode) {
				DialogMaker.dismissProgressDialog();
			}
		});
		
	}
	
	DialogWidget dialog;
	void showDialog(final PayMode payMode,Card card){
		// Only one password dialog is kept; reopening it after picking a card replaces the old
		// one.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog=new DialogWidget(this, getDecorViewDialog(payMode,card));
		dialog.show();
	}

	protected View getDecorViewDialog(final PayMode payMode,Card card) {
		PayPasswordView payPasswordView=new PayPasswordView(amount, payMode, card, this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(String password,Card card) {
				// The dialog is closed and cleared before the request starts, so a later
				// showDialog does not dismiss it again.
				dialog.dismiss();
				dialog=null;
				if (payMode == PayMode.BalancePay) {
					directPay(password);
				}else if (payMode == PayMode.UrcbPay) {
					
					urcbpay(password,card);
				}
				
                // The progress dialog opens after the request is started; the request's callbacks
                // close it.
                DialogMaker.showProgressDialog(OrderPayModeActivity.this, "正在支付");
			}

			@Override
			public void onBankSelect() {
				LogUtil.i("bank", "callback 跳到银行卡选择页面");
				BankCardSelectActivity.start(OrderPayModeActivity.this, 11);
			}

			@Override
			public void onCancelPay() {
				dialog.dismiss();
				dialog=null;
				// Cancel opens the forgot-password screen, passing this activity's local class
				// name as "from".
				ForgetPasswordActivity.start(OrderPayModeActivity.this,new Intent().putExtra("from", OrderPayModeActivity.this.getLocalClassName()));
			}
		});
		
		return payPasswordView.getView();
	}
	
	/**
	 * When the prompt is clicked, this returns to the caller and closes this screen, the same way
	 * a successful payment does.
	 */
	private PropDiaolg.IPropCilck clickListener = new PropDiaolg.IPropCilck() {
		
		@Override
		public void OnPropClick() {
			gobackAvtivity();
			finish();
			
		}
	};
	
	/**
	 * Ties one channel row to its PayMode, so every row tap goes through payMode.
	 */
	class PayTypeOnClick implements android.view.View.OnClickListener{
		PayMode payMode;

		public PayTypeOnClick(PayMode payMode) {
			this.payMode = payMode;
		}

		@Override
		public void onClick(View v) {
			payMode(payMode);
			
		}
		
	}
	
	/*************** 支付费用提示框 ********************/
	/**
	 * 系统属性
	 */
	List<SystemProperties> systemProperties;
	
	/**
	 * Maps the fee prompt's payWay back to a channel: 4 runs aliPay and 5 runs wechatPay, matching
	 * the values payMode passes. Other values do nothing.
	 */
	PayPropDialog.PayFeeListener feeListener = new PayPropDialog.PayFeeListener() {
		@Override
		public void onSelect(int payWay) {
			switch (payWay) {
			case 4:
				// 支付宝支付
				aliPay();
				break;
			case 5:
				// 微信支付
				wechatPay();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 查询系统手续费
	 */
	void qrySystemProperties(){
		// Runs once from onCreate and adds server properties to the list. On error the list stays
		// empty, and every fee then counts as none.
		HttpMoneyServerSdk.qrySystemProperties(this, new ActionListener<List<SystemProperties>>() {

			@Override
			public void OK(List<SystemProperties> obj) {
				systemProperties.addAll(obj);
			}

			@Override
			public void ERROR(int Code, String message) {
			}

			@Override
			public void HTTPERROR(int statusCode) {
				
			}
			
		});
	}
	
	/**
	 * 获取支付渠道的 手续费
	 */
	String getPayFee(String key) {
		// The empty string means no fee. It is returned when the list holds no matching key.
		String feeValue = "";
		if (systemProperties != null) {
			for (SystemProperties systemProperties : systemProperties) {
				// The match is by substring, not equality, and the first matching property wins.
				if (systemProperties.getKey().contains(key)) {
					feeValue = systemProperties.getValue();
					break;
				}
			}
		}
		return feeValue;
	}
}
