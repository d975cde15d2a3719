/*
 * Exposes the online payment operations as static methods: the pay account and its password,
 * bills, recharge and lesson orders, product categories, withdrawal, and direct or card payment.
 * Each method packs its arguments into a new action and passes it to the static pool inherited
 * from AbstractHttpSdk. None of them returns a value or checks its arguments, so results,
 * including the order objects from the create calls, arrive only through the listener. Amounts and
 * order ids do not share one type across methods, so callers must match each signature. For
 * example, directPay takes a String orderId and a long payAmount, while cardPay takes a long
 * orderId and a String payAmount.
 */
package com.android.http.sdk;

import android.content.Context;

import com.android.http.sdk.base.AbstractHttpSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.moneycenter.BillItem;
import com.android.http.sdk.bean.moneycenter.CallbackUrl;
import com.android.http.sdk.bean.moneycenter.Categorie;
import com.android.http.sdk.bean.moneycenter.CategoryProduct;
import com.android.http.sdk.bean.moneycenter.LessonInfo;
import com.android.http.sdk.bean.moneycenter.OrderPay;
import com.android.http.sdk.bean.moneycenter.PayAccountInfo;
import com.android.http.sdk.bean.moneycenter.SystemProperties;
import com.android.http.sdk.face.moneycenter.CancelOrderAction;
import com.android.http.sdk.face.moneycenter.CardPayAction;
import com.android.http.sdk.face.moneycenter.CreateAccountRechargeOrderAction;
import com.android.http.sdk.face.moneycenter.CreateLessonOrderAction;
import com.android.http.sdk.face.moneycenter.CreateMobileRechargeOrderAction;
import com.android.http.sdk.face.moneycenter.CreateOneCardRechargeOrderAction;
import com.android.http.sdk.face.moneycenter.CreatePayPasswordAction;
import com.android.http.sdk.face.moneycenter.CreateStudentCardOrderAction;
import com.android.http.sdk.face.moneycenter.DirectPayAction;
import com.android.http.sdk.face.moneycenter.GetBillItemInfoAction;
import com.android.http.sdk.face.moneycenter.GetCallbackUrlAction;
import com.android.http.sdk.face.moneycenter.GetPayAccountInfoAction;
import com.android.http.sdk.face.moneycenter.QryBillItemsAction;
import com.android.http.sdk.face.moneycenter.QryCategoriesAction;
import com.android.http.sdk.face.moneycenter.QryCategoryProductsAction;
import com.android.http.sdk.face.moneycenter.QryOrderPayTypesAction;
import com.android.http.sdk.face.moneycenter.QrySystemPropertiesAction;
import com.android.http.sdk.face.moneycenter.ResetPayPasswordAction;
import com.android.http.sdk.face.moneycenter.UpdatePayPasswordAction;
import com.android.http.sdk.face.moneycenter.WithdrawAction;
import com.quameza.android.jxt.moneycenter.model.RechargeOrder;

import java.util.List;

/**
 * 功能：线上支付
 * 
 */
public class HttpMoneyServerSdk extends AbstractHttpSdk {

	// 获取支付账户信息
	public static void getPayAccountInfo(Context context, ActionListener<PayAccountInfo> listener) {
		// The account information can only be read inside the listener, since this method returns
		// nothing.
		pool.execute(new GetPayAccountInfoAction(context, listener));
	}

	// 设置支付密码
	public static void createPayPassword(Context context, String payPassword, ActionListener<String> listener) {
		// payPassword goes to the action as the plain String the caller supplies, and the listener
		// receives a String result.
		pool.execute(new CreatePayPasswordAction(context, payPassword, listener));
	}

	// 修改支付密码
	public static void updatePayPassword(Context context, String oldPassword, String newPassword,
			ActionListener<String> listener) {
		// Both passwords are Strings passed through in this order, so swapping them by mistake
		// still compiles.
		pool.execute(new UpdatePayPasswordAction(context, oldPassword, newPassword, listener));
	}

	// 账单列表查询
	public static void qryBillItems(Context context, String orderType, String orderStatus, int pageNo, int pageSize,
			ActionListener<List<BillItem>> listener) {
		// Nothing here limits orderType, orderStatus, pageNo or pageSize, so any value, including
		// a zero or negative page, is forwarded unchanged.
		pool.execute(new QryBillItemsAction(context, orderType, orderStatus, pageNo, pageSize, listener));
	}

	// 账单详情查询
	public static void getBillItemInfo(Context context, long orderId, ActionListener<BillItem> listener) {
		// orderId is a long here, as in cardPay, but a String in directPay.
		pool.execute(new GetBillItemInfoAction(context, orderId, listener));
	}

