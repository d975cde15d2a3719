package com.quameza.android.jxt.homework.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures into image views through the shared ImageLoader, from the web or from local
 * files, and saves downloaded pictures to disk.
 */
public class ImageLoaderUtil {

    /**
     * Sets the shared ImageLoader up once; cacheDir, when given, holds the disk cache, otherwise
     * the loader's default cache folder is used.
     */
    public static void initImageLoader(Context context, String cacheDir) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext());
        if (cacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(new File(cacheDir)));
        }
        ImageLoader.getInstance().init(builder.build());
    }

    public static void loadWebUrl(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        initImageLoader(view.getContext(), null);
        ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    public static void loadLocalUrl(String path, ImageView view) {
        initImageLoader(view.getContext(), null);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), view);
    }

    public static void loadLocalUrl(String path, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        initImageLoader(view.getContext(), null);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), view, options, listener);
    }

    /**
     * Writes bitmap as a JPEG (or PNG when fileName ends in .png) named fileName in dir, making the
     * folder if needed; a failed write leaves no new file.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Asks the media scanner to add the file at filePath to the gallery.
     */
    public static void scanPhotos(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(intent);
    }
}
