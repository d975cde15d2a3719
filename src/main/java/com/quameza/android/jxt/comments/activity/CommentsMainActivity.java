/*
 * Shows the user's comments as sections grouped by a date key, with the largest key first. Pulling
 * down reloads from page 1, and pulling up fetches the next page of 20. Every fetched page is
 * appended to tempList, and each success regroups all of tempList into commentsLists, which is
 * what the adapter is given. A new intent carrying the "comment" extra forces a reload from page
 * 1.
 */
package com.quameza.android.jxt.comments.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Comment;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.comments.adapter.CommentsMainAdapter;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class CommentsMainActivity extends ModuleActivity {

	/**
	 * Extra key checked in onParseIntent; only its presence matters, not its value.
	 */
	public static final String REFRESH_COMMENT = "comment";

	private EWXListView listView;
	private CommentsMainAdapter sectionedAdapter;
	private List<CommentsList> commentsLists;
	private List<Comment> tempList;

	private int page = 1;

	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, CommentsMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	protected View getSubView() {
		return getLayoutInflater().inflate(R.layout.activity_comments_main_lay,
				null);
	}

	/**
	 * The lists and the adapter are built before onRefresh, because onRefresh clears both lists
	 * and notifies the adapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		initTitle();
		tempList = new ArrayList<Comment>();
		commentsLists = new ArrayList<CommentsList>();
		listView = (EWXListView) findViewById(R.id.comments_list);
		initListView();
		sectionedAdapter = new CommentsMainAdapter(commentsLists);
		listView.setAdapter(sectionedAdapter);
		onRefresh();
	}

	private void initListView() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoad();
			}
		});
	}

	/**
	 * Ends the pull animation, then refreshes the adapter and the empty hint.
	 */
	private void onComplete() {
		listView.onRefreshComplete();
		notifyDataSetChanged();
	}

	private void onRefresh() {
		// Resets to the first page and drops everything held, so the response replaces the list
		// rather than extending it.
		page = 1;
		if (tempList != null)
			tempList.clear();
		if (commentsLists != null) {
			commentsLists.clear();
			sectionedAdapter.notifyDataSetChanged();
		}
		requestData();
	}

	/**
	 * Paging increments, and steps back if the request fails; the next response is appended to what is already held.
	 */
	private void onLoad() {
		page++;
		requestData();
	}

	private void notifyDataSetChanged() {
		sectionedAdapter.notifyDataSetChanged();
		// Emptiness is judged on tempList, the raw comments, not on the grouped sections.
		setEmptyVisibility(tempList.isEmpty());
		if (tempList.isEmpty()) {
			setEmptyHint("还没有任何点评记录,快去点评吧!");
		}
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.comments_title));
	}

	@Override
	protected void onResume() {
		super.onResume();
		sectionedAdapter.notifyDataSetChanged();
	}

	/**
	 * Because start uses CLEAR_TOP with SINGLE_TOP, an existing instance receives the new intent
	 * here. setIntent is needed so that getIntent in onParseIntent sees this intent rather than
	 * the old one.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		onParseIntent();
	}

	private void onParseIntent() {
		Intent intent = getIntent();
		if (intent.hasExtra(REFRESH_COMMENT)) {
			onRefresh();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	void requestData() {
		HttpSchoolServerSdk.qryComments(this, page, 20,
				new ActionListener<List<Comment>>() {

					@Override
					public void OK(List<Comment> obj) {
						updateLoadingView(1);
						// A null or empty page leaves the sections as they were and does not step
						// page back.
						if (obj != null && !obj.isEmpty()) {
							tempList.addAll(obj);
							// Sections are rebuilt from every comment held so far, not only from
							// the new page.
							commentsLists.clear();
							commentsLists.addAll(makeCommentList(tempList));
						}
						onComplete();
					}

					@Override
					public void HTTPERROR(int statusCode) {
						// page never goes below 1. For example, a failed load of page 3 sets it
						// back to 2, so the next pull-up asks for page 3 again.
						if (page > 1)
							page--;
						onComplete();
						updateLoadingView(-1);
					}

					@Override
					public void ERROR(int code, String message) {
						if (page > 1)
							page--;
						onComplete();
						updateLoadingView(-1);
					}
				});
	}

	private List<CommentsList> makeCommentList(List<Comment> obj) {
		List<CommentsList> list = new ArrayList<CommentsList>();
		// The comparator reverses String.compareTo, so keys sort in descending text order; keys
		// "b" and "a" come out as "b" then "a".
		TreeMap<String, List<Comment>> map = new TreeMap<String, List<Comment>>(
				new Comparator<String>() {
					public int compare(String o1, String o2) {
						return o2.compareTo(o1);
					}
				});
		for (Comment c : obj) {
			// Comments with equal keys share one list, in the order they appear in tempList.
			String key = Util.DateToString(new Date(c.getCreateTime()), 0);
			List<Comment> li = map.get(key);
			if (li == null) {
				li = new ArrayList<Comment>();
			}
			li.add(c);
			map.put(key, li);
		}
		for (String key : map.keySet()) {
			list.add(new CommentsList(key, map.get(key)));
		}
		return list;
	}

	/**
	 * One section of the list: the date key and the comments grouped under it.
	 */
	public class CommentsList implements Serializable {
		private static final long serialVersionUID = -7045163788036643072L;
		private String key;
		private List<Comment> list;

		public CommentsList(String key, List<Comment> list) {
			this.key = key;
			this.list = list;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public List<Comment> getList() {
			return list;
		}

		public void setList(List<Comment> list) {
			this.list = list;
		}
	}
}
