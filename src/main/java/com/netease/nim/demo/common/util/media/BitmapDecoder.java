package com.netease.nim.demo.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /** The longest side a bitmap decoded for display may have. */
    private static final int MAX_DISPLAY_SIZE = 1280;
    /** The longest side a GPU texture takes on older devices. */
    private static final int MAX_TEXTURE_SIZE = 2048;

    public static Bitmap decodeSampledForDisplay(String pathName) {
        return decodeSampledForDisplay(pathName, true);
    }

    /**
     * Decodes the file at pathName halved as often as needed to fit the display size, or only the
     * texture limit when withTextureLimit is false. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledForDisplay(String pathName, boolean withTextureLimit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int limit = withTextureLimit ? MAX_DISPLAY_SIZE : MAX_TEXTURE_SIZE;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, limit);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    static int sampleSize(int width, int height, int limit) {
        int sample = 1;
        while (Math.max(width, height) / sample > limit) {
            sample *= 2;
        }
        return sample;
    }
}
