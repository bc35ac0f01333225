/*
 * Shows sleep score and sleep duration trends as two bar charts over the last 7, 30 or 90 days,
 * switched by a segment control. Choosing a segment first reconfigures both charts for its day
 * count and marker style in initChart, then starts a ReadDataTask. That task copies the day count,
 * reads each day's sleep records from the database on a background thread and builds per-day maps
 * keyed by bar position. Back on the main thread it hands those maps and the x-axis labels to the
 * charts and sizes the duration chart's y axis.
 */
package com.belnono.itech.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.MyAxisValueFormatter2;
import com.belnono.itech.widget.view.MyBarChartView;
import com.belnono.itech.widget.view.MyMarkerView;
import com.belnono.itech.widget.view.SegmentControl;
import com.belnono.itech.widget.view.SleepMarkerView;
import com.github.mikephil.charting.components.MarkerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepTrendFragment extends BaseFragment {

    @BindView(R.id.segment_control)
    SegmentControl segment_control;

    @BindView(R.id.barchart_score)
    MyBarChartView barchart_score;
    @BindView(R.id.barchart_time)
    MyBarChartView barchart_time;

    private StepAndSleepModelDao stepAndSleepModelDao;
    private int dayCount;
    private String[] weeks;

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000; subtracting multiples of it from today's start
     * steps back one day at a time.
     */
    private static long TimeInMillisPerDay = 86400000;
    /**
     * Both x axes run from minimum to dayCount + maximum, so a 7-day view spans 0.1 to 7.9.
     */
    private float minimum = 0.1f;
    private float maximum = 0.9f;
    /**
     * Daily sleep goal in hours, read in onViewCreated with a default of 8; scores compare each
     * day's minutes against this value times 60.
     */
    private float sleep_target;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_trend, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();

        // Ordered from the sun string to the satur string; a day's label is taken at getWeekIndex
        // minus one, so that index must run from 1 to 7.
        weeks = new String[]{getString(R.string.sun), getString(R.string.mon), getString(R.string.tues),
                getString(R.string.wed), getString(R.string.thurs), getString(R.string.fri), getString(R.string.satur)};
        sleep_target= SPUtils.getFloat(getContext(), SPUtils.TARGET_SLEEP, 8);
        initView();
    }

    private void initView(){
        barchart_score.setXAxisMinimum(minimum);
        barchart_time.setXAxisMinimum(minimum);
        barchart_time.setYAxisMinimum(-0.7f);

        segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {

                // initChart must run before the task is created, because the task copies dayCount
                // when it is constructed.
                initChart(index);
                new ReadDataTask().execute();
            }
        });

        // select the first segment by default
        segment_control.setSelectedIndex(0);
    }


    /**
     * Sets dayCount and the marker views for the chosen segment. Index 0 is 7 days with
     * MyMarkerView; index 1 is 30 days and any other index is 90 days, both using SleepMarkerView
     * with dragging enabled on both charts.
     */
    private void initChart(int index){
        MarkerView scoreMarkerView;
        MarkerView timeMarkerView;
        if (index == 0){
            dayCount = 7;

            scoreMarkerView = new MyMarkerView(getContext());
            ((MyMarkerView)scoreMarkerView).setMarkerTextColor(getResources().getColor(R.color.blue));
            ((MyMarkerView)scoreMarkerView).setMarkerTextSize(10);
            timeMarkerView = new MyMarkerView(getContext());
            ((MyMarkerView)timeMarkerView).setMarkerType(2);
            ((MyMarkerView)timeMarkerView).setMarkerTextColor(getResources().getColor(R.color.blue));
            ((MyMarkerView)timeMarkerView).setMarkerTextSize(10);
        }else if (index == 1){
            dayCount = 30;

            scoreMarkerView = new SleepMarkerView(getContext());
            ((SleepMarkerView)scoreMarkerView).setLabelCount(dayCount);
            barchart_score.setDragEnabled(true);

            timeMarkerView = new SleepMarkerView(getContext());
            ((SleepMarkerView)timeMarkerView).setLabelCount(dayCount);
            ((SleepMarkerView)timeMarkerView).setMarkerType(1);
            barchart_time.setDragEnabled(true);
        }else {
            dayCount = 90;

            scoreMarkerView = new SleepMarkerView(getContext());
            ((SleepMarkerView)scoreMarkerView).setLabelCount(dayCount);
            barchart_score.setDragEnabled(true);

            timeMarkerView = new SleepMarkerView(getContext());
            ((SleepMarkerView)timeMarkerView).setLabelCount(dayCount);
            ((SleepMarkerView)timeMarkerView).setMarkerType(1);
            barchart_time.setDragEnabled(true);
        }

        barchart_score.setMarker(scoreMarkerView);
        barchart_time.setMarker(timeMarkerView);

        // The x range and label count follow dayCount; for example, a 30-day view ends at 30.9
        // with 30 labels.
        barchart_score.setXAxisMaxmum(maximum + dayCount);
        barchart_time.setXAxisMaxmum(maximum + dayCount);
        barchart_score.setXLabelCount(dayCount);
        barchart_time.setXLabelCount(dayCount);
    }


    /**
     * Reads one window of daily sleep totals off the main thread. A new instance is made on each
     * segment click, because an AsyncTask instance can run only once.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void>{
        /**
         * Keyed by bar position, with 0 for the oldest day and dayCount − 1 for today; a day with
         * no records gets no key.
         */
        Map<Integer, Float> sleepScoreDatas;
        Map<Integer, Float> sleepTimeDatas;
        /**
         * X-axis labels by bar position; only the positions chosen by the segment's labeling rule
         * are present.
         */
        Map<Integer, String> contents;

        /**
         * Averages are taken over days with records only; max_day_sleep_time is the largest single
         * day's total in minutes and sets the y axis.
         */
        float avg_sleep_score = 0;
        float avg_sleep_time = 0;
        int max_day_sleep_time = 0;
        // Taken when the task is made, so a later segment does not change this task's days.
        final int dayCount = SleepTrendFragment.this.dayCount;

        @Override
        protected Void doInBackground(Void... voids) {

            String mac_address = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
            // Start of today; day i is this value minus i days, so i = 0 is today.
            long time = TimeUtils.getStartTimeStampOfDay(new Date());
            sleepScoreDatas = new HashMap<>();
            sleepTimeDatas = new HashMap<>();
            contents = new HashMap<>();
            long total_sleep_time = 0;
            int total_score = 0;

            for (int i = 0; i<dayCount; i++){
                long timeInMillis = time - i * TimeInMillisPerDay;
                // The week view labels every bar with its weekday name, and position 6 − i puts
                // today at the right end.
                if (dayCount == 7){
                    contents.put(6-i, weeks[TimeUtils.getWeekIndex(new Date(timeInMillis)) - 1]);
                }else if (dayCount == 30){
                    // The month view labels only days whose week index is 1, the same index that
                    // selects weeks[0].
                    if (TimeUtils.getWeekIndex(new Date(timeInMillis)) == 1)
                        contents.put(29 - i, TimeUtils.getMMdd(timeInMillis));
                }else if (dayCount == 90){
                    // The 90-day view labels only the first day of each month.
                    if (TimeUtils.getDayIndexOfMonth(timeInMillis) == 1)
                        contents.put(89 - i, TimeUtils.getMMdd(timeInMillis));
                }

                List<StepAndSleepModel> datas = DataManager.getSleepDayDatas(mac_address, timeInMillis, stepAndSleepModelDao);
                // A day without records adds nothing to the maps or totals, so it leaves a gap in
                // the chart and is left out of the averages.
                if (datas == null || datas.size() == 0){
                }else {
                    long startTime = datas.get(0).getTimeInMillis();
                    long endtime = datas.get(datas.size() - 1).getTimeInMillis();
                    int duration = (int) ((endtime - startTime)/1000/60/15);

                    int dayScore;
                    int day_sleep_time = 0;
                    // The day's total is the sum over all its records in minutes, as the later
                    // division by 60 to get hours shows.
                    for (StepAndSleepModel stepAndSleepModel : datas){
                        day_sleep_time += stepAndSleepModel.getTotal_sleep_time();
                    }

                    if (max_day_sleep_time < day_sleep_time){
                        max_day_sleep_time = day_sleep_time;
                    }

                    // Percent of the goal, capped at 100. For example, 420 minutes against an
                    // 8-hour goal gives 42000 / 480 = 87.5, stored as 87; 600 minutes would give
                    // 125 and be capped.
                    dayScore = (int) (day_sleep_time * 100 / (sleep_target * 60));
                    if (dayScore > 100){
                        dayScore = 100;
                    }

                    total_score += dayScore;
                    total_sleep_time += day_sleep_time;

                    // Uses the same position rule as the labels, so for 7 days i = 0 (today) goes
                    // to position 6. Duration is stored in hours, so 420 minutes becomes 7.0.
                    sleepScoreDatas.put(dayCount - 1 - i, dayScore * 1.0f);
                    sleepTimeDatas.put(dayCount - 1 - i, day_sleep_time * 1.0f / 60);
                }
            }

            // The divisor is the number of days that had records, which is the size of
            // sleepScoreDatas; with no such days both averages stay 0.
            if (sleepScoreDatas.size() != 0){
                avg_sleep_score = total_score / sleepScoreDatas.size();
                avg_sleep_time = (float) total_sleep_time / 60 / sleepScoreDatas.size();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Both charts get the same label map, so their x axes show the same dates.
            barchart_score.setXAxisValueFormatter(new MyAxisValueFormatter2(1, contents));
            barchart_score.setDatas(sleepScoreDatas);

            barchart_time.setXAxisValueFormatter(new MyAxisValueFormatter2(1, contents));
            barchart_time.setYAxisValueFormatter(new MyAxisValueFormatter2(2, null));
            float yAxisMaxum;
            int yLabelCount;
            // The y axis tops out at the longest day's whole hours plus one, and never below 8.
            // For example, 550 minutes gives 9 + 1 = 10 with 9 labels, while 400 minutes gives 7
            // and falls back to 8 with 7 labels, as does a window with no data.
            if (max_day_sleep_time == 0){
                yAxisMaxum = 8.0f;
                yLabelCount = 7;
            }else {
                int maxHours = max_day_sleep_time/60 + 1;
                if (maxHours > 8){
                    yAxisMaxum = maxHours;
                    yLabelCount = maxHours - 1;
                }else {
                    yAxisMaxum = 8.0f;
                    yLabelCount = 7;
                }
            }
            barchart_time.setYAxisMaxmum(yAxisMaxum);
            barchart_time.setYLabelCount(yLabelCount);
            barchart_time.setDatas(sleepTimeDatas);
        }
    }
}
