/*
 * Shows step and calorie bar charts for a chosen week, with the week's daily averages. Once the
 * views are bound, initView gives the week labels to the TimeLineView. Each selection records its
 * position, updates both date captions and starts a ReadStepDataTask with the selection's
 * timestamp. The task loads the week's records through DataManager off the UI thread and sums only
 * records of data type 0 per day. It then hands the per-day maps and averages to the views in
 * onPostExecute. The host activity must be a StepActivity, which supplies the DAO the task reads.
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
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepWeekFragment extends BaseFragment {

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

    private StepActivity stepActivity;

    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless the host is a StepActivity, whose
        // stepAndSleepModelDao the task reads.
        stepActivity = (StepActivity) baseActivity;
        // Runs after ButterKnife.bind, so the bound views exist when the listener is registered.
        initView();
    }

    private void initView() {
        final List<String> WEEKS = TimeUtils.getWeeks(getContext());
        // The first argument, WEEK_TYPE, is the same type this class passes to
        // DataManager.getStepDatasByDate.
        timeLineView.setParameter(TimeLineView.WEEK_TYPE, WEEKS, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                StepWeekFragment.this.position = position;
                // position indexes WEEKS, the list given to setParameter. Unlike the monthly view,
                // chart item counts are not changed per selection.
                tv_date_step.setText(String.format("%s - ", WEEKS.get(position)));
                tv_date_cal.setText(String.format("%s - ", WEEKS.get(position)));
                // A fresh task is built for every selection, because an AsyncTask instance can be
                // executed only once.
                new ReadStepDataTask().execute(timeStamp);
            }
        });
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * These maps stay null when DataManager returns nothing, and setDatas then receives null.
         */
        Map<Integer, BarChartModel> step_values = null;
        Map<Integer, BarChartModel> cal_values = null;
        /**
         * With no data these stay 0, so the summary texts read 0, 0.0 and 0.
         */
        int dialy_step = 0;
        float dialy_distance = 0;
        int dialy_cal = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // Fetches the week's records for the device whose MAC address is stored in SPUtils,
            // keyed by an integer per day that becomes the bar key.
            Map<Integer, List<StepAndSleepModel>> datas = DataManager.getStepDatasByDate(DataManager.WEEK_TYPE, SPUtils.getString(stepActivity, SPUtils.MAC_ADDRESS), params[0], stepActivity.stepAndSleepModelDao);
            if (datas != null && datas.size() != 0) {
                step_values = new HashMap<>();
                cal_values = new HashMap<>();
                int total_step = 0;
                int total_distance = 0;
                int total_cal = 0;
                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : datas.entrySet()) {
                    if (entry != null) {
                        int date = entry.getKey();
                        List<StepAndSleepModel> list = entry.getValue();
                        // An entry with a null or empty list adds no bars, but it still counts in
                        // datas.size() below.
                        if (list != null && list.size() != 0) {
                            int day_step = 0;
                            int day_distance = 0;
                            int day_cal = 0;
                            for (StepAndSleepModel model : list) {
                                // Only records whose data type is 0 add to steps, distance and
                                // calories. A day whose records all have another type still gets a
                                // step bar of 0.
                                if (model.getData_type() == 0) {
                                    day_step += model.getStep();
                                    day_distance += model.getDistance();
                                    day_cal += model.getCal();
                                }
                            }
                            total_step += day_step;
                            total_distance += day_distance;
                            total_cal += day_cal;
                            BarChartModel model = new BarChartModel();
                            model.setMax_value(day_step);
                            step_values.put(date, model);
                            // A day with 0 calories gets no calorie bar, while its step bar is
                            // always added.
                            if (day_cal != 0) {
                                BarChartModel calModel = new BarChartModel();
                                calModel.setMax_value(day_cal);
                                cal_values.put(date, calModel);
                            }
                        }
                    }
                }
                // Integer averages over the number of map entries, including empty ones. For
                // example, 7000 steps over 2 entries gives 3500, and 7001 over 2 also gives 3500.
                dialy_step = total_step / datas.size();
                // distance in metres converted to miles
                dialy_distance = DataUtils.getFloatRoundFloor(2, (total_distance / 1609f / datas.size()));
                dialy_cal = total_cal / datas.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the views are updated only here.
            bcv_step.setDatas(step_values);
            bcv_cal.setDatas(cal_values);
            tv_step_value.setText(String.valueOf(dialy_step));
            tv_distance_value.setText(String.valueOf(dialy_distance));
            tv_cal_value.setText(String.valueOf(dialy_cal));
        }
    }

}
