/*
 * Shows a contact's avatar full screen in a zoomable view, with the Contact passed in as a
 * Serializable extra. requestOriImage picks one of three paths. With no icon URL it shows a
 * default drawable chosen by sex. With a cached file it shows that file. Otherwise Universal Image
 * Loader downloads the image, saves it as that file and then shows it. The cache file is the image
 * storage directory plus the icon URL's hashCode plus ".png", built the same way in the cache
 * check, the decode step and the download callback. A downward fling or a single tap closes the
 * screen.
 */
package com.quameza.android.jxt.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.ContactCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.homework.utils.ImageLoaderUtil;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.setting.util.SexEnum;
import com.netease.nim.demo.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.demo.common.ui.imageview.BaseZoomableImageView;
import com.netease.nim.demo.common.ui.imageview.ImageGestureListener;
import com.netease.nim.demo.common.util.media.BitmapDecoder;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nim.demo.util.storage.StorageType;
import com.netease.nim.demo.util.storage.StorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import db.bean.Contact;

import java.io.File;

/**
 * 点击头像查看原图的界面
 */
public class WatchHeadImageActivity extends ToolbarActivity {

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";

    private BaseZoomableImageView image;

    private View loadingLayout;
    protected CustomAlertDialog alertDialog;
    private Handler handler;
    /**
     * Must be non-null: requestOriImage and getImageResOnDefault dereference it without checking.
     */
    private Contact contact;

    //启动本activity
    public static void start(Context context, Contact contact) {
        Intent intent = new Intent();
        // Stored under the key that onParseIntent reads back with getSerializableExtra.
        intent.putExtra(INTENT_EXTRA_IMAGE, contact);
        intent.setClass(context, WatchHeadImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_headiamge_lay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JxtApplication.getInstance().addActivity(this);
        onParseIntent();
        findViews();
        // The Handler must exist before requestOriImage runs, because both the cached-file path
        // and the download path post through it in onDownloadSuccess.
        handler = new Handler();
        requestOriImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onParseIntent() {
        contact = (Contact) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
    }

    private void findViews() {
        alertDialog = new CustomAlertDialog(this);
        loadingLayout = findViewById(R.id.loading_layout);
        image = (BaseZoomableImageView) findViewById(R.id.watch_headimage_view);
        onImageViewFound(image);
    }

    private void requestOriImage() {
        // This Util is the HTTP SDK's helper, not the app's own.
        if (Util.isEmpty(contact.getIcon())) {
            image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnDefault()));
        } else if (isOriginImageHasDownloaded(contact)) {
            onDownloadSuccess(contact);
        } else {
            onDownloadStart(contact);
        }
    }

    /**
     * 本地是否存在
     */
    private boolean isOriginImageHasDownloaded(Contact contact) {
        // The name is the signed hashCode of the URL string, so a hash of -42 gives "-42.png"; the
        // file's existence alone marks the image as downloaded.
        String imgPath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE) + contact.getIcon().hashCode() + ".png";
        return new File(imgPath).exists();
    }

    private void setThumbnail() {
        image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
    }

    private void setImageView(Contact contact) {
        String imgPath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE) + contact.getIcon().hashCode() + ".png";
        // Decodes at a sample size meant for display, then rotates if needed; if no bitmap comes
        // out, the failure drawable is shown.
        Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(imgPath, false);
        bitmap = ImageUtil.rotateBitmapInNeeded(imgPath, bitmap);
        if (bitmap == null) {    // 如果图片解码失败
            image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        } else {
            image.setImageBitmap(bitmap);
        }
    }

    // 图片加载中显示的默认图
    private int getImageResOnLoading() {
        return R.drawable.sdk_share_dialog_thumb_default;
    }

    // 没有头像时按性别显示的默认头像
    private int getImageResOnDefault() {
        return SexEnum.FEMALE.getValue().equals(ContactCache.getUserSex(contact.getContact_id())) ? R.drawable.head_icon_1 : R.drawable.head_icon_5;
    }

    /**
     * Shared by decode failures and download failures.
     */
    private int getImageResOnFailed() {
        return R.drawable.qr_code_no_found;
    }

    private void onDownloadStart(final Contact contact) {
        // Shows the loading drawable and the loading layout until one of the listener callbacks
        // hides the layout again.
        setThumbnail();
        loadingLayout.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().loadImage(contact.getIcon(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Writes to the same hash-named file that the cache check looks for, then re-reads
                // it through onDownloadSuccess. A fresh download therefore gets the same sampled
                // decode and rotation as a cached file.
                ImageLoaderUtil.saveBitmap(loadedImage, StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE), String.valueOf(contact.getIcon().hashCode()) + ".png");
                onDownloadSuccess(contact);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                onDownloadFailed();
            }
        });
    }

    private void onDownloadSuccess(final Contact msg) {
        loadingLayout.setVisibility(View.GONE);
        // The decode is posted instead of called inline, so it runs later on the Handler's thread,
        // which is the main thread because onCreate created the Handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setImageView(msg);
            }
        });
    }

    private void onDownloadFailed() {
        loadingLayout.setVisibility(View.GONE);
        image.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        Toast.makeText(WatchHeadImageActivity.this, R.string.download_picture_fail, Toast.LENGTH_LONG).show();
    }

    /**
     * ************************ 监听事件 ****************************
     */

    protected void onImageViewFound(BaseZoomableImageView imageView) {
        // A downward fling finishes the activity, a single tap goes through the overridable
        // onImageViewTouched, and a long press does nothing.
        imageView.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureFlingDown() {
                // 手势下滑，退出
                finish();
            }

            @Override
            public void onImageGestureLongPress() {
            }

            @Override
            public void onImageGestureSingleTapConfirmed() {
                onImageViewTouched();
            }
        });
    }

    /**
     * Protected so a subclass can change what a single tap does; here it only closes the screen.
     */
    protected void onImageViewTouched() {
        finish();
    }

    protected void showWatchPictureAction() {
    }

    public void savePicture() {
    }
}
