/*
 * Acts as a go-between: it has no layout, launches the system camera or content picker once, and
 * turns that screen's answer into a result for its caller. start packs "from", "file_path",
 * "multi_select" and "limit" into the intent, and onCreate and onActivityResult read them back. A
 * camera result is saved as a JPEG at the given path, and each gallery pick is copied into a new
 * temp file. Any cancel, missing data or failed save finishes without calling setResult, so the
 * caller gets RESULT_CANCELED.
 */
package com.netease.nim.demo.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.demo.common.util.string.StringUtil;
import com.netease.nim.demo.util.AttachmentStore;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Gets pictures from the device's gallery (from 1) or a photo from its camera (from 2) and hands
 * them back: gallery picks as "photo_paths" copied into temp storage with "from_local" true, a
 * photo as "file_path" (the out path given) with "from_local" false.
 */
public class PickImageActivity extends Activity {

    /**
     * The only request this screen launches, so onActivityResult does not check the request code.
     */
    private static final int REQUEST_SYSTEM = 1;

    /**
     * One picture, single selection, and no cropping or output size.
     */
    public static void start(Activity activity, int requestCode, int from, String outPath) {
        start(activity, requestCode, from, outPath, false, 1, false, false, 0, 0);
    }

    /**
     * Of the extra settings only multiSelect and limit are put into the intent; limit caps how
     * many gallery picks are copied back.
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect,
                             int limit, boolean supportOrig, boolean crop, int outputX, int outputY) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("file_path", outPath);
        intent.putExtra("multi_select", multiSelect);
        intent.putExtra("limit", limit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the system screen was already launched by the first onCreate, so returning
        // here avoids opening a second picker; the pending answer still arrives in
        // onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        // 2 means camera; any other value, including a missing extra (which reads as 1), means
        // gallery.
        if (getIntent().getIntExtra("from", 1) == 2) {
            // No EXTRA_OUTPUT is given, so the camera returns a small bitmap in the "data" extra,
            // which onActivityResult saves.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // This is only a request; pickers that allow a single choice answer in getData, and
            // that case is handled too.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi_select", false));
        }
        try {
            startActivityForResult(intent, REQUEST_SYSTEM);
        } catch (android.content.ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty answers end with RESULT_CANCELED (no result is set).
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        Intent result = new Intent();
        if (getIntent().getIntExtra("from", 1) == 2) {
            // Without a file to write into, the camera hands back its picture as a bitmap.
            Bitmap photo = (Bitmap) data.getParcelableExtra("data");
            String path = getIntent().getStringExtra("file_path");
            // A missing bitmap or failed write also ends without a result, so the caller never
            // gets a path with no picture behind it.
            if (photo == null || !save(photo, path)) {
                finish();
                return;
            }
            result.putExtra("file_path", path);
            result.putExtra("from_local", false);
        } else {
            ArrayList<String> paths = new ArrayList<String>();
            int limit = getIntent().getIntExtra("limit", 1);
            // Several picks come back as ClipData; a single pick comes back in getData.
            if (data.getClipData() != null) {
                // Only successful copies count toward limit. With limit 2 and picks A (copy
                // fails), B and C: A adds nothing, B makes size 1, C makes size 2, and the loop
                // stops.
                for (int i = 0; i < data.getClipData().getItemCount() && paths.size() < limit; i++) {
                    copy(data.getClipData().getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
            // The list can be empty if every copy failed; the result is still RESULT_OK.
            result.putStringArrayListExtra("photo_paths", paths);
            result.putExtra("from_local", true);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void copy(Uri uri, ArrayList<String> paths) {
        // Every pick gets a fresh name ending in .jpg in temp storage, whatever format the source
        // has.
        String path = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(path);
            AttachmentStore.copy(in, out);
            paths.add(path);
        } catch (Exception e) {
            // A partly written file is removed and its path is not added, so paths lists only
            // complete copies.
            new File(path).delete();
        } finally {
            // Both streams are closed whether or not the copy succeeded, and errors while closing
            // are dropped.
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

    private static boolean save(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 90; the method returns compress's own answer, so a failed encode
            // reports false.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
