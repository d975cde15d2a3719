/*
 * Confirmation dialog that, on OK, clears the image storage directory, shows a success toast,
 * notifies the caller's listener and closes. Cancel only closes it. The constructor inflates the
 * shared common dialog layout, then attaches one click listener to both buttons. If the delete
 * throws, the stack trace is printed and the dialog still closes, but no toast is shown and the
 * listener is not called.
 */
package com.quameza.android.jxt.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quameza.android.jxt.common.ui.dialog.CommonDialog;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.util.file.FileUtil;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

/**
 * 
 *清除缓存
 */
public class ClearCacheDialog extends CommonDialog {

	private String diskCachePath;

	public ClearCacheDialog(Context context, OnClearListener listener) {
		super(context);
		// Must be assigned before findViews, which inflates the layout from this field rather than
		// from the superclass context.
		this.context = context;
		this.listener = listener;
		setCanceledOnTouchOutside(true);
		findViews();
		// Runs after findViews because it needs tvOk and vCancel to be non-null.
		setListeners();
	}

	protected TextView tvOk;
	protected View vDivider;
	protected View vCancel;
	OnClearListener listener;
	protected TextView vTitle;
	protected TextView tvText;

	private Context context;

	private void findViews() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.common_dialog, null);
		tvText = (TextView) v.findViewById(R.id.common_dialog_text);
		tvText.setText("确认清除缓存吗？");
		tvOk = (TextView) v.findViewById(R.id.common_dialog_ok);
		vDivider = v.findViewById(R.id.common_dialog_divider);
		vCancel = v.findViewById(R.id.common_dialog_cancel);
		vTitle = (TextView) v.findViewById(R.id.common_dialog_title);

		setContentView(v);
	}

	private void setListeners() {
		ClickListener l = new ClickListener();
		tvOk.setOnClickListener(l);
		vCancel.setOnClickListener(l);
	}

	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the OK and cancel ids are handled; clicks from any other view do nothing.
			switch (v.getId()) {
			case R.id.common_dialog_ok:
				clickOk(v);
				break;

			case R.id.common_dialog_cancel:
				clickCancel(v);
				break;
			}
		}

	}

	// 删除图片缓存目录
	@Override
	protected void clickOk(View v) {
		// Resolved on every click, so the directory currently reported for image storage is the
		// one that gets cleared.
		diskCachePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE);

		try {
			FileUtil.deleteFolderFile(diskCachePath, false);
			Util.showToast(context, "清除缓存成功！");
			// Reached only when the delete returned without throwing; the listener must be
			// non-null here.
			listener.onDataSet();
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			dismiss();
		}
		}
	@Override
	protected void clickCancel(View v) {
		dismiss();
	}

	public interface OnClearListener {
		public void onDataSet();
	}
}
