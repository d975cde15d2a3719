/*
 * Update dialog that downloads a package through DownloadHelper and shows progress both in the
 * dialog and in a notification that cannot be cleared. The package is launched in the installer
 * only when its MD5 matches the expected code. getUpdateDialog takes the file name from the URL's
 * last path segment and saves into the temp storage directory. For a forced update it hides the
 * buttons and blocks dismissal. show starts the download and registers a receiver for the helper's
 * broadcast; dismiss unregisters it, so each dismiss must follow a show. Progress callbacks
 * refresh the views and post the notification only when the whole percent rises.
 */
package com.quameza.android.jxt.main.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.sdk.util.UiUtil;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.common.util.DownloadHelper;
import com.quameza.android.jxt.common.util.FileCheckUtil;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

import java.io.File;

public class UpdateDialog extends CustomAlertDialog implements View.OnClickListener, DownloadHelper.OnDownloadProgressUpgradeListener{
    
    private ProgressBar vProgressBar;
    private TextView vProgressText;
    private TextView vProgressMaxText;
    private View vBtnDivider;
    private View vBtnBack;
    private View vBtnCancel;
    private View vBtnParent;
    
    private DownloadHelper helper;
    
    /**
     * Starts at -1, so the first callback, even at 0%, posts a notification.
     */
    private int mCurrentPercent = -1;
    
    private String md5Code;
    private String fileName;
    private String filePath;
    
    private UpdateDialog(Context context) {
	super(context, R.style.no_title_dialog, Gravity.CENTER);
	init(context);
    }
    
