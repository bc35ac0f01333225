/*
 * Shows one day's steps for the saved device: hourly step and calorie bars, plus totals of steps,
 * distance in miles and calories. Selecting a day on the timeline records whether it is today,
 * labels both charts, and starts a ReadStepDataTask with the selected time. The task loads the
 * day's StepAndSleepModel records through DataManager with the host StepActivity's DAO. It sums
 * the detail records by hour and, for today, merges in the device's running totals. onPostExecute
 * then fills the charts and labels.
 */
package com.belnono.itech.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.DataUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepDayFragment extends BaseFragment {
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.tv_date_step)
    TextView tv_date_step;
    @BindView(R.id.bcv_step)
    BarChartView bcv_step;
    @BindView(R.id.tv_date_cal)
    TextView tv_date_cal;
    @BindView(R.id.bcv_cal)
    BarChartView bcv_cal;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_distance_value)
    TextView tv_distance_value;
    @BindView(R.id.tv_cal_value)
    TextView tv_cal_value;


    /**
     * Host activity whose stepAndSleepModelDao the task queries; set in onViewCreated.
     */
    private StepActivity stepActivity;
    /**
     * Set by each timeline selection and copied by each new task.
     */
    private boolean isToday;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Throws ClassCastException unless the fragment is hosted by StepActivity.
        stepActivity = (StepActivity) baseActivity;
        initView();
    }

    private void initView() {
        List<String> days = TimeUtils.getDays(getContext());
        timeLineView.setParameter(TimeLineView.DAY_TYPE, days, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long selectItemTime) {
                // Position 0 is treated as today; only then does the task merge in running totals.
                isToday = position == 0;
                // Both labels show the selected day's text followed by " - ".
                tv_date_step.setText(String.format("%s - ", days.get(position)));
                tv_date_cal.setText(String.format("%s - ", days.get(position)));
                new ReadStepDataTask().execute(selectItemTime);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Maps hour of day to a summed bar value. Both maps stay null when the day has no records,
         * and onPostExecute then passes null to the charts.
         */
        Map<Integer, BarChartModel> step_values = null;
        Map<Integer, BarChartModel> cal_values = null;
        /**
         * Totals shown in the labels: the detail sums or, for today, the running values when they
         * are ahead.
         */
        int detail_total_step = 0;
        int detail_total_distance = 0;
        int detail_total_cal = 0;
        // Taken when the task is made, so a later selection does not change this task's day.
        final boolean isToday = StepDayFragment.this.isToday;


        @Override
        protected Void doInBackground(Long... params) {
            // The MAC address comes from SPUtils here, not from the host activity.
            String macAddress = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
            // Runs off the UI thread; params[0] is the selected item's time passed to execute.
            List<StepAndSleepModel> stepModelList = DataManager.getStepDayDatas(macAddress, params[0], stepActivity.stepAndSleepModelDao);
            // Running totals from type-1 records; they stay 0 unless the day is today.
            int detail_cur_step = 0;
            int detail_cur_distance = 0;
            int detail_cur_cal = 0;

            if (stepModelList != null && stepModelList.size() != 0) {
                step_values = new HashMap<>();
                cal_values = new HashMap<>();
                for (StepAndSleepModel stepModel : stepModelList) {
                    LogUtils.i("lq", "stepModel:" + stepModel.toString());
                    // Type-0 records are summed into the totals and the hour bars, type-1 records
                    // carry running totals, and any other type is skipped.
                    int type = stepModel.getData_type();
                    long timeInMillis = stepModel.getTimeInMillis();
                    int step = stepModel.getStep();
                    int distance = stepModel.getDistance();
                    int cal = stepModel.getCal();
                    if (type == 0) {
                        detail_total_step += step;
                        detail_total_distance += distance;
                        detail_total_cal += cal;
                        // Records that share an hour from TimeUtils.getHour add into one bar; for
                        // example, 300 and 200 steps at hour 9 give a bar of 500.
                        int hour = TimeUtils.getHour(timeInMillis);
                        if (step_values.containsKey(hour)) {
                            BarChartModel barChartModel = step_values.get(hour);
                            if (barChartModel != null) {
                                int old_value = barChartModel.getMax_value();
                                barChartModel.setMax_value(old_value + step);
                                step_values.put(hour, barChartModel);
                            }
                        } else {
                            BarChartModel model = new BarChartModel();
                            model.setMax_value(step);
                            step_values.put(hour, model);
                        }

                        if (cal_values.containsKey(hour)) {
                            BarChartModel barChartModel = cal_values.get(hour);
                            if (barChartModel != null) {
                                int old_value = barChartModel.getMax_value();
                                barChartModel.setMax_value(old_value + cal);
                                cal_values.put(hour, barChartModel);
                            }
                        } else {
                            // A calorie bar is created only for a nonzero value, while a step bar
                            // is created even for 0 steps. Once an hour has a calorie bar, later
                            // values, zero included, add to it.
                            if (cal != 0) {
                                BarChartModel model = new BarChartModel();
                                model.setMax_value(cal);
                                cal_values.put(hour, model);
                            }
                        }
                    } else if (type == 1) {
                        if (isToday) {
                            // Each later type-1 record overwrites the one before, so the last one
                            // in list order wins.
                            detail_cur_step = step;
                            detail_cur_distance = distance;
                            detail_cur_cal = cal;
                        }
                    }
                }
                if (isToday) {
                    // If the running total is ahead of the summed detail, the difference goes to
                    // the current hour's bar and the running values become the shown totals. For
                    // example, detail 4000 and current 4500 add 500 to this hour, and 4500 is
                    // displayed. Calories lower than the detail's add nothing and lower nothing.
                    if (detail_cur_step > detail_total_step) {
                        // currentHour comes from TimeUtils.getHour, matching the hour keys
                        // used above.
                        int currentHour = TimeUtils.getHour(System.currentTimeMillis());
                        if (step_values.containsKey(currentHour)) {
                            BarChartModel barChartModel = step_values.get(currentHour);
                            if (barChartModel != null) {
                                int old_value = barChartModel.getMax_value();
                                barChartModel.setMax_value(old_value + detail_cur_step - detail_total_step);
                                step_values.put(currentHour, barChartModel);
                            }
                        } else {
                            BarChartModel model = new BarChartModel();
                            model.setMax_value(detail_cur_step - detail_total_step);
                            step_values.put(currentHour, model);
                        }
                        // Unlike in the detail loop, this hour's calorie bar is created even when
                        // the difference is 0; for example, detail 200 and current 180 add 0.
                        if (cal_values.containsKey(currentHour)) {
                            BarChartModel barChartModel = cal_values.get(currentHour);
                            if (barChartModel != null) {
                                int old_value = barChartModel.getMax_value();
                                barChartModel.setMax_value(old_value + Math.max(0, detail_cur_cal - detail_total_cal));
                                cal_values.put(currentHour, barChartModel);
                            }
                        } else {
                            BarChartModel model = new BarChartModel();
                            model.setMax_value(Math.max(0, detail_cur_cal - detail_total_cal));
                            cal_values.put(currentHour, model);
                        }
                        detail_total_step = detail_cur_step;
                        // Within this branch, distance takes the running value outright, whether
                        // it is above or below the detail sum.
                        detail_total_distance = detail_cur_distance;
                        detail_total_cal = Math.max(detail_cur_cal, detail_total_cal);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Passes both maps to the charts on the UI thread; they are null when the day had no
            // records.
            bcv_step.setDatas(step_values);
            bcv_cal.setDatas(cal_values);
            tv_step_value.setText(String.valueOf(detail_total_step));
            // For example, 3218 m gives 3218 / 1609 = 2.0 before DataUtils.getFloatRoundFloor with
            // 2 is applied.
            tv_distance_value.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, (detail_total_distance / 1609f))));// 1 mile = 1609 m
            tv_cal_value.setText(String.valueOf(detail_total_cal));
        }
    }
}
