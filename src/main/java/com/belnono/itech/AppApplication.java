/*
 * Central hub for a BLE smartwatch: in the main process it opens the greenDAO database, binds
 * BleService and listens for the GATT broadcasts that service sends through LocalBroadcastManager.
 * When services are discovered, a handler message 1.5 s later pushes the stored user settings,
 * alarms and reminders to the band through CommandManager. Each received notification packet is
 * dispatched on its first byte in handleData. That method updates the public status fields other
 * screens read, stores step, sleep, heart-rate and sport rows keyed by the saved MAC address and a
 * time string, and posts BaseEvent objects on the default EventBus. A ringtone-and-vibration alarm
 * runs through the same handler and stops itself after 15 s.
 */
package com.belnono.itech;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.belnono.itech.ble.BleService;
import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.db.DBModelDao;
import com.belnono.itech.db.DaoMaster;
import com.belnono.itech.db.DaoSession;
import com.belnono.itech.db.DisturbanceModelDao;
import com.belnono.itech.db.SedentarinessModelDao;
import com.belnono.itech.db.SportDataModelDao;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.db.UserInfoDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.util.AppUtils;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.SettingUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.util.VibrationUtils;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

/**
 * Lives for the whole process, so the receiver, service binding and handler it owns are never
 * released; other classes reach it through getInstance().
 */
public class AppApplication extends Application {

    /**
     * File name handed to DevOpenHelper; changing it makes the app open a different, empty
     * database.
     */
    private static final String DB_NAME = "itechsmartwatch_db";
    /**
     * Connection and handshake flags read directly by other classes; the disconnect branch resets
     * all of them except isShowUpdateFirmwareDialog, which this class never writes.
     */
    public boolean isTimeSyncCompleted, isBatterySyncCompleted, isLastestFirmware, isConnected, isShowUpdateFirmwareDialog;
    /**
     * phone_state is only read here, in the 0x1F branch, so it must be set elsewhere to 1 for that
     * packet to end a call.
     */
    public int batteryPercent, bandVersion, bandType, phone_state;
    /**
     * Replaced as a whole list on every 0x0F packet, so readers should fetch it again after the
     * DATA_DISTRIBUTES event.
     */
    public List<Integer> dataDistributes;
    /**
     * The two message codes are what mHandler's switch dispatches on; any other message.what is
     * ignored.
     */
    private static final int SEND_BLE_COMMAND = 1;
    private static final int STOP_ALARM = 2;
    /**
     * Assigned in onCreate for every process, including ones where the database, manager and
     * service binding are never set up.
     */
    private static AppApplication mInstance;
    private CommandManager mManager;
    private BleService mBleService;
    private DaoSession daoSession;
    private StepAndSleepModelDao stepAndSleepModelDao;
    private SportDataModelDao sportDataModelDao;
    private DBModelDao dbModelDao;
    private MediaPlayer mMediaPlayer;
    /**
     * Pattern array passed unchanged to VibrationUtils each time the alarm starts.
     */
    private long vibraeTimes[] = {0, 3000, 1000, 3000, 1000, 3000, 1000, 3000};
    /**
     * Guards startAlarm so a repeated start packet neither creates a second MediaPlayer nor
     * schedules another timeout while an alarm is already running.
     */
    private boolean isPlayer;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_BLE_COMMAND:
                    sendBleCommand();
                    break;
                case STOP_ALARM:
                    stopAlarm();
                    break;
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex file is loaded.
        MultiDex.install(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // If the lookup returns null or a secondary process name, the equals check fails and the
        // manager, DAOs, service binding and receiver all stay null or unregistered in that
        // process.
        String processName = AppUtils.getProcessName(this, Process.myPid());
        // Only initialise in the main process
        if ("com.belnono.itech".equals(processName)) {
            // Has to exist before the delayed SEND_BLE_COMMAND message runs, because
            // sendBleCommand uses mManager without a null check.
            mManager = CommandManager.getInstance(this);
            initDatabase();
            bindBleService();
            registerReceiver();
        }
    }

