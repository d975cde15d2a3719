/*
 * Shows a selected child's school bus on an AMap map; the child is picked automatically when there
 * is only one, otherwise through a picker dialog. The child's bus path is fetched, then either the
 * route is drawn with boarding and alighting markers, or the bus is animated between its two
 * latest positions. In the second case a Timer polls the bus every five seconds and writes speed,
 * time and position into the shared mLastBus. Each poll refreshes the detail panel and slides the
 * car marker. Device location fixes feed the map's location layer and the distance in the panel,
 * and a one-shot timer stops camera following after a minute.
 */
package com.quameza.android.jxt.schoolbus.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.http.sdk.HttpCommonServerSdk;
import com.android.http.sdk.base.callback.ActionListener;
import com.android.http.sdk.bean.Bus;
import com.android.http.sdk.bean.BusGps;
import com.android.http.sdk.bean.ChildBusPath;
import com.android.http.sdk.bean.ChildInfo;
import com.quameza.android.jxt.EwxCache;
import com.quameza.android.jxt.JxtApplication;
import com.quameza.android.jxt.common.activity.ToolbarActivity;
import com.quameza.android.jxt.common.dialog.PickChildView;
import com.quameza.android.jxt.common.ui.popwindow.SelectChildListener;
import com.quameza.android.jxt.common.util.Util;
import com.quameza.android.jxt.parent.R;
import com.quameza.android.jxt.schoolbus.lbs.Map3DUtils;
import com.quameza.android.jxt.schoolbus.lbs.MyLocation;
import com.quameza.android.jxt.schoolbus.lbs.MyLocationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import shared.local.data.SharedStatic;

/**
 * Implements the map, location and child-picker callbacks itself, so initMap registers this
 * instance as location source and listener, and PickChildView reports the chosen child back
 * through onSelect.
 */
public class SchoolBusActivity extends ToolbarActivity implements AMap.OnMarkerClickListener, AMap.OnMapLoadedListener, View.OnClickListener, LocationSource, MyLocationListener, SelectChildListener {
    private Context mContext;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MyLocation myLocation;

    private LocationSource.OnLocationChangedListener mListener;
    private TextView tvNumber;
    private TextView tvSpeed;
    private TextView tvTime;
    private TextView tvDistance;
    private TextView tvAddress;

    private View detailView;
    /**
     * Markers added for the current student, keyed by student id.
     */
    private Map<Long, Marker> busMarks;
    private List<ChildInfo> childInfos;
    private Timer timer;

    /**
     * Latest path and bus state; requestData sets it, then getData mutates it in place, so
     * updateDetailUI always reads the newest speed, time and coordinates from it.
     */
    private ChildBusPath mLastBus;
    private static final int UPDATE_TIME = 5 * 1000;//5秒刷新一次数据
    /**
     * Window of the bus's two most recent positions, which move animates from first to second;
     * getData only shifts it while it holds exactly two points.
     */
    List<LatLng> moveList = null;

    /**
     * Starts from the stored child id so a value exists before selection; onSelect overwrites it
     * and persists the new id.
     */
    private long curStuId = SharedStatic.getChildId();
    private AMapLocation lastLocation;
    /**
     * While true, location fixes move the camera or location layer; locationTask sets it false
     * after a minute and closeLocationTimer resets it to true.
     */
    private boolean isMoveLoaction = true;

