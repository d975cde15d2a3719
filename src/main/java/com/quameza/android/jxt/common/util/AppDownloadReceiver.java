package com.quameza.android.jxt.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quameza.android.jxt.EwxCache;

import java.io.File;

import db.ConfigDao;
import db.table.ConfigTable;

/**
 * Remembers, for the logged-in user, the app package DownloadHelper has finished downloading,
 * so that a forced update can install it without downloading it again.
 */
public class AppDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra(DownloadHelper.EXTRA_PATH);
        if (path != null && new File(path).exists()) {
            ConfigDao.getInstance(context).setConfig(EwxCache.getUserId(), ConfigTable.Config.downLoad_app, path);
        }
    }

    /**
     * Opens the system installer on the package at path; false when there is no such file.
     */
    public static boolean installApk(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }
}