	//生成话费充值记录
	public static void createMobileRechargeOrder(Context context, long chargePhone, long productId, String chargeAmount,
			String orderTitle, String orderDetails, ActionListener<RechargeOrder> listener) {
		// chargePhone is a long, so a number with a leading zero or a plus sign cannot be passed
		// as written. chargeAmount stays a String.
		pool.execute(new CreateMobileRechargeOrderAction(context, chargePhone, productId, chargeAmount, orderTitle,
				orderDetails, listener));
	}
	
	//直接支付
	public static void directPay(Context context, String orderId, String payPassword, int orderType, long payAmount,
			ActionListener<String> listener) {
		// payAmount is a long here, while the amount arguments of the recharge, withdraw and card
		// pay calls are Strings. orderType is an int, as in cardPay.
		pool.execute(new DirectPayAction(context, orderId, payPassword, orderType, payAmount, listener));
	}
	
	//生成账户充值记录
	public static void createAccountRechargeOrder(Context context, String chargeAmount, ActionListener<RechargeOrder> listener) {
		// Only the amount is sent. The listener gets a RechargeOrder, the same type returned by
		// the mobile, one-card and student card order calls.
		pool.execute(new CreateAccountRechargeOrderAction(context, chargeAmount, listener));
	}
	
	//查询分类
	public static void qryCategories(Context context, ActionListener<List<Categorie>> listener) {
		pool.execute(new QryCategoriesAction(context, listener));
	}

	//查询分类产品
	public static void qryCategoryProducts(Context context, int categoryId, ActionListener<List<CategoryProduct>> listener) {
		// categoryId is an int, although the other ids in this class are longs.
		pool.execute(new QryCategoryProductsAction(context, categoryId, listener));
	}
	
	//重置支付密码
	public static void resetPayPassword(Context context, String newPassword, ActionListener<String> listener) {
		pool.execute(new ResetPayPasswordAction(context, newPassword, listener));
	}
	
	//查询充值回调
	public static void getCallbackUrl(Context context, ActionListener<CallbackUrl> listener) {
		pool.execute(new GetCallbackUrlAction(context, listener));
	}
	
	//提现
	public static void withdraw(Context context, String chargeAmount, String settlementCard, String payToken, ActionListener<String> listener) {
		// chargeAmount, settlementCard and payToken are all Strings, so passing them in the wrong
		// order still compiles.
		pool.execute(new WithdrawAction(context, chargeAmount, settlementCard, payToken, listener));
	}
	
	//一卡通支付
	public static void cardPay(Context context, String ecardNo, long orderId, String payPassword, int orderType, String payAmount,
			String cardNumber, long schoolId, ActionListener<String> listener) {
		// Eight arguments are forwarded in order. ecardNo and cardNumber are both Strings and
		// orderId and schoolId are both longs, so swapping either pair compiles silently.
		pool.execute(new CardPayAction(context, ecardNo, orderId, payPassword, orderType, payAmount, cardNumber, schoolId, listener));
	}
	
	//查询支付方式
	public static void qryOrderPayTypes(Context context, ActionListener<List<OrderPay>> listener) {
		pool.execute(new QryOrderPayTypesAction(context, listener));
	}
	
	//课时购买
	public static void createLessonOrder(Context context, long lessonId, ActionListener<LessonInfo> listener) {
		pool.execute(new CreateLessonOrderAction(context, lessonId, listener));
	}
	
	//取消课时订单
	public static void cancelOrder(Context context, long lessonOrderId, ActionListener<String> listener) {
		// Takes a long lessonOrderId, while the listener of createLessonOrder receives a
		// LessonInfo object rather than a number.
		pool.execute(new CancelOrderAction(context, lessonOrderId, listener));
	}
	
	//一卡通充值
	public static void createOneCardRechargeOrder(Context context, String chargeAmount, String carNo, long schoolId,
			ActionListener<RechargeOrder> listener) {
		// The card parameter here is named carNo, and schoolId is a long, as in cardPay.
		pool.execute(new CreateOneCardRechargeOrderAction(context, chargeAmount, carNo, schoolId, listener));
	}
	
	//获取教育局系统参数
	public static void qrySystemProperties(Context context, ActionListener<List<SystemProperties>> listener) {
		pool.execute(new QrySystemPropertiesAction(context, listener));
	}
	
	// 生成学生卡订单
	public static void createStudentCardOrder(Context context, long studentId, int duration, long schoolId,
			String startDate, Integer flag, Integer packId, ActionListener<RechargeOrder> listener) {
		// flag and packId are boxed Integers, so null can be passed and reaches the action
		// unchanged, while duration is a primitive int. startDate is a String whose format is not
		// fixed here.
		pool.execute(
				new CreateStudentCardOrderAction(context, studentId, duration, schoolId, startDate, flag, packId, listener));
	}
	
}
