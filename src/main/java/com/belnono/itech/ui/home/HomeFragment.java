/*
 * Shows the home dashboard of today's step, distance, calorie, weight, sleep, water and heart-rate
 * figures behind a pull-to-refresh that first syncs a connected band. A refresh posts to mHandler:
 * SYNC_BAND_DATA starts a day-by-day sync, and REFRESH_COMPLETED, sent after
 * refresh_completed_delay, runs ReadDataTask to query the DAOs off the main thread and fill the
 * views. EventBus events advance the sync one day at a time, postpone completion while data keeps
 * arriving, and save water and weight entries typed in by the user. refresh_completed_delay
 * doubles as a mode flag that ReadDataTask reads.
 */
package com.belnono.itech.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.DBModelDao;
import com.belnono.itech.db.DaoSession;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.db.WaterModelDao;
import com.belnono.itech.db.WeightModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.DBModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.model.WeightModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.home.HomeHRView;
import com.belnono.itech.widget.home.HomeSleepView;
import com.belnono.itech.widget.home.HomeStepView;
import com.belnono.itech.widget.home.HomeWaterView;
import com.belnono.itech.widget.home.HomeWeightView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Message codes for mHandler: SYNC_BAND_DATA continues or starts the band sync, and
     * REFRESH_COMPLETED ends a refresh by loading today's data from the database.
     */
    private static final int SYNC_BAND_DATA = 1;
    private static final int REFRESH_COMPLETED = 2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_top_picture)
    RelativeLayout rl_top_picture;
    @BindView(R.id.iv_home_banner)
    ImageView iv_home_banner;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.homeStepView)
    HomeStepView homeStepView;
    @BindView(R.id.homeWeightView)
    HomeWeightView homeWeightView;
    @BindView(R.id.homeSleepView)
    HomeSleepView homeSleepView;
    @BindView(R.id.homeWaterView)
    HomeWaterView homeWaterView;
    @BindView(R.id.homeDistanceView)
    HomeStepView homeDistanceView;
    @BindView(R.id.homeCalView)
    HomeStepView homeCalView;
    @BindView(R.id.homeHRView)
    HomeHRView homeHRView;
    private CommandManager mManager;
    /**
     * Set by the CLEAR_PHONE_DATA event and reset by the next onRefresh, which then reloads at
     * once without syncing.
     */
    private boolean isClearPhoneData;
    /**
     * Delay before REFRESH_COMPLETED, also read by ReadDataTask as the refresh mode: 1000 when no
     * band is connected, 3000 when one is, 0 right after phone data was cleared; the starting
     * value of 1000 is the disconnected mode.
     */
    private long refresh_completed_delay = 1000;

    /**
     * True from onRefresh until ReadDataTask finishes; while set, sync events push completion back
     * instead of starting a new refresh.
     */
    private boolean isRefreshing;
    private Context context;
    private AppApplication application;
    private DaoSession daoSession;
    private StepAndSleepModelDao stepAndSleepModelDao;
    /**
     * Pending day entries still to sync, taken from AppApplication; the field holds the same list
     * object, so removals in sendSyncDataCommand also shrink the application's list. Null, as
     * after DEVICE_CONNECTED, makes the next SYNC_BAND_DATA ask the band for a new list.
     */
    private List<Integer> dataDistributes;
    private WeightModelDao weightModelDao;
    private WaterModelDao waterModelDao;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SYNC_BAND_DATA:
                    // A non-empty pending list means a sync is under way and the next day is sent;
                    // a null or empty list asks the band for its data distribution, whose reply
                    // arrives as the DATA_DISTRIBUTES event.
                    if (dataDistributes != null && dataDistributes.size() != 0) {
                        sendSyncDataCommand();
                    } else {
                        mManager.sendFindDataDistribute();
                    }
                    break;
                case REFRESH_COMPLETED:
                    // Reading runs on a background thread; onPostExecute then ends the refresh
                    // animation and fills the cards.
                    new ReadDataTask().execute();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, since initView writes to the bound views.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events only reach a fragment with
        // live views.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        context = getContext();
        mManager = CommandManager.getInstance(context);
        application = AppApplication.getInstance();
        daoSession = AppApplication.getInstance().getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        weightModelDao = daoSession.getWeightModelDao();
        waterModelDao = daoSession.getWaterModelDao();
        dbModelDao = daoSession.getDBModelDao();
        dataDistributes = AppApplication.getInstance().dataDistributes;
        initView();
    }

    private void initView() {
        // Device type code from settings, defaulting to "30", picks the banner and whether the
        // heart-rate card shows: "34" gives home_banner_1_h with heart rate, "22" home_banner_1
        // without, "26" home_banner_2 with, and any other value home_banner_2 without.
        String selectedDevice = SPUtils.getString(context, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "22".equals(selectedDevice)) {
            if ("34".equals(selectedDevice)) {
                iv_home_banner.setImageResource(R.drawable.home_banner_1_h);
                homeHRView.setVisibility(View.VISIBLE);
            } else {
                iv_home_banner.setImageResource(R.drawable.home_banner_1);
                homeHRView.setVisibility(View.GONE);
            }
        } else {
            iv_home_banner.setImageResource(R.drawable.home_banner_2);
            if ("26".equals(selectedDevice)) {
                homeHRView.setVisibility(View.VISIBLE);
            } else {
                homeHRView.setVisibility(View.GONE);
            }
        }
        // The header shows today's weekday in upper case and today's date.
        tv_week.setText(TimeUtils.getStrWeek(context, TimeUtils.getWeekIndex(new Date())).toUpperCase());
        tv_date.setText(TimeUtils.getDDMMYYYY(context, new Date()));
        // Starts a refresh as soon as the view is built, so the dashboard loads without a pull.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshing = true;
                // Modes: after a phone data clear, reload at once; when connected, allow 3 s and
                // start the sync only if the band's time sync is done, otherwise
                // TIME_SYNC_COMPLETED starts it later; when disconnected, reload after 1 s.
                if (!isClearPhoneData) {
                    if (application.isConnected) {
                        refresh_completed_delay = 3000;
                        if (application.isTimeSyncCompleted) {
                            mHandler.sendEmptyMessage(SYNC_BAND_DATA);
                        }
                    } else {
                        refresh_completed_delay = 1000;
                    }
                } else {
                    refresh_completed_delay = 0;
                    isClearPhoneData = false;
                }
                // Completion is scheduled in every mode, even when no sync starts, so the spinner
                // ends; sync events may move it later.
                mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, refresh_completed_delay);
            }
        });
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Hides the top picture panel; nothing in this class shows it again.
            rl_top_picture.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_CONNECTED:
                // Same banner and heart-rate card choice as initView, redone because the connected
                // device type may have changed.
                String selectedDevice = SPUtils.getString(context, SPUtils.SELECTED_DEVICE, "30");
                LogUtils.e("lq", "selectedDevice:" + selectedDevice);
                if ("34".equals(selectedDevice) || "22".equals(selectedDevice)) {
                    if ("34".equals(selectedDevice)) {
                        iv_home_banner.setImageResource(R.drawable.home_banner_1_h);
                        homeHRView.setVisibility(View.VISIBLE);
                    } else {
                        iv_home_banner.setImageResource(R.drawable.home_banner_1);
                        homeHRView.setVisibility(View.GONE);
                    }
                } else {
                    iv_home_banner.setImageResource(R.drawable.home_banner_2);
                    if ("26".equals(selectedDevice)) {
                        homeHRView.setVisibility(View.VISIBLE);
                    } else {
                        homeHRView.setVisibility(View.GONE);
                    }
                }
                // Forgets the pending list so the next sync asks the newly connected band for its
                // own distribution.
                dataDistributes = null;
                break;
            case TIME_SYNC_COMPLETED:
                // During a refresh, starts the band sync and resets completion to 3 s from now;
                // otherwise starts a new refresh.
                if (isRefreshing) {
                    mHandler.sendEmptyMessage(SYNC_BAND_DATA);
                    mHandler.removeMessages(REFRESH_COMPLETED);
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, 3000);
                } else {
                    refreshLayout.autoRefresh();
                }
                break;
            case DATA_DISTRIBUTES:
                // The band's reply to sendFindDataDistribute: reload the list and send the first
                // day.
                dataDistributes = AppApplication.getInstance().dataDistributes;
                sendSyncDataCommand();
                break;
            case SYNCING_DATA:
                // Each progress event moves completion to 3 s after the latest one, so a refresh
                // ends only after a 3 s gap in incoming data.
                if (isRefreshing) {
                    mHandler.removeMessages(REFRESH_COMPLETED);
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, 3000);
                } else {
                    refreshLayout.autoRefresh();
                }
                break;
            case SYNC_REAL_TIME_DATA:
                // Live totals from the band go straight to the three step-based cards; in
                // connected mode ReadDataTask leaves these cards alone.
                StepAndSleepModel stepAndSleepModel = (StepAndSleepModel) event.getmObject();
                LogUtils.e("lq", "SYNC_REAL_TIME_DATA stepAndSleepModel:" + stepAndSleepModel.toString());
                homeStepView.setDatas(stepAndSleepModel);
                homeDistanceView.setDatas(stepAndSleepModel);
                homeCalView.setDatas(stepAndSleepModel);
                break;
            case SYNC_CUR_DAY_DATA_FINISH:
                // One day finished; sendSyncDataCommand sends the next day or, when none is left,
                // the sport history command.
                LogUtils.e("lq", "发送下一条同步数据指令");
                sendSyncDataCommand();
                break;
            case CLEAR_PHONE_DATA:
                // Makes the coming onRefresh skip syncing and reload with no delay.
                isClearPhoneData = true;
                refreshLayout.autoRefresh();
                break;
            case TARGET_STEP_CHANGE:
                // Only the cards' targets are refreshed here; no data is reloaded.
                homeStepView.setTargetStep();
                homeDistanceView.setTargetStep();
                homeCalView.setTargetStep();
                break;
            case TARGET_WEIGHT_CHANGE:
                homeWeightView.setTargetWeight();
                break;
            case TARGET_WATER_CHANGE:
                homeWaterView.setTargetWater();
                break;
            case TARGET_SLEEP_CHANGE:
                homeSleepView.setTargetSleep();
                break;
            case UPDATE_WATER_CUPS:
                // Cups added by the user are merged into the row for this MAC address and measure
                // time: an existing row gains the cups, otherwise a new row starts with them.
                // Example: 2 cups on a row of 3 stores 5, and the card shows its current count
                // plus 2.
                int cups = (int) event.getmObject();
                String mac_address2 = SPUtils.getString(context, SPUtils.MAC_ADDRESS);
                long timeInMillis2 = System.currentTimeMillis();
                String measure_time2 = TimeUtils.getYYYYMMddHHmm(timeInMillis2);
                // greenDAO's unique() throws when more than one row matches; this add-or-create
                // path keeps one row per MAC and measure time.
                WaterModel waterModel = waterModelDao.queryBuilder().where(WaterModelDao.Properties.MacAddress.eq(mac_address2),
                        WaterModelDao.Properties.MeasureTime.eq(measure_time2)).unique();
                if (waterModel != null) {
                    int waterCount = waterModel.getWaterCount();
                    waterCount += cups;
                    waterModel.setWaterCount(waterCount);
                    waterModelDao.update(waterModel);
                } else {
                    waterModel = new WaterModel();
                    waterModel.setTimeInMillis(timeInMillis2);
                    waterModel.setMeasureTime(measure_time2);
                    waterModel.setMacAddress(mac_address2);
                    waterModel.setWaterCount(cups);
                    waterModelDao.save(waterModel);
                    LogUtils.i("lq", "保存成功 " + waterModel.toString());
                }
                homeWaterView.setDatas(homeWaterView.getWaterCount() + cups);
                break;
            case UPDATE_WEIGHT:
                // Unlike water, a weight entry replaces the value of a row with the same MAC and
                // measure time instead of adding to it.
                int weight = (int) event.getmObject();
                String mac_address = SPUtils.getString(context, SPUtils.MAC_ADDRESS);
                long timeInMillis = System.currentTimeMillis();
                String measure_time = TimeUtils.getYYYYMMddHHmm(timeInMillis);
                WeightModel weightModel = weightModelDao.queryBuilder().where(WeightModelDao.Properties.MacAddress.eq(mac_address), WeightModelDao.Properties.MeasureTime.eq(measure_time)).unique();
                if (weightModel != null) {
                    weightModel.setWeight(weight);
                    weightModelDao.update(weightModel);
                } else {
                    weightModel = new WeightModel();
                    weightModel.setTimeInMillis(timeInMillis);
                    weightModel.setMeasureTime(measure_time);
                    weightModel.setMacAddress(mac_address);
                    weightModel.setWeight(weight);
                    weightModelDao.save(weightModel);
                    LogUtils.i("lq", "保存成功 " + weightModel.toString());
                }
                homeWeightView.setDatas(weight);
                break;
            case SYNC_HR_MEASURE_DATA:
                int heartRate = (int) event.getmObject();
                LogUtils.i("lq", "SYNC_HR_MEASURE_DATA heartRate:" + heartRate);
                // A zero reading is ignored, so the card keeps whatever it showed before.
                if (heartRate != 0) {
                    homeHRView.setDatas(heartRate);
                }
                break;
        }
    }

    /**
     * Sends at most one per-day sync command per call and relies on SYNC_CUR_DAY_DATA_FINISH to
     * call again. Example with [0, 5, 4] where day 5 is stored: call one sends the current-data
     * command and the detail command for day 0, leaving [5, 4]; call two drops 5 and sends day 4;
     * call three finds the list empty and sends the sport history command. A null list goes
     * straight to the sport history command.
     */
    private void sendSyncDataCommand() {
        if (dataDistributes != null) {
            //有历史数据
            LogUtils.i("lq", "dataDistributes:" + dataDistributes);
            boolean isSend = true;
            // Skips days already stored locally until one sync command is sent
            while (isSend) {
                if (dataDistributes.size() != 0) {
                    int data_distribute = dataDistributes.get(0);
                    List<StepAndSleepModel> stepAndSleepModels = null;
                    // Day 0 is never looked up in the database: stepAndSleepModels stays null, so
                    // after the current-data command the detail command for day 0 is sent too.
                    if (data_distribute == 0) {
                        mManager.sendSyncCurrentDataCommand();
                    } else {
                        // A day counts as stored when a row for the saved MAC has the MeasureTime
                        // that getDataFinishedTimeYMDHM gives for that day.
                        stepAndSleepModels = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS, ""))
                                , StepAndSleepModelDao.Properties.MeasureTime.eq(TimeUtils.getDataFinishedTimeYMDHM(data_distribute))).list();
                    }
                    if (stepAndSleepModels == null || stepAndSleepModels.size() == 0) {
                        isSend = false;
                        LogUtils.e("lq", "同步数据 day:" + data_distribute);
                        // Each pass removes the head entry, so the loop ends within the list's
                        // size.
                        dataDistributes.remove(0);
                        mManager.sendSyncDetailDataByDay(data_distribute);
                    } else {
                        LogUtils.e("lq", "不发送 day:" + data_distribute);
                        dataDistributes.remove(0);
                    }
                } else {
                    isSend = false;
                    LogUtils.e("lq", "0x10 数据同步完成");
                    mManager.sendSyncSportHistoryDataCommand();
                }
            }
        } else {
            mManager.sendSyncSportHistoryDataCommand();
        }
    }

    /**
     * Used only by ReadDataTask for the latest heart-rate row of today.
     */
    private DBModelDao dbModelDao;

    /**
     * Loads today's summary for the saved MAC address in doInBackground and shows it in
     * onPostExecute on the main thread; each field starts at 0 or null, which is what the cards
     * get when nothing matches.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        StepAndSleepModel stepModel = null;
        int total_sleep_time = 0;
        int last_weight = 0;
        int total_water_count = 0;
        int heartRate = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            String mac_address = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS, "");
            // Start of the current local day in milliseconds.
            long todayStart = TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis()));
            // Steps are read only in the not-connected mode. The latest row of today is taken.
            if (refresh_completed_delay == 1000) {
                stepModel = stepAndSleepModelDao.queryBuilder()
                        .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)
                        .where(StepAndSleepModelDao.Properties.MacAddress.eq(mac_address)
                                , StepAndSleepModelDao.Properties.Data_type.eq(1)
                                , StepAndSleepModelDao.Properties.Step.gt(0)
                                , StepAndSleepModelDao.Properties.TimeInMillis.ge(todayStart)).limit(1).unique();
            }
            // Sleep is taken from noon yesterday to noon today: 12 * 3600 * 1000 = 43,200,000 ms
            // either side of todayStart, so a night that starts before midnight still counts.
            List<StepAndSleepModel> sleepModels = stepAndSleepModelDao.queryBuilder()
                    .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(mac_address)
                            , StepAndSleepModelDao.Properties.Total_sleep_time.gt(0)
                            , StepAndSleepModelDao.Properties.TimeInMillis.ge(todayStart - (12 * 3600 * 1000))
                            , StepAndSleepModelDao.Properties.TimeInMillis.lt((12 * 3600 * 1000) + todayStart)).list();
            if (sleepModels != null && sleepModels.size() != 0) {
                for (StepAndSleepModel sleepModel : sleepModels) {
                    LogUtils.e("lq", "sleepModel:" + sleepModel.toString());
                    // Only rows with data type 0 are added, although the query accepts any type.
                    if (sleepModel.getData_type() == 0) {
                        total_sleep_time += sleepModel.getTotal_sleep_time();
                    }
                }
            }
            // The newest positive weight of today, or 0 if there is none.
            WeightModel weightModel = weightModelDao.queryBuilder().orderDesc(WeightModelDao.Properties.TimeInMillis)
                    .where(WeightModelDao.Properties.MacAddress.eq(mac_address), WeightModelDao.Properties.TimeInMillis.ge(todayStart), WeightModelDao.Properties.Weight.gt(0)).limit(1).unique();
            if (weightModel != null) {
                last_weight = weightModel.getWeight();
            }
            // Today's positive water rows are summed; rows of 2 and 3 cups give 5.
            List<WaterModel> waterCountList = waterModelDao.queryBuilder().orderDesc(WaterModelDao.Properties.TimeInMillis)
                    .where(WaterModelDao.Properties.MacAddress.eq(mac_address)
                            , WaterModelDao.Properties.TimeInMillis.ge(todayStart)
                            , WaterModelDao.Properties.WaterCount.gt(0)).list();
            if (waterCountList != null && waterCountList.size() != 0) {
                for (WaterModel waterModel : waterCountList) {
                    total_water_count += waterModel.getWaterCount();
                }
            }
            // The newest row of today with a positive average heart rate; none leaves heartRate at
            // 0.
            DBModel dbModel = dbModelDao.queryBuilder()
                    .orderDesc(DBModelDao.Properties.TimeInMillis)
                    .where(DBModelDao.Properties.MacAddress.eq(mac_address)
                            , DBModelDao.Properties.Avg_hr.gt(0)
                            , DBModelDao.Properties.TimeInMillis.ge(todayStart)).limit(1).unique();
            LogUtils.i("lq", "心率 dbModel：" + dbModel);
            if (dbModel != null) {
                heartRate = dbModel.getAvg_hr();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (isRefreshing) {
                // Ends the spinner with no extra delay and clears the flag so later events start
                // new refreshes.
                refreshLayout.finishRefresh(0);
                isRefreshing = false;
            }
            // With a 3000 delay the band is connected and SYNC_REAL_TIME_DATA keeps the step cards
            // current, so the unread stepModel is not shown; in the other modes it is shown, null
            // included.
            if (refresh_completed_delay != 3000) {
                //实时数据展示
                homeStepView.setDatas(stepModel);
                homeDistanceView.setDatas(stepModel);
                homeCalView.setDatas(stepModel);
            }
            //其他数据从数库库获取
            homeWeightView.setDatas(last_weight);
            homeSleepView.setDatas(total_sleep_time);
            homeWaterView.setDatas(total_water_count);
            homeHRView.setDatas(heartRate);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages so a queued REFRESH_COMPLETED cannot start ReadDataTask after the
        // views are gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
