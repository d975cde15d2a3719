/*
 * Shows an e-card's consumption records in a list under a toolbar. On creation it reads the
 * ECardInfo from the "ecardinfo" extra, requests today's records and binds recordsList to a
 * TAdapter that renders each record with ECardRecordViewHold. The search menu item first reveals a
 * date-range panel. Tapping it again checks that both dates were picked, then requests records for
 * that range and hides the panel. Every server reply dismisses the progress dialog, but only a
 * successful one replaces the list and refreshes the adapter and the empty hint.
 */
package com.quameza.android.jxt.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.http.sdk.HttpUserServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.face.userServer.bean.ConsumeInfo;
import com.android.http.sdk.face.userServer.bean.ECardInfo;
import com.android.http.sdk.util.Util;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ModuleActivity;
import com.quameza.android.jxt.common.dialog.DataDayPicker;
import com.quameza.android.jxt.common.ui.listview.EWXListView;
import com.quameza.android.jxt.ecard.viewhold.ECardRecordViewHold;
import com.quameza.android.jxt.parent.R;
import com.netease.nim.demo.common.adapter.TAdapter;
import com.netease.nim.demo.common.adapter.TAdapterDelegate;
import com.netease.nim.demo.common.adapter.TViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EcardRecordActivity extends ModuleActivity implements TAdapterDelegate, View.OnClickListener{
	private TextView startRecordsTV, endRecordsTV;
	private View recordsTimeView;
	boolean isTimeShow = false;
	private DataDayPicker dayPicker1;
	private DataDayPicker dayPicker2;
	private EWXListView listView;
	private TAdapter mAdapter;
	private List<ConsumeInfo> recordsList;
	private ECardInfo eCardInfo;
	
	String startTime, endTime;

	
	/**
	 * Starts with no extras, so getSerializableExtra returns null and requestData sends nothing.
	 */
	public static void start(Context context) {
		start(context, null);
	}

	public static void start(Context context, Intent extras) {
		Intent intent = new Intent();
		intent.setClass(context, EcardRecordActivity.class);
		// With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward and
		// the activities above it are finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	@Override
	protected View getSubView() {
		return getLayoutInflater().inflate(R.layout.activity_ecard_records, null);
	}
	
	/**
	 * Delegate contract for TAdapter: a single row type, so every position uses the same holder
	 * and is enabled.
	 */
	@Override
	public int getViewTypeCount() { 
		return 1;
	}

	@Override
	public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
		return ECardRecordViewHold.class;
	}

	@Override
	public boolean enabled(int position) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);

		// Created before the request and the adapter because both share this one list instance,
		// which the callback fills in place.
		recordsList = new ArrayList<ConsumeInfo>();
		eCardInfo = (ECardInfo) getIntent().getSerializableExtra("ecardinfo");
		dayPicker1 = new DataDayPicker(this, listener1);
		dayPicker2 = new DataDayPicker(this, listener2);
		initTitle();
		long currentTime = System.currentTimeMillis();
		String current = Util.DateToString(new Date(currentTime), 2);
		// The initial load passes today's date as the first date and an empty second date.
		requestData(current, "");

		initView();
		setListener();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.ecard_search_menu, menu);  
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {  
		switch (item.getItemId()) {
		case R.id.action_ecard_records_search:
			// The same item works as a toggle: the first tap opens the range panel, and the second
			// validates and searches.
			if (isTimeShow){
				check();
			}else{
				recordsTimeView.setVisibility(View.VISIBLE);
				isTimeShow = true;
			}
			break;
		}
		return super.onOptionsItemSelected(item); 
	}
	
	/**
	 * Forwards both date strings unchanged with the card's student id. OK clears the list before
	 * adding, so repeated queries never pile up. ERROR and HTTPERROR leave the previous records
	 * shown.
	 */
	void requestData(String qryDate, String qryDate2) {
		if (eCardInfo != null) {
			HttpUserServerSdk.qryECardPayRecord(EcardRecordActivity.this, eCardInfo.getStudentId(), qryDate,
					qryDate2, new ActionListener<List<ConsumeInfo>>() {
						@Override
						public void OK(List<ConsumeInfo> obj) {
							dismissProgressDialog();
							updateLoadingView(1);
							recordsList.clear();
							recordsList.addAll(obj);
							onComplete();
						}

						@Override
						public void ERROR(int code, String message) {
							dismissProgressDialog();
							updateLoadingView(1);
						}

						@Override
						public void HTTPERROR(int statusCode) {
							dismissProgressDialog();
							updateLoadingView(1);
						}
					});

		}
	}

	void initTitle() {
		// Blanks the activity title so that only the toolbar title is shown.
		setTitle(getString(com.base.fsr.uikit.R.string.empty));
		setToolbarTitle("交易记录");

	}

	void initView() {
		startRecordsTV = (TextView) findViewById(R.id.child_records_start);
		endRecordsTV = (TextView) findViewById(R.id.child_records_end);
		recordsTimeView = findViewById(R.id.child_records_view);
		listView = (EWXListView) findViewById(R.id.ecard_record_list);
		
		mAdapter = new TAdapter(this, recordsList, this);
		listView.setAdapter(mAdapter);
		
		// Runs the empty-state logic right away so the hint reflects the list before any reply
		// arrives.
		updateLoadingView(1);
		onComplete();
	}

	private void onComplete() {
		listView.onRefreshComplete();
		notifyDataSetChanged();
	}
	
	private void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();

		// The empty background and hint are shown only while recordsList has no entries.
		emptyBg.setVisibility(recordsList.isEmpty() ? View.VISIBLE : View.GONE);
		if (recordsList.isEmpty()) {
			setEmptyHint("当天没有交易记录！");
		}
	}

	void setListener() {
		startRecordsTV.setOnClickListener(this);
		endRecordsTV.setOnClickListener(this);
	}

	DataDayPicker.OnDateTimeSetListener listener1 = new DataDayPicker.OnDateTimeSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Builds a compact year-month-day key from the 0-based month. For example, monthOfYear
			// 2 and dayOfMonth 5 give year + "03" + "05".
			startTime = year + getTimeString(monthOfYear + 1) + getTimeString(dayOfMonth);
			startRecordsTV.setText(year + "年" + getTimeString(monthOfYear + 1) + "月"
					+ getTimeString(dayOfMonth) + "日");
		}
	};

	DataDayPicker.OnDateTimeSetListener listener2 = new DataDayPicker.OnDateTimeSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			endTime = year + getTimeString(monthOfYear + 1) + getTimeString(dayOfMonth);
			endRecordsTV.setText(year + "年" + getTimeString(monthOfYear + 1) + "月"
					+ getTimeString(dayOfMonth) + "日");
		}
	};

	/**
	 * Left-pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	private String getTimeString(int time) {
		return (time < 10 ? "0" : "") + time;
	}
	
	void check() {
		// Checks the displayed labels, which only the picker listeners write, and they set
		// startTime/endTime at the same moment.
		String start = startRecordsTV.getText().toString();
		String end = endRecordsTV.getText().toString();
		if (com.quameza.android.jxt.common.util.Util.isEmpty(start)) {
			com.quameza.android.jxt.common.util.Util.showToast(this, "您还没有选择交易开始日期");
			return;

		}
		if (com.quameza.android.jxt.common.util.Util.isEmpty(end)) {
			com.quameza.android.jxt.common.util.Util.showToast(this, "您还没有选择交易结束日期");
			return;
		}
		showProgressDialog(this, getString(R.string.loading));
		requestData(startTime, endTime);
		
		// Resets the toggle so the next menu tap reopens the panel instead of searching again.
		isTimeShow = false;
		recordsTimeView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.child_records_start:
			// Each label opens its own picker. dayPicker1 feeds the start date and dayPicker2 the
			// end date.
			dayPicker1.show();
			break;
		case R.id.child_records_end:
			dayPicker2.show();
			break;
		default:
			break;
		}
	}
}
