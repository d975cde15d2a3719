/*
 * Android UI helpers: resource lookup by name, a single reused Toast, dp/px conversion and sizing
 * a GridView to its content. The only shared state is the static Toast.
 */
package com.android.http.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.base.fsr.uikit.util.log.LogUtil;

public class UiUtil {
	
	/**
	 * Created once and then reused, so a new message replaces the one shown; it keeps the Context
	 * from its first use.
	 */
	private static Toast sToast;

	/**
	 * Resource type names that can be passed as the type argument of getResId.
	 */
	public static final class R {
		public static final String drawable = "drawable";
		public static final String string = "string";
		public static final String layout = "layout";
		public static final String style = "style";
		public static final String id = "id";
		public static final String menu = "menu";
	}

	/**
	 * 获取资源id
	 * 
	 * @param context
	 * @param type
	 * @param resName
	 * @return
	 */
	public static int getResId(Context context, String type, String resName) {
		int resId = 0;
		if (Util.isEmpty(type) || Util.isEmpty(resName)) {
			LogUtil.d("ui", "type or  resName is null");
		} else {
			resId = context.getResources().getIdentifier(resName, type,
					context.getPackageName());
			// getIdentifier returns 0 when nothing matches, and any result not above 0 is reported
			// as 0.
			if (resId <= 0) {
				LogUtil.d("ui", "can't find resrouse ID");
				resId = 0;
			}
		}

		return resId;
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param text
	 */
	public static void ToastShow(Context context, CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			if (sToast == null) {
				sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			} else {
				sToast.setText(text);
			}
			sToast.show();
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param resId
	 */
	public static void ToastShow(Context context, int resId) {
		// Unlike the text overload, this one has no empty check.
		if (sToast == null) {
			sToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			sToast.setText(resId);
		}
		sToast.show();
	}

	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
		// 27.5, plus 0.5 is 28.
		return (int) (dp * scale + 0.5f);
	}

	public static int px2dp(Context context, int px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		if (listAdapter.getCount() > 0) {
			View listItem = listAdapter.getView(0, null, gridView);
			// Zero specs mean UNSPECIFIED, so the first item reports its natural height, and that
			// height is then used for every row.
			listItem.measure(0, 0); // 计算子项View 的宽高
			// 按每行3列计算行数
			int rows = (listAdapter.getCount() + 2) / 3;
			totalHeight = listItem.getMeasuredHeight() * rows;
		}
		// An empty adapter leaves the height at 0; spacing and padding are not added.
		gridView.getLayoutParams().height = totalHeight;
		gridView.setLayoutParams(gridView.getLayoutParams());
	}
}
