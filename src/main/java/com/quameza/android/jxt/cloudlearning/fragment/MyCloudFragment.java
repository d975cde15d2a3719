/*
 * Lists the current user's own cloud courses in a ListView whose rows are VideoViewHolder views
 * built by TAdapter. onInit finds the views, sets up the adapter over items and requests the first
 * page of up to 100 courses; refresh repeats that request. The listener replaces items with the
 * result, and notifyDataSetChanged switches the loading layout to content or to the empty state.
 * Tapping a row opens LessonDetailActivity with that course as the "data" extra.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.base.fsr.uikit.adapter.TAdapter;
import com.base.fsr.uikit.adapter.TAdapterDelegate;
import com.base.fsr.uikit.adapter.TViewHolder;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.adapter.VideoViewHolder;
import com.quameza.android.jxt.cloudlearning.model.CloudTab;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云课
 */
public class MyCloudFragment extends CloudTabFragment implements TAdapterDelegate {
    private List<CloudCourse> items;


    /**
     * 我的视频采用线型布局
     */
    private ListView listView;
    private LoadingLayout loadingLayout;


    private TAdapter<CloudCourse> adapter;

    /**
     * Sets the container id to the fragment id of the MY_CLOUD tab.
     */
    public MyCloudFragment() {
        setContainerId(CloudTab.MY_CLOUD.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        findViews();
        initCloudCourseList();
        reqData();
    }

    void findViews() {
        loadingLayout = (LoadingLayout) findView(R.id.cloudlearning_loading_layout);
        listView = (ListView) findView(R.id.cloud_my_listview);
        loadingLayout.showLoading();
    }


    /**
     * 加载ListView
     */
    void initCloudCourseList() {
        // The adapter holds this same list instance, so the listener changes its contents in place
        // rather than replacing it.
        items = new ArrayList<>();
        adapter = new TAdapter<>(getActivity(), items, this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CloudCourse item = (CloudCourse) parent.getAdapter().getItem(
                        position);
                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                intent.putExtra("data", item);
                // Started through the host activity, so the result for request code 100 goes to
                // the activity's onActivityResult, not the fragment's.
                getActivity().startActivityForResult(intent, 100);
            }
        });
    }


    @Override
    public void refresh() {
        reqData();
    }


    void reqData() {
        // Asks only for page 1 with 100 items; this fragment never requests later pages.
        HttpCloudCourseServerSdk.myLessons(getActivity(), 1, 100, new LessonsActionListener());
    }


    /**
     * Error callbacks land here too, so a failed request with nothing loaded shows the empty
     * state, and one after an earlier load keeps the old rows.
     */
    private void notifyDataSetChanged() {
        loadingLayout.showContent();
        adapter.notifyDataSetChanged();
        boolean empty = items.isEmpty();
        if (empty) {
            loadingLayout.showEmpty();
        }
    }


    /**
     * A single view type: every row uses VideoViewHolder and every row is enabled.
     */
    @Override
    public int getViewTypeCount() {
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

    private class LessonsActionListener implements ActionListener<List<CloudCourse>> {

        @Override
        public void OK(List<CloudCourse> obj) {
            // removeAll with the list itself empties it, so addAll leaves exactly the courses just
            // returned.
            if (items.size() > 0) {
                items.removeAll(items);
            }
            items.addAll(obj);
            notifyDataSetChanged();
        }

        @Override
        public void HTTPERROR(int arg0) {
            notifyDataSetChanged();
        }

        @Override
        public void ERROR(int arg0, String arg1) {
            notifyDataSetChanged();
        }
    }

}
