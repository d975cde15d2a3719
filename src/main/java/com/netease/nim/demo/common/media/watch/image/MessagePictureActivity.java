/*
 * Shows a list of image messages in a swipeable full-screen pager, opening at a chosen index. Each
 * page is built with the original image if it is already on disk, or else with the thumbnail while
 * a download is requested from the NIM message service. Download results come back through a
 * status observer registered in onCreate and removed in onDestroy. The observer finds the matching
 * live page by comparing messages against the ViewHolder tagged on each page view. A single tap
 * toggles the title bar, a long press offers saving to the gallery, and a downward fling closes
 * the screen.
 */
package com.netease.nim.demo.common.media.watch.image;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.homework.view.ExtendedViewPager;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.demo.common.ui.imageview.BaseZoomableImageView;
import com.netease.nim.demo.common.ui.imageview.ImageGestureListener;
import com.netease.nim.demo.common.ui.imageview.MultiTouchZoomableImageView;
import com.netease.nim.demo.common.util.media.BitmapDecoder;
import com.netease.nim.demo.common.util.media.ImageUtil;
import com.netease.nim.demo.util.AttachmentStore;
import com.netease.nim.demo.util.storage.StorageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class MessagePictureActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Intent key for the 0-based index of the first page; initData falls back to 0 when it is
     * absent.
     */
    public static final String NI_POSITION = "position";
    private Context context;
    private List<IMMessage> imgList;
    private int totalNumber;
    /**
     * Index of the selected page, 0-based; onPageSelected keeps it current and the counter shows
     * it plus one.
     */
    private int comeInPosition = 0;
    /**
     * Tracks whether the title bar is visible; it starts true and detailManager flips it.
     */
    private boolean isShow = true;
    private RelativeLayout titleLay;
    private Button mBackBtn;
    private TextView mCount;
    private TextView mTitle;
    private ExtendedViewPager mViewPager;
    private MyViewPagerAdapter adapter;
    private DisplayImageOptions imageOptions;
    private Handler handler;
    protected CustomAlertDialog alertDialog;
    /**
     * One loading indicator for the whole screen, not per page, so whichever page last started or
     * finished a download decides its visibility.
     */
    private View loadingLayout;

    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    /**
     * The list is cast to Serializable to travel in the intent, so a list object that does not
     * implement it fails here with a ClassCastException.
     */
    public static void start(Context context, List<IMMessage> imgList, int mPosition) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, (Serializable) imgList);
        intent.putExtra(NI_POSITION, mPosition);
        intent.setClass(context, MessagePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_watch_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The intent must be parsed first because initData reads imgList for the page count.
        onParseIntent();
        findViews();
        initData();
        initListener();
        // Created on the main thread, so it posts to the main looper; onDownloadSuccess uses it to
        // defer decoding.
        handler = new Handler();
        // Paired with the unregister call in onDestroy.
        registerObservers(true);
    }

    private void onParseIntent() {
        imgList = (List<IMMessage>) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
    }

    void findViews() {
        alertDialog = new CustomAlertDialog(this);
        loadingLayout = findViewById(R.id.loading_layout);
        titleLay = (RelativeLayout) findViewById(R.id.watch_picture_title_lay);
        mBackBtn = (Button) findViewById(R.id.watch_picture_title_back);
        mCount = (TextView) findViewById(R.id.watch_picture_title_count);
        mTitle = (TextView) findViewById(R.id.watch_picture_title_name);
        mTitle.setVisibility(View.GONE);
        mViewPager = (ExtendedViewPager) findViewById(R.id.watch_picture_vp);
    }

    void initData() {
        adapter = new MyViewPagerAdapter();
        int postion = 0;
        // Without the position extra the pager opens on the first page.
        if (getIntent().getExtras().containsKey(NI_POSITION)) {
            postion = getIntent().getExtras().getInt(NI_POSITION);
        }
        totalNumber = imgList.size();
        mViewPager.setAdapter(adapter);
        // Example: with position 2 and five messages the counter reads "3/5" and the pager opens
        // on the third page.
        mCount.setText((postion + 1) + "/" + (totalNumber));
        mViewPager.setCurrentItem(postion);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // Keeps the counter in step with swipes.
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mBackBtn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * 详情显示与隐藏控制
     */
    private void detailManager() {

        // Each call flips isShow through hideDetail or showDetail, so repeated taps alternate the
        // title bar out and in.
        if (isShow) {
            hideDetail();
        } else {
            showDetail();
        }


    }

    private void hideDetail() {
        // 顶部数及返回键区域
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_out);
        titleLay.setAnimation(animationTop);
        animationTop.start();

        Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.common_bottom_out);
        animationBottom.start();
        // The title bar is set GONE right after its exit animation is started, and isShow is
        // updated to match.
        titleLay.setVisibility(View.GONE);
        isShow = false;
    }

    private void showDetail() {
        // Visibility is restored before the enter animation starts so the animation plays on a
        // visible view.
        titleLay.setVisibility(View.VISIBLE);
        // 顶部数及返回键区域
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_in);
        titleLay.setAnimation(animationTop);
        animationTop.start();


        isShow = true;
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen; clicks reported for a page's loading area or image
        // toggle the title bar like a single tap.
        switch (v.getId()) {
            case R.id.watch_picture_title_back:
                this.finish();
                break;
            case R.id.watch_picture_item_loading:
                detailManager();
                break;
            case R.id.watch_picture_item_img:
                detailManager();
                break;
            default:
                break;
        }
    }

    /**
     * viewpager的adapter
     */
    class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // 初始化view实例
            holder = new ViewHolder();
            // Inflated against the pager for layout params but not attached; the container.addView
            // call below attaches it.
            View view = LayoutInflater.from(context).inflate(
                    R.layout.watch_message_picture_item, mViewPager, false);
            holder.loading_lay = (LinearLayout) view
                    .findViewById(R.id.watch_picture_item_loading);
            holder.loadFail_lay = (LinearLayout) view
                    .findViewById(R.id.watch_picture_item_loadfail);
            holder.img = (MultiTouchZoomableImageView) view
                    .findViewById(R.id.watch_picture_item_img);
            message = imgList.get(position);
            holder.msg = message;
            // The tag lets findPageHolder later match download events to this page.
            view.setTag(holder);
            // Shows the original directly if it is already on disk, otherwise shows the thumbnail
            // and starts a download whose outcome arrives through statusObserver.
            requestOriImage(message, holder);
            onImageViewFound(holder.img);
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Once removed, findPageHolder can no longer find this page, so status events for its
            // message are dropped; swiping back rebuilds the page and checks the download again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, so identity comparison is enough.
            return view == object;
        }

    }

    /**
     * 监听图片滑动，更新当前页码
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // 设置标题
            comeInPosition = position;
            // Example: selecting index 4 of 10 shows "5/10".
            mCount.setText(comeInPosition + 1 + "/" + totalNumber);
        }

    }

    /**
     * Per-page view references plus the message shown, stored as the page view's tag.
     */
    class ViewHolder {
        /**
         * 控件
         */
        MultiTouchZoomableImageView img;
        LinearLayout loadFail_lay;
        LinearLayout loading_lay;
        IMMessage msg;

    }

    /**
     * Written by each instantiateItem call, so they refer to the page built most recently.
     */
    IMMessage message;
    ViewHolder holder;

    private void requestOriImage(IMMessage message, ViewHolder holder) {
        if (isOriginImageHasDownloaded(message)) {
            // already downloaded
            onDownloadSuccess(message,holder);
        } else {
            // download
            onDownloadStart(message,holder.img);
            NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }
    }

    private boolean isOriginImageHasDownloaded(IMMessage message) {
        // Both conditions are needed: a transferred status with an empty original path still
        // counts as not downloaded.
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils
                .isEmpty(((ImageAttachment) message.getAttachment()).getPath());
    }

    private void setThumbnail(IMMessage message, MultiTouchZoomableImageView imageView) {
        String path = ((ImageAttachment) message.getAttachment()).getThumbPath();
        // Falls back to the loading drawable when the thumbnail path is empty or decoding and
        // rotation yield null.
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(path);
            bitmap = ImageUtil.rotateBitmapInNeeded(path, bitmap);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                return;
            }
        }

        imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
    }

    private void setImageView(IMMessage msg, MultiTouchZoomableImageView imageView) {
        String path = ((ImageAttachment) msg.getAttachment()).getPath();
        // With no original path yet the loading placeholder stays; a path that fails to decode
        // shows a toast and the failure drawable instead.
        if (TextUtils.isEmpty(path)) {
            imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnLoading()));
        } else {
            Bitmap bitmap = BitmapDecoder.decodeSampledForDisplay(path, false);
            bitmap = ImageUtil.rotateBitmapInNeeded(path, bitmap);
            if (bitmap == null) {
                Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private int getImageResOnLoading() {
        return R.drawable.sdk_share_dialog_thumb_default;
    }

    private int getImageResOnFailed() {
        return R.drawable.qr_code_no_found;
    }

    /**
     * Receives status changes for any message; only messages with a live page are handled, and any
     * status other than transferred or fail is ignored.
     */
    private Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            ViewHolder pageHolder = findPageHolder(msg);
            if (pageHolder != null) {
                // Stops before touching views when isDestroyedCompatible reports true.
                if (isDestroyedCompatible()) {
                    return;
                }
                if (msg.getAttachStatus() == AttachStatusEnum.transferred
                        && isOriginImageHasDownloaded(msg)) {
                    onDownloadSuccess(msg,pageHolder);
                } else if (msg.getAttachStatus() == AttachStatusEnum.fail) {
                    onDownloadFailed(pageHolder.img);
                }
            }
        }
    };

    private ViewHolder findPageHolder(IMMessage msg) {
        // Only the page views the pager currently holds are searched; the first whose tag holds
        // the same message wins, and null means no live page shows it.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            Object tag = mViewPager.getChildAt(i).getTag();
            if (tag instanceof ViewHolder && msg.isTheSame(((ViewHolder) tag).msg)) {
                return (ViewHolder) tag;
            }
        }
        return null;
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, register);
    }


    private void onDownloadStart(IMMessage msg, MultiTouchZoomableImageView imageView) {
        setThumbnail(msg, imageView);
        // The spinner shows only while the original path is empty; the thumbnail has already been
        // set either way.
        if (TextUtils.isEmpty(((ImageAttachment) msg.getAttachment()).getPath())) {
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private void onDownloadSuccess(final IMMessage msg, final ViewHolder holder) {
        // The decode is posted to the handler, so it runs on a later pass of the main looper
        // rather than inside the caller; the final holder parameter, not the shared holder field,
        // picks the target view.
        loadingLayout.setVisibility(View.GONE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setImageView(msg, holder.img);
            }
        });
    }

    private void onDownloadFailed(MultiTouchZoomableImageView imageView) {
        // Replaces the page image with the failure drawable and reports it with a toast.
        loadingLayout.setVisibility(View.GONE);
        imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(getImageResOnFailed()));
        Toast.makeText(this, R.string.download_picture_fail, Toast.LENGTH_LONG).show();
    }

    protected void onImageViewFound(BaseZoomableImageView imageView) {
        // Wired on each page's image as the page is built.
        imageView.setImageGestureListener(new ImageGestureListener() {
            @Override
            public void onImageGestureSingleTapConfirmed() {
                onImageViewTouched();
            }

            @Override
            public void onImageGestureLongPress() {
                showWatchPictureAction();
            }

            @Override
            public void onImageGestureFlingDown() {
                finish();
            }
        });
    }

    protected void onImageViewTouched() {
        detailManager();
    }

    protected void showWatchPictureAction() {
        // A long press while the dialog is open closes it instead of reopening it.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        } else {
            alertDialog.clearData();

            // Uses the pager's current item, not the message field, which only refers to the page
            // built most recently.
            IMMessage current = imgList.get(mViewPager.getCurrentItem());
            String path = ((ImageAttachment) current.getAttachment()).getThumbPath();
            // The dialog opens only when a thumbnail path exists; the save item is added only when
            // the original path is also set, so the dialog may open without it.
            if (!TextUtils.isEmpty(path)) {
                if(!TextUtils.isEmpty(((ImageAttachment) current.getAttachment()).getPath())){
                    String title = getString(R.string.save_to_device);
                    alertDialog.addItem(title,
                            new CustomAlertDialog.onSeparateItemClickListener() {
                                @Override
                                public void onClick() {
                                    savePicture();
                                }
                            });
                }

                alertDialog.show();
            }
        }
    }

    /**
     * Copies the current page's original file into the system image folder and registers it with
     * MediaStore; nothing happens while the original path is empty.
     */
    public void savePicture() {
        ImageAttachment attachment = (ImageAttachment) imgList.get(mViewPager.getCurrentItem()).getAttachment();
        String path = attachment.getPath();
        if (!TextUtils.isEmpty(path)) {
            String srcFilename = attachment.getFileName();
            // Example: file name "abc" with no extension becomes "abc.jpg", and the MIME lookup
            // below then gives image/jpeg.
            String extension = TextUtils.isEmpty(attachment.getExtension()) ? "jpg" : attachment.getExtension();
            srcFilename = srcFilename + "." + extension;

            String picPath = StorageUtil.getSystemImagePath();
            // The file name is appended to the folder path with no separator added here.
            String dstPath = picPath + srcFilename;

            // A copy result of -1 is treated as failure.
            if (AttachmentStore.copy(path, dstPath) != -1) {
                try {
                    ContentValues values = new ContentValues(2);
                    // The extension is lowercased with a fixed locale for the MIME lookup; an
                    // unknown extension falls back to image/jpeg.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
                    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType != null ? mimeType : "image/jpeg");
                    values.put(MediaStore.Images.ImageColumns.DATA, dstPath);
                    this.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Toast.makeText(this,getString(R.string.picture_save_to),Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(this,getString(R.string.picture_save_fail),Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this,getString(R.string.picture_save_fail),Toast.LENGTH_LONG).show();
            }
        }
    }



}
