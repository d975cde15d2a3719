/*
 * Offers a choice of video source in a dialog and starts the matching system screen. The owning
 * activity must pass the camera result to onCaptureVideoResult and the gallery result to
 * onGetLocalVideoResult. Both lead to onVideo, which copies the returned Uri with copy, then reads
 * the video's metadata from that copy before calling the listener. Any failure to get or copy the
 * video shows a toast instead.
 */
package com.netease.nim.demo.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.demo.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nim.demo.common.util.string.StringUtil;
import com.netease.nim.demo.util.AttachmentStore;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Gets a video from the camera (request 4097) or the gallery (request 4098), copies it to video
 * storage and hands it on with its length, size and MD5.
 */
public class VideoMessageHelper {

    public interface VideoMessageHelperListener {
        void onVideoPicked(File file, long duration, int width, int height, String md5);
    }

    /**
     * Used to launch the system screens, to show the dialog and toasts, and to open the returned
     * Uri through its content resolver.
     */
    private final Activity activity;
    private final VideoMessageHelperListener listener;

    public VideoMessageHelper(Activity activity, VideoMessageHelperListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Each entry starts its system screen only when tapped; this method just shows the dialog and
     * returns.
     */
    public void showVideoSource(View rootView) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.addItem("拍摄视频", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Without EXTRA_OUTPUT the camera app stores the video where it chooses and
                // returns its Uri in the result's data, which onVideo reads.
                activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 4097);
            }
        });
        dialog.addItem("从相册中选择视频", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                activity.startActivityForResult(intent, 4098);
            }
        });
        dialog.show();
    }

    /**
     * Neither code is checked here; the outcome depends only on whether data carries a Uri.
     */
    public void onCaptureVideoResult(int requestCode, int resultCode, Intent data) {
        onVideo(data);
    }

    public void onGetLocalVideoResult(int requestCode, int resultCode, Intent data) {
        onVideo(data);
    }

    private void onVideo(Intent data) {
        // No data, no Uri, or a failed copy all leave file null, so the failure toast shows and
        // the listener is not called.
        Uri uri = data == null ? null : data.getData();
        File file = uri == null ? null : copy(uri);
        if (file == null) {
            Toast.makeText(activity, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // These stay 0 if the retriever throws or a value is missing.
        long duration = 0;
        int width = 0;
        int height = 0;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // MediaMetadataRetriever reports the duration in milliseconds as a decimal string.
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Width and height are parsed as long and then narrowed to int.
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // a file the device cannot read keeps its sizes at 0
        } finally {
            try {
                // Released in finally so the retriever's resources are freed on both paths.
                retriever.release();
            } catch (Exception e) {
                // ignore
            }
        }
        // The listener gets the copy in app storage, not the source Uri, and the MD5 is computed
        // over that copy.
        listener.onVideoPicked(file, duration, width, height, ImageUtil.md5(file));
    }

    /**
     * Long.parseLong throws NumberFormatException on null as well as on bad text, so a missing
     * value also becomes 0.
     */
    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private File copy(Uri uri) {
        // Each copy gets a fresh name from StringUtil.get32UUID with a .mp4 ending, in video
        // storage.
        File file = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".mp4", StorageType.TYPE_VIDEO));
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            AttachmentStore.copy(in, out);
            return file;
        } catch (Exception e) {
            // Any failure opening or writing returns null, which onVideo turns into the failure
            // toast.
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
