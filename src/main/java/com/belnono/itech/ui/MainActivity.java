/*
 * Main screen that hosts five tab fragments, shows the band's connection state and checks for
 * newer band firmware. onCreate binds views, registers on EventBus, requests permissions, builds
 * the fragments before initView shows the first one, loads the stored sex for the profile tab icon
 * and starts the notification and gray services. A Handler carries two messages: one raises the
 * firmware dialog while the application's dialog flag is unset, the other disconnects the band if
 * battery sync is still incomplete six seconds after it is queued. EventBus events re-run the
 * connection-state, sex-icon and firmware-check steps, and onDestroy clears pending messages and
 * unregisters.
 */
package com.belnono.itech.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.ble.BleService;
import com.belnono.itech.db.UserInfoDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.FirmwareInfo;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.network.ApiHelper;
import com.belnono.itech.network.MyObserver;
import com.belnono.itech.network.ObserverOnNextListener;
import com.belnono.itech.service.GrayService;
import com.belnono.itech.service.NotificationService;
import com.belnono.itech.ui.device.FirmwareUpdateActivity;
import com.belnono.itech.ui.device.SelectDeviceActivity;
import com.belnono.itech.ui.home.DeviceFragment;
import com.belnono.itech.ui.home.HomeFragment;
import com.belnono.itech.ui.home.MineFragment;
import com.belnono.itech.ui.home.SportFragment;
import com.belnono.itech.ui.run.RunFragment;
import com.belnono.itech.util.CommDialogUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.PermissionUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate to the most recently created instance.
     */
    public static MainActivity mIntance;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_run)
    TextView tv_run;
    @BindView(R.id.tv_sport)
    TextView tv_sport;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    @BindView(R.id.iv_connect_state)
    ImageView iv_connect_state;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private String[] titles;
    /**
     * All of these are requested together by initPermissions with request code 1; results come
     * back through onRequestPermissionsResult.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.CAMERA};

    private AppApplication application;
    /**
     * "0" selects the mine_selected icon in updateSex; any other value, including this default
     * "1", selects mine_selected_man.
     */
    private String mSex = "1";

    private static final int UPDATE_LATEST_FIRMWARE = 1;
    private static final int RETRY_CONNECT_DEVICE = 2;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LATEST_FIRMWARE:
                    // The dialog is guarded by the flag, but the latest-firmware flag and event
                    // are set and posted on every such message.
                    if (!application.isShowUpdateFirmwareDialog) {
                        showUpdateFirmwareDialog();
                    }
                    application.isLastestFirmware = true;
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.FIND_LATEST_FIRMWARE));
                    break;
                case RETRY_CONNECT_DEVICE:
                    LogUtils.e("lq", "isBatterySyncCompleted:" + application.isBatterySyncCompleted);
                    // The disconnect happens only if the band is still connected and battery sync
                    // is still incomplete when the delayed message fires; otherwise the message
                    // does nothing.
                    if (application.isConnected && !application.isBatterySyncCompleted) {
                        BleService bleService = application.getBleService();
                        if (bleService != null) {
                            bleService.disconnect();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also binds views, so every later step here can use the bound fields.
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        mIntance = this;

        application = AppApplication.getInstance();

        initPermissions();
        // Must run before initView, which reads mFragmentList.get(0).
        initFragments();
        initView();
        initData();
        startNotificationListenerService();
        startService(new Intent(this, GrayService.class));
        // Only a band already connected at creation gets the firmware check and sync check here;
        // later connections arrive as DEVICE_CONNECTED events.
        if (application.isConnected) {
            checkUpdateFirmware();
            if (!application.isBatterySyncCompleted) {
                // Removing any pending check first keeps at most one delayed check queued.
                handler.removeMessages(RETRY_CONNECT_DEVICE);
                //6秒后检查手环是否完成电量数同步
                handler.sendEmptyMessageDelayed(RETRY_CONNECT_DEVICE, 6000);
            }
        }

    }

    private void initView() {
        initConnectState();
        showAndHide(R.id.fl_fragment_container, mFragmentList.get(0).getClass());
    }

    private void initData() {
        // titles[0] to titles[3] are shown by the run, sport, device and mine tabs in onClick; the
        // home tab shows the iv_title image instead.
        titles = new String[]{getString(R.string.run), "Sports Mode", "Device Pair / Sync", "Profile"};
        UserInfoDao userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // Only the row with row id 1 is read; with an empty table or no such row, mSex keeps its
        // default "1".
        if (userInfoDao.count() != 0) {
            UserInfo userInfo = userInfoDao.loadByRowId(1);
            if (userInfo != null) {
                mSex = userInfo.getSex();
            }
        }
        updateSex();
    }

    private void startNotificationListenerService() {
        // Disables and then re-enables NotificationService; DONT_KILL_APP keeps the app process
        // alive through both state changes.
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void initFragments() {
        // The order of adds fixes the indexes onClick uses: 0 home, 1 run, 2 sport, 3 device, 4
        // mine.
        super.initFragments();
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new RunFragment());
        mFragmentList.add(new SportFragment());
        mFragmentList.add(new DeviceFragment());
        mFragmentList.add(new MineFragment());
    }

    private void initPermissions() {
        PermissionUtils.requestPermissions(this, 1, permissions, null);
    }

    private void updateSex() {
        Drawable drawable;
        if ("0".equals(mSex)) {
            drawable = getResources().getDrawable(R.drawable.mine_selected);
        } else {
            drawable = getResources().getDrawable(R.drawable.mine_selected_man);
        }
        // setCompoundDrawables draws nothing without bounds, so bounds are set from the drawable's
        // own size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        tv_mine.setCompoundDrawables(null, drawable, null, null);
    }

    private void initConnectState() {
        iv_connect_state.setImageResource(application.isConnected ? R.drawable.home_connect : R.drawable.home_unconnect);
        // The device type defaults to "30" when nothing has been stored.
        String deviceType = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // "34" and "22" use the first title image and hide the sport tab; any other type uses the
        // second image, and among those only "30" hides the sport tab, so "31" would show it.
        if ("34".equals(deviceType) || "22".equals(deviceType)) {
            iv_title.setImageResource(R.drawable.home_titile);

            tv_sport.setVisibility(View.GONE);
        } else {
            iv_title.setImageResource(R.drawable.home_titile_2);
            if ("30".equals(deviceType)) {
                tv_sport.setVisibility(View.GONE);
            } else {
                tv_sport.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_home, R.id.tv_run, R.id.tv_sport, R.id.tv_device, R.id.tv_mine, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                showAndHide(R.id.fl_fragment_container, mFragmentList.get(0).getClass());
                // The home tab shows the image title and hides the text title; every other tab
                // does the reverse.
                if (View.INVISIBLE == iv_title.getVisibility()) {
                    iv_title.setVisibility(View.VISIBLE);
                }
                if (tv_title.getVisibility() == View.VISIBLE) {
                    tv_title.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.tv_run:
                showAndHide(R.id.fl_fragment_container, mFragmentList.get(1).getClass());
                iv_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(titles[0]);
                break;
            case R.id.tv_sport:
                showAndHide(R.id.fl_fragment_container, mFragmentList.get(2).getClass());
                iv_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(titles[1]);
                break;
            case R.id.tv_device:
                showAndHide(R.id.fl_fragment_container, mFragmentList.get(3).getClass());
                iv_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(titles[2]);
                break;
            case R.id.tv_mine:
                showAndHide(R.id.fl_fragment_container, mFragmentList.get(4).getClass());
                iv_title.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(titles[3]);
                break;
            case R.id.tv_connect:
                // While connected, a toast is shown instead of opening device selection.
                if (application.isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_untie_device));
                } else {
                    startAct(SelectDeviceActivity.class);
                }
                break;
        }
    }

    private void checkUpdateFirmware() {
        // A bandVersion of 0 skips the request entirely.
        if (application.isConnected && application.bandVersion != 0) {
            MyObserver<BaseReponse<FirmwareInfo>> observer = new MyObserver<BaseReponse<FirmwareInfo>>(new ObserverOnNextListener<BaseReponse<FirmwareInfo>>() {
                @Override
                public void onNext(BaseReponse<FirmwareInfo> baseReponse) {
                    if (baseReponse != null) {
                        LogUtils.i("lq", "baseReponse:" + baseReponse.toString());
                        if (baseReponse.getCode() == 200) {
                            FirmwareInfo firmwareInfo = baseReponse.getData();
                            // Only a strictly newer server version queues the update message; an
                            // equal or older version, null data or a code other than 200 does
                            // nothing.
                            if (firmwareInfo != null && firmwareInfo.getVersion() > application.bandVersion) {
                                handler.sendEmptyMessage(UPDATE_LATEST_FIRMWARE);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("lq", "onError:" + e.getMessage());
                }
            });
            // The query value is bandVersion / 100 in integer division plus bandType * 256; for
            // example bandVersion 250 and bandType 2 give 2 + 512 = 514.
            ApiHelper.get_firmware_info(observer, application.bandVersion / 100 + application.bandType * 256);
        }
    }

    private void showUpdateFirmwareDialog() {
        // Set before the dialog opens, so later update messages and BAND_INFO events skip the
        // dialog and the check.
        application.isShowUpdateFirmwareDialog = true;
        CommDialogUtils.showCommDialog(this, getString(R.string.update_firmware), getString(R.string.enter_firmware_update_page), getString(R.string.sure),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a listener for the positive button is passed here; it opens the
                        // firmware update screen and closes the dialog.
                        startAct(FirmwareUpdateActivity.class);
                        dialog.dismiss();
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case DEVICE_CONNECTED:
                initConnectState();
                // Queues the same six-second check as onCreate, here only while time sync is
                // incomplete; when it fires, the handler tests battery sync.
                if (!application.isTimeSyncCompleted) {
                    handler.removeMessages(RETRY_CONNECT_DEVICE);
                    //6秒后检查手环是否完成时间数同步
                    handler.sendEmptyMessageDelayed(RETRY_CONNECT_DEVICE, 6000);
                }
                break;
            case DEVICE_DISCONNECTED:
                initConnectState();
                break;
            case UPDATE_SEX:
                // A non-String object throws ClassCastException here; null leaves mSex null, which
                // updateSex treats like any value other than "0".
                mSex = (String) baseEvent.getmObject();
                updateSex();
                break;
            case BAND_INFO:
                // BAND_INFO re-runs the firmware check only while the dialog flag is unset.
                if (!application.isShowUpdateFirmwareDialog) {
                    checkUpdateFirmware();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing every message stops a queued disconnect or dialog from running after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also passed to PermissionUtils, which handles the request started in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
