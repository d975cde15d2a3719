/*
 * Shows a full-screen pager over the image paths passed in the "Urls" extra, opened at the
 * "position" extra. The FROM_TYPE extra decides how MyViewPagerAdapter loads each page: 5 through
 * ImageLoaderUtil.loadWebUrl, 6 through loadLocalUrl. Each page gets its own ViewHolder and
 * MyImageLoadingListener, whose callbacks switch that page between loading, loaded and failed
 * views through updateLoadingView. Tapping an image or its loading view toggles the title bar,
 * using isShow as shared state, while PageChangeListener keeps the "current/total" counter in step
 * with swipes. onCreate runs findView before initData, which writes to the pager and the counter.
 */
package com.quameza.android.jxt.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.homework.utils.ImageLoaderUtil;
import com.quameza.android.jxt.homework.view.ExtendedViewPager;
import com.quameza.android.jxt.homework.view.TouchImageView;
import com.quameza.android.jxt.parent.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImageAtlasSeeActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Extra key. Without it, initData never sets the adapter and the pager stays empty.
     */
    public static final String FROM_TYPE = "fromType";
    private Button mBackBtn;// 返回按钮
    private RelativeLayout introLay;// 图片详情层
    private RelativeLayout titleLay;// 图片标题层
    private TextView mTitle;// 图片标题
    private TextView mCount;// 当前浏览第几张
    private TextView mIntro;// 图片描述
    private ExtendedViewPager mViewPager;// 图片展示
    /**
     * Size of imgList, set once in initData and used as the counter's denominator.
     */
    private int totalNumber;// 总图片数
    private MyViewPagerAdapter adapter; //适配
    private DisplayImageOptions imageOptions;// 图片显示配置类
    /**
     * True while the title bar is shown. detailManager reads and flips it.
     */
    private boolean isShow = true;// 判断标题跟描述的隐藏跟显示
    private Context context;
    /**
     * Starts as an empty list and is replaced by the "Urls" extra. The adapter reads this field on
     * each call, so it sees the replacement even though it was created earlier.
     */
    private List<String> imgList; //图片列表

    public static final String IMAGE_COUNT = "image_count";

    /**
     * 5 loads each path as a web URL and 6 as a local path. Any other value makes pages start no
     * load at all.
     */
    private int fromType = 0;// 进入类型,确定取图的方法

    /**
     * Written only by onPageSelected. The listener is registered after initData, so the opening
     * position is not recorded here until the first page change.
     */
    private int comeInPosition = 0;// 当前图片所在的position

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent intent) {
        Intent i = new Intent();
        i.setClass(context, ImageAtlasSeeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.atlas_see_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        JxtApplication.getInstance().addActivity(this);

        findView();
        initData();
        initListener();
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        mBackBtn.setOnClickListener(this);
    }


    private void findView() {
        titleLay = (RelativeLayout) findViewById(R.id.atlas_see_title_lay);
        mBackBtn = (Button) findViewById(R.id.atlas_see_title_back);
        introLay = (RelativeLayout) findViewById(R.id.atlas_see_intro_lay);
        // The intro layer, title text and description start hidden. Later toggling only brings
        // back the title bar with its counter and back button.
        introLay.setVisibility(View.GONE);
        mCount = (TextView) findViewById(R.id.atlas_see_title_count);
        mTitle = (TextView) findViewById(R.id.atlas_see_title_name);
        mTitle.setVisibility(View.GONE);
        mIntro = (TextView) findViewById(R.id.atlas_see_intro);
        mIntro.setVisibility(View.GONE);

        mViewPager = (ExtendedViewPager) findViewById(R.id.atlas_see_vp);
    }

    private void initData() {
        imgList = new ArrayList<String>();
        /* 提前加载适配器 */
        adapter = new MyViewPagerAdapter();
        /* 生成图片配置类 */
        imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .cacheInMemory(true).build();
        if ((getIntent().getExtras() != null) && getIntent().getExtras().containsKey(FROM_TYPE)) {
            int postion = 0;
            /* 获取数据和传递过来的position */
            fromType = getIntent().getExtras().getInt(FROM_TYPE);
            // The "Urls" extra must be present here, since its size is read right after.
            imgList = getIntent().getExtras().getStringArrayList("Urls");
            if (getIntent().getExtras().containsKey("position")) {
                // Defaults to 0 when no position is passed.
                postion = getIntent().getExtras().getInt("position");
            }
            totalNumber = imgList.size();

            /* 加载完适配器后,再设置 */
            mViewPager.setAdapter(adapter);
            /* 设置"当前页/总页数" */
            mCount.setText((postion + 1) + "/" + totalNumber);
            /* 设置位置 */
            mViewPager.setCurrentItem(postion);
        }

    }

    // viewPager滑动监听事件
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The counter is one-based: swiping to index 0 of 4 shows "1/4".
            comeInPosition = position;
            /* 设置当前页/总页数 */
            mCount.setText((comeInPosition + 1) + "/" + totalNumber);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each page registers this activity as the click listener on its image and loading
            // views, so their ids arrive here. Both toggle the title bar.
            case R.id.atlas_see_item_loading:
                detailManager();
                break;
            case R.id.atlas_see_item_img:
                detailManager();
                break;
            case R.id.atlas_see_title_back:
                finish();
                break;
        }

    }

    /**
     * 隐藏详情
     */
    private void hideDetail() {
        // The title and intro layers get slide-out animations, and both are set GONE right away.
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_out);
        titleLay.setAnimation(animationTop);
        animationTop.start();
        Animation animationBottom = AnimationUtils.loadAnimation(this, R.anim.common_bottom_out);
        introLay.setAnimation(animationBottom);
        animationBottom.start();
        titleLay.setVisibility(View.GONE);
        introLay.setVisibility(View.GONE);
        isShow = false;
    }

    /**
     * 显示详情
     */
    private void showDetail() {
        // Brings back only the title bar. The intro layer stays GONE, as set in findView.
        titleLay.setVisibility(View.VISIBLE);
        Animation animationTop = AnimationUtils.loadAnimation(this, R.anim.common_top_in);
        titleLay.setAnimation(animationTop);
        animationTop.start();
        isShow = true;
    }

    /**
     * 详情图片的控制
     */
    private void detailManager() {
        if (isShow) {
            hideDetail();
        } else {
            showDetail();
        }
    }

    class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // Every instantiation inflates a fresh view and holder, since pages are not reused.
            final ViewHolder holder = new ViewHolder();

            // Inflated against mViewPager only for layout params, not attached. The view is added
            // to the container at the end.
            View view = LayoutInflater.from(context).inflate(R.layout.atlas_see_item, mViewPager, false);
            holder.loading_lay = (LinearLayout) view.findViewById(R.id.atlas_see_item_loading);
            holder.loadFail_lay = (LinearLayout) view.findViewById(R.id.atlas_see_item_loadfail);
            holder.img = (TouchImageView) view.findViewById(R.id.atlas_see_item_img);

            // An empty path shows the failure drawable at once and starts no load.
            if (Util.isNotEmpty(imgList.get(position))) {
                /* 判断是什么加载方式 */
                if (5 == fromType) {
                    ImageLoaderUtil.loadWebUrl(imgList.get(position), holder.img, imageOptions,
                            new MyImageLoadingListener(holder));
                } else if (6 == fromType) {
                    ImageLoaderUtil.loadLocalUrl(imgList.get(position), holder.img, imageOptions,
                            new MyImageLoadingListener(holder));
                }
            } else {
                holder.img.setImageResource(R.drawable.atlas_see_item_loading_fail);
            }
            holder.img.setOnClickListener(ImageAtlasSeeActivity.this);
            holder.loading_lay.setOnClickListener(ImageAtlasSeeActivity.this);
            // Tapping the failure panel reruns the same load for this position with a fresh
            // listener, which moves the page back through the loading state.
            holder.loadFail_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Util.isNotEmpty(imgList.get(position))) {
                        /* 判断是什么加载方式 */
                        if (5 == fromType) {
                            ImageLoaderUtil.loadWebUrl(imgList.get(position), holder.img, imageOptions,
                                    new MyImageLoadingListener(holder));
                        } else if (6 == fromType) {
                            ImageLoaderUtil.loadLocalUrl(imgList.get(position), holder.img, imageOptions,
                                    new MyImageLoadingListener(holder));
                        }
                    } else {
                        // On retry, an empty path sets the failure drawable as the background
                        // rather than as the image source.
                        holder.img.setBackgroundResource(R.drawable.atlas_see_item_loading_fail);
                    }
                }

            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returned the view itself as the page object, so that view is what
            // gets removed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so an identity check is enough.
            return view == object;
        }

    }

    /**
     * 更新图片加载状态的ui显示
     */
    private void updateLoadingView(int state, ViewHolder holder) {
        // Exactly one of the three views is visible per state: 0 shows loading, 1 the image, -1
        // the failure panel. Any other value leaves the page unchanged.
        switch (state) {
            /* 0 : 加载中 */
            case 0:
                holder.loading_lay.setVisibility(View.VISIBLE);
                holder.loadFail_lay.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                break;
            /* 1 : 加载成功 */
            case 1:
                holder.loading_lay.setVisibility(View.GONE);
                holder.loadFail_lay.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                // 加载成功则显示出动画
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.common_top_in);
                holder.img.setAnimation(animation);
                animation.start();
                break;
            /* -1 : 加载失败 */
            case -1:
                holder.loading_lay.setVisibility(View.GONE);
                holder.loadFail_lay.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * The three views of one page, filled in instantiateItem.
     */
    class ViewHolder {
        LinearLayout loading_lay;
        LinearLayout loadFail_lay;
        TouchImageView img;

    }


    /**
     * 图片加载监听类
     */
    class MyImageLoadingListener implements ImageLoadingListener {
        /**
         * The holder of the page this load belongs to, so the callbacks update that page even
         * after the user has swiped elsewhere.
         */
        private ViewHolder holder;

        public MyImageLoadingListener(ViewHolder holder) {
            this.holder = holder;
        }

        /**
         * A cancelled load changes nothing, so the page keeps whatever state it had, such as the
         * loading panel.
         */
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // 加载成功
            updateLoadingView(1, holder);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // 加载失败
            updateLoadingView(-1, holder);

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // 加载中
            updateLoadingView(0, holder);
        }
    }

}
