/*
 * Shows one day of records for a single sport type. initView fills the sport label and icon, links
 * the bar chart to a day timeline, and starts a ReadStepDataTask each time a day is selected. The
 * task queries the host activity's DAO off the UI thread, groups steps into hourly bars, and
 * totals steps, duration and calories. onPostExecute then writes those results into the bound
 * views. onViewCreated must bind the views and set sportModeDataActivity before initView runs,
 * because initView and the task both read them.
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
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.ProgressWheel;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动模式单日数据
 */
public class SportModeDayFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onViewCreated, so these fields are null until then.
     */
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
    /**
     * Host activity cast from baseActivity. It supplies the sport name, icon and id arrays, the
     * DAO, the device mac address and the calorie target.
     */
    private SportModeDataActivity sportModeDataActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root.
        return inflater.inflate(R.layout.fragment_sport_mode_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        sportModeDataActivity = (SportModeDataActivity) baseActivity;
        initView();
    }


    private void initView() {
        // sportType indexes sportModes, sportDrawables and sportIds in parallel, so all three
        // arrays must share one ordering.
        tv_sport_type.setText(sportModeDataActivity.sportModes[sportModeDataActivity.sportType]);
        iv_sport.setImageResource(sportModeDataActivity.sportDrawables[sportModeDataActivity.sportType]);
        bcv_step.setupWithTimeLine(timeLineView);
        List<String> days = TimeUtils.getDays(getContext());
        // Each selection starts a fresh task, because an AsyncTask instance can execute only once.
        // The task treats timeInMills as the start of the selected day.
        timeLineView.setParameter(TimeLineView.DAY_TYPE, days, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeInMills) {
                new ReadStepDataTask().execute(timeInMills);
            }
        });
        // Falls back to "30" when nothing is stored. The heart-rate panel is shown only for the
        // two codes tested here.
        String selectedDevice = SPUtils.getString(getContext(), SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "26".equals(selectedDevice)) {
            ll_hr.setVisibility(View.VISIBLE);
        } else {
            ll_hr.setVisibility(View.GONE);
        }
    }


    /**
     * Results are held in fields written by doInBackground and read by onPostExecute, which runs
     * afterwards on the UI thread.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Stays null when the day has no records, and onPostExecute uses that to show the no-data
         * label.
         */
        Map<Integer, BarChartModel> maps = null;
        int day_total_step = 0;
        int day_total_duration = 0;
        int day_total_cal = 0;

        /**
         * Both stay 0 unless some record has non-zero max and min heart rates.
         */
        int lastest_max_hr = 0;
        int lastest_min_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // The window is [selected time, selected time + 86400000 ms), which is 24 hours. Rows
            // are sorted ascending by start time, so later records are visited last.
            List<SportDataModel> sportDataModelList = sportModeDataActivity.sportDataModelDao.queryBuilder().orderAsc(SportDataModelDao.Properties.Start_timeInMillis)
                    .where(SportDataModelDao.Properties.MacAddress.eq(sportModeDataActivity.macAddress),
                            SportDataModelDao.Properties.Start_timeInMillis.ge(params[0]),
                            SportDataModelDao.Properties.Start_timeInMillis.lt(params[0] + 86400000L),
                            SportDataModelDao.Properties.Sport_type.eq(sportModeDataActivity.sportIds[sportModeDataActivity.sportType])
                    ).list();
            if (sportDataModelList == null || sportDataModelList.size() == 0) {
                return null;
            }
            maps = new HashMap<Integer, BarChartModel>();
            for (SportDataModel sportDataModel : sportDataModelList) {
                long start_timeInMills = sportDataModel.getStart_timeInMillis();
                int duration = sportDataModel.getSport_duration();
                int steps = sportDataModel.getStep();
                int cal = sportDataModel.getCal();
                // Because the rows are ascending, the last record with both values non-zero sets
                // the heart rates shown.
                if(sportDataModel.getMax_hr() != 0 && sportDataModel.getMin_hr() != 0){
                    lastest_max_hr = sportDataModel.getMax_hr();
                    lastest_min_hr = sportDataModel.getMin_hr();
                }
                // Steps are bucketed by hour. For example, records at 9:10 with 300 steps and 9:40
                // with 200 steps give one bucket, key 9, with value 500 and the 9:10 timestamp.
                int hour = TimeUtils.getHour(start_timeInMills);
                if (maps.containsKey(hour)) {
                    BarChartModel barChartModel = maps.get(hour);
                    if (barChartModel != null) {
                        barChartModel.setMax_value(barChartModel.getMax_value() + steps);
                        maps.put(hour, barChartModel);
                    }

                } else {
                    BarChartModel barChartModel = new BarChartModel();
                    barChartModel.setTimeInMills(start_timeInMills);
                    barChartModel.setMax_value(steps);
                    maps.put(hour, barChartModel);
                }
                // Day totals include every record, whatever its hour.
                day_total_step = day_total_step + steps;
                day_total_duration = day_total_duration + duration;
                day_total_cal = day_total_cal + cal;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            tv_step_value.setText(String.valueOf(day_total_step));
            // The current heart rate is the integer mean of max and min, so 150 and 90 give 120.
            tv_cur_hr.setText(String.valueOf((lastest_max_hr + lastest_min_hr) / 2));
            tv_max_hr.setText(String.valueOf(lastest_max_hr));
            tv_min_hr.setText(String.valueOf(lastest_min_hr));

            tv_cur_cal.setText(String.valueOf(day_total_cal));
            // Duration is in seconds, so 3725 becomes 01:02:05. Zero is shown as a bare "0".
            if (day_total_duration != 0) {
                tv_activie_time.setText(String.format("%02d:%02d:%02d", day_total_duration / 60 / 60, day_total_duration / 60 % 60, day_total_duration % 60));
            } else {
                tv_activie_time.setText(String.valueOf(day_total_duration));
            }

            // Evaluated left to right in integers: a mean of 120 gives 120*100/180 = 66.
            pw_hr.setProgress((lastest_max_hr + lastest_min_hr) / 2 * 100 / 180);
            // Integer percentage of the calorie target, so 250 of 500 gives 50.
            pw_cal.setProgress(day_total_cal * 100 / sportModeDataActivity.target_cal);

            // Either the no-data label or the chart is visible, never both.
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
