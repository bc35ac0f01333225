/*
 * Shows one stored run. A background read picks a record from the database by position, fills the
 * stats views and hands its path to the map. Drawing the route needs three things that arrive in
 * any order on the main thread: the map from getMapAsync, a connected location client and the path
 * from ReadDataTask. onMapReady and onPostExecute call polyLine only when the client is connected,
 * onConnected calls it outright, and polyLine itself returns until both map and path are set. The
 * map and client are created only once fine location is held, so a denied request leaves the stats
 * shown without a route.
 */
package com.belnono.itech.ui.run;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.RunModelDao;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.ScreenUtils;
import com.belnono.itech.util.ShareUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RunRecordDetailActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.SnapshotReadyCallback, GoogleApiClient.ConnectionCallbacks {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.ll_record)
    LinearLayout ll_record;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_cal)
    TextView tv_cal;

    /**
     * Built in initMap only after the permission is granted and null otherwise, which is why
     * onMapReady, onPostExecute and onDestroy check it.
     */
    protected GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    /**
     * Index into the records sorted newest first; 0 when the extra is missing.
     */
    private int position;
    /**
     * Set on the main thread in onPostExecute; null until then, or when no record was read.
     */
    private List<LatLng> pathLine;
    private RunModelDao runModelDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail);
        Intent intent = getIntent();
        // Without an intent nothing is read, so the stats keep their layout text and no path ever
        // reaches polyLine.
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
            new ReadDataTask().execute();
        }
        // Runs whether or not the intent exists; the map can still load, but with no path the
        // route stays empty.
        initPermissions();
    }

    private void initPermissions() {
        RunRecordDetailActivityPermissionsDispatcher.initMapWithCheck(this);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.run));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called by the dispatcher only once the permission is held; the fragment with id map must be
     * in the layout set in onCreate.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    public void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        // The route is drawn by whichever comes last of onConnected, onMapReady and the read's
        // onPostExecute.
        mGoogleApiClient.connect();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            polyLine();
        }
    }

    //获取路线的限制区域
    private LatLngBounds getBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : pathLine) {
            builder.include(latLng);
        }
        return builder.build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        polyLine();
    }


    private void polyLine() {
        // Waits for the map. An empty route adds no line, markers or camera move. This also keeps
        // getBounds from running with no points.
        if (mMap == null || pathLine == null || pathLine.size() == 0) {
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions()
                .color(getResources().getColor(R.color.run_green))
                .addAll(pathLine);
        mMap.addPolyline(polylineOptions);

        // The start marker uses the first point. The end marker is added only for two or more
        // points, so a one-point route shows just the start.
        mMap.addMarker(new MarkerOptions()
                .position(pathLine.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));

        if (pathLine.size() > 1) {
            mMap.addMarker(new MarkerOptions()
                    .position(pathLine.get(pathLine.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
        }
        // Fits the route into a box two thirds of the screen in each direction with 50 px padding;
        // division comes first in integer math, so a 1080-wide screen gives 1080 / 3 * 2 = 720.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks the client to connect again; onConnected then runs polyLine once more.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the permission was never granted, because the client is only built in initMap.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        //将控件转为Bitmap;
        Bitmap title = ConvertUtils.view2Bitmap(tv_record_time);
        // Each view is rendered to a bitmap at its current size. Through ShareUtils the snapshot
        // is joined with the record time, then the top bar with that image, then the result with
        // the stats row, in that order.
        Bitmap mapAndTitle = ShareUtils.combineTopBitmap(bitmap, title);

        Bitmap header = ConvertUtils.view2Bitmap(commonTopBar);
        Bitmap statsRow = ConvertUtils.view2Bitmap(ll_record);
        Bitmap mapTitleHeader = ShareUtils.combineBottomeBitmap(header, mapAndTitle);
        Bitmap result = ShareUtils.combineBottomeBitmap(mapTitleHeader, statsRow);

        ShareUtils.showShareDialog(this, result);
    }

    /**
     * Reads on a worker thread and copies the chosen record into its own fields; onPostExecute
     * then publishes them on the main thread, so pathLine and the views are only touched there.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long recordTime;
        private float total_distence;
        private long total_time;
        private float cal;
        private List<LatLng> path;

        @Override
        protected Void doInBackground(Void... voids) {
            // Loads every record sorted by RecordTime descending so that position counts from the
            // newest; with no records the fields keep 0 and path stays null.
            List<RunModel> runModels = runModelDao.queryBuilder()
                    .orderDesc(RunModelDao.Properties.RecordTime)
                    .list();
            if (runModels != null && runModels.size() > 0) {
                RunModel runModel = runModels.get(position);
                recordTime = runModel.getRecordTime();
                total_distence = runModel.getTotal_distence();
                total_time = runModel.getTotal_time();
                cal = runModel.getCal();
                path = runModel.getPathLine();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Assigned before the connected check so polyLine can see the path; if the client
            // connects later, onConnected draws it instead.
            pathLine = path;
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                polyLine();
            }
            tv_record_time.setText(TimeUtils.milliseconds2HMMDY(recordTime));
            // Worked example: 3218 / 1609f = 2.0, shown as "2.00".
            tv_distance.setText(String.format("%.2f", (total_distence / 1609f)));
            // total_time is split with integer math, so 125 gives 2 and 5, shown as "02:05"; the
            // first part is not capped at 59.
            tv_time.setText(String.format("%02d:%02d", total_time / 60, total_time % 60));
            // A zero distance, which includes the case where no record was read, would otherwise
            // give an infinite quotient.
            if (total_distence != 0) {
                // total_time * 1609L stays long, then dividing by the float distance makes the
                // rest float before the int cast truncates: 600 and 1609 give 600 * 1609 / 1609 /
                // 60 = 10, shown as 10'.
                tv_speed.setText(String.format("%d'", (int) (total_time * 1609L / total_distence / 60)));
            } else {
                tv_speed.setText("0'");
            }
            tv_cal.setText(String.format("%.2f", cal));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call initMap when the location request is
        // granted.
        RunRecordDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