    public static UpdateDialog getUpdateDialog(Context context, boolean isForce, String downloadUrl, String md5Code) {
	UpdateDialog dialog;
	
	
	dialog = new UpdateDialog(context);
	
	// Takes the text after the last slash; for example, a/b/app.apk gives app.apk, and a URL with
	// no slash is used whole.
	dialog.fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1, downloadUrl.length());
	dialog.filePath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP);
	dialog.helper = new DownloadHelper(context, downloadUrl, dialog.filePath, dialog.fileName);
	dialog.md5Code = md5Code;
	
	// The dialog itself receives the progress callbacks and updates its views from them.
	dialog.helper.setOnDownloadProgressUpgradeListener(dialog);
	
	// Forced update: hide the buttons and keep the dialog from being dismissed
	if (isForce) {
	    dialog.vBtnParent.setVisibility(View.GONE);
	    dialog.vBtnDivider.setVisibility(View.GONE);
	    dialog.setCancelable(false);
	    dialog.setCanceledOnTouchOutside(false);
	}
	
	return dialog;
    }
    
    private void init(Context context) {
	customView = LayoutInflater.from(context).inflate(R.layout.update_dialog, null, false);

	vProgressBar = (ProgressBar) customView.findViewById(R.id.dialog_progress);
	vProgressText = (TextView) customView.findViewById(R.id.dialog_progress_text);
	vProgressMaxText = (TextView) customView.findViewById(R.id.dialog_progress_max_text);
	
	vBtnDivider = customView.findViewById(R.id.dialog_divider);
	vBtnBack = customView.findViewById(R.id.dialog_back);
	vBtnCancel = customView.findViewById(R.id.dialog_cancel);
	// Hiding this shared parent removes both buttons at once in a forced update.
	vBtnParent = (View) vBtnCancel.getParent();
	
	vBtnBack.setOnClickListener(this);
	vBtnCancel.setOnClickListener(this);
    }
    
    @Override
    public void show() {
	super.show();
	
	// The download starts on every show; the back button only dismisses, so the download keeps
	// going until cancel pauses it.
	helper.start();
	
	getContext().registerReceiver(receiver, new IntentFilter("leader.parent.broadcast.downloadfile.helper.finish"));
    }
    
    @Override
    public void dismiss() {
	super.dismiss();
	
	// Unregistering a receiver that was never registered throws IllegalArgumentException, so
	// dismiss needs a prior show.
	getContext().unregisterReceiver(receiver);
    }
    
    // Verifies the downloaded package's MD5 and starts the installer when it matches
    private BroadcastReceiver receiver = new BroadcastReceiver() {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    // The path is rebuilt from the same directory and name that were given to the helper.
	    File file = new File(filePath, fileName);
	    
	    // On a mismatch the user gets a toast and the file is deleted; on a match the installer
	    // opens as a new task, since a receiver context has no activity task.
	    if (!isPackageVerified(file)) {
		UiUtil.ToastShow(context, "安装包校验有误，请重新下载！");
		file.delete();
	    } else {
		Intent appintent = new Intent(Intent.ACTION_VIEW);  
		appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appintent.setDataAndType(Uri.fromFile(file),  
		        "application/vnd.android.package-archive");
		context.startActivity(appintent);
	    }
	}
    };
    
    private boolean isPackageVerified(File file) {
	String code = FileCheckUtil.getMd5(file.getAbsolutePath());
	// A null digest from getMd5 counts as a mismatch, because equals is called on the expected
	// side.
	return Util.NUllToString(md5Code).equals(code);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.dialog_cancel:
		dismiss();
		// Cancel dismisses, pauses the download, and removes the progress notification by the id
		// it was posted with.
		helper.pause();
		
		((NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.string.app_name);
		break;
	    case R.id.dialog_back:
		dismiss();
		break;
	    default:
		break;
	}
    }

    @Override
    public void onDownloadProgressUpgrade(long current, long maxSize) {
	// For example, 5242880 of 10485760 bytes gives progress 50, text 50%, and 5.0M / 10.0M.
	float progress = current * 1.f / maxSize * 100;
	float formatC = current * 1.f / 1024 / 1024;
	float formatM = maxSize * 1.f / 1024 / 1024;
	
	vProgressBar.setProgress((int)progress);
	vProgressText.setText((int) progress + "%");
	vProgressMaxText.setText(String.format("%.1fM / %.1fM", formatC, formatM));
	
	// The notification is rebuilt only when the whole percent increases, which caps it at about
	// one post per percent.
	if ((int)progress - mCurrentPercent > 0) {
	    showNotification(getContext(), current, maxSize);
	}
	mCurrentPercent = (int) progress;
	
	// The toast appears only when current exactly equals maxSize.
	if (current == maxSize) {
	    Toast.makeText(getContext(), "下载完成", Toast.LENGTH_SHORT).show();
	}
    }
    
    /**
     * Builds a new notification on each call; FLAG_NO_CLEAR keeps the user from clearing it while
     * the download is in progress.
     */
    private void showNotification(Context context, long current, long maxSize) {
	float progress = current * 1.f / maxSize * 100;
	float formatC = current * 1.f / 1024 / 1024;
	float formatM = maxSize * 1.f / 1024 / 1024;
	
	NotificationManager notificationManager =
	        (NotificationManager) context.getSystemService(
	        Context.NOTIFICATION_SERVICE);
	int icon = R.drawable.ic_launcher;
	
	Notification notification = new Notification(icon, "更新", System.currentTimeMillis());
	RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.update_notification); 
	contentView.setProgressBar(R.id.dialog_progress, 100, (int)progress, false);
	contentView.setTextViewText(R.id.progress_text, (int) progress + "%");
	contentView.setTextViewText(R.id.progress_max_text, String.format("%.1fM / %.1fM", formatC, formatM));
	notification.contentView = contentView;
	notification.flags = Notification.FLAG_NO_CLEAR;
	// At exactly 100%, and only if the MD5 matches, tapping the notification opens the installer
	// and its title changes; otherwise it has no content intent.
	if (progress == 100) {
	    //创建意图
	    File file = new File(filePath, fileName);
	    if (isPackageVerified(file)) {
		Intent appintent = new Intent(Intent.ACTION_VIEW);  
		appintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appintent.setDataAndType(Uri.fromFile(file),  
		        "application/vnd.android.package-archive");
		notification.contentIntent = PendingIntent.getActivity(getContext(), 0, appintent, 0);
		contentView.setTextViewText(R.id.title, "家校无忧·家长已完成请点击安装");  
	    }
	}
	// Always the same id, so each post replaces the last and the cancel in onClick removes it.
	notificationManager.notify(R.string.app_name, notification);
    }
}
