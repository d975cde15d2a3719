/*
 * Shows the chosen child's exam scores in a pull-to-refresh list, grouped under date headers. On
 * creation it reads the cached account's children: with one child it loads at once, and with
 * several it asks the user to pick one. A pick stores the child id and reloads from page 1. Pages
 * of 20 scores are fetched from the server and appended to tempList, and the whole accumulated
 * list is then regrouped into scoreLists, which is the list the adapter reads. A failed page
 * request steps the page counter back, so the next pull-up asks for the same page again.
 */
package com.quameza.android.jxt.score.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.ChildInfo;
import com.android.http.sdk.bean.ExamScore;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.score.adapter.ScoreListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import shared.local.data.SharedStatic;

public class ScoreListActivity extends ModuleActivity implements  SelectChildListener {

	private EWXListView listView;
	private ScoreListAdapter scoreListAdapter;
	/**
	 * Next page to request, 1-based: onRefresh resets it to 1, onLoad raises it, and a failed
	 * request lowers it again but never below 1.
	 */
	private int page = 1;
	/**
	 * Shared by reference with the adapter, so it must be changed in place with clear and addAll;
	 * reassigning it would leave the adapter showing the old list.
	 */
	private List<ScoreList> scoreLists;
	/**
	 * Every score received since the last refresh, flat and in arrival order; makeCommentList
	 * regroups from this list.
	 */
	private List<ExamScore> tempList;
	private List<ChildInfo> childInfos;

	@Override
	protected View getSubView() {
		return getLayoutInflater().inflate(R.layout.activity_score_list, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		setToolbarTitle(getString(R.string.score_list_title));
		scoreLists = new ArrayList<ScoreList>();
		tempList = new ArrayList<ExamScore>();
		// Must exist before findViews, which attaches it to the list view.
		scoreListAdapter = new ScoreListAdapter(this, scoreLists);
		childInfos = EwxCache.getAccount().getChildInfos();
		findViews();
		initListView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		scoreListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void initListView() {
		// With a null or empty child list only a toast is shown and no request is sent, but the
		// refresh listeners below are still installed.
		if(childInfos != null && childInfos.size() > 0){
			if(childInfos.size() == 1){
				onSelect(childInfos.get(0));
			}else{
				PickChildView pickChildView = new PickChildView(this, this);
				pickChildView.showChildDialog(childInfos);
			}
			
		}else{
			Util.showToast(bActivity, "没有小孩");
		}
		// BOTH enables pull-down for refresh and pull-up for the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onLoad();
					}
				});

	}

	private void notifyDataSetChanged() {
		scoreListAdapter.notifyDataSetChanged();
		// The empty state follows tempList, the raw scores, rather than the grouped sections.
		setEmptyVisibility(tempList.isEmpty());
		if (tempList.isEmpty()){
			setEmptyHint("还没到到收获季节，去别处逛逛吧！");
		}
	}

	private void onComplete() {
		listView.onRefreshComplete();
		notifyDataSetChanged();
	}

	/**
	 * Both lists are cleared before requesting page 1; otherwise the fresh results would be
	 * appended to stale ones.
	 */
	private void onRefresh() {
		page = 1;
		if(tempList != null){
			tempList.clear();
		}
		if(scoreLists != null){
			scoreLists.clear();
			scoreListAdapter.notifyDataSetChanged();
		}
		requestData();
	}

	private void onLoad() {
		// Raised before the request; the ERROR and HTTPERROR callbacks undo this if the page
		// fails.
		page++;
		requestData();
	}

	void findViews() {
		listView = (EWXListView) findViewById(R.id.score_list);
		listView.setAdapter(scoreListAdapter);
	}

	/**
	 * 通知服务器查询考试成绩
	 */
	void requestData() {
		HttpSchoolServerSdk.qryExamScores(ScoreListActivity.this, page, 20, new ScoreListActionListener());
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	class ScoreListActionListener implements ActionListener<List<ExamScore>> {

		@Override
		public void OK(List<ExamScore> body) {
			updateLoadingView(1);
			// A null or empty page leaves both lists untouched, but onComplete still runs so the
			// refresh spinner stops.
			if (body != null && !body.isEmpty()) {
				tempList.addAll(body);
				scoreLists.clear();
				// The full list is regrouped each time, so a page-2 score whose date key already
				// appeared on page 1 joins that existing section instead of starting a new one.
				scoreLists.addAll(makeCommentList(tempList));
			}			onComplete();
		}

		@Override
		public void ERROR(int errorCode, String message) {
			// Undo onLoad's increment. For example, if page 3 fails, page goes back to 2 and the
			// next pull-up asks for 3 again; a failed page 1 stays at 1.
			if (page > 1) page--;
			onComplete();
			updateLoadingView(-1);
		}

		@Override
		public void HTTPERROR(int httpErrorCode) {
			if (page > 1) page--;
			onComplete();
			updateLoadingView(-1);
		}
	}

	@Override
	public void onSelect(ChildInfo stu) {
		// Stores the picked child's student id in SharedStatic and then reloads from page 1;
		// requestData itself passes no child id.
		SharedStatic.setChildId(stu.getStudentId());
		updateLoadingView(0);
		onRefresh();
	}
	
	/**
	 * Groups scores by the date string from DateToString(createTime, 0). The reversed comparator
	 * sorts keys in descending string order. For example, scores A and B sharing one key and C
	 * with another key give two sections, and A and B stay in input order within theirs.
	 */
	private List<ScoreList> makeCommentList(List<ExamScore> list){
		List<ScoreList> scoreList = new ArrayList<ScoreList>();
		Map<String,List<ExamScore>> map = new TreeMap<String,List<ExamScore>>(new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				return  o2.compareTo(o1);
			}
		});
		for(ExamScore score:list){
			String key =com.android.http.sdk.util.Util.DateToString(new Date(score.getCreateTime()), 0);
			List<ExamScore> list2 = map.get(key);
			if(list2==null){
				list2 = new ArrayList<ExamScore>();
			}
			list2.add(score);
			map.put(key, list2);
		}
		Set<String> keyset = map.keySet();
		for(String s:keyset){
			scoreList.add(new ScoreList(s,map.get(s)));
		}
		return scoreList;
	}
	
	/**
	 * One section: the header key and the scores under it, as read by ScoreListAdapter.
	 */
	public class ScoreList implements Serializable {
		private static final long serialVersionUID = -7045163788036643072L;
		private String key;
		private List<ExamScore> list;

		public ScoreList(String key, List<ExamScore> list) {
			this.key = key;
			this.list = list;
		}

		public String getKey() {
			return key;
		}
		
		public void setKey(String key) {
			this.key = key;
		}
		
		public List<ExamScore> getList() {
			return list;
		}
		
		public void setList(List<ExamScore> list) {
			this.list = list;
		}

	}
}
