/*
 * Runs a WeChat app payment for one WechatOrder: the constructor registers an API handle, and
 * wechatPay() starts a background task that posts the order fields to the prepay URL. Back on the
 * UI thread, the task parses the reply; result code 1000 turns the returned object into a WxOrder,
 * whose fields fill the shared PayReq, which is then sent through the WeChat API. Other codes show
 * a toast, and a non-200 HTTP status is reported through the given Handler. Each wechatPay() call
 * makes a new task but reuses the same PayReq and API handle.
 */
package com.quameza.android.jxt.moneycenter.pay;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.android.http.sdk.bean.WxOrder;
import com.android.http.sdk.bean.base.ReqResult;
import com.android.http.sdk.face.childwatch.HttpUtil;
import com.android.http.sdk.util.ResultCode;
import com.base.fsr.uikit.util.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import shared.local.data.SharedStatic;

/**
 * 微信支付的工具类
 *
 */
public class WechatPay{
	/**
	 * Single request object reused across payments; genPayReq overwrites each field it sends
	 * before every send.
	 */
	PayReq req;
	IWXAPI msgApi;
	
	private ToolbarActivity activity;
	private Handler handler;
	private WechatOrder order;
	StringBuffer sb;
	public WechatPay(final ToolbarActivity activity, Handler handler, WechatOrder order) {
		this.activity = activity;
		this.handler = handler;
		this.order = order;
		initWeChatPay();
	}

	public void wechatPay() {
		WxPrePayTask wxTask = new WxPrePayTask();
		wxTask.execute();
	}

	/**
	 * Must run before any send; the constructor calls it, so msgApi and req are set from then on.
	 */
	void initWeChatPay(){
		req = new PayReq();
		sb = new StringBuffer();
		msgApi = WXAPIFactory.createWXAPI(activity, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID"); 
	}
	
	/**
	 * Copies the signing data from the server's WxOrder; packageValue is a fixed literal not taken
	 * from the response, and the numeric timestamp is converted to a string.
	 */
	private void genPayReq(WxOrder order) {
		req.appId = order.getAppid();
		req.partnerId = order.getPartnerid();
		req.prepayId = order.getPrepayid();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = order.getNoncestr();
		req.timeStamp = String.valueOf(order.getTimestamp());
		req.sign = order.getSign();
		sendPayReq(order);
	}

	private void sendPayReq(WxOrder order) {
		// Registers again using the app id returned by the server rather than the one set in
		// initWeChatPay.
		msgApi.registerApp(order.getAppid());
		msgApi.sendReq(req);
	}
	
	
	/**
	 * 生成预支付请求参数
	 */
	private List<NameValuePair> genProductArgs() {
		// Builds the four form fields for the prepay endpoint: id, fee, name and the MD5 value
		// that WechatOrder derived from id and fee. Returns null if building fails.
		List<NameValuePair> packageParams = null;
		try {
			packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("orderId", String.valueOf(order.getOrderId())));
			packageParams.add(new BasicNameValuePair("totalFee", order.getTotalFee()));
			packageParams.add(new BasicNameValuePair("orderName", order.getOrderName()));
			packageParams.add(new BasicNameValuePair("hashCode", order.getHashCode()));

		} catch (Exception e) {
			 LogUtil.d("orion","genProductArgs fail, ex = " +  e.getMessage());
			return null;
		}

		return packageParams;
	}

	public class WxPrePayTask extends AsyncTask<Void, Void, String> {

		private ProgressDialog dialog;
		private Gson gson;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is already showing when
			// the network call starts.
			dialog = ProgressDialog.show(activity, activity.getString(R.string.app_tip), activity.getString(R.string.getting_prepayid));
			gson = new Gson();
		}

		@Override
		protected void onPostExecute(final String result) {
			// Dismissed first, so the dialog closes on every outcome, including an empty result.
			if (dialog != null) {
				dialog.dismiss();
			}
			// An empty result means the request threw or the status was not 200; nothing more is
			// shown here in that case.
			if(!Util.isEmpty(result)){
				ReqResult reqResult = gson.fromJson(result, ReqResult.class);
				int code = reqResult.getResultCode();
				if(code==1000){

					// returnObject comes back as a generic Gson structure, so it is serialized to
					// JSON and parsed again as a WxOrder.
					WxOrder order = gson.fromJson(gson.toJson(reqResult.getReturnObject()), new TypeToken<WxOrder>() {}.getType());
					genPayReq(order);
				}else{
					// Shows the server's returned object as the message, falling back to the text
					// for the result code when that object is null.
					Util.showToast(activity, reqResult.getReturnObject()==null?ResultCode.getResultText(code):String.valueOf(reqResult.getReturnObject()));
				}
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			String url = SharedStatic.wechatpay_third_url;

			List<NameValuePair> entity =  genProductArgs();

			LogUtil.d("orion", entity.toString());
			String content = "";
			try {
				HttpResponse resp = HttpUtil.httpPost(url, entity);
				if (resp.getStatusLine().getStatusCode() == 200) {
					content = new String(EntityUtils.toByteArray(resp.getEntity()));
					LogUtil.d("orion", content);
				}else{
					content = "";
					// doInBackground runs off the UI thread, so the toast is posted through the
					// Handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Util.showToast(activity, "网络请求出错");
						}
					});
				}
			} catch (Exception e) {
				// Any exception, including a connection failure, becomes an empty result, which
				// onPostExecute ignores without a toast.
				e.printStackTrace();
				content = "";
			}
			return content;
		}
	}


}
