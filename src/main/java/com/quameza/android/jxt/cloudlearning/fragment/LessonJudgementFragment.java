/*
 * Shows a paged list of user comments for the lesson in LessonDetailActivity.data. initView binds
 * JudgementAdapter to the list and asks for page 1. loadMore and refresh change pageNum and call
 * requestData, whose listener clears the list on page 1 and appends each page's results. On
 * success it writes the paging state into LessonDetailActivity.modes[2], 1 for the last page and 3
 * for more. It applies that mode through changeMode only while tab 2 is selected. Every callback
 * reports loadComplete to the host activity, and on failure pageNum is set back from the number of
 * items already held.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.android.http.sdk.bean.cloudcourse.JudgementInfo;
import com.android.http.sdk.bean.cloudcourse.Page;
import com.base.fsr.uikit.ui.widget.MyListView;
import com.quameza.android.jxt.attendance.util.DateUtils;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.common.ui.ratingbar.CustomRatingBar;
import com.quameza.android.jxt.parent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价FRAGMENT
 */
public class LessonJudgementFragment extends LessonTabFragment {

    /**
     * pageNum is 1-based and length is the page size; loadMore, refresh and the failure callbacks
     * all change pageNum.
     */
    private JudgementAdapter adapter = new JudgementAdapter();
    /**
     * Backs the adapter; each page's results are added to the end, so the list holds every page
     * loaded so far, in order.
     */
    private List<JudgementInfo> judgementInfoList = new ArrayList<>();
    private int pageNum = 1;
    private int length = 10;
    private LoadingLayout loadingLayout;
    private MyListView listView;
    private CloudCourseDetail data;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        initView();
    }

    private void initView() {
        loadingLayout = (LoadingLayout) findView(R.id.lesson_detail_loading_layout);
        listView = (MyListView) findView(R.id.lesson_judgement_lv);
        listView.setAdapter(adapter);
        loadingLayout.showLoading();
        requestData();
    }

    void requestData() {
        // When the activity holds no lesson, the data from the last request is kept.
        if (LessonDetailActivity.data != null) {
            data = LessonDetailActivity.data;
        }
        HttpCloudCourseServerSdk.commentLists(getActivity(), data.getLessonId(), pageNum, length, new PageActionListener<List<JudgementInfo>>() {
            @Override
            public void OK(List<JudgementInfo> obj, Page page) {
                // Page 1 means a first load or a refresh, so the old rows are dropped before the
                // new ones are added.
                if (pageNum == 1) judgementInfoList.clear();
                if (obj != null && obj.size() > 0) judgementInfoList.addAll(obj);
                adapter.notifyDataSetChanged();
                loadingLayout.showContent();
                ((LessonDetailActivity) getActivity()).loadComplete();
                // A null page counts as "more pages"; with total_page 3 and pageNum 3 the mode
                // becomes 1, with pageNum 2 it becomes 3.
                if (page != null && page.getTotal_page() <= pageNum) {
                    // 已到最后一页
                    LessonDetailActivity.modes[2] = 1;
                } else {
                    // 还有更多
                    LessonDetailActivity.modes[2] = 3;
                }
                // Index 2 is this tab's slot, so the mode is pushed only when this tab is the one
                // on screen.
                if (LessonDetailActivity.selected == 2)
                    ((LessonDetailActivity) getActivity()).changeMode(LessonDetailActivity.modes[2]);
            }

            // A result without paging data changes nothing, not even the loading state.
            @Override
            public void OK(List<JudgementInfo> obj) {

            }

            @Override
            public void ERROR(int code, String message) {
                // This goes back to the last page held in judgementInfoList, so the same page is
                // asked for again next time and a failed refresh keeps the pages already loaded.
                pageNum = (judgementInfoList.size() + length - 1) / length;
                loadingLayout.showContent();
                ((LessonDetailActivity) getActivity()).loadComplete();

            }

            @Override
            public void HTTPERROR(int statusCode) {
                // With 25 comments held this gives (25 + 9) / 10 = 3; with none held it gives 0,
                // so the next loadMore asks for page 1.
                pageNum = (judgementInfoList.size() + length - 1) / length;
                loadingLayout.showContent();
                ((LessonDetailActivity) getActivity()).loadComplete();
            }
        });
    }

    @Override
    public void loadMore() {
        // Incremented before the request; the failure callbacks set it back if the request fails.
        pageNum++;
        requestData();
    }

    @Override
    public void refresh() {
        // Page 1 makes the success callback clear the list, so a refresh replaces all rows.
        pageNum = 1;
        requestData();
    }

    /**
     * 评价适配器
     */
    private class JudgementAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return judgementInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            // getView reads judgementInfoList directly, so these return no item and id 0.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows keep their holder as the view tag, so child views are looked up only
            // when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.lesson_judgement_list_item, null);
                holder.topLine = view.findViewById(R.id.top_line);
                holder.ivHead = (ImageView) view.findViewById(R.id.lesson_judgement_list_item_head_iv);
                holder.tvName = (TextView) view.findViewById(R.id.lesson_judgement_list_item_name_tv);
                holder.tvDate = (TextView) view.findViewById(R.id.lesson_judgement_list_item_date_tv);
                holder.tvContent = (TextView) view.findViewById(R.id.lesson_judgement_list_item_content_tv);
                holder.customRatingBar = (CustomRatingBar) view.findViewById(R.id.lesson_judgement_list_item_rb);
                holder.bottomLine = view.findViewById(R.id.bottom_line);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            JudgementInfo judgementInfo = judgementInfoList.get(i);
            // An empty head image address loads the default avatar resource instead.
            if (TextUtils.isEmpty(judgementInfo.getHeadImage())) {
                Picasso.with(getActivity()).load(R.drawable.avatar_def).into(holder.ivHead);
            } else {
                Picasso.with(getActivity()).load(judgementInfo.getHeadImage()).into(holder.ivHead);
            }
            // The top divider is hidden on the first row, and the bottom divider is shown only on
            // the last row.
            holder.topLine.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            holder.bottomLine.setVisibility(i == getCount() - 1 ? View.VISIBLE : View.GONE);
            // The nickname is shown when set; otherwise the user name is shown.
            holder.tvName.setText(TextUtils.isEmpty(judgementInfo.getNickName()) ? judgementInfo.getUserName() : judgementInfo.getNickName());
            // modifyTime is passed to Date(long), which treats it as milliseconds since the epoch.
            holder.tvDate.setText(DateUtils.getDate(new Date(judgementInfo.getModifyTime())));
            // The score is divided by 10 as a float, so a score of 45 gives a rating of 4.5.
            holder.customRatingBar.setRating((float) judgementInfo.getScore() / 10);
            holder.tvContent.setText(judgementInfo.getContent());
            return view;
        }
    }

    private class ViewHolder {
        /**
         * 头像
         */
        ImageView ivHead;
        /**
         * 名字TV
         */
        TextView tvName;
        /**
         * 日期
         */
        TextView tvDate;
        /**
         * 评价等级
         */
        CustomRatingBar customRatingBar;
        /**
         * 评价内容
         */
        TextView tvContent;
        /**
         * 顶部分割线
         */
        View topLine;
        /**
         * 底部分割线
         */
        View bottomLine;
    }
}
