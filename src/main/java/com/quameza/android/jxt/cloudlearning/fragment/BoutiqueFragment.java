/*
 * Builds a featured-courses tab with a banner slider, a grid of on-demand courses and a list of
 * live courses. onInit binds the views, then starts the banner request and two recommondLessons
 * requests. BannerAction passes non-empty banner lists to initBanner, and banner taps go to
 * bannerClick. Each lesson callback refills hotList or liveList, sets its "more" label and
 * refreshes its adapter. The loading layout switches to content once both lists succeed, or as
 * soon as either request fails. Pull-to-refresh only ends the indicator, and item and "more" taps
 * open LessonDetailActivity or BoutiqueMoreActivity.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.Banner;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.cloudcourse.Page;
import com.base.fsr.uikit.adapter.TAdapter;
import com.base.fsr.uikit.adapter.TAdapterDelegate;
import com.base.fsr.uikit.adapter.TViewHolder;
import com.base.fsr.uikit.ui.refresh.PullToRefreshScrollView;
import com.base.fsr.uikit.ui.refresh.PullToRefreshUtil;
import com.base.fsr.uikit.ui.refresh.base.PullToRefreshBase;
import com.base.fsr.uikit.ui.widget.MyGridView;
import com.base.fsr.uikit.ui.widget.MyListView;
import com.classic.common.views.banner.BannerController;
import com.classic.common.views.banner.SliderLayout;
import com.classic.common.views.banner.interfaces.IBannerClickListener;
import com.quameza.android.jxt.cloudlearning.activity.BoutiqueMoreActivity;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.adapter.VideoViewHolder;
import com.quameza.android.jxt.cloudlearning.model.CloudTab;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.main.activity.WebViewActivity;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoutiqueFragment extends CloudTabFragment implements View.OnClickListener, TAdapterDelegate {

    private PullToRefreshScrollView pullToRefreshScrollView;
    private SliderLayout sliderLayout;
    private BannerController<Banner> bannerController;
    private LoadingLayout loadingLayout;
    private MyGridView myGridView;
    private TextView tvHotMore;
    private MyListView myListView;
    private TextView tvLiveMore;
    private TAdapter<CloudCourse> listAdapter;

    private final int TYPE_HOT = 1, TYPE_LIVE = 2;

    private List<Banner> bannerInfos;
    private List<CloudCourse> hotList = new ArrayList<>(), liveList = new ArrayList<>();
    private GridAdapter gridAdapter = new GridAdapter();

    public BoutiqueFragment() {
        setContainerId(CloudTab.BOUTIQUE_CLOUD.fragmentId);
    }

    @Override
    protected void onInit() {
        // findViews must run before the requests, because their callbacks write to tvHotMore,
        // tvLiveMore, myListView and both adapters.
        findViews();
        requestBanner();
        requestLessons();
    }

    void requestBanner() {    //获取界面上轮播组件数据
        // The response goes to BannerAction, which keeps and shows the list only when it is
        // non-empty; errors leave the slider as it was.
        HttpCommonServerSdk.qryBanners(getActivity(), 2, new BannerAction());
    }

    /**
     * Both flags must be true before a successful response shows content. If either request
     * fails, its error callbacks show the content so the page does not stay on the loading
     * view.
     */
    private boolean getHotSuccess = false, getLiveSuccess = false;

    void requestLessons() {             //获取直播和点播课列表数据
        // Resetting both flags makes a repeated call wait for two fresh successful responses
        // before content is shown again.
        getHotSuccess = false;
        getLiveSuccess = false;

        HttpCloudCourseServerSdk.recommondLessons(getActivity(), 1, 1, 10, new PageActionListener<List<CloudCourse>>() {//点播图标显示
            @Override
            public void OK(List<CloudCourse> obj, Page page) {
                // Clearing and refilling the same hotList instance keeps GridAdapter, which reads
                // hotList directly, in step without replacing its data source.
                hotList.clear();
                hotList.addAll(obj);
                // hotList keeps every returned item while GridAdapter.getCount shows at most the
                // first four. For example, 7 items put 4 in the grid and make the "more" label
                // visible.
                if (hotList != null && hotList.size() > 4) { //如果返回数据超过4元素，超出部分数据隐藏，show出“更多”按钮
                    tvHotMore.setVisibility(View.VISIBLE);
                } else {    //数据不超过4元素，不显示“更多”按钮
                    tvHotMore.setVisibility(View.GONE);
                }
                gridAdapter.notifyDataSetChanged();  //刷新界面

                // Whichever list callback finishes second finds both flags true and shows content,
                // so the order of the two responses does not matter.
                getHotSuccess = true;
                if (getHotSuccess && getLiveSuccess) {   //获取数据成功，显示content
                    loadingLayout.showContent();
                }
            }

            @Override
            public void OK(List<CloudCourse> obj) {

            }

            @Override
            public void ERROR(int code, String message) {
                // A failure shows content without setting getHotSuccess, so the page leaves the
                // loading view even though the grid may be empty.
                loadingLayout.showContent();
                if (getActivity() != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void HTTPERROR(int statusCode) {
                loadingLayout.showContent();
            }
        });

        HttpCloudCourseServerSdk.recommondLessons(getActivity(), 2, 1, 20, new PageActionListener<List<CloudCourse>>() {
            @Override
            public void OK(List<CloudCourse> obj, Page page) {
                liveList.clear();
                liveList.addAll(obj);
                // The list is hidden when no live course is returned, so its header with the live
                // "more" label disappears too.
                myListView.setVisibility(liveList.size() == 0 ? View.GONE : View.VISIBLE);  //没有直播时隐藏直播列表
                if (liveList != null && liveList.size() > 10) {   //如果返回数据超过10元素，超出部分数据隐藏，show出“更多”按钮
                    // Removes items from the end down to index 10, so 20 items become 10. Unlike
                    // hotList, liveList itself is trimmed, because TAdapter shows every element it
                    // holds.
                    for (int i = liveList.size() - 1; i >= 10; i--) {
                        liveList.remove(i);
                    }
                    tvLiveMore.setVisibility(View.VISIBLE);
                } else {    //数据不超过10元素，不显示“更多”按钮
                    tvLiveMore.setVisibility(View.GONE);
                }
                listAdapter.notifyDataSetChanged(); //刷新界面

                getLiveSuccess = true;
                if (getHotSuccess && getLiveSuccess) {   //获取数据成功，显示content
                    loadingLayout.showContent();//加载成功
                }
            }

            @Override
            public void OK(List<CloudCourse> obj) {

            }

            @Override
            public void ERROR(int code, String message) {
                loadingLayout.showContent();
                if (getActivity() != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void HTTPERROR(int statusCode) {
                loadingLayout.showContent();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCurrent is called only after super.onActivityCreated has finished.
        onCurrent();
    }

    void findViews() {
        pullToRefreshScrollView = findView(R.id.cloud_pulltorefresh_sv);
        sliderLayout = findView(R.id.cloud_content_sliderlayout);
        loadingLayout = findView(R.id.cloudlearning_loading_layout);
        myGridView = findView(R.id.cloud_boutique_gv);
        tvHotMore = findView(R.id.tv_cloud_boutique_hot_more);
        myListView = findView(R.id.cloud_main_bottom_gv);
        // The inflated header holds the live "more" label and becomes list position 0, so every
        // course row in myListView is offset by one.
        View headView = View.inflate(getActivity(), R.layout.cloud_boutique_list_head, null);
        tvLiveMore = (TextView) headView.findViewById(R.id.tv_cloud_boutique_live_more);
        myListView.addHeaderView(headView);
        myGridView.setAdapter(gridAdapter);
        // TAdapter shares the liveList instance, and this fragment, as TAdapterDelegate, supplies
        // the view type count and holder class.
        listAdapter = new TAdapter<>(getActivity(), liveList, this);
        myListView.setAdapter(listAdapter);

        PullToRefreshUtil.initLabel(getActivity(), pullToRefreshScrollView);
        setListener();
        // The loading view stays up until a lesson callback calls showContent.
        loadingLayout.showLoading();  //网络请求过程提示loading

    }

    private void setListener() {
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling the header down calls refresh and pulling the footer up calls loadMore.
                if (refreshView.isHeaderShown()) {
                    refresh();
                } else if (refreshView.isFooterShown()) {
                    loadMore();
                }

            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                // Grid positions map straight onto hotList, since the grid shows only its first
                // four elements in order.
                intent.putExtra("data", (Serializable) hotList.get(position));
                getActivity().startActivityForResult(intent, 100);
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当条目被点击的时候
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                    intent.putExtra("data", (Serializable) liveList.get(position - 1));
                    getActivity().startActivityForResult(intent, 100);
                }
            }
        });

        tvHotMore.setOnClickListener(this);
        tvLiveMore.setOnClickListener(this);
    }

    /**
     * The controller is built once, from the banner list current at that time. Later calls do not
     * pass the new bannerInfos to it; they only call start, and only when there are at least two
     * banners.
     */
    private void initBanner() {
        if (bannerInfos == null || bannerInfos.size() < 1) {
            return;
        }
        if (bannerController == null) {
            bannerController = new BannerController<>(getActivity(), sliderLayout, bannerInfos)
                    .setTransformer(SliderLayout.Transformer.Default)
                    .setBannerClickListener(new IBannerClickListener<Banner>() {
                        @Override
                        public void onBannerClick(Banner bannerInfo) {
                            bannerClick(bannerInfo);
                        }
                    })
                    .apply();
        } else if (bannerInfos.size() > 1) {
            bannerController.start();
        }
    }

    /**
     * A target module of 1 opens lesson details with a CloudCourse that carries only the target id
     * as lesson id, and a null target id does nothing. Any other module opens the banner's HTML
     * URL in a web view with its title, and an empty URL does nothing.
     */
    private final void bannerClick(Banner info) {
        //Banner详细操作(点击事件)
        if (info.getTargetModule() == 1) {
            //跳转到云课程页面
            if (info.getTargetId() != null) {
                Intent intent = new Intent();
                CloudCourse cloudCourse = new CloudCourse();
                cloudCourse.setLessonId(info.getTargetId());
                intent.putExtra("data", cloudCourse);
                //将据传递到LessonDetailActivity
                LessonDetailActivity.start(getActivity(), intent);
            }
        } else {
            //跳去网页
            if (Util.isEmpty(info.getHtmlUrl())) {
                return;
            }
            WebViewObj obj = new WebViewObj();
            obj.setChangeTitle(false);
            obj.setTitle(info.getTitle());
            obj.setUrl(info.getHtmlUrl());

            WebViewActivity.start(getActivity(), obj);
        }
    }

    @Override
    public void refresh() {   //刷新请求
        // No data is requested here. The pull indicator is ended only when the loading layout
        // reports status 1, and stays as it is otherwise.
        if (loadingLayout.getStatus() == 1) {
            pullToRefreshScrollView.onRefreshComplete(); //结束刷新状态
        }
    }

    @Override
    public void loadMore() {  //加载更多请求
        // Same as refresh: it only ends the indicator when the status is 1 and loads no further
        // items.
        if (loadingLayout.getStatus() == 1) {
            pullToRefreshScrollView.onRefreshComplete(); //结束刷新状态
        }
    }

    @Override
    public void onClick(View v) {     //“更多”的按钮监听方法
        // If v is neither label, the intent carries no type or title but BoutiqueMoreActivity is
        // still started.
        Intent intent = new Intent();
        if (v == tvHotMore) {
            intent.putExtra("type", TYPE_HOT);  //如果是更多类的点播课程，将type赋值1
            intent.putExtra("title", getString(R.string.boutique_hot));
        } else if (v == tvLiveMore) {
            intent.putExtra("type", TYPE_LIVE);  //如果是更多类的直播课程，将type赋值2
            intent.putExtra("title", getString(R.string.boutique_live));
        }
        BoutiqueMoreActivity.start(getActivity(), intent);   //更多的课程列表界面的跳转
    }

    @Override
    public int getViewTypeCount() {      //对应listview
        // Every live row uses the same VideoViewHolder layout, and all rows are clickable.
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return VideoViewHolder.class;
    }

    @Override
    public boolean enabled(int viewType) {
        return true;
    }

    private class GridAdapter extends BaseAdapter {    //对应gridview

        @Override
        public int getCount() {  //有效item个数
            // Returns the smaller of hotList.size() and 4, so 2 items give 2 cells and 9 items
            // give 4.
            return hotList.size() <= 4 ? hotList.size() : 4;   //最多显示前4个点播课程
        }

        @Override
        public Object getItem(int position) {
            return hotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridHolder holder = null;
            // Recycled cells reuse the GridHolder stored in their tag, which avoids repeated
            // inflating and findViewById lookups.
            if (convertView == null) {   //创建item界面样式
                holder = new GridHolder();
                convertView = View.inflate(getActivity(), R.layout.cloud_boutique_grid_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_cloud_boutique_grid_item);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_cloud_boutique_grid_item);
                convertView.setTag(holder);//将holder放到gridview的item中
            } else {
                holder = (GridHolder) convertView.getTag();
            }

            CloudCourse cloudCourse = (CloudCourse) getItem(position);
            // An empty image path loads the default course drawable, so a recycled cell does not
            // keep the previous course's image.
            if (TextUtils.isEmpty(cloudCourse.getMainImg())) {
                Picasso.with(getActivity()).
                        load(R.drawable.ic_cloud_course_default)
                        .into(holder.imageView);
            } else {
                Picasso.with(getActivity()).
                        load(cloudCourse.getMainImg())
                        .into(holder.imageView);
            }
            holder.textView.setText(cloudCourse.getName());
            return convertView;
        }
    }

    private class GridHolder {
        private ImageView imageView;
        private TextView textView;
    }

    /**
     * The generic result is cast to List<Banner>. Both error callbacks are empty, so a failed
     * request keeps the current bannerInfos and slider.
     */
    class BannerAction<T> implements ActionListener<T> {

        @Override
        public void OK(T obj) {
            List<Banner> temp = (List<Banner>) obj;
            if (temp != null && temp.size() > 0) {
                bannerInfos = temp;
                initBanner();
            }
        }

        @Override
        public void ERROR(int errorCode, String errorMsg) {

        }

        @Override
        public void HTTPERROR(int errorCode) {

        }
    }

}
