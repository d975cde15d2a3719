package com.quameza.android.jxt.child.consts;

import android.content.Context;

import com.quameza.android.jxt.child.model.ShareModel;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the fixed list of share targets shown by the share grid, taking labels and icons from
 * resources.
 */
public class ShareItems {
	/**
	 * 创建数据
	 */
	public static List<ShareModel> createItems(Context context) {
		List<ShareModel> list = new ArrayList<>();
		list.add(new ShareModel(1, getString(context, R.string.share_app_wechat_buddy), R.drawable.logo_wechat));
		list.add(new ShareModel(2, getString(context, R.string.share_app_wechat_momments), R.drawable.logo_wechatmoments));
		list.add(new ShareModel(3, getString(context, R.string.share_app_tencent_qq), R.drawable.logo_tencentqq));
		list.add(new ShareModel(4, getString(context, R.string.share_app_tencent_qzone), R.drawable.logo_qzone));
		// Entries 5 and 6 have an empty label and a transparent image, so they take up cells but
		// show nothing.
		list.add(new ShareModel(5, getString(context, com.base.fsr.uikit.R.string.empty), R.drawable.transparent));
		list.add(new ShareModel(6, getString(context, com.base.fsr.uikit.R.string.empty), R.drawable.transparent));
		return list;
	}

	/**
	 * Reads through the Context's resources, so labels follow the current locale.
	 */
	private static String getString(Context context, int rid) {
		return context.getResources().getString(rid);
	}
}
