/*
 * Checks the server for newer firmware for the connected band, downloads the image and runs an
 * over-the-air update through CommandManager. The update flow runs as a chain: a tap on the update
 * button passes the guards, and a DownloadFirmwareThread then fetches the image into mFirmware.
 * Download 100% starts the OTA, and an EventBus SEND_OTA_DATA event queues the packet send.
 * BleService progress callbacks then report the update until 100% or failure. Every step posts to
 * mHandler so views change only inside handleMessage, and isOta records whether an update is
 * running so a disconnect can be reported as a failed upgrade.
 */
package com.belnono.itech.ui.device;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.ble.BleService;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.FirmwareInfo;
import com.belnono.itech.network.ApiHelper;
import com.belnono.itech.network.MyObserver;
import com.belnono.itech.network.ObserverOnNextListener;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.StatusBarUtil;
import com.belnono.itech.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirmwareUpdateActivity extends BaseActivity {


    @BindView(R.id.tv_firmware_state)
    TextView tv_firmware_state;

    @BindView(R.id.tv_firmware_version)
    TextView tv_firmware_version;
    @BindView(R.id.tv_update)
    TextView tv_update;
    /**
     * Band firmware version in thousandths, so 1234 is displayed as v1.234; refreshed from
     * AppApplication on each BAND_INFO event.
     */
    private int firmware_version;
    /**
     * Version reported by the server; stays 0 until a successful reply, so the update check cannot
     * pass before then.
     */
    private int service_firmware_version;
    private int band_type;
    private BleService bleService;
    /**
     * Downloaded image, written by the download thread just before it posts 100% and read when
     * SEND_OTA_PACKET is handled.
     */
    private byte[] mFirmware;
    private CommandManager mManager;
    /**
     * Message codes for mHandler; the download thread, the BLE listener and the server reply post
     * these instead of touching views themselves.
     */
    private static final int UPDATE_FIRMWARE_PROGRESS = 1;
    private static final int UPDATE_OTA_FAILED = 2;
    private static final int UPDATE_DOWNLOAD_PROGRESS = 4;
    private static final int SEND_OTA_PACKET = 5;
    private static final int HAVE_LATEST_FIRMWARE = 6;
    private static final int NO_LATEST_FIRMWARE = 7;
    /**
     * Last percent reported by BleService, stored here and read when UPDATE_FIRMWARE_PROGRESS is
     * handled; 100 marks success.
     */
    private int update_progress;
    /**
     * True from the end of a download until success, failure or disconnect.
     */
    private boolean isOta;
    private String download_firmware_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);
        EventBus.getDefault().register(this);
        mManager = CommandManager.getInstance(this);
        bleService = AppApplication.getInstance().getBleService();
        firmware_version = AppApplication.getInstance().bandVersion;
        band_type = AppApplication.getInstance().bandType;

        if (AppApplication.getInstance().isConnected) {
            // Divides by 1000 and keeps three decimals, e.g. 2105 becomes v2.105.
            tv_firmware_version.setText(String.format(getString(R.string.current_firmware_version), (String.format("v%.3f", (firmware_version / 1000.0f)))));
        } else {
            tv_firmware_version.setText("Please connect your device to check your firmware.");
        }
        if (bleService != null) {
            // Both callbacks only post messages, so progress and failure reach the views through
            // handleMessage; with no service nothing reports OTA progress.
            bleService.setOtaUpdateListener(new BleService.OtaUpdateListener() {

                @Override
                public void updateProgress(int percent) {
                    update_progress = percent;
                    mHandler.sendEmptyMessage(UPDATE_FIRMWARE_PROGRESS);

                }

                @Override
                public void otaFail() {
                    mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);

                }
            });
        }
        // The server is asked on every creation, even when no band is connected.
        request_firmware_info();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, Color.parseColor("#555555"));

    }

    private void request_firmware_info() {
        LogUtils.i("lq", "band_type:" + band_type + ",firmware_version:" + firmware_version);
        ApiHelper.get_firmware_info(new MyObserver<>(new ObserverOnNextListener<BaseReponse<FirmwareInfo>>() {
            @Override
            public void onNext(BaseReponse<FirmwareInfo> baseReponse) {
                LogUtils.i("lq", "baseReponse:" + baseReponse.toString());
                if (baseReponse != null && baseReponse.getCode() == 200) {
                    FirmwareInfo data = baseReponse.getData();
                    if (data != null) {
                        download_firmware_url = data.getUrl();
                        service_firmware_version = data.getVersion();
                        // A strictly newer server version shows the update button; an equal or
                        // older one hides it and tells the user the firmware is current. A non-200
                        // code or null data posts nothing.
                        if (service_firmware_version > firmware_version) {
                            mHandler.sendEmptyMessage(HAVE_LATEST_FIRMWARE);
                        } else {
                            mHandler.sendEmptyMessage(NO_LATEST_FIRMWARE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("onError" + e.getMessage());
                // A network error only shows a toast; service_firmware_version keeps its old
                // value.
                ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.network_no_available));
            }
        }), (band_type * 256 + firmware_version / 100));
    }

    @OnClick({R.id.iv_back, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_update:
                // Guards run in order and each returns early: connection, known version, battery,
                // then version comparison.
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.unconnect_device));
                    return;
                }
                // A version of 0 means the band has not reported it yet; a device-info sync is
                // requested and the user must tap again after BAND_INFO arrives.
                if (AppApplication.getInstance().bandVersion == 0) {
                    ToastUtils.showSingleToast(this, getString(R.string.without_current_firmware_version));
                    mManager.sendSyncDeviceInfoCommand();
                    return;
                }
                // Needs at least 20%: 19 is refused, 20 passes.
                if (AppApplication.getInstance().batteryPercent < 20) {
                    ToastUtils.showSingleToast(this, getString(R.string.charge_battery));
                    return;
                }
                // Before the server reply service_firmware_version is still 0, so this falls
                // through to the already-latest toast.
                if (service_firmware_version > firmware_version) {
                    // With no URL from the server the tap does nothing and the button stays
                    // enabled.
                    if (!TextUtils.isEmpty(download_firmware_url)) {
                        DownloadFirmwareThread downloadFirmwareThread = new DownloadFirmwareThread();
                        downloadFirmwareThread.start();
                        tv_update.setText(getString(R.string.downloading));
                        // Disabled so a second tap cannot start a parallel download; only the
                        // success or failure handlers enable it again.
                        tv_update.setEnabled(false);
                    }
                } else {
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.lastest_firmware));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs the HTTP download off the main thread, buffers the whole image in memory and reports
     * progress, completion or failure only through mHandler.
     */
    private class DownloadFirmwareThread extends Thread {
        @Override
        public void run() {

            InputStream is = null;
            HttpURLConnection urlCon = null;
            try {
                LogUtils.i("lq", "download_firmware_url:" + download_firmware_url);
                // Goes through the app's own download endpoint with the server-supplied URL as a
                // query parameter.
                URL url = new URL(com.belnono.itech.network.Api.getBaseUrl() + "download_firmware?url=" + download_firmware_url);
                urlCon = (HttpURLConnection) url.openConnection();
                // Asks for an uncompressed body so the bytes read can be compared with
                // Content-Length.
                urlCon.setRequestProperty("Accept-Encoding", "identity");
                urlCon.setRequestMethod("GET");
                urlCon.connect();
                int responseCode = urlCon.getResponseCode();
                // Any status other than 200 is reported as an OTA failure without reading the
                // body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = urlCon.getInputStream();
                    int contentLength = urlCon.getContentLength();
                    // With no length from the server the image is gathered until the stream ends.
                    ByteArrayOutputStream datas = new ByteArrayOutputStream(Math.max(contentLength, 0));
                    byte[] mBuffer = new byte[1024];
                    int offset = 0;
                    int currentLen = 0;
                    while ((currentLen = is.read(mBuffer, 0, mBuffer.length)) != -1) {
                        datas.write(mBuffer, 0, currentLen);
                        offset += currentLen;
                        // Example with 2048 bytes: after 1024 bytes 1024 * 100 / 2048 = 50; capped
                        // at 99 so 100 is sent only after the length check, and an unknown length
                        // reports 0 throughout.
                        int progress = contentLength > 0 ? Math.min(99, offset * 100 / contentLength) : 0;
                        Message message = new Message();
                        message.what = UPDATE_DOWNLOAD_PROGRESS;
                        message.arg1 = progress;
                        mHandler.sendMessage(message);
                    }
                    // A body shorter or longer than the declared length fails the download; a
                    // length of -1 skips this check.
                    if (contentLength >= 0 && offset != contentLength) throw new IOException("incomplete firmware");
                    mFirmware = datas.toByteArray();
                    // mFirmware is assigned before 100 is posted, so the handler already has the
                    // image when it starts the OTA.
                    mHandler.sendMessage(mHandler.obtainMessage(UPDATE_DOWNLOAD_PROGRESS, 100, 0));
                } else {
                    mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Covers the URL, connection and read errors as well as the incomplete-length
                // exception above.
                mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on success and on every failure path so the stream and connection are
                // always released.
                if (urlCon != null) urlCon.disconnect();
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DOWNLOAD_PROGRESS:

                    int progress = msg.arg1;
                    tv_update.setText("Downloading " + progress + "%");

                    // Only the message from the download thread carries 100, because in-loop
                    // progress is capped at 99.
                    if (progress == 100) {
                        isOta = true;
                        start_update_ota();
                    }
                    break;
                case SEND_OTA_PACKET:
                    // An empty or missing image turns the packet request into a failure instead of
                    // sending nothing.
                    if (mFirmware == null || mFirmware.length == 0) {
                        mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
                    } else {
                        mManager.sendOtaDataCommand(mFirmware);
                    }
                    break;
                case HAVE_LATEST_FIRMWARE:
                    tv_update.setVisibility(View.VISIBLE);
                    break;
                case NO_LATEST_FIRMWARE:
                    tv_update.setVisibility(View.GONE);
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.lastest_firmware));
                    break;
                case UPDATE_FIRMWARE_PROGRESS:
                    tv_update.setText("Updating " + (update_progress) + "%");
                    // The update counts as finished only at exactly 100; the manager's update flag
                    // is cleared and the button re-enabled.
                    if (update_progress == 100) {
                        isOta = false;
                        tv_update.setText(R.string.upgrade_succeed);
                        tv_update.setEnabled(true);
                        mManager.setIsUpdateFirmware(false);
                    }
                    break;
                case UPDATE_OTA_FAILED:
                    // Resets every piece of update state so the user can retry with a fresh tap.
                    isOta = false;
                    tv_update.setText(R.string.upgrade_failed);
                    tv_update.setEnabled(true);
                    mManager.setIsUpdateFirmware(false);
                    break;

            }
        }
    };

    /**
     * With the band still connected, puts the manager into update mode and sends the start
     * command; the image itself goes out later, when a SEND_OTA_DATA event arrives.
     */
    private void start_update_ota() {
        if (AppApplication.getInstance().isConnected) {
            tv_update.setText(R.string.start_upgrade);
            tv_firmware_state.setVisibility(View.VISIBLE);
            mManager.setIsUpdateFirmware(true);
            mManager.setStartOtaCommand();
        } else {
            ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.unconnect_device));
            tv_update.setText(getString(R.string.upgrade_failed));
            tv_update.setEnabled(true);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_DISCONNECTED:
                // A disconnect while an OTA is running counts as a failed upgrade; otherwise only
                // the version text changes.
                if (isOta) {
                    isOta = false;
                    mManager.setIsUpdateFirmware(false);
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.upgrade_failed));
                    tv_update.setText(getString(R.string.upgrade_failed));
                    tv_update.setEnabled(true);
                }
                tv_firmware_version.setText("Please connect your device to check your firmware.");
                break;
            case BAND_INFO:
                // Picks up the version after the sync requested from onClick.
                firmware_version = AppApplication.getInstance().bandVersion;
                tv_firmware_version.setText(String.format(getString(R.string.current_firmware_version), (String.format("v%.3f", (firmware_version / 1000.0f)))));
                break;
            case SEND_OTA_DATA:
                // Waits one second before sending the image; the delayed message is dropped in
                // onDestroy if the screen closes first.
                mHandler.sendEmptyMessageDelayed(SEND_OTA_PACKET, 1000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Removes pending messages, including a delayed SEND_OTA_PACKET, so none run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
}
