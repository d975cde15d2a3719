/*
 * Runs one HTTP download on a new thread for each start() call, writing 8 KB blocks to
 * filePath/fileName. Each block posts a progress callback to the main looper, so the listener runs
 * on the main thread. pause() sets a volatile flag that the loop checks before each read, and a
 * paused run ends without a broadcast. An IOException ends the run with a toast posted to the main
 * thread, and the finally block disconnects the connection however the run ends.
 */
package com.quameza.android.jxt.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file to filePath/fileName on a thread of its own, reports progress on the main
 * thread, and broadcasts ACTION_FINISH with the file's path in EXTRA_PATH when it is complete; a
 * failed download is told to the user.
 */
public class DownloadHelper {

    public static final String ACTION_FINISH = "leader.parent.broadcast.downloadfile.helper.finish";
    public static final String EXTRA_PATH = "path";

    public interface OnDownloadProgressUpgradeListener {
        void onDownloadProgressUpgrade(long current, long maxSize);
    }

    private final Context context;
    private final String downloadUrl;
    private final String filePath;
    private final String fileName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDownloadProgressUpgradeListener listener;
    /**
     * volatile because pause() writes it from the caller's thread while the download thread reads
     * it.
     */
    private volatile boolean paused;

    public DownloadHelper(Context context, String downloadUrl, String filePath, String fileName) {
        // The application context is held instead of the one passed in, so the background thread
        // keeps no reference to a passed activity.
        this.context = context.getApplicationContext();
        this.downloadUrl = downloadUrl;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void setOnDownloadProgressUpgradeListener(OnDownloadProgressUpgradeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clears any earlier pause; each call starts a separate thread that writes the file from
        // the beginning, since FileOutputStream truncates it.
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DownloadHelper").start();
    }

    /**
     * Stops the download under way; what was written so far stays on disk.
     */
    public void pause() {
        paused = true;
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // getContentLength returns -1 when the server gives no length; postProgress then
            // reports current as the maximum, for example (8192, 8192) after the first block.
            final long maxSize = connection.getContentLength();
            File dir = new File(filePath);
            // If the directory cannot be created, opening the file throws FileNotFoundException,
            // an IOException, and the failure toast is shown.
            dir.mkdirs();
            final File file = new File(dir, fileName);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                // paused is tested before each read, so a pause takes effect after at most one
                // more block.
                while (!paused && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    postProgress(current, maxSize > 0 ? maxSize : current);
                }
            } finally {
                out.close();
                in.close();
            }
            // Only a run that reached the end of the stream broadcasts, with the absolute path in
            // EXTRA_PATH.
            if (!paused) {
                context.sendBroadcast(new Intent(ACTION_FINISH).putExtra(EXTRA_PATH, file.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final long current, final long maxSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read on the main thread when the message runs, so a listener set
                // after start() still receives later updates.
                if (listener != null) {
                    listener.onDownloadProgressUpgrade(current, maxSize);
                }
            }
        });
    }
}
