package com.netease.nim.demo.util.storage;

import android.content.Context;
import android.os.Environment;

import com.quameza.android.jxt.EwxCache;

import java.io.File;

/**
 * The app's files live in one folder per storage type under the app's external files folder (its
 * private files folder when there is no external storage); each path returned ends with "/".
 */
public class StorageUtil {

    private static String root() {
        Context context = EwxCache.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(root() + type.getStoragePath());
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getWritePath(String fileName, StorageType type) {
        return getDirectoryByDirType(type) + fileName;
    }

    /**
     * The device's shared pictures folder, where saved pictures go.
     */
    public static String getSystemImagePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
