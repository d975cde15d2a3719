/*
 * Lets the user pick a start and end time and asks the server for a bound watch's path in that
 * range, shown over an AMap map view. onCreate starts the map view's lifecycle, reads the
 * BindWatch from the intent and wires two time labels to date-time pickers, whose listeners write
 * formatted text back into those labels. check validates the labels, clears the map and path list,
 * and sends qryWatchPath with both times as epoch millis. The callbacks dismiss the progress
 * dialog and, on failure, switch menu items and the time bar through updateViews. Each activity
 * lifecycle callback is forwarded to mapView.
 */
package com.quameza.android.jxt.child.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.android.http.sdk.HttpChildWatchServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.BindWatch;
import com.android.http.sdk.bean.WatchPath;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.DataTimePicker;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteActivity extends ToolbarActivity implements View.OnClickListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener{

	/**
	 * Set in onCreateOptionsMenu; updateViews dereferences both, so it relies on the menu having
	 * been created first.
	 */
	MenuItem trackMenu;
	MenuItem replaymenu;

	private AMap aMap;
	private MapView mapView;
	private UiSettings mUiSettings;
	private View trackTimeView;
	private TextView startTrailTV;
	private TextView endTrailTV;

	/**
	 * Emptied in check before each new path request.
	 */
	private List<WatchPath> pathList;
	/**
	 * Read from the serializable bind_watch extra; its watch id selects whose path reqWatchPath
	 * fetches.
	 */
	private BindWatch watch;

	public static void start(Context context){
		start(context, null);
	}

	/**
	 * Builds an intent with CLEAR_TOP and SINGLE_TOP, copies extras only when they are not null,
	 * and starts it from context.
	 */
	public static void start(Context context, Intent extras){
		Intent intent = new Intent();
		intent.setClass(context, WalkRouteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (extras != null){
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_path_replay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JxtApplication.getInstance().addActivity(this);
		mapView = (MapView) findViewById(R.id.child_path_replay_map);
		// MapView must receive onCreate with the saved state before initView calls getMap on it.
		mapView.onCreate(savedInstanceState);

		pathList = new ArrayList<>();
		// pathList is created and the watch is read before initView, so later clicks and check
		// find both ready.
		onParseIntent();
		initView();
		initMap();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.child_path_replay_menu, menu);
		trackMenu = menu.findItem(R.id.action_child_path_track);
		replaymenu = menu.findItem(R.id.action_child_path_replay);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_child_path_track:
				updateViews(true);
				break;
			case R.id.action_child_path_replay:
				check();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	void onParseIntent(){
		watch = (BindWatch) getIntent().getSerializableExtra("bind_watch");
	}

	void initView(){
		// aMap and mUiSettings are fetched only once, so a repeated initView keeps the same map
		// and settings.
		if (aMap == null){
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
		}
		trackTimeView = findViewById(R.id.child_trail_view);
		startTrailTV = (TextView) findViewById(R.id.child_trail_start);
		endTrailTV = (TextView) findViewById(R.id.child_trail_end);
		startTrailTV.setOnClickListener(this);
		endTrailTV.setOnClickListener(this);
	}
	/**
	 * Registers this activity as the map, marker and info-window handler. It then centres the
	 * camera at zoom 3 with the compass and zoom gestures on, and my-location, its button and the
	 * zoom controls off.
	 */
	void initMap(){
		aMap.setOnMapClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setMyLocationEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2859381025,120.1145535625), 3.0f));
		mUiSettings.setMyLocationButtonEnabled(false);
		mUiSettings.setZoomGesturesEnabled(true);
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setCompassEnabled(true);
	}

	/**
	 * Shows a toast for the first empty label and stops there. Only when both labels hold text
	 * does it open the loading dialog, clear the map and path list, and request the path.
	 */
	void check(){
		final String startTime = startTrailTV.getText().toString();
		final String endTime = endTrailTV.getText().toString();
		if (Util.isEmpty(startTime)){
			Util.showToast(this, "您还没有选择轨迹开始时间");
		} else if (Util.isEmpty(endTime)){
			Util.showToast(this, "您还没有选择轨迹结束时间");
		} else {
			showProgressDialog(this, getString(R.string.loading));
			clearMap();
			pathList.removeAll(pathList);
			// The labels hold text written by the picker listeners, such as a year followed by
			// -03-05 08:07. Util.getStringtoDate turns each into a Date whose getTime supplies the
			// millis.
			reqWatchPath(Util.getStringtoDate(startTime).getTime(), Util.getStringtoDate(endTime).getTime());
		}
	}

	void clearMap(){
		if (aMap != null){
			aMap.clear();
		}
	}

	/**
	 * true shows the replay item and the time bar and hides the track item; false does the
	 * reverse, which is what both error callbacks request.
	 */
	void updateViews(boolean visible){
		trackMenu.setVisible(!visible);
		replaymenu.setVisible(visible);
		trackTimeView.setVisibility(!visible ? View.GONE : View.VISIBLE);
	}


	void reqWatchPath(long start, long end){
		// Every callback dismisses the dialog opened in check. ERROR and HTTPERROR both show the
		// same no-path toast and reset the views.
		HttpChildWatchServerSdk.qryWatchPath(this, watch.getWatchId(), start, end, new ActionListener<List<WatchPath>>() {
			@Override
			public void OK(List<WatchPath> obj) {
				dismissProgressDialog();
				aMap.clear();
				pathList.addAll(obj);
				List<LatLng> points = new ArrayList<>();
				for (WatchPath path : pathList){
					points.add(new LatLng(path.getLatitude(), path.getLongitude()));
				}
				aMap.addPolyline(new PolylineOptions().addAll(points));
				if (!points.isEmpty()){
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 16f));
				}

			}

			@Override
			public void ERROR(int code, String message) {
				dismissProgressDialog();
				Util.showToast(WalkRouteActivity.this, "所选时间段内没有轨迹");
				updateViews(false);
			}

			@Override
			public void HTTPERROR(int statusCode) {
				dismissProgressDialog();
				Util.showToast(WalkRouteActivity.this, "所选时间段内没有轨迹");
				updateViews(false);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Each label opens its own picker, and that picker's listener writes only to that label.
		switch (view.getId()){
			case R.id.child_trail_start:
				new DataTimePicker(this, listener).show();
				break;
			case R.id.child_trail_end:
				new DataTimePicker(this, endlistener).show();
		}
	}

	DataTimePicker.OnDateTimeSetListener listener = new DataTimePicker.OnDateTimeSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth,
							  int hour, int mintue) {
			// monthOfYear is zero-based, hence the +1. For example, month 2, day 5, hour 8 and
			// minute 7 give "-03-05 08:07" after the year.
			startTrailTV.setText(year + "-" + getTimeString(monthOfYear + 1) + "-"
					+ getTimeString(dayOfMonth) + " " + getTimeString(hour) + ":" + getTimeString(mintue));
		}
	};
	DataTimePicker.OnDateTimeSetListener endlistener = new DataTimePicker.OnDateTimeSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth,
							  int hour, int mintue) {
			endTrailTV.setText(year + "-" + getTimeString(monthOfYear + 1) + "-"
					+ getTimeString(dayOfMonth) + " " + getTimeString(hour) + ":" + getTimeString(mintue));
		}
	};
	/**
	 * Pads single-digit values with a leading zero: 7 becomes "07", while 12 stays "12".
	 */
	private String getTimeString(int time) {
		return (time < 10 ? "0" : "") + time;
	}

	/**
	 * Both info-window methods return null, so no custom view is supplied.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	/**
	 * Returning false leaves the marker click unconsumed.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}
}