    private void initDatabase() {
//创建数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // getWritableDb creates the schema on first use; greenDAO's DevOpenHelper drops and
        // recreates all tables when the schema version changes.
        Database db = helper.getWritableDb();
        // One session shared by the whole app; the three DAOs cached below are the ones handleData
        // writes on every data packet.
        daoSession = new DaoMaster(db).newSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        sportDataModelDao = daoSession.getSportDataModelDao();
        dbModelDao = daoSession.getDBModelDao();
    }

    /**
     * Returns null in any process other than the main one, since initDatabase only runs there.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void registerReceiver() {
        try {
            // Only intents sent through LocalBroadcastManager in this process reach the receiver,
            // so BleService must broadcast the same action strings locally.
            LocalBroadcastManager.getInstance(this).registerReceiver(BLEStatusChangeReceiver, makeGattUpdateIntentFilter());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public static AppApplication getInstance() {
        return mInstance;
    }

    public BleService getBleService() {
        return mBleService;
    }

    /**
     * Binding completes asynchronously, so mBleService is null until onServiceConnected runs and
     * again after the service disconnects; callers of getBleService must handle null.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBleService = ((BleService.LocalBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleService = null;
        }
    };

    private void bindBleService() {
        Intent gattServiceIntent = new Intent(getApplicationContext(), BleService.class);
        // BIND_AUTO_CREATE starts the service if needed and keeps it alive while this
        // process-lifetime binding exists.
        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Routes the four GATT actions: data packets go to handleData, disconnect clears the
     * per-connection state, and service discovery schedules the settings push.
     */
    private final BroadcastReceiver BLEStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("UseValueOf")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] dataBytes = intent.getByteArrayExtra("value");
                LogUtils.i("lq", "接收数据：" + ConvertUtils.bytes2HexString(dataBytes));
                // Packets without a "value" extra are dropped before dispatch.
                if (dataBytes == null) return;
                handleData(dataBytes);
            } else if ("ACTION_GATT_CONNECTED".equals(action)) {// 连接成功
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {// 连接断开
                // Every handshake result is cleared, so the UI shows no stale battery or version
                // and the next connection has to repeat the sync.
                isConnected = false;
                isTimeSyncCompleted = false;
                isBatterySyncCompleted = false;
                isLastestFirmware = false;
                batteryPercent = 0;
                bandVersion = 0;
                bandType = 0;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DEVICE_DISCONNECTED));
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                LogUtils.i("lq", "ACTION_GATT_SERVICES_DISCOVERED");
                isConnected = true;
                // A new connection always starts outside firmware-update mode.
                CommandManager.getInstance(context).setIsUpdateFirmware(false);
                // The 1500 ms delay comes before the settings push; if the link drops first,
                // sendBleCommand sees isConnected false and sends nothing.
                mHandler.sendEmptyMessageDelayed(SEND_BLE_COMMAND, 1500);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DEVICE_CONNECTED));
            }
        }
    };

    /**
     * Dispatches on data[0]; byte literals up to 0x7F compare directly, while 0x90 and 0x97 need
     * masking with 0xFF because Java bytes are signed.
     */
    private void handleData(byte[] data) {
        List<DBModel> hrUpdate;
        if (data[0] == 0x01) {
            isTimeSyncCompleted = true;
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TIME_SYNC_COMPLETED));
        } else if (data[0] == 0x06) {
            // Sub-command 0x01 with flag 0x01 starts the alarm once and schedules its stop 15000
            // ms later.
            if (data[1] == 0x01 && data[2] == 0x01) {
                if (!isPlayer) {
                    startAlarm();
                    mHandler.sendEmptyMessageDelayed(STOP_ALARM, 15 * 1000);
                }
            } else if (data[1] == 0x01 && data[2] == 0x00) {
                // Removing the pending timeout keeps an old STOP_ALARM message from cutting short
                // a later alarm.
                mHandler.removeMessages(STOP_ALARM);
                stopAlarm();
            } else if(data[1] == 0x02){
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TAKE_PHOTO));
            }
        } else if(data[0] == 0x0B) {
            isBatterySyncCompleted = true;
            // Stored as the raw byte with no masking.
            batteryPercent = data[1];
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BATTERY_CHANGE));
        } else if(data[0] == 0x0C) {
            int high = data[2] & 0xFF;
            int low = data[1] & 0xFF;
            // Little-endian 16-bit value; for example data[1]=0x05 and data[2]=0x01 give 5 + (1 <<
            // 8) = 261.
            bandVersion = low + (high << 8);
            int band = data[9] & 0xFF;
            // Big-endian from bytes 9 and 10; for example 0x01 and 0x02 give 256 + 2 = 258.
            bandType = (band << 8) + (data[10] & 0xFF);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BAND_INFO));
        }else if(data[0] == 0x14) {
            int max_hr = data[2] & 0xFF;
            int min_hr = data[3] & 0xFF;
            // A zero in either value drops the whole packet, and no event is posted.
            if (max_hr == 0 || min_hr == 0) return;
            long timeStampMillis = System.currentTimeMillis();
            // Minute precision, so repeated packets in the same minute update one row (matched on
            // MAC plus minute) instead of adding rows.
            String measureTime = TimeUtils.getYYYYMMddHHmm(timeStampMillis);
            String macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
            hrUpdate = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress), DBModelDao.Properties.MeasureTime.eq(measureTime))
                    .list();
            if (hrUpdate != null && hrUpdate.size() != 0) {
                DBModel dbModel = hrUpdate.get(0);
                dbModel.setMax_hr(max_hr);
                dbModel.setMin_hr(min_hr);
                // Integer mean that truncates; for example a max of 120 and a min of 61 give 181 /
                // 2 = 90.
                dbModel.setAvg_hr((max_hr+min_hr)/2);
                dbModelDao.update(dbModel);
                LogUtils.e("lq", "心率数据更新成功");
            } else {
                DBModel dbModel = new DBModel();
                dbModel.setMacAddress(macAddress);
                dbModel.setTimeInMillis(timeStampMillis);
                dbModel.setMeasureTime(measureTime);
                dbModel.setMax_hr(max_hr);
                dbModel.setMin_hr(min_hr);
                dbModel.setAvg_hr((max_hr+min_hr)/2);
                dbModelDao.insert(dbModel);
                LogUtils.e("lq", "心率数据保存成功");
            }
            BaseEvent event = new BaseEvent(BaseEvent.EventType.SYNC_HR_MEASURE_DATA);
            // The event carries the boxed integer average, not the stored row.
            event.setmObject((max_hr+min_hr)/2);
            EventBus.getDefault().post(event);
        } else if(data[0] == 0x0F) {
            dataDistributes = DataManager.getDataDistribute(data[1], data[2], data[3], data[4]);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DATA_DISTRIBUTES));
        }else if(data[0] == 0x03) {
            // The four bytes give seconds; multiplying by 1000L makes the product a long before it
            // is used as milliseconds.
            long timeStampMillis = TimeUtils.getTimeInSecondsByBytes(data[1], data[2], data[3], data[4]) * 1000L;
            String measureTime = TimeUtils.getYYYYMMdd(timeStampMillis);
            LogUtils.i("lq", "timeInMillis:" + timeStampMillis + "," + measureTime);
            String macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
            // Step, distance and calories are three-byte fields, and the two sleep totals in bytes
            // 14 to 19 stay long.
            int step_int = (int) DataManager.getDataByBytes(data[5], data[6], data[7]);
            int distance_int = (int) DataManager.getDataByBytes(data[8], data[9], data[10]);
            int cal_int = (int) DataManager.getDataByBytes(data[11], data[12], data[13]);
            long deepSleep = DataManager.getDataByBytes(data[14], data[15], data[16]);
            long totalSleep = DataManager.getDataByBytes(data[17], data[18], data[19]);
            // Matches data_type 1 rows for this MAC whose timestamp is at or after the start of
            // the packet's day; the first match is overwritten, which keeps one running-total row
            // per day.
            List<StepAndSleepModel> syncDataResults = stepAndSleepModelDao.queryBuilder()
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.TimeInMillis.ge(TimeUtils.getStartTimeStampOfDay(new Date(timeStampMillis))),
                            StepAndSleepModelDao.Properties.Data_type.eq(1))
                    .list();
            StepAndSleepModel realTimeStepModel;
            if (syncDataResults != null && syncDataResults.size() != 0) {
                realTimeStepModel = syncDataResults.get(0);
                // The timestamp moves to the latest packet, while measureTime keeps the day string
                // set at insert.
                realTimeStepModel.setTimeInMillis(timeStampMillis);
                realTimeStepModel.setStep(step_int);
                realTimeStepModel.setDistance(distance_int);
                realTimeStepModel.setCal(cal_int);
                realTimeStepModel.setTotal_sleep_time(totalSleep);
                realTimeStepModel.setDeep_sleep_time(deepSleep);
                stepAndSleepModelDao.update(realTimeStepModel);
                LogUtils.e("lq", "计步、睡眠数据更新成功:" + realTimeStepModel.toString());
            } else {
                realTimeStepModel = new StepAndSleepModel();
                realTimeStepModel.setMacAddress(macAddress);
                realTimeStepModel.setTimeInMillis(timeStampMillis);
                realTimeStepModel.setMeasureTime(measureTime);
                // Type 1 marks these running totals, apart from the type 0 per-record rows written
                // by the 0x10 branch.
                realTimeStepModel.setData_type(1);
                realTimeStepModel.setStep(step_int);
                realTimeStepModel.setDistance(distance_int);
                realTimeStepModel.setCal(cal_int);
                realTimeStepModel.setTotal_sleep_time(totalSleep);
                realTimeStepModel.setDeep_sleep_time(deepSleep);
                stepAndSleepModelDao.insert(realTimeStepModel);
                LogUtils.e("lq", "计步、睡眠数据保存成功");
            }
            BaseEvent event = new BaseEvent(BaseEvent.EventType.SYNC_REAL_TIME_DATA);
            event.setmObject(realTimeStepModel);
            EventBus.getDefault().post(event);
        }else if(data[0] == 0x10) {
            // Posted before any checks, so the UI sees sync progress even for records that end up
            // skipped.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNCING_DATA));
            String macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
            long timeStampMillis = TimeUtils.getTimeInSecondsByBytes(data[1], data[2], data[3], data[4]) * 1000L;
            String measureTime = TimeUtils.getYYYYMMddHHmm(timeStampMillis);
            LogUtils.e("lq", "timeInMillis:" + timeStampMillis + ", " + measureTime);
            // Two-byte fields plus single-byte calories and sleep values; bytes 10 and 16 hold the
            // heart rates read further down.
            int step = DataManager.getDataByBytes(data[5], data[6]);
            int distance = DataManager.getDataByBytes(data[7], data[8]);
            int cal = (data[9] & 0xFF);
            int run_step = DataManager.getDataByBytes(data[11], data[12]);
            int total_sleep_time = (data[13] & 0xFF);
            int deep_sleep_time = (data[14] & 0xFF);
            int sleep_quality = (data[15] & 0xFF);
            // An empty record (no steps, no sleep) is skipped unless it is the day's final slot,
            // meaning getDataFinishedTimeYMDHM equals measureTime.
            if (step == 0 && total_sleep_time == 0 && !TimeUtils.getDataFinishedTimeYMDHM(timeStampMillis).equals(measureTime)) {
                LogUtils.e("lq", "计步、睡眠数据不保存");
            } else if (TimeUtils.getDataFinishedTimeYMDHM(timeStampMillis).equals(measureTime)
                    && TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis())) < timeStampMillis
                    && step == 0 && total_sleep_time == 0) {
                // The final slot is also skipped when it is empty and falls after the start of
                // today, so an empty final slot is stored only for an earlier day.
                LogUtils.e("lq", "计步、睡眠数据不保存");
            } else {
                // Looks up type 0 rows by MAC and minute string, so a resent record overwrites the
                // first match instead of duplicating it.
                List<StepAndSleepModel> update = stepAndSleepModelDao.queryBuilder()
                        .orderDesc()
                        .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                                StepAndSleepModelDao.Properties.MeasureTime.eq(measureTime),
                                StepAndSleepModelDao.Properties.Data_type.eq(0))
                        .list();
                if (update != null && update.size() != 0) {
                    StepAndSleepModel stepAndSleepModel = update.get(0);
                    stepAndSleepModel.setStep(step);
                    stepAndSleepModel.setRun_step(run_step);
                    stepAndSleepModel.setDistance(distance);
                    stepAndSleepModel.setCal(cal);
                    stepAndSleepModel.setTotal_sleep_time(total_sleep_time);
                    stepAndSleepModel.setDeep_sleep_time(deep_sleep_time);
                    stepAndSleepModel.setSleep_quality(sleep_quality);
                    stepAndSleepModelDao.update(stepAndSleepModel);
                    LogUtils.i("lq", "更新计步、睡眠数据");
                } else {
                    StepAndSleepModel stepAndSleepModel = new StepAndSleepModel();
                    stepAndSleepModel.setMacAddress(macAddress);
                    stepAndSleepModel.setTimeInMillis(timeStampMillis);
                    stepAndSleepModel.setMeasureTime(measureTime);
                    stepAndSleepModel.setStep(step);
                    stepAndSleepModel.setRun_step(run_step);
                    stepAndSleepModel.setDistance(distance);
                    stepAndSleepModel.setCal(cal);
                    stepAndSleepModel.setTotal_sleep_time(total_sleep_time);
                    stepAndSleepModel.setDeep_sleep_time(deep_sleep_time);
                    stepAndSleepModel.setSleep_quality(sleep_quality);
                    stepAndSleepModel.setData_type(0);
                    stepAndSleepModelDao.insert(stepAndSleepModel);
                    LogUtils.e("lq", "计步、睡眠数据保存成功");
                }
            }
            // Heart rates come from bytes 10 and 16, and they are stored whether or not the step
            // and sleep part was skipped.
            int max_hr = data[10] & 0xFF;
            int min_hr = data[16] & 0xFF;
            // The record is dropped only when both rates are zero, unlike the 0x14 branch, which
            // drops it when either one is zero.
            if (min_hr == 0 && max_hr == 0) {
                LogUtils.e("lq", "心率数据不保存");
            } else {
                hrUpdate = dbModelDao.queryBuilder()
                        .where(DBModelDao.Properties.MacAddress.eq(macAddress), DBModelDao.Properties.MeasureTime.eq(measureTime))
                        .list();
                if (hrUpdate != null && hrUpdate.size() != 0) {
                    DBModel dbModel = hrUpdate.get(0);
                    dbModel.setMax_hr(max_hr);
                    dbModel.setMin_hr(min_hr);
                    dbModel.setAvg_hr((max_hr + min_hr) / 2);
                    dbModelDao.update(dbModel);
                    LogUtils.e("lq", "更新心率数据");
                } else {
                    DBModel dbModel = new DBModel();
                    dbModel.setMacAddress(macAddress);
                    dbModel.setTimeInMillis(timeStampMillis);
                    dbModel.setMeasureTime(measureTime);
                    dbModel.setMax_hr(max_hr);
                    dbModel.setMin_hr(min_hr);
                    dbModel.setAvg_hr((max_hr + min_hr) / 2);
                    dbModelDao.insert(dbModel);
                    LogUtils.i("lq", "心率保存成功");
                }
            }
            // The day's final slot marks the end of that day's history and triggers the same
            // finish event the 0x90 packet posts.
            if (TimeUtils.getDataFinishedTimeYMDHM(timeStampMillis).equals(measureTime)) {
                LogUtils.e("lq", "当天数据同步完成:" + TimeUtils.getDataFinishedTimeYMDHM(timeStampMillis));
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH));
            }
        } else if((data[0] & 0xFF) == 0x90) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH));
        }else if(data[0] == 0x17) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNCING_SPORT_DATA));
            // A zero byte 1, a zero sport type or a zero step count each return after the progress
            // event, without storing anything.
            if ((data[1] & 0xFF) == 0) return;
            String macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
            byte sport_state = data[2];
            int sport_type = data[3] & 0xFF;
            if(sport_type == 0) return;
            long timeStampMillis = TimeUtils.getTimeInSecondsByBytes(data[4], data[5], data[6], data[7]) * 1000L;
            String measureTime = TimeUtils.getYYYYMMddHHmm(timeStampMillis);
            LogUtils.e("lq", "timeInMillis:" + timeStampMillis + ", " + measureTime);
            int sport_duration;/**运动时长*/
            int step;/**计步*/
            int distance;/**距离*/
            int cal;/**卡路里*/
            int min_hr;/**最小心率*/
            int max_hr;/**最大心率*/
            sport_duration = DataManager.getDataByBytes(data[8], data[9]);
            step = (int) DataManager.getDataByBytes(data[10], data[11], data[12]);
            if(step == 0) return;
            distance = (int) DataManager.getDataByBytes(data[13], data[14], data[15]);
            cal = DataManager.getDataByBytes(data[16], data[17]);
            min_hr = data[18] & 0xFF;
            max_hr = data[19] & 0xFF;
            // Deduplicates on MAC plus start minute; a session already stored is never overwritten
            // by a resent packet.
            List<SportDataModel> syncSportDataResults = sportDataModelDao.queryBuilder()
                    .where(SportDataModelDao.Properties.MacAddress.eq(macAddress),
                            SportDataModelDao.Properties.MeasureTime.eq(measureTime))
                    .list();
            if (syncSportDataResults != null && syncSportDataResults.size() != 0) {
                LogUtils.i("lq", "0x17 已经同步，不保存");
            } else {
                SportDataModel sportDataModel = new SportDataModel();
                sportDataModel.setMacAddress(macAddress);
                sportDataModel.setSport_type(sport_type);
                sportDataModel.setStart_timeInMillis(timeStampMillis);
                sportDataModel.setMeasureTime(measureTime);
                sportDataModel.setSport_duration(sport_duration);
                sportDataModel.setStep(step);
                sportDataModel.setDistance(distance);
                sportDataModel.setCal(cal);
                sportDataModel.setMin_hr(min_hr);
                sportDataModel.setMax_hr(max_hr);
                sportDataModelDao.insert(sportDataModel);
                LogUtils.i("lq", "0x17 保存成功" + sportDataModel.toString());
            }
        }else if((data[0] & 0xFF) == 0x97) {
            // The same progress event as 0x17, so listeners are notified even when the band
            // reports no sessions.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNCING_SPORT_DATA));
            LogUtils.e("lq", "0x97 没有运动数据");
        }else if(data[0] == 0x1F) {
            // Acts only while phone_state is 1 and the platform is below API level 29 (Q); in any
            // other case the packet is ignored.
            if(phone_state == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                endCall();
            }
        }
    }

    /**
     * Calls the hidden getITelephony method on TelephonyManager by reflection and then calls
     * endCall on the returned interface; any exception is logged and the call continues.
     */
    private void endCall() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getITelephony");
            if (method == null) {
                return;
            }
            // Needed because getITelephony is not public, so invoke would otherwise throw
            // IllegalAccessException.
            method.setAccessible(true);

            ITelephony iTelephony = (ITelephony) method.invoke(tm);
            if (iTelephony != null) {
                // End call
                iTelephony.endCall();
            }
        } catch (Exception e) {
            LogUtils.e("lq", "Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Pushes the whole configuration to the band in a fixed order after each connection: time
     * sync, battery, device info, user profile, then alarms, display, language and reminder
     * settings.
     */
    private void sendBleCommand() {
        if (!isConnected) return;
        mManager.sendSyncTimeCommand();
        mManager.getBatteryLeavel();
        mManager.sendSyncDeviceInfoCommand();
        UserInfoDao dao = daoSession.getUserInfoDao();
        if (dao.count() != 0) {
            // Only the row with id 1 is sent as the user profile.
            mManager.setUserInfo(dao.loadByRowId(1));
        }
        mManager.setDisconnectedAlert(0);
        // Auto measurement defaults to on, with an interval of 15 when nothing is saved.
        int intervalTime = SPUtils.getInt(this, SPUtils.AUTO_MEASURE_HR_INTERVAL, 15);
        if (SPUtils.getBoolean(this, SPUtils.AUTO_MEASURE_HR, true)) {
            mManager.sendAutoMeasureCommand(1, intervalTime);
        } else {
            mManager.sendAutoMeasureCommand(0, intervalTime);
        }
        ClockModelDao clockModelDao = daoSession.getClockModelDao();
        if (clockModelDao.count() != 0) {
            List<ClockModel> clockModels = clockModelDao.loadAll();
            // The band has exactly five alarm slots; stored alarms fill them in load order, any
            // extra rows are ignored, and empty slots are cleared with null.
            for (int i = 0; i < 5; i++) {
                if (i < clockModels.size()) {
                    ClockModel clockModel = clockModels.get(i);
                    // A one-shot alarm whose time has passed is switched off and saved before
                    // being sent, so the band never receives it as enabled.
                    if (clockModel.getRepeat() == 0x80) {//单次
                        long startTime = clockModel.getTimeInMillis();
                        if (System.currentTimeMillis() > startTime) {
                            clockModel.setIsOpen(false);
                            clockModelDao.update(clockModel);
                        }
                    }
                    mManager.setClockAlert(clockModel, i);
                    mManager.setClockAlertContent(clockModel, i);
                } else {
                    mManager.setClockAlert(null, i);
                }
            }
        }else {
            // With no stored alarms, all five slots are cleared.
            for (int i = 0; i < 5; i++) {
                mManager.setClockAlert(null, i);
            }
        }
        if (SPUtils.getBoolean(getApplicationContext(), SPUtils.UPHAND_LIGHT, true)) {
            mManager.setUpHandLightScreen(1);//抬手亮屏
        } else {
            mManager.setUpHandLightScreen(0);//抬手亮屏
        }
        if (SPUtils.getBoolean(getApplicationContext(), SPUtils.IS_12_HOUR_SYSTEM, true))
            mManager.send12Or24HourSystemCommand(1);//12小时
        else mManager.send12Or24HourSystemCommand(0);//24小时
        // Any system language other than "fr" sends 0x00.
        if ("fr".equals(SettingUtils.systemLanguage(getApplicationContext()))) {
            mManager.sendLanuageCommand(0x03);
        } else {
            mManager.sendLanuageCommand(0x00);
        }
        if (SPUtils.getBoolean(getApplicationContext(), SPUtils.BAND_SAVE_MESSAGE, true))
            mManager.sendSaveHistoryMessageCommand(1);
        else mManager.sendSaveHistoryMessageCommand(0);
        SedentarinessModelDao sedentarinessModelDao = daoSession.getSedentarinessModelDao();
        if (sedentarinessModelDao.count() != 0) {
            // As with the user profile, only row id 1 is used.
            SedentarinessModel sedentarinessModel = sedentarinessModelDao.loadByRowId(1);
            mManager.setSedentarinessAlert(sedentarinessModel);
        } else {
            mManager.setSedentarinessAlert(null);
        }
        DisturbanceModelDao disturbanceModelDao = daoSession.getDisturbanceModelDao();
        if (disturbanceModelDao.count() != 0) {
            DisturbanceModel disturbanceModel = disturbanceModelDao.loadByRowId(1);
            mManager.setDisturbanceModeCommand(disturbanceModel);
        } else {
            mManager.setDisturbanceModeCommand(null);
        }
        if (SPUtils.getBoolean(getApplicationContext(), SPUtils.AUTO_SYNC_DATA, true))
            mManager.sendAutoSyncDataCommand(1);
        else mManager.sendAutoSyncDataCommand(0);
        // Sent last, after every other setting.
        mManager.setSleepTimeRange();
    }

    /**
     * Action strings must match the ones BleService broadcasts; any other action never reaches the
     * receiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    private void startAlarm() {
        // The default ringtone URI can be null, for example when no ringtone is set; create then
        // returns null and the alarm only vibrates.
        mMediaPlayer = MediaPlayer.create(this,getSystemDefultRingtoneUri());
        if (null != mMediaPlayer) {
//          播放时是否循环
            mMediaPlayer.setLooping(true);
            try {
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.start();
        }
        // Vibration and isPlayer are set even when no player was created, so stopAlarm always has
        // something to undo.
        VibrationUtils.Vibrate(getApplicationContext(), vibraeTimes, false);
        isPlayer = true;
    }

    private Uri getSystemDefultRingtoneUri() {
            return RingtoneManager.getActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE);
    }

    private void stopAlarm() {
        // Releases and nulls the player only while it is playing; vibration is always stopped and
        // isPlayer cleared, so the next start packet can begin a new alarm.
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        VibrationUtils.StopVibrate();
        isPlayer = false;
    }
}
