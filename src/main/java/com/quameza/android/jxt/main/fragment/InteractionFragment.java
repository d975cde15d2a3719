package com.quameza.android.jxt.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Banner;
import com.android.http.sdk.bean.InteractionModule;
import com.android.http.sdk.bean.QryMsgMaxId;
import com.android.http.sdk.bean.WatchMsg;
import com.android.http.sdk.util.MD5;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.announce.activity.AnnounceActivity;
import com.quameza.android.jxt.attendance.activity.AttendanceActivity;
import com.quameza.android.jxt.attendance.view.NoScrollGridView;
import com.quameza.android.jxt.child.activity.ChildFindActivity;
import com.quameza.android.jxt.cloudlearning.activity.CloudLearningActivity;
import com.quameza.android.jxt.comments.activity.CommentsMainActivity;
import com.quameza.android.jxt.comments.constant.WebViewObj;
import com.quameza.android.jxt.common.dialog.NoChildDialog;
import com.quameza.android.jxt.common.fragment.BaseFragment;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.course.activity.CourseActivity;
import com.quameza.android.jxt.dynamic.activity.DynamicActivity;
import com.quameza.android.jxt.ecard.ECardActivity;
import com.quameza.android.jxt.homework.activity.HomeworkActivity;
import com.quameza.android.jxt.main.activity.MainActivity;
import com.quameza.android.jxt.main.activity.WebViewActivity;
import com.quameza.android.jxt.main.adapter.InteractionAdapter;
import com.quameza.android.jxt.main.adapter.ViewPagerAdapter;
import com.quameza.android.jxt.main.util.BannerOnClickListener;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.schoolbus.activity.SchoolBusActivity;
import com.quameza.android.jxt.score.activity.ScoreListActivity;
import com.quameza.android.jxt.team.activity.TeamListActivity;
import com.quameza.android.jxt.visitor.VisitorVerifiActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import db.ConfigDao;
import db.ModulesDao;
import db.table.ConfigTable;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import shared.local.data.SharedStatic;

@SuppressLint("ValidFragment")
public class InteractionFragment extends BaseFragment {

    public static final int BANNER_CHANGE_TIME = 3000;
    public static final int VIEW_TAG = 101;
    private static Rect ViewPagerRect;  //viewpager控件的位置

    private ViewPager vpPager;
    private ViewGroup vgPoints;
    private static ConfigDao configDao;
    private ViewPagerAdapter pagerAdapter;
    private List<Banner> banners = null;
    private HashMap<Integer, View> views;
    private NoScrollGridView gridView = null;
    private List<InteractionModule> mList = null;

    private InteractionAdapter mAdapter = null;
    private NoChildDialog dialog;

