/*
 * Shows one month of records for a single sport type as per-day averages, with one bar per day.
 * Selecting a month resizes the bar chart to that month's day count and starts a ReadStepDataTask.
 * The task derives the first day of the month, runs one DAO query per day and keeps only the days
 * that have records. It then turns each kept day into a bar and divides the month totals by the
 * number of such days. onPostExecute writes the averages and the month's heart-rate extremes into
 * the bound views. initView depends on the views being bound and sportModeDataActivity being set
 * in onViewCreated.
 */
package com.belnono.itech.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.db.SportDataModelDao;
import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.DataUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.ProgressWheel;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动模式月数据
 */
public class SportModeMonthFragment extends BaseFragment {
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.iv_sport)
    ImageView iv_sport;
    @BindView(R.id.bcv_step)
    BarChartView bcv_step;
    @BindView(R.id.tv_no_data)
    TextViewFont tv_no_data;
    @BindView(R.id.ll_hr)
    LinearLayout ll_hr;
    @BindView(R.id.pw_hr)
    ProgressWheel pw_hr;
    @BindView(R.id.tv_cur_hr)
    TextView tv_cur_hr;
    @BindView(R.id.tv_max_hr)
    TextView tv_max_hr;
    @BindView(R.id.tv_min_hr)
    TextView tv_min_hr;
    @BindView(R.id.pw_cal)
    ProgressWheel pw_cal;
    @BindView(R.id.tv_cur_cal)
    TextView tv_cur_cal;
    @BindView(R.id.tv_activie_time)
    TextView tv_activie_time;
    private SportModeDataActivity sportModeDataActivity;
    /**
     * Holds 30 until a month is selected, when the listener replaces it with that month's real day
     * count.
     */
    private int dayCountInMonth = 30;//当前月份总天数
    /**
     * 86,400,000 ms. It is declared long, so multiplying it by an int day count does not overflow.
     */
    private static long TimeInMillisPerDay = 1 * 24 * 60 * 60 * 1000L;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means no container layout params are applied to the root view.
        return inflater.inflate(R.layout.fragment_sport_mode_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The host must be SportModeDataActivity, which provides the DAO, mac address, sport
        // arrays and calorie target.
        sportModeDataActivity = (SportModeDataActivity) baseActivity;
        initView();
    }


    private void initView() {
        // sportType indexes sportModes, sportDrawables and sportIds, so the three arrays must stay
        // aligned.
        tv_sport_type.setText(sportModeDataActivity.sportModes[sportModeDataActivity.sportType]);
        iv_sport.setImageResource(sportModeDataActivity.sportDrawables[sportModeDataActivity.sportType]);
        bcv_step.setupWithTimeLine(timeLineView);
        List<String> months = TimeUtils.getMonths(getContext());
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, months, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeInMills) {
                // The item count is set before the task starts, so the chart has one slot per
                // calendar day of the month.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeInMills);
                bcv_step.setItemCount(dayCountInMonth);
                new ReadStepDataTask().execute(timeInMills);
            }
        });
        // The heart-rate panel is visible only for the two stored device codes tested here. The
        // default is "30" when none is stored.
        String selectedDevice = SPUtils.getString(getContext(), SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "26".equals(selectedDevice)) {
            ll_hr.setVisibility(View.VISIBLE);
        } else {
            ll_hr.setVisibility(View.GONE);
        }
    }


    /**
     * One task per selection. Its fields pass results from doInBackground to onPostExecute.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartModel> maps = null;
        /**
         * These are averages over the days that have records, not over every calendar day.
         */
        int dialy_step = 0;
        int dialy_duration = 0;
        float dialy_cal = 0.0f;
        /**
         * Both stay 0 when no records exist.
         */
        int month_max_hr = 0;
        int month_min_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {
            //一个月数据开始日期
            int dayIndexOfMonth = TimeUtils.getDayIndexOfMonth(params[0]);
            // Steps back one day fewer than the day index, then takes the start of that day. For
            // example, a time on the 15th with index 15 goes back 14 days.
            long startTimeOfMonth = TimeUtils.getStartTimeStampOfDay(new Date(params[0] - (dayIndexOfMonth - 1) * TimeInMillisPerDay));
            //需要查询的天数
            if (System.currentTimeMillis() - params[0] > TimeInMillisPerDay) {
                // If the selected time is more than a day before now, every day of the month is
                // queried. Otherwise dayIndexOfMonth is kept, so querying stops at the selected
                // day, for example after 15 days.
                dayIndexOfMonth = TimeUtils.getDayCountForMonth(params[0]);
            }

            //每天的数据
            Map<Integer, List<SportDataModel>> dayListMap = new HashMap<>();
            //读取数据
            for (int i = 0; i < dayIndexOfMonth; i++) {
                // Each query covers [month start + i days, month start + (i+1) days), using fixed
                // 24-hour steps. Non-empty results are stored under the zero-based index i.
                List<SportDataModel> sportDataModelList = sportModeDataActivity.sportDataModelDao.queryBuilder().orderAsc(SportDataModelDao.Properties.Start_timeInMillis)
                        .where(SportDataModelDao.Properties.MacAddress.eq(sportModeDataActivity.macAddress),
                                SportDataModelDao.Properties.Start_timeInMillis.ge(startTimeOfMonth + i * TimeInMillisPerDay),
                                SportDataModelDao.Properties.Start_timeInMillis.lt(startTimeOfMonth + (i + 1) * TimeInMillisPerDay),
                                SportDataModelDao.Properties.Sport_type.eq(sportModeDataActivity.sportIds[sportModeDataActivity.sportType])
                        ).list();
                if (sportDataModelList != null && sportDataModelList.size() != 0) {
                    dayListMap.put(i, sportDataModelList);
                }
            }

            //将每天的数据进行汇总求总数据及平均data
            if (dayListMap.size() == 0) return null;
            // Created only when at least one day has records. A null map tells onPostExecute to
            // show the no-data label.
            maps = new HashMap<Integer, BarChartModel>();
            int month_total_step = 0;
            int month_total_cal = 0;
            int month_total_duration = 0;
            for (Map.Entry<Integer, List<SportDataModel>> entry : dayListMap.entrySet()) {
                if (entry != null) {
                    int dayIndex = entry.getKey();
                    List<SportDataModel> sportDataModelList = entry.getValue();
                    if (sportDataModelList == null || sportDataModelList.size() == 0) continue;
                    int day_total_step = 0;
                    int day_total_duration = 0;
                    int day_total_cal = 0;
                    for (SportDataModel sportDataModel : sportDataModelList) {
                        day_total_step = day_total_step + sportDataModel.getStep();
                        day_total_cal = day_total_cal + sportDataModel.getCal();
                        day_total_duration = day_total_duration + sportDataModel.getSport_duration();
                        // The month maximum is taken across every record of every day.
                        if (month_max_hr < sportDataModel.getMax_hr()) {
                            month_max_hr = sportDataModel.getMax_hr();
                        }
                        // A value of 0 is treated as unset, so the first record's minimum becomes
                        // the starting value.
                        if (month_min_hr > sportDataModel.getMin_hr() || month_min_hr == 0) {
                            month_min_hr = sportDataModel.getMin_hr();
                        }

                    }
                    month_total_step = month_total_step + day_total_step;
                    month_total_cal = month_total_cal + day_total_cal;
                    month_total_duration = month_total_duration + day_total_duration;
                    // Each bar holds that day's step total, keyed by the zero-based day index.
                    // Unlike the day view, no timestamp is set.
                    BarChartModel barChartModel = new BarChartModel();
                    barChartModel.setMax_value(day_total_step);
                    maps.put(dayIndex, barChartModel);
                }
            }

            // The divisor is the number of days with data. For example, 15000 steps over 3 such
            // days gives 5000.
            dialy_step = month_total_step / dayListMap.size();
            dialy_duration = month_total_duration / dayListMap.size();
            // Calories keep a fractional mean, computed in float (1000 over 3 days is about
            // 333.33), which is passed to DataUtils.getFloatRoundFloor with 2.
            dialy_cal = DataUtils.getFloatRoundFloor(2, month_total_cal * 1f / dayListMap.size());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // When nothing was found, every value shown is the initial 0.
            tv_step_value.setText(String.valueOf(dialy_step));
            tv_cur_cal.setText(String.valueOf(dialy_cal));

            tv_max_hr.setText(String.valueOf(month_max_hr));
            tv_min_hr.setText(String.valueOf(month_min_hr));
            // The integer mean of the month's extremes, so 160 and 80 give 120.
            tv_cur_hr.setText(String.valueOf((month_max_hr + month_min_hr) / 2));
            if (dialy_duration != 0) {
                // Seconds are shown as HH:MM:SS, so 3725 becomes 01:02:05. Zero is shown as "0".
                tv_activie_time.setText(String.format("%02d:%02d:%02d", dialy_duration / 60 / 60, dialy_duration / 60 % 60, dialy_duration % 60));
            } else {
                tv_activie_time.setText(String.valueOf(dialy_duration));
            }

            // Integer arithmetic left to right: a mean of 120 gives 66.
            pw_hr.setProgress((month_max_hr + month_min_hr) / 2 * 100 / 180);
            // Float percentage truncated by the cast, so 333.33 of a 500 target gives 66.
            pw_cal.setProgress((int) (dialy_cal * 100 / sportModeDataActivity.target_cal));

            // Only one of the no-data label and the chart is visible at a time.
            if (maps == null || maps.isEmpty()) {
                tv_no_data.setVisibility(View.VISIBLE);
                bcv_step.setVisibility(View.INVISIBLE);
            } else {
                tv_no_data.setVisibility(View.INVISIBLE);
                bcv_step.setVisibility(View.VISIBLE);
                bcv_step.setDatas(maps);
            }


        }
    }
}
