/*
 * Image work for pictures: decoding at BitmapDecoder's display size, turning photos upright by
 * their EXIF tag, writing JPEG copies and thumbnails into StorageUtil's folders, and hashing
 * files. getScaledImageFileWithMD5 chains these: decode and rotate, save to a temp file, hash the
 * saved bytes, then rename into the image folder under that hash, so identical output gets one
 * name. Decode and write failures give null or a skipped write instead of an exception.
 */
package com.netease.nim.demo.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.quameza.android.jxt.EwxCache;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class ImageUtil {

    /**
     * Longest side of a thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 270;

    public static Bitmap getBitmapFromDrawableRes(int res) {
        // Decoded at full size with the resources of EwxCache's context, so no caller context is
        // needed.
        return BitmapFactory.decodeResource(EwxCache.getContext().getResources(), res);
    }

    /**
     * Turns a bitmap upright as the photo's EXIF orientation says; other bitmaps come back as they
     * were.
     */
    public static Bitmap rotateBitmapInNeeded(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degree;
        try {
            // A missing tag reads as ORIENTATION_NORMAL, which gives 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations also map to 0, so only the three plain
            // rotations are undone.
            degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            // Unreadable EXIF leaves the bitmap as it is.
            degree = 0;
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A new bitmap; for 90 or 270 degrees the sides swap, so 1280x960 becomes 960x1280, and
        // filtering smooths it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A copy of the image fitted to the display size as JPEG in temp storage, named by the MD5 of
     * its bytes; null when the image cannot be read.
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        Bitmap bitmap = rotateBitmapInNeeded(imageFile.getAbsolutePath(),
                BitmapDecoder.decodeSampledForDisplay(imageFile.getAbsolutePath()));
        if (bitmap == null) {
            return null;
        }
        // Temp name comes from the source file name, in the temp folder.
        File tmp = new File(StorageUtil.getWritePath(imageFile.getName() + ".tmp", StorageType.TYPE_TEMP));
        if (!save(bitmap, tmp)) {
            return null;
        }
        // Hash of the saved JPEG, not of the source, so the name matches the scaled file's bytes.
        String md5 = md5(tmp);
        File scaled = new File(StorageUtil.getWritePath(md5 + ".jpg", StorageType.TYPE_IMAGE));
        // Null when the move into the image folder fails.
        if (!tmp.renameTo(scaled)) {
            return null;
        }
        return scaled;
    }

    /**
     * Writes a small copy of the image, under the same name, to the thumbnail folder.
     */
    public static void makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(imageFile.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        // The ratio never exceeds 1, so small images are not enlarged; 1280x960 gets 270/1280,
        // about 0.211, giving 270x202.
        float ratio = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max keeps a very thin image from getting a zero side, which createScaledBitmap
        // rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        // The thumbnail keeps the source's file name; the save result is not checked.
        save(thumb, new File(StorageUtil.getWritePath(imageFile.getName(), StorageType.TYPE_THUMB_IMAGE)));
    }

    private static boolean save(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 80, whatever the source format; compress returns false when
            // it cannot write.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Lower-case hex MD5 of the file's content, read in 8 KB blocks, 32 characters long.
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // On any failure the File's hashCode as decimal text comes back instead, so a caller
            // always gets some name.
            return String.valueOf(file.hashCode());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