    private Timer locationTimer;
    private static final int LOCATION_UPDATE_TIME = 60 * 1000;//定时停止地图跟随定位

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_school_bus_lay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.school_bus_map);

        // 此方法必须重写
        mapView.onCreate(savedInstanceState);
        JxtApplication.getInstance().addActivity(this);
        setToolbarTitle(getString(R.string.school_bus_title));
        childInfos = EwxCache.getAccount().getChildInfos();
        busMarks = new HashMap<>();
        moveList = new ArrayList<>();
        // initView must run before initMap because it obtains the aMap and mUiSettings that
        // initMap configures.
        initView();
        initMap();

        // One child is selected directly, several open the picker, which calls onSelect later;
        // with none or a null list only a toast appears and no request is made.
        if (childInfos != null && childInfos.size() > 0) {
            if (childInfos.size() == 1) {
                this.onSelect(childInfos.get(0));
            } else {
                PickChildView pickChildView = new PickChildView(this, this);
                pickChildView.showChildDialog(childInfos);
            }
        } else {
            Util.showToast(this, "您还没有孩子!");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    private void requestData() {
        // The SDK callbacks do their UI work through runOnUiThread, so they may arrive off the
        // main thread; each one also dismisses the progress dialog shown in onSelect.
        HttpCommonServerSdk.qryChildBusPath(mContext, curStuId, new ActionListener<ChildBusPath>() {
            @Override
            public void OK(final ChildBusPath obj) {
                dismissProgressDialog();
                // A null body is treated as no bus configured for the child.
                if (obj == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("目前没配校车");
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With both boarding and alighting points present, a static route view
                            // is shown: two labeled markers and the red polyline, and the polling
                            // timer is not started.
                            if (obj != null && obj.getUpGps() != null && obj.getDownGps() != null) {
                                BusGps upGps = obj.getUpGps();
                                LatLng startLL = new LatLng(upGps.getLatitude(), upGps.getLongitude());
                                Marker upMarker = aMap.addMarker(new MarkerOptions()
                                        .position(startLL)
                                        .icon(Map3DUtils.getIcon(mContext, R.drawable.car_desc_icon, "上车点")));
                                busMarks.put(curStuId, upMarker);

                                BusGps downGps = obj.getDownGps();
                                LatLng endLL = new LatLng(downGps.getLatitude(), downGps.getLongitude());
                                Marker downMarker = aMap.addMarker(new MarkerOptions()
                                        .position(endLL)
                                        .icon(Map3DUtils.getIcon(mContext, R.drawable.car_desc_icon, "下车点")));
                                busMarks.put(curStuId, downMarker);

                                mLastBus = obj;
                                updateDetailUI();

                                addPolylineInPlayGround(obj.getGpsInfos());
                                // Frames the whole recorded track when gpsInfos exists, otherwise
                                // the two stop points, with 100 pixels of padding.
                                LatLngBounds bounds;
                                if (obj.getGpsInfos() != null) {
                                    LatLngBounds.Builder b = LatLngBounds.builder();
                                    for (int i = 0; i < obj.getGpsInfos().size(); i++) {
                                        b.include(obj.getGpsInfos().get(i));
                                    }
                                    bounds = b.build();
                                } else {
                                    bounds = new LatLngBounds(startLL, endLL);
                                }
                                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
                            } else {
                                // Without both stop points, the live-tracking path is taken.
                                mLastBus = obj;
                                updateDetailUI();
                                // With at least two GPS points the last two seed moveList: points
                                // [P1, P2, P3] give [P2, P3], and the car slides from P2 to P3.
                                // Otherwise a static car marker is placed at the bus's own
                                // coordinates.
                                if (obj.getGpsInfos() != null && obj.getGpsInfos().size() >= 2) {
                                    int position = obj.getGpsInfos().size();
                                    moveList.add(obj.getGpsInfos().get(position - 2));
                                    moveList.add(obj.getGpsInfos().get(position - 1));
                                    move(moveList);
                                } else {
                                    LatLng latLng = new LatLng(obj.getLatitude(), obj.getLongitude());
                                    Marker downMarker = aMap.addMarker(new MarkerOptions()
                                            .position(latLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.car)));
                                    busMarks.put(curStuId, downMarker);
                                    Map3DUtils.animMap(aMap, latLng);
                                }

                                // Polling starts once per activity. The first getData runs after
                                // 100 ms and then every UPDATE_TIME until onDestroy cancels the
                                // timer.
                                if (timer == null) {
                                    timer = new Timer();
                                    timer.schedule(task, 100, UPDATE_TIME);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void ERROR(int code, final String message) {
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(message);
                    }
                });
            }

            @Override
            public void HTTPERROR(int statusCode) {
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("网络连接超时");
                    }
                });

            }
        });

    }

    /**
     * Runs on the Timer's background thread, so it posts getData to the UI thread, where the map
     * and views may be touched.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData();
                }
            });
        }
    };

    private void getData() {
        // Relies on mLastBus having been set by requestData, which happens before the timer is
        // scheduled.
        HttpCommonServerSdk.qryBusInfo(mContext, mLastBus.getBusId(), new ActionListener<Bus>() {
            @Override
            public void OK(Bus obj) {
                if (obj != null && aMap != null) {

                    // Copies the polled values into mLastBus rather than replacing it, keeping the
                    // bus number and path fields from the original request.
                    mLastBus.setSpeed(obj.getSpeed());
                    mLastBus.setLastCheckTime(obj.getLastCheckTime());
                    mLastBus.setLatitude(obj.getLatitude());
                    mLastBus.setLongitude(obj.getLongitude());
                    updateDetailUI();
                    // Only a changed position triggers animation. With moveList [A, B] and a new
                    // point C differing from B in latitude or longitude, the list becomes [B, C]
                    // and the car slides from B to C over five seconds, the same span as the
                    // polling period. An unchanged position leaves the marker alone.
                    if (moveList.size() == 2 && (obj.getLatitude() != moveList.get(moveList.size() - 1).latitude || obj.getLongitude() != moveList.get(moveList.size() - 1).longitude)) {
                        moveList.remove(0);
                        moveList.add(new LatLng(obj.getLatitude(), obj.getLongitude()));
                        move(moveList);
                    }

                }
            }

            // Polling errors show nothing; the timer simply tries again on the next tick.
            @Override
            public void ERROR(int code, String message) {
                dismissProgressDialog();
            }

            @Override
            public void HTTPERROR(int statusCode) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Fills the detail panel from mLastBus. When there is an alighting point, time, address and
     * distance refer to that point; otherwise they refer to the bus's live coordinates and last
     * check time.
     */
    private void updateDetailUI() {
        if (mLastBus != null && mLastBus.getDownGps() != null) {
            detailView.setVisibility(View.VISIBLE);
            tvNumber.setText(mLastBus.getBusNo());
            tvTime.setText(Util.getFormatDate(mLastBus.getDownGps().getCheckTime()));
            // A speed of exactly 0.0 displays "0"; any other value goes through
            // Util.getMoneyFormat.
            tvSpeed.setText(getString(R.string.bus_speed, mLastBus.getSpeed() == 0.0 ? "0" : Util.getMoneyFormat(mLastBus.getSpeed())));
            // Address and distance need a device fix; before the first locationFinish these fields
            // keep their previous text.
            if (lastLocation != null) {
                // Reverse geocoding is asynchronous, so tvAddress updates later from the callback
                // in getAddress.
                getAddress(new LatLonPoint(mLastBus.getDownGps().getLatitude(), mLastBus.getDownGps().getLongitude()));
                LatLng latLngGPS = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                LatLng latLng = new LatLng(mLastBus.getDownGps().getLatitude(), mLastBus.getDownGps().getLongitude());
                tvDistance.setText(String.format("与我相距%s", Map3DUtils.formatDistance(Map3DUtils.calculateDistance(latLngGPS, latLng))));
            }
        } else {
            detailView.setVisibility(View.VISIBLE);
            tvNumber.setText(mLastBus.getBusNo());
            tvSpeed.setText(getString(R.string.bus_speed, mLastBus.getSpeed() == 0.0 ? "0" : Util.getMoneyFormat(mLastBus.getSpeed())));
            tvTime.setText(mLastBus.getLastCheckTime());
            if (lastLocation != null) {
                getAddress(new LatLonPoint(mLastBus.getLatitude(), mLastBus.getLongitude()));
                LatLng latLngGPS = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                LatLng latLng = new LatLng(mLastBus.getLatitude(), mLastBus.getLongitude());
                tvDistance.setText(String.format("与我相距%s", Map3DUtils.formatDistance(Map3DUtils.calculateDistance(latLngGPS, latLng))));
            }
        }
    }

    /**
     * 初始化控件及地图对象
     */
    private void initView() {
        detailView = this.findViewById(R.id.school_bus_detail_layout);
        tvNumber = (TextView) findViewById(R.id.school_bus_number);
        tvSpeed = (TextView) findViewById(R.id.school_bus_speed);
        tvTime = (TextView) findViewById(R.id.school_bus_time);
        tvAddress = (TextView) findViewById(R.id.school_bus_address);
        tvDistance = (TextView) findViewById(R.id.school_bus_distance);
        // mContext is assigned here, so requestData and getData, which pass it to the SDK, must
        // not run before initView.
        mContext = this;
        myLocation = new MyLocation(mContext, this);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void initMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_default_gps));
        myLocationStyle.strokeColor(Color.parseColor("#568dbc"));
        myLocationStyle.radiusFillColor(Color.parseColor("#306bbce2"));
        myLocationStyle.strokeWidth(0.1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this as location source, together with setMyLocationEnabled(true), makes the
        // map call activate with the listener that locationFinish forwards fixes to.
        aMap.setLocationSource(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(new TouchListener());
        aMap.setMyLocationRotateAngle(90);

        aMap.setMyLocationEnabled(true);

        // Initial camera position and zoom, kept until a location fix or bus data moves the
        // camera.
        Map3DUtils.animMap(aMap, new LatLng(30.2859381025, 120.1145535625), 15f);
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 此方法必须重写
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location updates and both timers so no later callback touches the destroyed map.
        myLocation.disableLocation();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        closeLocationTimer();
    }

    /**
     * Cancels the pending follow timeout and restores camera following; called on destroy and when
     * location fails.
     */
    void closeLocationTimer() {
        if (locationTimer != null) {
            locationTimer.cancel();
            locationTimer = null;
            isMoveLoaction = true;
        }

    }

    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {
        // Location updates begin only once the map has loaded, passing 5000 and 10.0 to
        // MyLocation; the one-shot follow timeout is scheduled at the same moment, and only if
        // none is pending.
        myLocation.enableLocation(5000L, 10.0f);
        if (locationTimer == null) {
            locationTimer = new Timer();
            locationTimer.schedule(locationTask, LOCATION_UPDATE_TIME);
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        return false;
    }

    private class TouchListener implements AMap.OnMapTouchListener {
        @Override
        public void onTouch(MotionEvent event) {
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void locationFail() {
        showToast("定位失败");
        // A failed fix cancels the pending follow timeout, which leaves isMoveLoaction true.
        closeLocationTimer();
    }

    @Override
    public void locationFinish(final AMapLocation location) {
        // Stored even when the camera no longer follows, so updateDetailUI can still compute the
        // distance to the bus.
        lastLocation = location;
        // When the map's location layer is active, the fix is handed to its listener; otherwise
        // the camera jumps to the fix at zoom 15. Both happen only while following is enabled.
        if (mListener != null) {
            if (isMoveLoaction) {
                mListener.onLocationChanged(location);
            }
        } else {
            if (isMoveLoaction) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
            }

        }
    }

    @Override
    public void onSelect(ChildInfo stu) {
        curStuId = stu.getStudentId();
        // Persists the choice so the next start of this screen begins with this child's id.
        SharedStatic.setChildId(stu.getStudentId());
        showProgressDialog(this, "加载中...");
        requestData();
    }

    /**
     * Fires once, LOCATION_UPDATE_TIME after the map loads, on the Timer thread. It re-enables
     * location with the same arguments and turns camera following off.
     */
    private TimerTask locationTask = new TimerTask() {
        @Override
        public void run() {  //重新开启定位，之后不再跟随移动地图视角
            myLocation.enableLocation(5000L, 10.0f);
            isMoveLoaction = false;
        }
    };

    /**
     * Creates a new GeocodeSearch per call and, on success, writes the formatted address with a
     * suffix to tvAddress on the UI thread.
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult result, int rCode) {
                // Only result code 0 with a non-null formatted address updates the text; any other
                // outcome leaves the old address in place.
                if (rCode == 0) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvAddress.setText(result.getRegeocodeAddress().getFormatAddress() + "附近");
                            }
                        });
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
        // Looks up the address within a radius of 200 around the given point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Draws the recorded track as a red geodesic polyline of width 18; a null list draws nothing.
     */
    private void addPolylineInPlayGround(List<LatLng> list) {
        if (list != null) {
            aMap.addPolyline(new PolylineOptions()
                    .addAll(list)
                    .color(Color.RED)
                    .width(18))
                    .setGeodesic(true);

        }
    }

    /**
     * Redraws the moving car. It first clears every overlay, so earlier markers and polylines
     * disappear, then centres on the first point at zoom 16 and animates a new SmoothMoveMarker
     * along the list. The list must hold at least one point because list.get(0) is read.
     */
    public void move(List<LatLng> list) {
        if (list != null) {
            aMap.clear();

            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < list.size(); i++) {
                b.include(list.get(i));
            }
            b.build();    //通过该数据构造LatLngBounds
            Map3DUtils.animMap(aMap, list.get(0), 16f);
            SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);

            smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.car));

            smoothMarker.setPoints(list);
            //       设置平滑移动的总时间	单位:秒
            smoothMarker.setTotalDuration(5);

            smoothMarker.startSmoothMove();
        }

    }

}
