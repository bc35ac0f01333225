/*
 * Shows one sport's week for the host's device: a bar of steps per day on a week timeline, daily
 * averages of steps, calories and active time, and the week's heart-rate range. onViewCreated
 * binds the views, takes the host SportModeDataActivity and sets up the timeline. Each timeline
 * selection starts a ReadStepDataTask with the selected time. The task queries the host's
 * sportDataModelDao one day at a time on a background thread and keeps its results in its own
 * fields. onPostExecute then writes those fields into the bound views on the UI thread.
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

public class SportModeWeekFragment extends BaseFragment {
    /**
     * Milliseconds in one day; being long, it also makes the day-offset products below long.
     */
    private static long TimeInMillisPerDay = 24 * 60 * 60 * 1000L;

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
     * Host activity, set in onViewCreated; the task reads the sport index, arrays, DAO, MAC
     * address and calorie target from it.
     */
    private SportModeDataActivity sportModeDataActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_sport_mode_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        sportModeDataActivity = (SportModeDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        List<String> weeks = TimeUtils.getWeeks(getContext());
        // sportType indexes both sportModes and sportDrawables, so each array must hold an entry
        // at that index.
        tv_sport_type.setText(sportModeDataActivity.sportModes[sportModeDataActivity.sportType]);
        iv_sport.setImageResource(sportModeDataActivity.sportDrawables[sportModeDataActivity.sportType]);
        bcv_step.setupWithTimeLine(timeLineView);
        // Each selection starts a new task with the selected item's time, and each task writes the
        // views when it finishes.
        timeLineView.setParameter(TimeLineView.WEEK_TYPE, weeks, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long selectItemTime) {
                new ReadStepDataTask().execute(selectItemTime);
            }
        });

        // Heart rate is only shown for device types "34" and "26"
        String selectedDevice = SPUtils.getString(getContext(), SPUtils.SELECTED_DEVICE, "30");
        // With nothing stored, the default "30" applies, which hides the heart-rate section.
        if ("34".equals(selectedDevice) || "26".equals(selectedDevice)) {
            ll_hr.setVisibility(View.VISIBLE);
        } else {
            ll_hr.setVisibility(View.GONE);
        }
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Holds one bar for each day that has records, keyed by the day's offset from the week's
         * first day. It stays null when no day has records, and onPostExecute then shows the
         * no-data text.
         */
        Map<Integer, BarChartModel> maps = null;//key:星期，
        /**
         * These results start at zero, so a week with no records displays zeros.
         */
        int dialy_step = 0;
        int dialy_duration = 0;
        float dialy_cal = 0;
        /**
         * Heart-rate extremes across every record of the week; 0 in week_min_hr means no value has
         * been taken yet.
         */
        int week_max_hr = 0;
        int week_min_hr = 0;
        int week_avg_hr = 0;


        @Override
        protected Void doInBackground(Long... params) {
            // Steps back weekIndex - 1 days from the selected time to reach the week's first day,
            // then moves to that day's start; for example, weekIndex 3 moves back two days.
            int weekIndex = TimeUtils.getWeekIndex(new Date(params[0]));
            long startTime = params[0] - (weekIndex - 1) * TimeInMillisPerDay;
            long startSignleDayTimeStamp = TimeUtils.getStartTimeStampOfDay(new Date(startTime));

            // A selection at least a day in the past queries all seven days; otherwise the loop
            // covers only the days up to weekIndex, and days after the selected one are skipped.
            if ((System.currentTimeMillis() - params[0]) >= TimeInMillisPerDay) {
                weekIndex = 7;
            }

            Map<Integer, List<SportDataModel>> sportDataByDay = new HashMap<>();

            // Each pass queries the half-open window [start + i days, start + i + 1 days) for this
            // device and sport, oldest first; days with no records are left out of sportDataByDay.
            for (int i = 0; i < weekIndex; i++) {
                List<SportDataModel> sportDataModelList = sportModeDataActivity.sportDataModelDao.queryBuilder()
                        .orderAsc(SportDataModelDao.Properties.Start_timeInMillis)
                        .where(SportDataModelDao.Properties.MacAddress.eq(sportModeDataActivity.macAddress),
                                SportDataModelDao.Properties.Start_timeInMillis.ge(startSignleDayTimeStamp + i * TimeInMillisPerDay),
                                SportDataModelDao.Properties.Start_timeInMillis.lt(startSignleDayTimeStamp + (i + 1) * TimeInMillisPerDay),
                                SportDataModelDao.Properties.Sport_type.eq(sportModeDataActivity.sportIds[sportModeDataActivity.sportType]))
                        .list();
                if (sportDataModelList != null && sportDataModelList.size() != 0) {
                    sportDataByDay.put(i, sportDataModelList);
                }
            }

            if (sportDataByDay.size() != 0) {
                maps = new HashMap<>();
                int totalStep = 0;
                int totalDuration = 0;
                int totalCal = 0;

                for (Map.Entry<Integer, List<SportDataModel>> entry : sportDataByDay.entrySet()) {
                    if (entry != null) {
                        int index = entry.getKey();
                        List<SportDataModel> sportDataModelList = entry.getValue();
                        if (sportDataModelList != null && sportDataModelList.size() != 0) {
                            int curday_step = 0;
                            int cur_day_cal = 0;
                            int curday_duration = 0;
                            for (SportDataModel model : sportDataModelList) {
                                curday_step += model.getStep();
                                cur_day_cal += model.getCal();
                                curday_duration += model.getSport_duration();
                                if (week_max_hr < model.getMax_hr()) {
                                    week_max_hr = model.getMax_hr();
                                }
                                // The 0 check lets the first record's minimum replace the unset
                                // value.
                                if (week_min_hr > model.getMin_hr() || week_min_hr == 0) {
                                    week_min_hr = model.getMin_hr();
                                }
                            }
                            totalStep += curday_step;
                            totalCal += cur_day_cal;
                            totalDuration += curday_duration;
                            BarChartModel barChartModel = new BarChartModel();
                            // Bar height is the day's step total; calories and duration only feed
                            // the averages.
                            barChartModel.setMax_value(curday_step);
                            maps.put(index, barChartModel);
                        }
                    }
                }
                // Averages divide by the number of days that have records, not by seven, using
                // integer division; for example, 4000 and 2001 steps on two days give 3000.
                dialy_step = totalStep / sportDataByDay.size();
                dialy_duration = totalDuration / sportDataByDay.size();
                // Calories are averaged as a float, then passed to DataUtils.getFloatRoundFloor
                // with 2.
                dialy_cal = DataUtils.getFloatRoundFloor(2, (totalCal * 1.0f) / sportDataByDay.size());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_step_value.setText(String.valueOf(dialy_step));
            tv_cur_cal.setText(String.valueOf(dialy_cal));
            tv_max_hr.setText(String.valueOf(week_max_hr));
            tv_min_hr.setText(String.valueOf(week_min_hr));
            // The shown heart rate is the midpoint of the week's max and min; for example, 150 and
            // 90 give 120.
            tv_cur_hr.setText(String.valueOf((week_max_hr + week_min_hr) / 2));

            // dialy_duration is split as seconds, so 3725 shows as 01:02:05; zero shows as just
            // "0".
            if (dialy_duration != 0) {
                tv_activie_time.setText(String.format("%02d:%02d:%02d", dialy_duration/60/60, (dialy_duration/60)%60,dialy_duration%60));
            } else {
                tv_activie_time.setText(String.valueOf(dialy_duration));
            }

            // Scales the midpoint against 180 with integer math; for example, 120 * 100 / 180
            // gives 66.
            pw_hr.setProgress((week_max_hr + week_min_hr) / 2 * 100 / 180);
            // Gives the percentage of the host's target_cal, truncated to int; for example, 150.5
            // against 300 gives 50.
            pw_cal.setProgress((int) (dialy_cal * 100 / sportModeDataActivity.target_cal));

            if (maps != null && !maps.isEmpty()) {
                tv_no_data.setVisibility(View.INVISIBLE);
                bcv_step.setVisibility(View.VISIBLE);
                bcv_step.setDatas(maps);
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
                bcv_step.setVisibility(View.INVISIBLE);
            }
        }
    }
}
