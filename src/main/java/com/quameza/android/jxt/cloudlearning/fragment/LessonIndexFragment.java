/*
 * Shows the paged table of contents for the course currently open in LessonDetailActivity and
 * handles taps on its entries. requestData reads the course from the static
 * LessonDetailActivity.data, asks lessonContents for page pageNum of length entries and stores
 * them in contentList. After a response it reports back through loadComplete, modes[1] and
 * changeMode. refresh resets pageNum to 1 and loadMore increments it, and both reload through
 * requestData. A tap checks the pay status and, for live courses, the entry status, then calls
 * playPermisson, whose answer PlayPermissionAction turns into toasts.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.base.callback.PageActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourseDetail;
import com.android.http.sdk.bean.cloudcourse.CourseContent;
import com.android.http.sdk.bean.cloudcourse.Page;
import com.android.http.sdk.bean.cloudcourse.PlayInfo;
import com.base.fsr.uikit.ui.widget.MyListView;
import com.base.fsr.uikit.util.log.LogUtil;
import com.quameza.android.jxt.attendance.util.DateUtils;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LessonIndexFragment extends LessonTabFragment {
    private static final String TAG = LessonIndexFragment.class.getSimpleName();
    private LoadingLayout loadingLayout;
    private MyListView listView;
    private IndexAdapter adapter = new IndexAdapter();
    private List<CourseContent> contentList = new ArrayList<>();
    /**
     * pageNum is 1-based, and length is the page size sent with every request.
     */
    private int pageNum = 1;
    private int length = 10;
    private CloudCourseDetail courseDetail;
    private CourseContent clickContent;
    private long curConferenceId;
    private Context mContext;
    private static final int REQUEST_ENTER_CONF = 1;
    private static final int REQUEST_ENTER_CONF_RESPONSE = 2;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
        // mContext is assigned only after onCurrent returns.
        mContext = getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onInit() {

        // initView already starts the first request, so the click listener is attached while that
        // request is in flight.
        initView();
        setListener();

    }

    private void initView() {
        loadingLayout = findView(R.id.lesson_detail_loading_layout);
        listView = findView(R.id.lesson_index_lv);
        listView.setAdapter(adapter);
        loadingLayout.showLoading();

        requestData();
    }

    void requestData() {  //请求课程目录数据
        // If the static data is null, courseDetail keeps its earlier value. It must have been set
        // at least once, or getLessonId fails on null.
        if (LessonDetailActivity.data != null) {
            courseDetail = LessonDetailActivity.data;
        }
        HttpCloudCourseServerSdk.lessonContents(getActivity(), courseDetail.getLessonId(), pageNum, length, new PageActionListener<List<CourseContent>>() {
            @Override
            public void OK(List<CourseContent> obj, Page page) {
                // Page 1 replaces the list, so a refresh drops stale entries, while later pages
                // are appended to it.
                if (pageNum == 1) {
                    contentList.clear();
                }
                if (obj != null && obj.size() > 0) {
                    contentList.addAll(obj);
                }
                adapter.notifyDataSetChanged();  //刷新界面
                loadingLayout.showContent(); //加载成功，显示content
                ((LessonDetailActivity) getActivity()).loadComplete();

                // Once the current page reaches the total page count, modes[1] becomes 1, and
                // otherwise 3. For example, with 3 total pages, pageNum 2 gives 3 and pageNum 3
                // gives 1.
                if (page != null && page.getTotal_page() <= pageNum) {
                    LessonDetailActivity.modes[1] = 1;
                } else {
                    LessonDetailActivity.modes[1] = 3;
                }
                // The new mode is applied only while LessonDetailActivity.selected equals 1;
                // otherwise it is only stored in modes[1].
                if (LessonDetailActivity.selected == 1) {
                    ((LessonDetailActivity) getActivity()).changeMode(LessonDetailActivity.modes[1]);
                }
            }

            @Override
            public void OK(List<CourseContent> obj) {

            }

            @Override
            public void ERROR(int code, String message) {
                // Goes back to the last page held in contentList, so the same page is asked for
                // again next time and a failed refresh keeps the pages already loaded.
                pageNum = (contentList.size() + length - 1) / length;
                loadingLayout.showContent();
                ((LessonDetailActivity) getActivity()).loadComplete();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                // This uses the same page rollback as ERROR, so an HTTP failure also leaves
                // pageNum at the last page already held.
                pageNum = (contentList.size() + length - 1) / length;
                loadingLayout.showContent();
                ((LessonDetailActivity) getActivity()).loadComplete();
            }
        });
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request, and a failure rolls it back. For example,
        // with 25 entries loaded and pageNum 3, loadMore asks for page 4 and a failure sets
        // pageNum to (25+9)/10 = 3.
        pageNum++;
        requestData();
    }

    @Override
    public void refresh() {
        pageNum = 1;
        requestData();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pay status of 0 stops every tap with a toast before any entry is read.
                if (courseDetail.getPayStatus() == 0) {  //提示请先参加课程
                    Util.showToast(getActivity(), "请先参加课程");
                    return;
                }
                // The list has no header, so position indexes contentList directly.
                clickContent = contentList.get(position);   //获取当前位置课程信息
                curConferenceId = clickContent.getLiveId();
                // For a live course, status 0 and statuses 2 and 3 show a toast, status 1 and any
                // other value do nothing, and only status 4 requests play permission. A non-live
                // course requests it for every entry.
                if (courseDetail.getIsLive()) {  //判断是否为直播课程列表
                    if (clickContent.getStatus() == 0) {
                        Util.showToast(getActivity(), "直播未开始,请稍候...");
                    } else if (clickContent.getStatus() == 1) {
                        //直播中，暂不处理
                    } else if ((clickContent.getStatus() == 2 || clickContent.getStatus() == 3)) {
                        Util.showToast(getActivity(), "直播结束，点播制作中...");
                    } else if (clickContent.getStatus() == 4) {
                        reqPlayPermisson(contentList.get(position));  //请求点播播放权限
                    }
                } else {
                    reqPlayPermisson(contentList.get(position));  //请求点播播放权限
                }

            }
        });
    }

    void reqPlayPermisson(CourseContent courseContent) {  //获取播放点播视频资源
        // The lesson id and entry id are passed together, and the answer arrives in a new
        // PlayPermissionAction.
        HttpCloudCourseServerSdk.playPermisson(getActivity(), courseContent.getLessonId(), courseContent.getId(), new PlayPermissionAction());
    }


    private class IndexAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return contentList == null ? 0 : contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.lesson_index_list_item, null);
                holder.topLine = convertView.findViewById(R.id.top_line);
                holder.tvNumber = (TextView) convertView.findViewById(R.id.lesson_index_list_item_number_tv);
                holder.ivPlay = (ImageView) convertView.findViewById(R.id.lesson_index_list_item_play_iv);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.lesson_index_list_item_title_tv);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.lesson_index_list_item_status_tv);
                holder.bottomLine = convertView.findViewById(R.id.bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The top divider is hidden on the first row and the bottom divider is shown only on
            // the last row, so adjacent rows do not draw double lines.
            holder.topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.bottomLine.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

            final CourseContent content = contentList.get(position);
            // The order number is zero-padded by numberTranslate to a width chosen from the number
            // of entries loaded.
            holder.tvNumber.setText(numberTranslate(content.getOrderNum()));
            holder.tvTitle.setText(content.getName());

            // On-demand courses show a play icon and no status text; live courses show status text
            // and no icon.
            holder.ivPlay.setVisibility(courseDetail.getIsLive() ? View.GONE : View.VISIBLE); //点播列表有图标，直播列表不显示图标
            holder.tvStatus.setVisibility(courseDetail.getIsLive() ? View.VISIBLE : View.GONE);
            // The start time is formatted for every row, even when the status text is hidden.
            String startTime = DateUtils.getDateTime(new Date(content.getStartTime()));
            if (content.getStatus() == 0) {
                holder.tvStatus.setText("直播未开始\n" + startTime);
            } else if (content.getStatus() == 1) {
                holder.tvStatus.setText("直播中\n" + startTime);
            } else if (content.getStatus() == 2) {
                holder.tvStatus.setText("直播结束\n" + startTime);
            } else if (content.getStatus() == 3) {
                holder.tvStatus.setText("文件同步中\n" + startTime);
            } else if (content.getStatus() == 4) {
                holder.tvStatus.setText("直播完成\n" + startTime);
            }

            return convertView;
        }
    }

    private class ViewHolder {
        View topLine;
        TextView tvNumber;
        ImageView ivPlay;
        TextView tvTitle;
        TextView tvStatus;
        View bottomLine;
    }

    private class PlayPermissionAction implements ActionListener<PlayInfo> {

        @Override
        public void OK(PlayInfo obj) {
            // Toasts appear only when the file URL is empty, and a non-empty web live URL selects
            // the first message.
            if (obj != null && !Util.isNotEmpty(obj.getFileUrl())) {
                if (Util.isNotEmpty(obj.getWebLiveUrl())) {
                    Util.showToast(getActivity(), "直播暂未实现");
                } else {
                    Util.showToast(getActivity(), "视频已下架");
                }
            }
        }

        @Override
        public void ERROR(int code, String message) {
            // The server code and message are logged before the generic no-permission toast.
            LogUtil.e("fw", "code:" + code + "||message:" + message);
            Util.showToast(getActivity(), "您还没有观看权限");
        }

        @Override
        public void HTTPERROR(int statusCode) {
            // An HTTP failure shows the same toast as a server error.
            Util.showToast(getActivity(), "您还没有观看权限");
        }
    }

    private String numberTranslate(int number) {
        // Uses three digits once 100 or more entries are loaded, and two otherwise. For example, 7
        // becomes "07", or "007" after the 100th entry arrives, so the width can change after
        // loadMore.
        return contentList.size() >= 100 ? String.format(Locale.getDefault(), "%03d", number) : String.format(Locale.getDefault(), "%02d", number);
    }

}
