/*
 * Shows a weekly report for the stored device: the week's step totals per day go to a bar chart,
 * and the average of the daily sleep totals, divided by 60, is shown with a good or poor verdict.
 * initView computes the week's start and end millis once in onCreate. ReadDataTask then queries
 * step and sleep records in that window off the UI thread and groups them by zero-based day of the
 * week. onPostExecute draws the chart and the sleep text. The share button passes the top bar and
 * scroll view to the share dialog.
 */
package com.belnono.itech.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ShareUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.view.BarChartView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWeeklyActivity extends BaseActivity {

    /**
     * 86,400,000 fits in an int, so the constant is computed without overflow before widening to
     * long.
     */
    private static final long TimeInMillisPerDay = 60 * 60 * 24 * 1000;

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_weekly_date)
    TextView tv_weekly_date;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_sleep_time)
    TextView tv_sleep_time;

    private StepAndSleepModelDao stepAndSleepModelDao;

    private String macAddress;
    private ReadDataTask readDataTask;
    /**
     * Inclusive start of the week window used by both queries.
     */
    private long startTimeStampOfWeek;
    /**
     * Exclusive end, one day after the last day shown.
     */
    private long endTimeStampofWeek;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_weekly);

        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();

        initView();

        // Defaults to an empty string, which the queries compare against as is; unlike
        // MyDedalActivity, the task runs even without a stored address.
        macAddress = SPUtils.getString(this,SPUtils.MAC_ADDRESS,"");
        readDataTask = new ReadDataTask();
        readDataTask.execute();

    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.my_weekly_report));
        commonTopBar.setUpNavigateMode();
    }


    private void initView() {
        long now = System.currentTimeMillis();
        Date currentDate = new Date(now);
        int weekIndex = TimeUtils.getWeekIndex(currentDate);
        // For weekIndex 3, start is two days back and end five days ahead, exactly seven days
        // after start; the 1L keeps the product long.
        startTimeStampOfWeek = TimeUtils.getStartTimeStampOfDay(new Date(now - (weekIndex - 1L)  * TimeInMillisPerDay));
        endTimeStampofWeek = TimeUtils.getStartTimeStampOfDay(new Date(now + (8 - weekIndex) * TimeInMillisPerDay));
        // Subtracting one day from the exclusive end makes the label show the last day inside the
        // week.
        tv_weekly_date.setText(TimeUtils.getMMdd(startTimeStampOfWeek) + "-" + TimeUtils.getMMdd(endTimeStampofWeek - TimeInMillisPerDay));
    }

    @OnClick(R.id.tv_share)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_share:
                ShareUtils.showShareDialog(this,commonTopBar,scrollView);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(readDataTask != null && !readDataTask.isCancelled()){
            readDataTask.cancel(true);
        }
    }

    private class ReadDataTask extends AsyncTask<Void,Void,Void>{

        /**
         * Step totals keyed by zero-based day; null when no step rows exist, and passed to the
         * chart that way.
         */
        private Map<Integer,BarChartModel> stepDatas;
        /**
         * Sleep totals keyed by the same zero-based day; null when no sleep rows exist.
         */
        private Map<Integer,Long> sleepDatas;

        @Override
        protected Void doInBackground(Void... voids) {
            // Only this device's Data_type 0 rows with positive steps inside
            // [startTimeStampOfWeek, endTimeStampofWeek).
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                    StepAndSleepModelDao.Properties.Data_type.eq(0),
                    StepAndSleepModelDao.Properties.Step.gt(0),
                    StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeStampOfWeek),
                    StepAndSleepModelDao.Properties.TimeInMillis.lt(endTimeStampofWeek)).list();
            if(list != null && list.size() != 0){

                stepDatas = new HashMap<>();

                for(StepAndSleepModel stepAndSleepModel : list){

                    long timeStamp = stepAndSleepModel.getTimeInMillis();
                    int weekIndex = TimeUtils.getWeekIndex(new Date(timeStamp));
                    // Zero-based, so the window's first day, where initView's weekIndex - 1 offset
                    // lands, maps to 0.
                    weekIndex -= 1;
                    int stepCount  = stepAndSleepModel.getStep();
                    if(stepDatas.containsKey(weekIndex)){
                        BarChartModel barChartModel = stepDatas.get(weekIndex);
                        // Max_value holds the day's summed steps; the same object is updated and
                        // put back under its key.
                        barChartModel.setMax_value(barChartModel.getMax_value() + stepCount);
                        stepDatas.put(weekIndex,barChartModel);
                    }else {
                        BarChartModel barChartModel = new BarChartModel();
                        barChartModel.setMax_value(stepCount);
                        stepDatas.put(weekIndex,barChartModel);
                    }
                }
            }

            // Sleep uses the same week window moved 12 hours earlier, running from noon before the
            // first day to noon before the end; each night counts for the day it ends on.
            List<StepAndSleepModel> sleepList = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                    StepAndSleepModelDao.Properties.Data_type.eq(0),
                    StepAndSleepModelDao.Properties.Total_sleep_time.gt(0),
                    StepAndSleepModelDao.Properties.TimeInMillis.ge(startTimeStampOfWeek - TimeInMillisPerDay /2),
                    StepAndSleepModelDao.Properties.TimeInMillis.lt(endTimeStampofWeek - TimeInMillisPerDay /2)).list();
            if(sleepList != null && sleepList.size() != 0){

                sleepDatas = new HashMap<>();
                for(StepAndSleepModel stepAndSleepModel : sleepList){
                    long timeStamp = stepAndSleepModel.getTimeInMillis();
                    long sleep_time = stepAndSleepModel.getTotal_sleep_time();
                    // For example, a record at 22:00 on day 2 plus 12 hours falls on day 3, while
                    // one at 11:00 stays on its own day.
                    int weekIndex = TimeUtils.getWeekIndex(new Date(timeStamp + TimeInMillisPerDay / 2));
                    weekIndex -= 1;
                    if(sleepDatas.containsKey(weekIndex)){
                        long time = sleepDatas.get(weekIndex);
                        time += sleep_time;
                        sleepDatas.put(weekIndex,time);
                    }else {

                        sleepDatas.put(weekIndex,sleep_time);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // stepDatas may still be null here.
            barChartView.setDatas(stepDatas);
            float averageSleep = 0.0f;
            if(sleepDatas != null && sleepDatas.size() != 0){
                long value = 0;
                for(Map.Entry<Integer,Long> sleepUnit : sleepDatas.entrySet()){
                    value += sleepUnit.getValue();
                }
                // Divides by the days that have sleep data, not by seven, so 420 and 480 over two
                // days give 900 / 60 / 2 = 7.5.
                averageSleep = value /60.0f /sleepDatas.size();
            }

            // With no sleep rows the average stays 0 and takes the poor label.
            if(averageSleep < 6){
                tv_sleep_time.setText( String.format(getString(R.string.weekly_sleep_analyze), (String.format("%.1f", averageSleep)),getString(R.string.poor)));
            }else {
                tv_sleep_time.setText(String.format(getString(R.string.weekly_sleep_analyze), (String.format("%.1f", averageSleep)),getString(R.string.good)));
            }
        }



    }
}
