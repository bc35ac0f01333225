/*
 * Finds nearby BLE devices and connects to the one the user picks. Start-up checks BLE support and
 * the adapter, asks to enable Bluetooth if needed and then requests coarse location before each
 * scan. A scan runs for at most ten seconds and lists only devices that report a name. Tapping a
 * device stops the scan and shrinks the search panel with an animation, whose last frame asks
 * BleService to connect. EventBus events then either open MainActivity on connection or restore
 * the layout on disconnect.
 */
package com.belnono.itech.ui.device;

import android.Manifest;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.adapter.DeviderDecoration;
import com.belnono.itech.adapter.ScanDeviceAdapter;
import com.belnono.itech.ble.BleService;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.PermissionUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.view.CircleWaveView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanDeviceActivity extends BaseActivity {

    /**
     * Ten-second scan window; stopScaneRunnable ends the scan when it expires.
     */
    private static final long SCAN_PERIOD = 10 * 1000;
    @BindView(R.id.tv_ble_state)
    TextView tv_ble_state;
    @BindView(R.id.circleWaveView)
    CircleWaveView circleWaveView;
    @BindView(R.id.recy_ble_list)
    RecyclerView recyclerView;
    @BindView(R.id.fl_ble_search)
    FrameLayout fl_ble_search;
    @BindView(R.id.tv_search_device)
    TextView tv_search_device;
    @BindView(R.id.ll_device_list)
    LinearLayout ll_device_list;
    private ValueAnimator valueAnimator;
    /**
     * Index of the last tapped device, read by the animation's final frame and by the disconnect
     * handler.
     */
    private int position;
    /**
     * Current scale of the search panel: 1 fully shown, 0 collapsed; item taps branch on it and
     * the disconnect handler does not reset it.
     */
    private float value = 1.0f;

    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    private ScanDeviceAdapter deviceAdapter;

    private BluetoothAdapter mBluetoothAdapter;
    public boolean mScanning;
    private Handler mHandler = new Handler();
    /**
     * Posted by scanLeDevice(true) and removed when a tap or a new permission grant ends or
     * extends the scan early.
     */
    private Runnable stopScaneRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    private BleService bleService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        EventBus.getDefault().register(this);
        initAnimator();
        initBle();
        initAdapter();
        bleService = AppApplication.getInstance().getBleService();
    }
    private void initBle() {
        // Devices without BLE or without an adapter finish the screen at once, with a toast.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
            return;
        }
        if (mBluetoothAdapter.isEnabled()) {
            initPermissions();
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable request is sent only if some activity can handle it; its result continues
            // in onActivityResult with request code 1.
            if (getPackageManager().resolveActivity(enableBtIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivityForResult(enableBtIntent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void initPermissions() {
        PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // A grant during a running scan only restarts the ten-second timer rather than
                // starting a second scan.
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
                } else {
                    scanLeDevice(true);
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                ToastUtils.showSingleToast(ScanDeviceActivity.this, getString(R.string.no_scan_ble_device));
            }
        });
    }
    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DeviderDecoration(this, ConvertUtils.dp2px(this, 1)));
        deviceAdapter = new ScanDeviceAdapter();
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // ignore clicks while a connection is in progress
                if (bleService.mConnState == BluetoothProfile.STATE_CONNECTED&&value!=1) {
                    return;
                }
                // A position of -1 is ignored.
                if (position == -1) {
                    return;
                }
                ScanDeviceActivity.this.position = position;
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    // 停止扫描设备
                    scanLeDevice(false);
                }

                // The first tap at full scale plays the collapse animation, which connects at its
                // end; with the panel already collapsed the tap connects at once, and taps
                // mid-animation do nothing.
                if (value == 1){
                    valueAnimator.start();
                }else if (value == 0){
                    connectDevice(position);
                }
            }
        });
    }
    private void initAnimator() {

        // Shrinks from 1 to 0 over one second.
        valueAnimator= ValueAnimator.ofFloat(1f,0f);

        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (float) animation.getAnimatedValue();
                fl_ble_search.setScaleY(value);
                fl_ble_search.setScaleX(value);
                // Moves the list up as the panel shrinks: value 1 gives 0 dp, 0.5 gives -50 dp, 0
                // gives -100 dp, converted to pixels.
                ll_device_list.setTranslationY(ConvertUtils.dp2px(ScanDeviceActivity.this,(value-1)*100));
                // The last frame ends at 0, which triggers the connection for the stored position.
                if (value==0){
                    connectDevice(position);
                }
            }
        });

    }
    private void connectDevice(int position) {
        BluetoothDevice bluetoothDevice = deviceAdapter.getItemAtPosition(position);
        tv_ble_state.setText(getString(R.string.connecting));
        // Marks the row as connecting; the disconnect handler clears this mark again.
        deviceAdapter.updateItemChanged(position, true);
        bleService.connect(bluetoothDevice.getAddress(),false);
    }
    private void scanLeDevice(boolean ifStart) {
        if (ifStart) {
            // The stop timer is posted before scanning starts; stopping does not remove it, so
            // callers that stop early remove it themselves.
            mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            circleWaveView.start();
            tv_ble_state.setText(R.string.scanning);
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
            circleWaveView.stop();
            tv_ble_state.setText(R.string.scan_completed);
        }
    }
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            // Scan results are moved to the UI thread before touching the adapter or views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Devices without a name are never listed.
                    if (TextUtils.isEmpty(device.getName())) {
                        return;
                    }
                    deviceAdapter.addDevices(device, rssi);
                    // The hint is hidden once the first named device shows up.
                    if (tv_search_device.getVisibility() == View.VISIBLE) {
                        tv_search_device.setVisibility(View.INVISIBLE);
                    }

                }
            });
        }
    };
    @OnClick(R.id.iv_ble)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ble:
                // A tap on the BLE icon empties the list and rescans through the permission
                // request.
                deviceAdapter.clearDevices();
                initPermissions();
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends a running scan.
        if (mScanning) {
            scanLeDevice(false);
        }
    }
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_DISCONNECTED:
                // The retry text is shown only when no scan is running, so a scan status stays
                // visible.
                if (!mScanning) {
                    tv_ble_state.setText(R.string.retry_connect);
                }
                // Clears the row's connecting mark and restores the panel's scale and the list's
                // offset; value stays as it was, so after a full collapse the next tap connects
                // without animating.
                deviceAdapter.updateItemChanged(position, false);
                fl_ble_search.setScaleY(1.0f);
                fl_ble_search.setScaleX(1.0f);
                ll_device_list.setTranslationY(0);
                break;
            case DEVICE_CONNECTED:
                // A successful connection replaces this screen with MainActivity.
                startAct(MainActivity.class);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes a pending stop timer before the callback and runnable references are dropped.
        mHandler.removeCallbacksAndMessages(null);
        stopScaneRunnable = null;
        mLeScanCallback = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only when the enable request (code 1) was accepted; a refusal leaves the
        // screen without scanning.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initPermissions();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, which got the grant and deny listener in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }
}
