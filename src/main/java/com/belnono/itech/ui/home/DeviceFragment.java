/*
 * Runs the device screen. It shows the band's connection state, MAC address, battery level and
 * model picture, shows whether each alert setting is on or off, and routes taps to toggles, other
 * settings screens or commands sent to the band through CommandManager. onViewCreated binds the
 * views, registers with EventBus, caches the application, command manager and DAO session, and
 * then initView fills every row. After that, onEventMainThread refreshes single rows when a
 * BaseEvent arrives. Connection and battery state are read from AppApplication fields. Switch
 * states and the MAC address are read from SPUtils keys.
 */
package com.belnono.itech.ui.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.db.DaoSession;
import com.belnono.itech.db.DisturbanceModelDao;
import com.belnono.itech.db.SedentarinessModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.ui.alert.AppAlertActivity;
import com.belnono.itech.ui.alert.ClockAlertActivity;
import com.belnono.itech.ui.alert.DisturbanceModeActivity;
import com.belnono.itech.ui.alert.SedentarinessAlertActivity;
import com.belnono.itech.ui.device.BandSettingActivity;
import com.belnono.itech.ui.device.FirmwareUpdateActivity;
import com.belnono.itech.ui.device.ShakeCameraActivity;
import com.belnono.itech.util.CommDialogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.layout.ItemLeftDrawableLayout;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.belnono.itech.widget.view.BatteryLeaveView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceFragment extends BaseFragment {

    /**
     * Set in onViewCreated and used for SPUtils, dialogs and toasts, so it is null before the view
     * exists.
     */
    private Context context;
    @BindView(R.id.iv_device_top)
    ImageView iv_device_top;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_battery_percent)
    TextView tv_battery_percent;
    @BindView(R.id.ir_incoming)
    ItemLeftDrawableLayout ir_incoming;
    @BindView(R.id.ir_msg_alert)
    ItemLeftDrawableLayout ir_msg_alert;
    @BindView(R.id.ir_app_alert)
    ItemLeftDrawableLayout ir_app_alert;
    @BindView(R.id.ir_clock_alert)
    ItemLeftDrawableLayout ir_clock_alert;
    @BindView(R.id.ir_sedentariness_alert)
    ItemLeftDrawableLayout ir_sedentariness_alert;
    @BindView(R.id.ir_disturbance_alert)
    ItemLeftDrawableLayout ir_disturbance_alert;
    @BindView(R.id.batteryLeaveView)
    BatteryLeaveView batteryLeaveView;
    @BindView(R.id.ir_firmware_update)
    ItemRelativeLayout ir_firmware_update;

    /**
     * In-memory copies of the incoming and message switches. onClick flips them and writes them
     * back, so the preference and the icon stay in step.
     */
    private boolean isIncomingAlert;
    private boolean isMsgAlert;
    /**
     * Only read, from the preference, in initView and on APP_ALERT. No tap in this fragment
     * changes it.
     */
    private boolean isAppAlert;
    /**
     * The application, session and clock DAO are cached in onViewCreated. initView, the click
     * handlers and the event handler all rely on that having run first.
     */
    private AppApplication application;
    private DaoSession daoSession;
    private ClockModelDao clockModelDao;
    @BindView(R.id.tv_macaddress)
    TextView tv_macaddress;
    @BindView(R.id.tv_disconnect)
    TextView tv_disconnect;
    private CommandManager mManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, because initView writes to the bound view fields and
        // would hit null views otherwise.
        ButterKnife.bind(this, view);
        // Registration lets onEventMainThread receive BaseEvents. It is paired with the unregister
        // in onDestroyView.
        EventBus.getDefault().register(this);

        context = getContext();
        application = AppApplication.getInstance();
        // The command manager is obtained once per view creation and shared by onHiddenChanged and
        // every band command in onClick.
        mManager = CommandManager.getInstance(context);
        daoSession = application.getDaoSession();
        clockModelDao = daoSession.getClockModelDao();
        initView();
    }

    //用于界面第一次进入而hidden为false不回调此方法, 由onViewCreated初始化界面
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible while the band is connected, it asks for the
        // battery level. This only sends the request; the shown value is redrawn by the
        // BATTERY_CHANGE handler, which reads application.batteryPercent.
        if (!hidden) {
            if (application.isConnected) {
                mManager.getBatteryLeavel();
                // Device info is requested only while bandVersion is still 0, so once it has been
                // set later shows skip this request.
                if (application.bandVersion == 0) {
                    mManager.sendSyncDeviceInfoCommand();
                }
            }
        }
    }

    /**
     * Keys that were never written fall back to defaults: incoming and message alerts default to
     * on, the app alert to off.
     */
    private void initView() {
        isIncomingAlert = SPUtils.getBoolean(context, SPUtils.IN_COMING_ALERT, true);
        ir_incoming.setRightDrawable(isIncomingAlert ? R.drawable.switch_on : R.drawable.switch_off);
        isMsgAlert = SPUtils.getBoolean(context, SPUtils.MSG_ALERT, true);
        ir_msg_alert.setRightDrawable(isMsgAlert ? R.drawable.switch_on : R.drawable.switch_off);
        isAppAlert = SPUtils.getBoolean(context, SPUtils.IS_APP_ALERT, false);
        ir_app_alert.setRightText(isAppAlert ? getString(R.string.opened) : getString(R.string.closed));
        // The sedentariness row shows opened if at least one stored row has IsOpenSedentariness
        // true. A null or empty result shows closed.
        List<SedentarinessModel> sedentarinessModels = daoSession.getSedentarinessModelDao().queryBuilder().where(SedentarinessModelDao.Properties.IsOpenSedentariness.eq(true)).list();

        if (sedentarinessModels != null && sedentarinessModels.size() != 0) {
            ir_sedentariness_alert.setRightText(getString(R.string.opened));
        } else {
            ir_sedentariness_alert.setRightText(getString(R.string.closed));
        }
        // Same rule as above for the disturbance row: any open row means opened.
        List<DisturbanceModel> disturbanceModels = daoSession.getDisturbanceModelDao().queryBuilder().where(DisturbanceModelDao.Properties.IsOpenDisturbanceModel.eq(true)).list();
        if (disturbanceModels != null && disturbanceModels.size() != 0) {
            ir_disturbance_alert.setRightText(getString(R.string.opened));
        } else {
            ir_disturbance_alert.setRightText(getString(R.string.closed));
        }
        // The clock row is handled in its own method because it may first write changes to stored
        // clocks. CLOCK_ALERT reuses the same method.
        initClockView();
        setConnectState();
        setBatteryPercent();
    }

    /**
     * Works in two passes. The first pass switches off and saves each clock that matches the rule
     * below. The second pass queries IsOpen so the row reflects those saves. Example: the only
     * open clock has repeat 128 and a time one hour ago. It is saved with isOpen false, the query
     * returns an empty list, and the row shows closed.
     */
    private void initClockView() {
        List<ClockModel> clockModels = clockModelDao.loadAll();
        if (clockModels != null && clockModels.size() != 0) {
            for (ClockModel clockModel : clockModels) {
                long millis = clockModel.getTimeInMillis();
                // a clock with repeat value 128 that has already passed gets switched off
                if (clockModel.getRepeat() == 128 && System.currentTimeMillis() > millis) {
                    clockModel.setIsOpen(false);
                    clockModelDao.update(clockModel);
                }
            }
        }
        // The query runs after the updates, so clocks switched off in the loop are not counted.
        List<ClockModel> openClockModels = clockModelDao.queryBuilder().where(ClockModelDao.Properties.IsOpen.eq(true)).list();
        if (openClockModels != null && openClockModels.size() != 0) {
            ir_clock_alert.setRightText(getString(R.string.opened));
        } else {
            ir_clock_alert.setRightText(getString(R.string.closed));
        }
    }

    /**
     * Connected with battery sync complete shows connected. Connected without it shows connecting.
     * Otherwise the text is unconnected, and the MAC line is blanked.
     */
    private void setConnectState() {
        if (application.isConnected) {
            tv_connect_state.setText(getString(application.isBatterySyncCompleted ? R.string.connected : R.string.connecting));
        } else {
            tv_connect_state.setText(getString(R.string.unconnected));
        }
        tv_macaddress.setText(application.isConnected ? SPUtils.getString(context, SPUtils.MAC_ADDRESS) : "");
        // When no device has been selected the value is "30", which falls to the last branch. "34"
        // and "22" each have their own image, and every other value uses device_top_img_1.
        String device = SPUtils.getString(context, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(device) || "22".equals(device)) {
            if ("34".equals(device)) {
                iv_device_top.setImageResource(R.drawable.device_top_img_h);
            } else {
                iv_device_top.setImageResource(R.drawable.device_top_img);
            }
        } else {
            iv_device_top.setImageResource(R.drawable.device_top_img_1);
        }
    }

    /**
     * The same application.batteryPercent feeds both the bar and the label. For example, 75 gives
     * progress 75 and the text "75%".
     */
    private void setBatteryPercent() {
        batteryLeaveView.setProgress(application.batteryPercent);
        tv_battery_percent.setText(application.batteryPercent + "%");
    }

    /**
     * All fifteen ids listed here are wired to this single method by the view binding. The switch
     * picks the action by view id.
     */
    @OnClick({R.id.ir_incoming, R.id.ir_msg_alert, R.id.ir_app_alert, R.id.ir_clock_alert,
            R.id.ir_sedentariness_alert, R.id.ir_disturbance_alert, R.id.ir_firmware_update, R.id.ir_band_setting, R.id.ir_reset_band
            , R.id.ir_delete_message, R.id.ir_find_band, R.id.ir_clear_band_data, R.id.ir_band_take_photo,
            R.id.ir_clear_phone_data, R.id.tv_disconnect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_incoming:
                // The incoming and message rows only flip the local flag, persist it and redraw
                // the icon. No command is sent to the band here.
                isIncomingAlert = !isIncomingAlert;
                SPUtils.putBoolean(context, SPUtils.IN_COMING_ALERT, isIncomingAlert);
                ir_incoming.setRightDrawable(isIncomingAlert ? R.drawable.switch_on : R.drawable.switch_off);
                break;
            case R.id.ir_msg_alert:
                isMsgAlert = !isMsgAlert;
                SPUtils.putBoolean(context, SPUtils.MSG_ALERT, isMsgAlert);
                ir_msg_alert.setRightDrawable(isMsgAlert ? R.drawable.switch_on : R.drawable.switch_off);
                break;
            // These rows only open another screen. This fragment updates their text solely from
            // the matching BaseEvent types handled in onEventMainThread.
            case R.id.ir_app_alert:
                startAct(AppAlertActivity.class);
                break;
            case R.id.ir_clock_alert:
                startAct(ClockAlertActivity.class);
                break;
            case R.id.ir_sedentariness_alert:
                startAct(SedentarinessAlertActivity.class);
                break;
            case R.id.ir_disturbance_alert:
                startAct(DisturbanceModeActivity.class);
                break;
            case R.id.ir_firmware_update:
                startAct(FirmwareUpdateActivity.class);
                break;
            case R.id.ir_band_setting:
                startAct(BandSettingActivity.class);
                break;
            case R.id.ir_band_take_photo:
                startAct(ShakeCameraActivity.class);
                break;
            // Band actions first check isConnected and show a disconnect toast otherwise. The
            // command is sent only when the confirm button of the dialog is pressed.
            case R.id.ir_reset_band:
                if (AppApplication.getInstance().isConnected) {
                    CommDialogUtils.showCommDialog(context,
                            getString(R.string.braceletr_restart),
                            getString(R.string.sure_restart_band),
                            getString(R.string.sure),
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mManager.sendRebootCommand();
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                break;
            case R.id.tv_disconnect:
                if (AppApplication.getInstance().isConnected) {
                    // The stored MAC is cleared before disconnecting, so the DEVICE_DISCONNECTED
                    // handler finds it empty and shows the unbind success toast. A disconnect that
                    // did not come from this tap leaves the MAC set, and no toast is shown.
                    SPUtils.putString(context, SPUtils.MAC_ADDRESS, "");
                    AppApplication.getInstance().getBleService().disconnect();
                } else {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                break;
            case R.id.ir_clear_band_data:
                if (AppApplication.getInstance().isConnected) {
                    if (AppApplication.getInstance().isConnected) {
                        CommDialogUtils.showCommDialog(context, getString(R.string.reset_data),
                                getString(R.string.clear_bracelet_data_message),
                                getString(R.string.sure),
                                getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The clear command is sent only after confirmation, and
                                        // only because the outer check found the band connected.
                                        mManager.setClearData();
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                    }
                } else {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                break;
            // Clearing phone data needs no connection. It deletes six local tables and leaves
            // clocks, sedentariness and disturbance settings as they are.
            case R.id.ir_clear_phone_data:
                CommDialogUtils.showCommDialog(context,
                        getString(R.string.clear_phone_data),
                        getString(R.string.clear_phone_data_message),
                        getString(R.string.sure),
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                daoSession.getStepAndSleepModelDao().deleteAll();
                                daoSession.getSportDataModelDao().deleteAll();
                                daoSession.getDBModelDao().deleteAll();
                                daoSession.getWeightModelDao().deleteAll();
                                daoSession.getWaterModelDao().deleteAll();
                                daoSession.getRunModelDao().deleteAll();
                                // The event is posted after the deletes so that subscribers
                                // reloading their data see the empty tables.
                                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLEAR_PHONE_DATA));
                                dialogInterface.dismiss();
                            }
                        });
                break;
            case R.id.ir_delete_message:
                if (AppApplication.getInstance().isConnected) {
                    CommDialogUtils.showCommDialog(context,
                            getString(R.string.clear_history_message),
                            getString(R.string.clear_band_message),
                            getString(R.string.sure),
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sent only after the user confirms, and like the other band
                                    // actions only while connected.
                                    mManager.sendDeleteMessageCommand();
                                    dialog.dismiss();
                                }
                            });
                } else {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                break;
            case R.id.ir_find_band:
                if (AppApplication.getInstance().isConnected) {
                    // Find band is sent at once, with no confirmation dialog. The argument 6 is
                    // passed through as it stands.
                    mManager.sendFindBandCommand(6);
                } else {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case APP_ALERT:
                // The app alert state is not carried in the event, so it is re-read from the
                // preference.
                isAppAlert = SPUtils.getBoolean(context, SPUtils.IS_APP_ALERT, false);
                ir_app_alert.setRightText(isAppAlert ? getString(R.string.opened) : getString(R.string.closed));
                break;
            case CLOCK_ALERT:
                // Reruns the clock expiry pass as well as the row update, so clocks that have
                // passed are switched off here too.
                initClockView();
                break;
            case SEDENTARINESS_ALERT:
                // For these two types the event's object must be a Boolean. The row trusts it and
                // does not query the database again.
                boolean isOpenSedentarinessModel = (Boolean) event.getmObject();
                ir_sedentariness_alert.setRightText(isOpenSedentarinessModel ? getString(R.string.opened) : getString(R.string.closed));
                break;
            case DISTURBANCE_MODE:
                boolean isOpenDisturbanceModel = (Boolean) event.getmObject();
                ir_disturbance_alert.setRightText(isOpenDisturbanceModel ? getString(R.string.opened) : getString(R.string.closed));
                break;
            case DEVICE_CONNECTED:
                setConnectState();
                break;
            // The battery is redrawn from the application's current batteryPercent, along with the
            // connection text and the MAC line.
            case DEVICE_DISCONNECTED:
                setBatteryPercent();
                setConnectState();
                // An empty stored MAC means the disconnect came from the tv_disconnect tap, so the
                // unbind success toast is shown.
                if (TextUtils.isEmpty(SPUtils.getString(context, SPUtils.MAC_ADDRESS)))
                    ToastUtils.showSingleToast(context, getString(R.string.untie_successed));
                break;
            case BATTERY_CHANGE:
                setBatteryPercent();
                // The label is set straight to connected, without checking isBatterySyncCompleted
                // as setConnectState does.
                tv_connect_state.setText(getString(R.string.connected));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deregisters when the view is destroyed, as onViewCreated registers again with a new view.
        EventBus.getDefault().unregister(this);
    }
}
