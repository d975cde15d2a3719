package com.netease.nim.demo.session.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.util.media.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class SendImageHelper {

    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * Sends the picture the camera preview confirmed: the scaled copy it showed, or the original
     * file when the preview chose the original.
     */
    public static void sendImageAfterPreviewPhotoActivityResult(Handler handler, Intent data, final Callback callback) {
        final boolean isOrig = data.getBooleanExtra("is_original", false);
        final String path = data.getStringExtra(isOrig ? "OrigImageFilePath" : "ImageFilePath");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.sendImage(new File(path), isOrig);
            }
        });
    }

    /**
     * Sends each picture picked from the album, scaled to the display size unless the originals
     * were asked for.
     */
    public static void sendImageAfterSelfImagePicker(Context context, Intent data, Callback callback) {
        boolean isOrig = data.getBooleanExtra("is_original", false);
        ArrayList<String> paths = data.getStringArrayListExtra("photo_paths");
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            File file = new File(path);
            File send = isOrig ? file : ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
            if (send == null) {
                Toast.makeText(context, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                continue;
            }
            if (!isOrig) {
                ImageUtil.makeThumbnail(context, send);
            }
            callback.sendImage(send, isOrig);
        }
    }
}
