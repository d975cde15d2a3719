/*
 * Shows a grid of share targets and, when one is tapped, sends a fixed promotional web link to one
 * of four places: a WeChat chat, WeChat Moments, a QQ friend or QZone. Each share carries a title,
 * a description and an image. onCreate builds the WeChat API handle and, only if none exists yet,
 * the static Tencent instance that every instance of this screen shares, then fills the grid from
 * ShareItems. onItemClick maps the tapped item's app id to a share method. QQ and QZone requests
 * are posted to the main handler and report back through two toast-showing listeners, which
 * onActivityResult also feeds when the QQ app returns.
 */
package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.child.adapter.ShareAdapter;
import com.quameza.android.jxt.child.consts.ShareItems;
import com.quameza.android.jxt.child.model.ShareModel;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ShareAppActivity extends ToolbarActivity implements AdapterView.OnItemClickListener {

	/**
	 * App id given to Tencent.createInstance; both QQ and QZone sharing go through the instance it
	 * creates.
	 */
	private static final String QQAPPID = "YOUR_QQ_APP_ID";

	private static final int THUMB_SIZE = 150;
	/**
	 * The link, title and description are the same for all four share targets.
	 */
	private static final String SHARE_URL = "http://203.0.113.10/childWatch/share.html";
	private static final String SHARE_TITLE = "教你一招解决小孩安全问题";
	private static final String SHARE_DESCRIPTION = "儿童安全定位手表，随时知道找到小孩位置，还可以打电话、监听、SOS报警，出了安全范围还有警报。从此小孩安全不用愁，仅需499元哦！";

	private GridView gridView;
	private ShareAdapter adapter;
	private List<ShareModel> shareList;

	private IWXAPI api;
	/**
	 * Static, so onCreate creates it only while it is null. onDestroy calls releaseResource but
	 * leaves the field set, so a later instance reuses the same object.
	 */
	public static Tencent mTencent;

	/**
	 * Sent unchanged as the cflag value of QQ friend shares.
	 */
	private int mExtarFlag = 0x2;

	public static void start(Context context){
		start(context, null);
	}

	/**
	 * CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this screen instead of
	 * stacking a new one. Extras are copied only when not null.
	 */
	public static void start(Context context, Intent extras){
		Intent intent = new Intent();
		intent.setClass(context, ShareAppActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null){
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_shareapp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		JxtApplication.getInstance().addActivity(this);
		setToolbarTitle("客户端分享");
		// Handle that shareWeChat uses to send requests to the WeChat app.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQAPPID, this);
		}
		// shareList must be set before initView, because the adapter and onItemClick both index
		// into this same list.
		shareList = ShareItems.createItems(this);
		initView();
	}

	void initView(){
		adapter = new ShareAdapter(this, shareList);
		gridView = (GridView) findViewById(R.id.grid_share);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes shareList directly because the adapter was built from that list. An app
		// id outside 1 to 4 matches no case and does nothing.
		ShareModel dragItemInfo = shareList.get(position);
		switch (dragItemInfo.getAppId()){
			case 1://微信好友
				shareWeChat(false);
				break;
			case 2://微信朋友圈
				shareWeChat(true);
				break;
			case 3://QQ好友
				shareQQ();
				break;
			case 4://QQ空间
				shareQZone();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTencent != null) {
			mTencent.releaseResource();
		}
	}
	/**
	 * Builds a webpage message from the shared link and text, with the launcher icon converted to
	 * bytes as its thumbnail. isComments picks the scene: false sends to a chat session, true
	 * posts to the Moments timeline.
	 */
	void shareWeChat(boolean isComments){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = SHARE_URL;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = SHARE_TITLE;
		msg.description = SHARE_DESCRIPTION;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction id is the type plus the current millis, e.g. "webpage" and 1234 give
		// "webpage1234".
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = !isComments ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	/**
	 * Fills the bundle keys the Tencent SDK reads for a QQ friend share: text, link, a remote
	 * image address, app name, request type 1 and the cflag value. It then hands the bundle to
	 * doShareToQQ.
	 */
	void shareQQ(){
		final Bundle params = new Bundle();
		params.putString("title", SHARE_TITLE);
		params.putString("targetUrl", SHARE_URL);
		params.putString("summary", SHARE_DESCRIPTION);
		params.putString("imageUrl", "http://203.0.113.10:8001/group1/M00/00/00/Cqj02lXsMySARXpWAAAa28aY1ZA547.jpg");
		params.putString("appName", "家校无忧·家长版");
		params.putInt("req_type", 1);
		params.putInt("cflag", mExtarFlag);
		doShareToQQ(params);
	}
	/**
	 * Unlike the QQ friend share, QZone takes the image as a string list under imageUrl rather
	 * than as a single string.
	 */
	void shareQZone(){
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", SHARE_TITLE);
		params.putString("summary", SHARE_DESCRIPTION);
		params.putString("targetUrl", SHARE_URL);
		ArrayList<String> imgs = new ArrayList<>();
		imgs.add("http://203.0.113.10:8001/group1/M00/00/00/Cqj02lXsMySARXpWAAAa28aY1ZA547.jpg");
		params.putStringArrayList("imageUrl", imgs);
		doShareToQzone(params);
	}

	/**
	 * Both listeners only show a toast with the callback result. They are passed to the SDK calls
	 * and to onActivityResult.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Util.showToast(ShareAppActivity.this,"onCancel: ");
		}
		@Override
		public void onComplete(Object response) {
			Util.showToast(ShareAppActivity.this,"onComplete: " + response.toString());
		}

		@Override
		public void onError(UiError e) {
			Util.showToast(ShareAppActivity.this,"onError: " + e.errorMessage);
		}
	};
	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			Util.showToast(ShareAppActivity.this,"onCancel: ");
		}
		@Override
		public void onError(UiError e) {
			Util.showToast(ShareAppActivity.this,"onError: "+ e.errorMessage);
		}
		@Override
		public void onComplete(Object response) {
			Util.showToast(ShareAppActivity.this,"onComplete: " + response.toString());
		}
	};

	/**
	 * The bundle is final so the posted runnable can capture it. mTencent is checked inside run
	 * because it is read when the runnable executes, not when it is posted.
	 */
	private void doShareToQQ(final Bundle params) {
		// 在主线程中执行QQ分享
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQQ(ShareAppActivity.this, params, qqShareListener);
				}
			}
		});
	}

	private void doShareToQzone(final Bundle params) {
		// 在主线程中执行QZone分享
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				if (null != mTencent) {
					mTencent.shareToQzone(ShareAppActivity.this, params, qZoneShareListener);
				}
			}
		});
	}


	/**
	 * Returns the type followed by the current millis, or just the millis when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	/**
	 * Every result is passed to onActivityResultData with both listeners. The request code then
	 * picks a single listener for handleResultData.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode,resultCode,data,qZoneShareListener);
		Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
		// 10104: QZone分享, 10103: QQ分享
		if(requestCode == 10104)
		{
			Tencent.handleResultData(data,qZoneShareListener);
		}
		else if(requestCode == 10103)
		{
			Tencent.handleResultData(data,qqShareListener);
		}
	}

}