    // the same instance must be passed when unregistering
    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification msg) {
            qryMaxId();
        }

    };

    public InteractionFragment(final MainActivity mainActivity) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configDao = ConfigDao.getInstance(getActivity());
        mList = ModulesDao.getInstance(getActivity()).getModules(EwxCache.getUserId());
        banners = new ArrayList<>();
        requestBanner();
        qryMaxId();
        dialog = new NoChildDialog(getActivity());
        hasOpenDefaultModel();
        registerCustomNotificationObserver(true);
    }

    void hasOpenDefaultModel() {
        for (InteractionModule interactionModule : mList) {
            if (interactionModule.getDefaultOpen() == 1 && interactionModule.getModuleType() == 1) {
                openWebModel(interactionModule);
                break;
            }
        }
    }

    void requestBanner() {
        HttpCommonServerSdk.qryBanners(getActivity(), 1, new BannerAction<List<Banner>>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interaction_lay, null);
        initView(view);
        setListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            qryMaxId();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode > 0 && requestCode < 12) {
            updateNewPoint(requestCode, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerCustomNotificationObserver(false);
    }

    void setListener() {
        vpPager.setOnPageChangeListener(new InteractionFragment.PagerChangeListener());
        pagerAdapter = new ViewPagerAdapter(getActivity(), views, new InteractionFragment.BannerClick());
        vpPager.setAdapter(pagerAdapter);
    }

    void initView(View view) {
        views = new HashMap<>();
        gridView = (NoScrollGridView) view.findViewById(R.id.grid_live);
        gridView.setFocusable(false);
        vpPager = (ViewPager) view.findViewById(R.id.interaction_header_pager);
        vgPoints = (ViewGroup) view.findViewById(R.id.interaction_header_points);

        mAdapter = new InteractionAdapter(getActivity(), mList);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new InteractionFragment.GridClick());

        ViewTreeObserver observer = vpPager.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener vTOListtener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(ViewPagerRect == null) {
                    ViewPagerRect = new Rect();
                    vpPager.getGlobalVisibleRect(ViewPagerRect);
                }
            }
        };
        observer.addOnGlobalLayoutListener(vTOListtener);
    }

    void initBannerView() {
        if (banners.size() != 0) {
            //清除之前遗留的所有view
            vgPoints.removeAllViews();
            //初始化点
            for (int i = 0; i < banners.size() - 2; i++) {
                if (getActivity() != null) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_grid_item, null);
                    vgPoints.addView(view);
                }
            }
            //初始化 viewPager
            vpPager.setCurrentItem(1);
            setViewPoint();
            pagerAdapter.notifyDataSetChanged();
            startScroll();
        }
    }

    private void setViewPoint() {
        for (int i = 0; i < vgPoints.getChildCount(); i++) {
            ImageView img = (ImageView) vgPoints.getChildAt(i).findViewById(R.id.banner_grid_item_image);
            if (i == vpPager.getCurrentItem() - 1) {
                img.setBackgroundResource(R.drawable.banner_grid_cur);
            } else {
                img.setBackgroundResource(R.drawable.banner_grid);
            }
        }
    }

    private void clickBanner(Banner info) {
        if (!Util.isEmpty(info.getHtmlUrl())) {
            WebViewObj obj = new WebViewObj();
            obj.setChangeTitle(false);
            obj.setTitle(info.getTitle());
            obj.setUrl(info.getHtmlUrl());
            WebViewActivity.start(getActivity(), obj);
        }
    }

    private void startScroll() {
        if (banners.size() > 1) {
            vpPager.removeCallbacks(action);
            vpPager.postDelayed(action, BANNER_CHANGE_TIME);
        }
    }

    Runnable action = new Runnable() {
        @Override
        public void run() {
            int currentItem = vpPager.getCurrentItem();
            currentItem++;
            if (currentItem >= pagerAdapter.getCount()) {
                currentItem = 0;
            }
            vpPager.setCurrentItem(currentItem);
        }
    };

    private class BannerClick implements BannerOnClickListener {

        @Override
        public void click(Banner info) {
            clickBanner(info);
        }
    }

    private class PagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            int pageIndex = position;
            if (position == 0) {
                pageIndex = banners.size() - 2;
            } else if (position == banners.size() - 1) {
                pageIndex = 1;
            }
            if (position != pageIndex) {
                vpPager.setCurrentItem(pageIndex, false);
            }
            setViewPoint();
            startScroll();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class BannerAction<T> implements ActionListener<T> {

        @Override
        public void OK(T obj) {
            List<Banner> temp = (List<Banner>) obj;
            banners.clear();
            if (temp.size() <= 1) {
                banners = temp;
            } else {
                banners.add(temp.get(temp.size() - 1));
                banners.addAll(temp);
                banners.add(temp.get(0));
            }
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (banners.size() > 0) {
                        pagerAdapter.setData(banners);
                        initBannerView();
                    }
                }
            });
        }

        @Override
        public void ERROR(int e, String error) {

        }

        @Override
        public void HTTPERROR(int statusCode) {

        }
    }

    void updateNewPoint(int module, int tag) {
        for (int i = 0; i < mList.size(); i++) {
            if (module == mList.get(i).getModuleValue()) {
                mList.get(i).setTag(tag);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void reqWatchmsg() {
        HttpChildWatchServerSdk.qryWatchMsg(getActivity(), 1, 20, new ActionListener<List<WatchMsg>>() {
            @Override
            public void OK(List<WatchMsg> obj) {
                if (!obj.isEmpty()) {
                    obj.get(0).getId();
                }
            }

            @Override
            public void ERROR(int i, String s) {

            }

            @Override
            public void HTTPERROR(int i) {

            }
        });
    }

    private class GridClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            final InteractionModule dragItemInfo = mList.get(position);
            if (dragItemInfo.getModuleType() == 1) {
                openWebModel(dragItemInfo);
            } else {
                Class c;
                switch (dragItemInfo.getModuleValue()) {
                    case 0:
                        c = VisitorVerifiActivity.class;
                        break;
                    case 1:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            TeamListActivity.start(getActivity(), 1);
                        } else {
                            dialog.show();
                            return;
                        }
                        return;
                    case 2:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = HomeworkActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 3:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = CourseActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 4:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = AttendanceActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 5:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = CommentsMainActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 6:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = AnnounceActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 7:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = SchoolBusActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 8:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = ScoreListActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 9:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = DynamicActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 11:
                        if (EwxCache.getAccount().getChildInfos().size() > 0) {
                            c = ChildFindActivity.class;
                        } else {
                            dialog.show();
                            return;
                        }
                        break;
                    case 12:
                        c = CloudLearningActivity.class;
                        break;
                    case 17:
                        c = ECardActivity.class;
                        break;
                    default:
                        return;
                }
                intent = new Intent(getActivity(), c);
                startActivityForResult(intent, dragItemInfo.getModuleValue());
            }
        }

    }

    void registerCustomNotificationObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    private void qryMaxId() {
        if (getActivity() != null) {
            HttpCommonServerSdk.qryMsgMaxId(getActivity(), new ActionListener<QryMsgMaxId>() {
                @Override
                public void OK(QryMsgMaxId obj) {
                    HashMap<String, String> map = configDao.getConfigs(EwxCache.getUserId());
                    String str;

                    if (obj.getHomeWorkId() > 0) {
                        str = map.get(ConfigTable.Config.homeWorkId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNumeric(str) && obj.getHomeWorkId() > Long.parseLong(str)) {
                            updateNewPoint(2, 1);
                        }
                    }
                    if (obj.getCommentId() > 0) {
                        str = map.get(ConfigTable.Config.commentId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getCommentId() > Long.parseLong(str)) {
                            updateNewPoint(5, 1);
                        }
                    }
                    if (obj.getNoticeId() > 0) {
                        str = map.get(ConfigTable.Config.noticeId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getNoticeId() > Long.parseLong(str)) {
                            updateNewPoint(6, 1);
                        }
                    }
                    if (obj.getExamScoreId() > 0) {
                        str = map.get(ConfigTable.Config.examScoreId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getExamScoreId() > Long.parseLong(str)) {
                            updateNewPoint(8, 1);
                        }
                    }
                    if (obj.getWatchMsgId() > 0) {
                        str = map.get(ConfigTable.Config.watchmessageId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getWatchMsgId() > Long.parseLong(str)) {
                            updateNewPoint(11, 1);
                        }
                    }
                    if (obj.getLessonId() > 0) {
                        str = map.get(ConfigTable.Config.cloudlearningMsgId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getLessonId() > Long.parseLong(str)) {
                            updateNewPoint(12, 1);
                        }
                    }
                    if (obj.getEcardId() > 0) {
                        str = map.get(ConfigTable.Config.ecardMsgId.getValue());
                        if (Util.isEmpty(str)) {
                            str = "0";
                        }
                        if (Util.isNotEmpty(str) && Util.isNumeric(str) && obj.getEcardId() > Long.parseLong(str)) {
                            updateNewPoint(17, 1);
                        }
                    }
                }

                @Override
                public void ERROR(int i, String s) {

                }

                @Override
                public void HTTPERROR(int i) {

                }
            });
        }
    }

    void openWebModel(InteractionModule dragItemInfo) {
        WebViewObj obj = new WebViewObj();
        obj.setChangeTitle(false);
        obj.setTitle(dragItemInfo.getModuleName());
        try {
            long curDate = System.currentTimeMillis();
            String md5Value = MD5.md5(curDate + "" + SharedStatic.getLoginEty().getUserId() + SharedStatic.getHashKey());
            if (dragItemInfo.getLinkUrl().indexOf("?") > 0) {
                obj.setUrl(dragItemInfo.getLinkUrl() + "&userId=" + SharedStatic.getLoginEty().getUserId() + "&timestamp=" + curDate + "&hashCode=" + md5Value);
            } else {
                obj.setUrl(dragItemInfo.getLinkUrl() + "?userId=" + SharedStatic.getLoginEty().getUserId() + "&timestamp=" + curDate + "&hashCode=" + md5Value);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WebViewActivity.start(getActivity(), obj);
    }

}
