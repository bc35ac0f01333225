/*
 * Records a run. Once location permission is granted, a one-second timer counts active seconds,
 * and the platform location manager reports how many satellites have a strong signal. Fused
 * location fixes from the Google API client extend a path drawn as a polyline on the map and add
 * to a running distance. The Timer thread and the status callbacks never touch views directly;
 * they post codes to mHandler, which refreshes the text, the signal bars and the final navigation.
 * Paused or stopped state is held in isRunning, which gates both accepted fixes and leaving the
 * screen, and stopping inserts a RunModel through the DAO before the detail page opens.
 */
package com.belnono.itech.ui.run;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.RunModelDao;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.PermissionUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.view.PointView;
import com.belnono.itech.widget.view.TextViewFont;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 运动地图页
 */
public class RunMapActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener,
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Desired and fastest intervals for fused updates, in milliseconds (10 s and 5 s); they are
     * read only in createLocationRequest.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000L;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;

    @BindView(R.id.iv_run_pause)
    ImageView iv_run_pause;
    @BindView(R.id.iv_run_stop)
    ImageView iv_run_stop;
    @BindView(R.id.iv_run_continue)
    ImageView iv_run_continue;
    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.tv_top_time)
    TextViewFont tv_top_time;
    @BindView(R.id.tv_top_distance)
    TextViewFont tv_top_distance;
    @BindView(R.id.tv_total_distance)
    TextViewFont tv_total_distance;
    @BindView(R.id.tv_run_time)
    TextViewFont tv_run_time;
    @BindView(R.id.tv_run_speed)
    TextViewFont tv_run_speed;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;
    @BindView(R.id.rl_control)
    RelativeLayout rl_control;

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;

    /**
     * Represents a geographical location.
     */
    protected Location mCurrentLocation;

    /**
     * Permission request code
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Location permissions requested on start
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Holds every accepted fix, the first one included, and is handed to the saved RunModel as its
     * path; polylineOptions gets only the fixes after that first one.
     */
    private List<LatLng> points = new ArrayList<>();  //位置信息集合
    private LatLng lastLatLng; // 前一位置地址
    private GoogleMap mMap;
    private PolylineOptions polylineOptions; //轨迹绘制集合
    /**
     * Cleared on the first fused fix, whatever the satellite count at that moment.
     */
    private boolean isFirstLocation = true; // 是否第一次定位
    private boolean mPermissionDenied = false;  //是否拒绝授权
    private LocationManager locationManager;
    /**
     * Written by the status callbacks, read by onLocationChanged to gate segments and by
     * UPDATE_GPS to choose the bar count.
     */
    private int satellites_count; //当前定位用的卫星数量
    /**
     * Metres, summed from getGoogleDistance; the double result is narrowed to float by the
     * compound assignment.
     */
    private float totalDistance;
    /**
     * Active seconds only: the timer increments it and pausing cancels the timer, so paused spans
     * are not counted.
     */
    private long totalTime;
    /**
     * True from construction, before any timer runs; false after pause or stop, which drops
     * incoming fixes and unblocks the back button.
     */
    private boolean isRunning = true; //当前运动是否处于进行中状态
    private RunModel runModel;
    private Timer timer;
    private RunModelDao runModelDao;
    /**
     * Message codes for mHandler; each is posted from a background timer, a status callback or a
     * delayed click.
     */
    private static final int UPDATE_UI = 2;
    private static final int STOP_RUNNING = 1;
    private static final int UPDATE_GPS = 3;
    private UiSettings mUiSettings;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so every case below may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI:
                    initUI();
                    break;

                // Sent 1500 ms after the stop button so the saved-data toast can show before the
                // detail page opens and this one finishes.
                case STOP_RUNNING:
                    Intent intent = new Intent(RunMapActivity.this, RunRecordDetailActivity.class);
                    startActivity(intent);
                    finish();
                    break;

                case UPDATE_GPS:
                    // Maps strong satellites to 0..5 bars: for example 7 satellites fail < 4 and <
                    // 6 but pass < 9, giving 2 bars; 16 or more gives 5.
                    if (satellites_count < 4) {
                        pointView.setSelectedCount(0);
                    } else if (satellites_count < 6) {
                        pointView.setSelectedCount(1);
                    } else if (satellites_count < 9) {
                        pointView.setSelectedCount(2);
                    } else if (satellites_count < 12) {
                        pointView.setSelectedCount(3);
                    } else if (satellites_count < 16) {
                        pointView.setSelectedCount(4);
                    } else {
                        pointView.setSelectedCount(5);
                    }
                    break;

            }
        }
    };

    /**
     * Registered only below Android N; newer devices use gnssStatusCallback instead.
     */
    private GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    LogUtils.i("lq", "第一次定位");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 周期的报告卫星状态

                    if (ActivityCompat.checkSelfPermission(RunMapActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Reads a fresh status snapshot each time the satellite report fires.
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null); // 取当前状态
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    // Reset before counting, so the value reflects only the latest report, not a
                    // running total.
                    satellites_count = 0;
                    // Counts satellites whose SNR exceeds 30: SNRs of 35, 20 and 40 give 2. The
                    // loop also stops once the count passes maxSatellites.
                    while (iters.hasNext() && satellites_count <= maxSatellites) {
                        GpsSatellite gpsSatellite = iters.next();
                        float snr = gpsSatellite.getSnr();
                        if (snr > 30) {
                            satellites_count++;
                        }
                    }
                    // Posts to the main thread so the point view is updated there.
                    mHandler.sendEmptyMessage(UPDATE_GPS);
                    LogUtils.i("lq", "卫星最大值:" + maxSatellites + ",搜索到：" + satellites_count + "颗卫星");
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    LogUtils.i("lq", "定位启动");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED: // 定位结束
                    LogUtils.i("lq", "定位结束");
                    break;
            }
        }
    };

    /**
     * The same count as the listener above, from GnssStatus: Android 11 and later refuse the
     * GpsStatus calls.
     */
    private GnssStatus.Callback gnssStatusCallback;

    /**
     * Its onLocationChanged is empty, so fixes from this GPS-provider request never touch the
     * path; only provider status changes are logged.
     */
    private android.location.LocationListener locationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                // GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    LogUtils.i("lq", "当前GPS状态为可见状态");
                    break;
                // GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    LogUtils.i("lq", "当前GPS状态为服务区外状态");
                    break;
                // GPS状态为暂停服务状态
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    LogUtils.i("lq", "当前GPS状态为暂停服务状态");
                    break;
            }
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map);
        // DAO used only by saveData to insert the finished run.
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
        // Must run before the map or fused client can call back, since onMapReady and
        // onLocationChanged both use polylineOptions.
        initPolyline();
        initPermissions();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Calls onMapReady later; the map stays null until then, which is why map calls elsewhere
        // check mMap.
        mapFragment.getMapAsync(this);
        // Builds the client here; onStart connects it, so this must come first.
        buildGoogleApiClient();
    }

    /**
     * The timer starts only on grant; on denial only a toast shows and totalTime stays 0.
     */
    private void initPermissions() {
        PermissionUtils.requestPermissions(this, REQUEST_CODE, permissions,
                new PermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initGPS();
                        startTimer();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions) {
                        ToastUtils.showSingleToast(RunMapActivity.this, getString(R.string.no_open_location_permission));
                    }
                });
    }

    /**
     * 初始化GPS
     */
    private void initGPS() {
        // Assigned before the permission check so onDestroy can still find the manager and run its
        // cleanup.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Requests GPS-provider updates every 1000 ms with no minimum distance.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The callback is stored as it is registered so onDestroy can tell which of the two
            // listener kinds to remove.
            locationManager.registerGnssStatusCallback(gnssStatusCallback = new GnssStatus.Callback() {
                @Override
                public void onSatelliteStatusChanged(GnssStatus status) {
                    satellites_count = 0;
                    for (int i = 0; i < status.getSatelliteCount(); i++) {
                        // Same rule as the legacy listener: carrier-to-noise above 30 dB-Hz counts
                        // as one strong satellite.
                        if (status.getCn0DbHz(i) > 30) {
                            satellites_count++;
                        }
                    }
                    mHandler.sendEmptyMessage(UPDATE_GPS);
                }
            });
        } else {
            locationManager.addGpsStatusListener(gpsStatusListener);
        }
    }

    /**
     * Builds a GoogleApiClient that requests the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        // Built but not connected; onConnected fires after the connect call in onStart.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Sets up the location request with the update intervals and high accuracy priority.
     */
    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        // Uses the two interval constants and high-accuracy priority; startLocationUpdates passes
        // this request to the fused API.
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect the client.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the client is usually still connecting, and onConnected starts
        // updates instead.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_run_pause, R.id.iv_run_continue,
            R.id.iv_run_stop, R.id.iv_show_map, R.id.iv_location, R.id.iv_hide_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving is allowed only once isRunning is false, that is after pause or stop.
                if (isRunning) {
                    ToastUtils.showSingleToast(this, getString(R.string.stop_exercising));
                } else {
                    finish();
                }
                break;
            case R.id.iv_run_pause:
                // Pausing clears isRunning, so fixes are dropped until continue.
                stopTimer();
                showBtnAnim();
                break;
            case R.id.iv_run_continue:
                // startTimer does not reset totalTime, so counting resumes from the paused value.
                startTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                iv_run_pause.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_run_stop:
                stopTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                // Saves before the delayed navigation, so the record exists when the detail page
                // opens.
                saveData();
                mHandler.sendEmptyMessageDelayed(STOP_RUNNING, 1500);
                break;
            case R.id.iv_show_map:
                if (mMap != null) {
                    // Zoom first, then pan to the latest accepted point.
                    mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    if (lastLatLng != null) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLng(lastLatLng));
                    }
                }
                rl_map.setVisibility(View.VISIBLE);
                rl_control.setVisibility(View.GONE);
                break;
            case R.id.iv_location:
                if (lastLatLng != null && mMap != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(lastLatLng));
                }
                break;
            case R.id.iv_hide_map:
                rl_control.setVisibility(View.VISIBLE);
                rl_map.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 存储当次运动数据
     */
    private void saveData() {
        runModel = new RunModel();
        // Start time as now minus active seconds: 600 s gives 600000 ms before now; paused spans
        // are not subtracted.
        runModel.setRecordTime(System.currentTimeMillis() - totalTime * 1000);
        runModel.setTotal_time(totalTime);
        runModel.setTotal_distence(totalDistance);
        // Distance in km × 60 × 1.036: 5000 m gives 5 × 60 × 1.036 = 310.8.
        runModel.setCal(((totalDistance / 1000) * 60) * 1.036f);
        // The points list is passed as it stands to the model.
        runModel.setPathLine(points);
        // A zero-distance run still gets inserted; the toast is only a notice.
        if (totalDistance == 0) {
            ToastUtils.showSingleToast(this, getString(R.string.no_record_path));
        }
        runModelDao.insert(runModel);
    }

    private void showBtnAnim() {
        iv_run_pause.setVisibility(View.GONE);
        iv_run_stop.setVisibility(View.VISIBLE);
        iv_run_continue.setVisibility(View.VISIBLE);
        // Slides stop 150 px left and continue 150 px right together over 200 ms, each starting
        // from translation 0.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(iv_run_stop, "translationX", 0, -150);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(iv_run_continue, "translationX", 0, 150);
        set.playTogether(anim1, anim2);
        set.setDuration(200);
        set.start();
    }

    private void initUI() {
        // Minutes are not wrapped into hours: 3725 s shows "62:05".
        tv_run_time.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        // Metres to miles at 1609 m per mile: 3218 m shows "2.00".
        tv_total_distance.setText(String.format("%.2f", totalDistance / (float)1609));
        if (totalDistance != 0) {
            // Pace in whole minutes per mile: seconds × 1609 / metres gives seconds per mile, then
            // / 60; 600 s over 1609 m gives 10'. The zero check avoids division by zero.
            tv_run_speed.setText(String.format("%d'",
                    (int) ((totalTime * 1609) / totalDistance / 60)));
        } else {
            tv_run_speed.setText("0'");
        }
        tv_top_time.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        tv_top_distance.setText(String.format("%.2f", totalDistance / (float)1609));
    }

    @SuppressLint("HandlerLeak")
    private void startTimer() {
        // Cancels any existing timer so two timers never increment totalTime together.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = true;
        timer = new Timer();
        // First tick after 1 s, then every 1 s, on the Timer's own thread; the UI refresh is
        // therefore posted rather than done here.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                totalTime++;
                mHandler.sendEmptyMessage(UPDATE_UI);
            }
        }, 1000, 1000);
    }

    private void stopTimer() {
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        // Without fine location permission no updates are requested and onLocationChanged never
        // fires.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Called only from onDestroy, and only while the client is connected.
     */
    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        enableMyLocation();
        // Draws any segments gathered in polylineOptions before the map was ready.
        reDrawLine();
        mUiSettings = mMap.getUiSettings();
        // Disable my location button
        mUiSettings.setMyLocationButtonEnabled(false);
        // Disable compass
        mUiSettings.setCompassEnabled(false);
        // Zooms to 16, then recentres on the last accepted point if fixes arrived before the map
        // was ready; a move after the pan would cancel it.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        if (lastLatLng != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(lastLatLng));
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default handling; the button itself is disabled below.
        return false;
    }

    /**
     * 使能获取当前位置
     */
    private void enableMyLocation() {
        // When permission is missing it asks again; the result arrives in
        // onRequestPermissionsResult, which calls this method once more.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Request permission

            PermissionUtils.requestPermission(this, REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 初始化轨迹绘制方案
     */
    private void initPolyline() {
        // Line width 12 px in the step_blue colour; points are appended in onLocationChanged.
        polylineOptions = new PolylineOptions();
        polylineOptions.width(12);
        polylineOptions.color(getResources().getColor(R.color.step_blue));
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The last known location is only fetched before any fix has been accepted. It sets
        // mCurrentLocation but not lastLatLng, so it never becomes a path point.
        if (lastLatLng == null) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            }
        }
        // Requested on every connection, including reconnects after onConnectionSuspended.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away; onConnected then requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // While paused lastLatLng keeps the pre-pause point, so the first segment after continue
        // runs from there and its distance is counted.
        if (!isRunning) {
            return;
        }
        mCurrentLocation = location;
        LatLng currntLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix seeds lastLatLng and points whatever the satellite count; it is not added
        // to polylineOptions.
        if (isFirstLocation) {
            isFirstLocation = false;
            lastLatLng = currntLatLng;
            points.add(currntLatLng);
        }
        if (!isFirstLocation) {
            // Reference comparison, not value comparison: a fresh LatLng is built on every
            // callback, so this only skips the call that just seeded lastLatLng with this same
            // object.
            if (lastLatLng != currntLatLng) {
                // A segment is only recorded once the GPS status listener has counted at least 4
                // satellites with SNR above 30. Until then, fixes are dropped and lastLatLng stays
                // at the last accepted point.
                if (satellites_count >= 4) {
                    // Each accepted fix redraws the whole line from polylineOptions.
                    polylineOptions.add(currntLatLng);
                    points.add(currntLatLng);
                    reDrawLine();
                    // Distance must be added before lastLatLng moves forward, since it is measured
                    // from the previous accepted point.
                    totalDistance += getGoogleDistance(lastLatLng, currntLatLng);
                    lastLatLng = currntLatLng;
                }
            }
        }
    }

    /**
     * 计算两点间距离
     *
     * @param p1 位置1
     * @param p2 位置2
     * @return 距离（米）
     */
    public double getGoogleDistance(LatLng p1, LatLng p2) {
        // 纬度
        double lat1 = p1.latitude * (Math.PI / 180);
        // Degrees to radians for the trig functions.
        double lat2 = p2.latitude * (Math.PI / 180);
        // 经度
        double lon1 = p1.longitude * (Math.PI / 180);
        double lon2 = p2.longitude * (Math.PI / 180);
        // 地球半径（千米）
        double R = 6371d;
        // 球面余弦定理求圆心角，再乘以半径
        // Rounding can push the cosine of two equal points just above 1, where acos gives NaN.
        double d = Math.acos(Math.min(1d, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1)
                * Math.cos(lat2) * Math.cos(lon2 - lon1)))
                * R;
        // The arc is in km because R is in km; × 1000 gives metres. Two points 1° of latitude
        // apart on one meridian give 0.017453 rad × 6371 ≈ 111.19 km, or about 111195 m.
        d = d * 1000;
        return d;
    }

    private void reDrawLine() {
        // Before onMapReady the points wait in polylineOptions; onMapReady draws them.
        if (mMap != null && polylineOptions.getPoints().size() > 0) {
            // Clearing first keeps only one copy of the polyline on the map, since addPolyline
            // adds a new one on each call.
            mMap.clear();
            mMap.addPolyline(polylineOptions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and drops queued messages, including a pending delayed STOP_RUNNING,
        // so nothing reaches views after destroy.
        stopTimer();
        mHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            // A non-null callback means the Android N path registered it; otherwise the legacy
            // listener was the one added.
            if (gnssStatusCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
            } else {
                locationManager.removeGpsStatusListener(gpsStatusListener);
            }
            locationManager.removeUpdates(locationListener);
        }
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While running, back is swallowed and a toast asks the user to stop the run first.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRunning) {
            ToastUtils.showSingleToast(this, getString(R.string.stop_exercising));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets the result first; REQUEST_CODE is shared by initPermissions and
        // enableMyLocation.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // A fine-location grant turns on the map's location layer if the map is ready; a denial
        // only sets the flag.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            mPermissionDenied = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The denial flag is cleared on the next fragment resume.
        if (mPermissionDenied) {
            mPermissionDenied = false;
        }
    }
}
