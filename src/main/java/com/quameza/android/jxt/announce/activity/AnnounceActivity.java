/*
 * Shows a paged list of notices grouped by a date key, in descending key order. Pulling down, or
 * resuming the activity, resets to page 1 and refetches. Pulling up requests the next page of 20.
 * Each successful response is appended to tempList, the flat list of everything loaded, and
 * noticeList, which the adapter renders, is rebuilt from it by makeCommentList. Failed requests
 * step the page back and stop the refresh indicator.
 */
package com.quameza.android.jxt.announce.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.http.sdk.HttpSchoolServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Notice;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.announce.adapter.AnnounceAdapter;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.common.ui.listview.PullToRefreshBase;
import com.quameza.android.jxt.parent.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 公告列表
 */
public class AnnounceActivity extends ModuleActivity {
	/**
	 * The adapter was built on this exact list instance, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<NoticeList> noticeList = new ArrayList<NoticeList>();
	/**
	 * Every notice loaded so far across pages; the empty hint is decided from this list.
	 */
	private List<Notice> tempList = new ArrayList<Notice>();

	/**
	 * One-based number of the most recently requested page.
	 */
	private int page = 1;

	private AnnounceAdapter mAdapter;

	private EWXListView announceList;

	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, AnnounceActivity.class);
		// Reuses an existing instance, clearing any activities above it, instead of stacking a new
		// copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected View getSubView() {
		return getLayoutInflater().inflate(R.layout.activity_announce, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		initTitle();
		findViews();
		initListView();
	}

	private void initListView() {
		// BOTH enables pull-down (refresh) and pull-up (load more).
		announceList.setMode(PullToRefreshBase.Mode.BOTH);

		announceList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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

	private void onComplete() {
		// Stops the refresh indicator, then updates the adapter and the empty hint.
		announceList.onRefreshComplete();
		notifyDataSetChanged();
	}

	private void onRefresh() {
		page = 1;
		if (tempList != null) {
			tempList.clear();
		}
		if (noticeList != null) {
			// Notifies the adapter immediately, so stale rows disappear before the new response
			// arrives.
			noticeList.clear();
			mAdapter.notifyDataSetChanged();
		}
		requestData();
	}

	/**
	 * Moves to the next page before the request; a failed request steps page back so the next
	 * pull-up asks for it again.
	 */
	private void onLoad() {
		page += 1;
		requestData();
	}

	@Override
	public void onBackPressed() {
		// -1 is the value of Activity.RESULT_OK.
		setResult(-1);
		super.onBackPressed();
	}

	void initTitle() {
		setTitle(com.base.fsr.uikit.R.string.empty);
		setToolbarTitle(getString(R.string.announce));
	}

	void findViews() {
		mAdapter = new AnnounceAdapter(this, noticeList);
		announceList = (EWXListView) findViewById(R.id.announce_list);
		announceList.setAdapter(mAdapter);
	}

	private void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
		// The empty view follows the flat list, so it shows only when no notice has loaded at all.
		setEmptyVisibility(tempList.isEmpty());
		if (tempList.isEmpty()) {
			setEmptyHint("还没有任何公告！");
		}

	}

	void requestData() {
		// Page size is fixed at 20, matching the step of one page per pull-up.
		HttpSchoolServerSdk.qryNotices(this, page, 20, new AnnounceActionListener());
	}

	/**
	 * 网络请求监听器
	 */
	class AnnounceActionListener implements ActionListener<List<Notice>> {
		@Override
		public void OK(List<Notice> obj) {
			updateLoadingView(1);
			// A null or empty page leaves both lists unchanged but still ends the refresh.
			if ((obj != null) && (!obj.isEmpty())) {
				tempList.addAll(obj);
				noticeList.clear();
				// The whole flat list is regrouped, so notices from a new page join date groups
				// that already exist.
				noticeList.addAll(makeCommentList(tempList));
			}
			onComplete();
		}

		@Override
		public void ERROR(int code, String error) {
			// Undoes the increment from onLoad but never goes below page 1, so a failed first page
			// stays at 1.
			if (page > 1) {
				page -= 1;
			}
			onComplete();
			updateLoadingView(-1);
		}

		@Override
		public void HTTPERROR(int code) {
			if (page > 1) {
				page -= 1;
			}
			onComplete();
			updateLoadingView(-1);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list always starts
		// from page 1.
		onRefresh();
	}

	private List<NoticeList> makeCommentList(List<Notice> tempList) {
		List<NoticeList> noticeList = new ArrayList<NoticeList>();
		// 按日期倒序分组
		Map<String, List<Notice>> map = new TreeMap<String, List<Notice>>(new Comparator<String>() {

			@Override
			public int compare(String key1, String key2) {
				return key2.compareTo(key1);
			}
		});
		for (Notice model : tempList) {
			// Notices whose creation times format to the same string under style 0 share a group
			// and keep their tempList order.
			String key = Util.DateToString(new Date(model.getCreateTime()), 0);
			List<Notice> list = map.get(key);
			if (list == null) {
				list = new ArrayList<Notice>();
			}
			list.add(model);
			// Needed for a newly created list; for an existing key it re-stores the same list.
			map.put(key, list);
		}
		Set<String> set = map.keySet();
		for (String key : set) {
			noticeList.add(new NoticeList(key, map.get(key)));
		}
		return noticeList;
	}

	/**
	 * One group: its date key plus its notices. As a non-static inner class it holds a reference
	 * to the activity.
	 */
	public class NoticeList implements Serializable {

		private static final long serialVersionUID = -7045163788036643072L;
		private String key;
		private List<Notice> list;

		public NoticeList(String key, List<Notice> list) {
			super();
			this.key = key;
			this.list = list;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public List<Notice> getList() {
			return list;
		}

		public void setList(List<Notice> list) {
			this.list = list;
		}

	}

}
