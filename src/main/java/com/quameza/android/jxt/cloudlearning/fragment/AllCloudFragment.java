/*
 * Shows a list of cloud courses that the user narrows with four drop-down pickers: grade, course,
 * free/paid and sort order. initData builds the backing lists. findViews then hands them to the
 * drop-down adapters, so initData must run first. onInit fires two requests: one for the
 * categories that fill the grade and course pickers, and one for the lessons. Each pick writes one
 * shared query field (secondId, thirdId, isFree or sort) and re-requests lessons with all of them,
 * so the filters combine. LessonsActionListener replaces items, and notifyDataSetChanged switches
 * the loading layout between content and empty.
 */
package com.quameza.android.jxt.cloudlearning.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.sdk.HttpCloudCourseServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.cloudcourse.CloudCourse;
import com.android.http.sdk.bean.cloudcourse.SortBean;
import com.base.fsr.uikit.adapter.TAdapter;
import com.base.fsr.uikit.adapter.TAdapterDelegate;
import com.base.fsr.uikit.adapter.TViewHolder;
import com.base.fsr.uikit.ui.refresh.PullToRefreshScrollView;
import com.base.fsr.uikit.ui.widget.MyListView;
import com.quameza.android.jxt.cloudlearning.activity.LessonDetailActivity;
import com.quameza.android.jxt.cloudlearning.adapter.FilterMoreAdapter;
import com.quameza.android.jxt.cloudlearning.adapter.VideoViewHolder;
import com.quameza.android.jxt.cloudlearning.model.CloudTab;
import com.quameza.android.jxt.cloudlearning.views.LoadingLayout;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllCloudFragment extends CloudTabFragment implements View.OnClickListener,TAdapterDelegate{

	/**
	 * Query state sent with every lesson request. The pickers overwrite secondId and thirdId,
	 * while firstId stays -1 because nothing in this class assigns it.
	 */
	private int firstId = -1,secondId=-1,thirdId=-1;
	/**
	 * Charge filter: "" until the free/paid picker sets "y" or "n".
	 */
	private String isFree ="";
	/**
	 * Order code sent to the server, kept as picker position plus one, so the default 1 matches
	 * the first sort entry.
	 */
	private int sort = 1;
	
	/**
	 * Built with Arrays.asList over resource arrays, so these lists are fixed-size. The picker
	 * positions index straight into them.
	 */
	private List<String> filterList,sortList;
	/**
	 * Start with a single "全部" entry at position 0, and SortActionListener appends server
	 * categories after it.
	 */
	private List<SortBean> gradeList,courseList;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private FilterMoreAdapter gradeMoreAdapter,courseMoreAdapter,filterMoreAdpter,sortMoreAdapter;

	private ListView gradeMoreList,courseMoreList,filterMoreList,sortMoreList;
	private TextView tvGrade_1,tvCourse_2,tvFilter_3,tvSort_4;
	private View viewGradeSelected,viewCourseSelected,viewFilterSelected,viewSortSelected;
	private LoadingLayout loadingLayout;
	
	private MyListView mCourseList;
	private TAdapter<CloudCourse> adapter;
	/**
	 * The adapter's backing list. Listeners mutate it in place instead of replacing it, so the
	 * adapter keeps seeing the same object.
	 */
	private List<CloudCourse> items;
	
	public AllCloudFragment() {
		this.setContainerId(CloudTab.ALL_CLOUD.fragmentId);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        onCurrent();
    }
	
	/**
	 * Creates the lists that findViews and initCloudCourseList hand to adapters. items is created
	 * again in initCloudCourseList, and that second list is the one the course adapter receives.
	 */
	void initData() {
		items = new ArrayList<>();
		gradeList = new ArrayList<>();
		gradeList.add(new SortBean("全部", -1, -1, -1));
		courseList = new ArrayList<>();
		courseList.add(new SortBean("全部", -1, -1, -1));
		filterList = Arrays.asList(getActivity().getResources().getStringArray(R.array.cloudcourse_filter));
		sortList = Arrays.asList(getActivity().getResources().getStringArray(R.array.cloudcourse_sort));
	}
    
	@Override
	protected void onInit() {
		findViews();
		initCloudCourseList();
		
		setListener();

		requestSortData();
		requestData(firstId, secondId, thirdId, isFree,sort);
	}
	
	/**
	 * Binds the header views, the four drop-down ListViews and their adapters, then shows the
	 * content state before any data arrives.
	 */
	void findViews() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findView(R.id.cloud_pulltorefresh_sv);
		
		loadingLayout = (LoadingLayout) findView(R.id.cloudlearning_loading_layout);
		
		viewGradeSelected = findView(R.id.cloudcourse_item_filter_grade);
		tvGrade_1 = (TextView) findView(R.id.grade_list_item_text);
		
		viewCourseSelected = findView(R.id.cloudcourse_item_filter_course);
		tvCourse_2 = (TextView) findView(R.id.course_list_item_text);
		
		viewFilterSelected = findView(R.id.cloudcourse_item_filter_shaixuan);
		tvFilter_3 = (TextView) findView(R.id.filter_list_item_text);
		
		viewSortSelected = findView(R.id.cloudcourse_item_filter_sort);
		tvSort_4 = (TextView) findView(R.id.sort_list_item_text);
		
		mCourseList = (MyListView) findView(R.id.cloud_all_listview);

		gradeMoreList = (ListView) findView(R.id.gradle_moreselect_layout);
		courseMoreList = (ListView) findView(R.id.course_moreselect_layout);
		filterMoreList = (ListView) findView(R.id.filter_moreselect_layout);
		sortMoreList = (ListView) findView(R.id.sort_moreselect_layout);
		
		gradeMoreList.setOnItemClickListener(new Grade1listclick());
		courseMoreList.setOnItemClickListener(new Course2listclick());
		filterMoreList.setOnItemClickListener(new Filter3listclick());
		sortMoreList.setOnItemClickListener(new Sort4listclick());
		
		// SortActionListener appends to gradeList and courseList after these adapters are built
		// and does not notify them. The refresh comes when onClick opens a drop-down and calls
		// notifyDataSetChanged.
		gradeMoreAdapter = new FilterMoreAdapter<SortBean>(getActivity(), gradeList);
		courseMoreAdapter = new FilterMoreAdapter<SortBean>(getActivity(), courseList);
		filterMoreAdpter = new FilterMoreAdapter<String>(getActivity(), filterList);
		sortMoreAdapter = new FilterMoreAdapter<String>(getActivity(), sortList);
		
		gradeMoreList.setAdapter(gradeMoreAdapter);
		courseMoreList.setAdapter(courseMoreAdapter);
		filterMoreList.setAdapter(filterMoreAdpter);
		sortMoreList.setAdapter(sortMoreAdapter);
		
		loadingLayout.showContent();
	}

	void setListener() {
		viewGradeSelected.setOnClickListener(this);
		viewCourseSelected.setOnClickListener(this);
		viewFilterSelected.setOnClickListener(this);
		viewSortSelected.setOnClickListener(this);
	}
	
	/**
	 * Binds items to a TAdapter with this fragment as delegate, which supplies the view-type
	 * count, holder class and enabled flag below.
	 */
	void initCloudCourseList(){
		items = new ArrayList<>();
		adapter = new TAdapter<>(getActivity(), items, this);
		mCourseList.setAdapter(adapter);
		mCourseList.setItemsCanFocus(true);
		mCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Takes the course from the list's adapter at the tapped position and passes it as
				// the "data" extra. Because startActivityForResult is called on the activity, the
				// result for request code 100 goes to the hosting activity, not to this fragment.
				CloudCourse recent = (CloudCourse) parent.getAdapter().getItem(position);
				
				Intent intent = new Intent(getActivity(),LessonDetailActivity.class);
				intent.putExtra("data", recent);
				getActivity().startActivityForResult(intent, 100);
			}
		});
	}
	
	/**
	 * Fetches the category tree. SortActionListener sorts the entries into the grade and course
	 * pickers by level.
	 */
	void requestSortData() {
		HttpCloudCourseServerSdk.sortLists(getActivity(), -1, new SortActionListener());
	}

	void requestData(int firstId,int secondId,int thirdId,String charge,int order) {
		HttpCloudCourseServerSdk.lessonLists(getActivity(),firstId,secondId,thirdId,"",charge,"","",-1,order, 1,100,new LessonsActionListener());
		// The loading state is shown after dispatch. The response, or its error with an emptied
		// list, switches it back in notifyDataSetChanged.
		loadingLayout.showLoading();
	}
	
	/**
	 * Shows content first, then switches to the empty state if no course is left. For example, an
	 * HTTP error clears items, so the user sees the empty view instead of a stale list.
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
	 * Runs four independent switches on the same view id. Each one toggles its own drop-down if
	 * that header was tapped, and otherwise closes it and resets its arrow to down. Tapping the
	 * course header while grade is open therefore closes grade in the first switch and opens
	 * course in the second, leaving at most one drop-down open.
	 */
	@Override
	public void onClick(View v) {
		Drawable drawable;
		switch (v.getId()) {
		case R.id.cloudcourse_item_filter_grade:
			if(gradeMoreList.getVisibility() == View.GONE){
				drawable = getResources().getDrawable(R.drawable.ic_filter_up);
				gradeMoreList.setVisibility(View.VISIBLE);
				gradeMoreAdapter.notifyDataSetChanged();
			}else{
				drawable = getResources().getDrawable(R.drawable.ic_filter_down);
				gradeMoreList.setVisibility(View.GONE);
				setAllImageArrowGone();
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvGrade_1.setCompoundDrawables(null, null, drawable, null);
			break;
		default:
			drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvGrade_1.setCompoundDrawables(null, null, drawable, null);
			gradeMoreList.setVisibility(View.GONE);
			break;
		}
		
		// Same toggle-or-close pattern for the course picker.
		switch (v.getId()) {
		case R.id.cloudcourse_item_filter_course:
			if(courseMoreList.getVisibility() == View.GONE){
				drawable = getResources().getDrawable(R.drawable.ic_filter_up);
				courseMoreList.setVisibility(View.VISIBLE);
				courseMoreAdapter.notifyDataSetChanged();
			}else{
				drawable = getResources().getDrawable(R.drawable.ic_filter_down);
				courseMoreList.setVisibility(View.GONE);
				setAllImageArrowGone();
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvCourse_2.setCompoundDrawables(null, null, drawable, null);
			break;
		default:
			drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvCourse_2.setCompoundDrawables(null, null, drawable, null);
			courseMoreList.setVisibility(View.GONE);
			break;
		}
		
		// Same pattern for the free/paid picker.
		switch (v.getId()) {
		case R.id.cloudcourse_item_filter_shaixuan:
			if(filterMoreList.getVisibility() == View.GONE){
				drawable = getResources().getDrawable(R.drawable.ic_filter_up);
				filterMoreList.setVisibility(View.VISIBLE);
				filterMoreAdpter.notifyDataSetChanged();
			}else{
				drawable = getResources().getDrawable(R.drawable.ic_filter_down);
				filterMoreList.setVisibility(View.GONE);
				setAllImageArrowGone();
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvFilter_3.setCompoundDrawables(null, null, drawable, null);
			break;
		default:
			drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvFilter_3.setCompoundDrawables(null, null, drawable, null);
			filterMoreList.setVisibility(View.GONE);
			break;
		}
		
		// Same pattern for the sort picker. Its default branch also runs for a tap on any of the
		// other three headers.
		switch (v.getId()) {
		case R.id.cloudcourse_item_filter_sort:
			if(sortMoreList.getVisibility() == View.GONE){
				drawable = getResources().getDrawable(R.drawable.ic_filter_up);
				sortMoreList.setVisibility(View.VISIBLE);
				sortMoreAdapter.notifyDataSetChanged();
			}else{
				drawable = getResources().getDrawable(R.drawable.ic_filter_down);
				sortMoreList.setVisibility(View.GONE);
				setAllImageArrowGone();
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvSort_4.setCompoundDrawables(null, null, drawable, null);
			break;
		default:
			drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvSort_4.setCompoundDrawables(null, null, drawable, null);
			sortMoreList.setVisibility(View.GONE);
			break;
		}
	}

	private void setAllImageArrowGone() {
	}
	
	/**
	 * Appends level-2 categories to the grade list and level-3 ones to the course list, and skips
	 * other levels. Nothing is cleared first, so a second response would add its entries again.
	 * The error callbacks leave the lists untouched, so those pickers keep only "全部".
	 */
	private class SortActionListener implements ActionListener<List<SortBean>> {
		@Override
		public void OK(List<SortBean> obj) {
			if (!obj.isEmpty()) {
				for (SortBean sortbean : obj) {
					if(sortbean.getLevel() == 2){
						gradeList.add(sortbean);
					}else if(sortbean.getLevel() == 3){
						courseList.add(sortbean);
					}
				}
			}
		}

		@Override
		public void ERROR(int errorCode, String errorMsg) {
		}

		@Override
		public void HTTPERROR(int statusCode) {
		}
	}

	/**
	 * Receives the lesson list for the current filters and replaces items with it. Any failure
	 * empties the list, so notifyDataSetChanged shows the empty state rather than results from an
	 * earlier filter.
	 */
	private class LessonsActionListener implements ActionListener<List<CloudCourse>> {
		@Override
		public void OK(List<CloudCourse> obj) {
			// removeAll with the list itself as argument removes every element, leaving items
			// empty before the new page is added.
			if(items.size() > 0)
				items.removeAll(items);
			items.addAll(obj);
			notifyDataSetChanged();
		}

		@Override
		public void ERROR(int errorCode, String errorMsg) {
			items.clear();
			notifyDataSetChanged();
		}

		@Override
		public void HTTPERROR(int errorCode) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Handles a grade pick: marks the row, puts the arrow back to down, shows the chosen name on
	 * the header and hides the drop-down. It then stores the category's sort id as secondId and
	 * re-requests with the other three filters unchanged.
	 */
	private class Grade1listclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			gradeMoreAdapter.setSelectItem(position);
			gradeMoreAdapter.notifyDataSetChanged();
			Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvGrade_1.setCompoundDrawables(null, null, drawable, null);
			tvGrade_1.setText(gradeList.get(position).getName());
			gradeMoreList.setVisibility(View.GONE);
			
			AllCloudFragment.this.secondId = gradeList.get(position).getSortId();
			requestData(firstId, secondId, thirdId, isFree,sort);
		}

	}

	/**
	 * Handles a course pick the same way, storing the chosen category's sort id as thirdId before
	 * re-requesting.
	 */
	private class Course2listclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			courseMoreAdapter.setSelectItem(position);
			Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvCourse_2.setCompoundDrawables(null, null, drawable, null);
			tvCourse_2.setText(courseList.get(position).getName());
			courseMoreList.setVisibility(View.GONE);
			
			AllCloudFragment.this.thirdId = courseList.get(position).getSortId();
			requestData(firstId, secondId, thirdId, isFree,sort);
		}

	}

	/**
	 * Handles a free/paid pick, mapping the row position to the charge value sent as isFree.
	 */
	private class Filter3listclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			filterMoreAdpter.setSelectItem(position);
			Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvFilter_3.setCompoundDrawables(null, null, drawable, null);
			tvFilter_3.setText(filterList.get(position));
			filterMoreList.setVisibility(View.GONE);
			
			// position 0: all, 1: free only ("y"), 2: paid only ("n")
			if(position == 0){
				AllCloudFragment.this.isFree = "";
			}else if(position == 1){
				AllCloudFragment.this.isFree = "y";
			}else if(position == 2){
				AllCloudFragment.this.isFree = "n";
			}
			// A position past 2 leaves isFree as it was, so the request repeats the previous
			// charge filter.
			requestData(firstId, secondId, thirdId, isFree,sort);
		}

	}

	/**
	 * Handles a sort pick, updating the header text and the order code.
	 */
	private class Sort4listclick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			sortMoreAdapter.setSelectItem(position);
			Drawable drawable = getResources().getDrawable(R.drawable.ic_filter_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tvSort_4.setCompoundDrawables(null, null, drawable, null);
			tvSort_4.setText(sortList.get(position));
			sortMoreList.setVisibility(View.GONE);
			
			// sort codes start at 1
			AllCloudFragment.this.sort = position+1;
			requestData(firstId, secondId, thirdId, isFree,sort);
		}
	}

	/**
	 * Every row uses the single VideoViewHolder type, and all rows report enabled so taps reach
	 * the item listener.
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
	public boolean enabled(int index) {
		return true;
	}

	/**
	 * Closes at most one open drop-down per call, checking grade, course, filter and sort in that
	 * order. Only when none is open does it fall through to the base class's onLeave, so a leave
	 * first collapses any open picker.
	 */
	@Override
	public void onLeave() {
		setAllImageArrowGone();
		if (gradeMoreList.getVisibility() == View.VISIBLE) {
			gradeMoreList.setVisibility(View.GONE);
		}else if (courseMoreList.getVisibility() == View.VISIBLE) {
			courseMoreList.setVisibility(View.GONE);
		}else if (filterMoreList.getVisibility() == View.VISIBLE) {
			filterMoreList.setVisibility(View.GONE);
		}else if (sortMoreList.getVisibility() == View.VISIBLE) {
			sortMoreList.setVisibility(View.GONE);
		}else {
			super.onLeave();
		}
	}

}
