/*
 * Shows step and calorie bar charts for a chosen month, with the month's daily averages. Once the
 * views are bound, initView gives the month labels to the TimeLineView. Each selection updates
 * both date captions, sizes both charts to that month's day count and starts a ReadStepDataTask
 * with the selection's timestamp. The task loads the month's records through DataManager off the
 * UI thread and sums them per day into chart maps and averages. It then writes everything to the
 * views in onPostExecute. The host activity must be a StepActivity, which supplies the DAO the
 * task reads.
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

public class StepMonthFragment extends BaseFragment {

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

    /**
     * Number of bars in each chart. 30 is only the starting value; each month selection replaces
     * it with TimeUtils.getDayCountForMonth before the task starts.
     */
    private int dayCountInMonth = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // baseActivity comes from BaseFragment. The cast throws ClassCastException unless the host
        // is a StepActivity, whose stepAndSleepModelDao the task later reads.
        stepActivity = (StepActivity) baseActivity;
        // Runs after ButterKnife.bind, so timeLineView and the text views are non-null when the
        // listener is registered.
        initView();
    }

    private void initView() {
        final List<String> MONTHS = TimeUtils.getMonths(getContext());
        // The first argument, MONTH_TYPE, is the same type this class passes to
        // DataManager.getStepDatasByDate; StepWeekFragment uses WEEK_TYPE in both places.
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, MONTHS, 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                // position indexes MONTHS, the same list given to setParameter, so each caption
                // reads as that month's label followed by " - ".
                tv_date_step.setText(String.format("%s - ", MONTHS.get(position)));
                tv_date_cal.setText(String.format("%s - ", MONTHS.get(position)));
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                // Item counts are set before the task starts, so by the time onPostExecute calls
                // setDatas the charts already use this month's count.
                bcv_step.setItemCount(dayCountInMonth);
                bcv_cal.setItemCount(dayCountInMonth);
                // A fresh task is built for every selection, because an AsyncTask instance can be
                // executed only once.
                new ReadStepDataTask().execute(timeStamp);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {

        /**
         * These maps stay null when DataManager returns nothing, and are then passed as null to
         * setDatas.
         */
        private Map<Integer, BarChartModel> step_values = null;
        private Map<Integer, BarChartModel> cal_values = null;

        /**
         * Averages shown in the summary texts. With no data they stay 0, so the texts read 0, 0.0
         * and 0.
         */
        int dialy_step = 0;
        float dialy_distance = 0;
        int dialy_cal = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // Fetches the month's records for the device whose MAC address is stored in SPUtils.
            // Records are grouped under an integer key per day, and that key becomes the bar key.
            Map<Integer, List<StepAndSleepModel>> datas = DataManager.getStepDatasByDate(DataManager.MONTH_TYPE, SPUtils.getString(stepActivity, SPUtils.MAC_ADDRESS), params[0], stepActivity.stepAndSleepModelDao);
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
                        // An entry with a null or empty list gets no bars, but it still counts in
                        // datas.size() when the averages are taken.
                        if (list != null && list.size() != 0) {
                            int day_step = 0;
                            int day_distance = 0;
                            int day_cal = 0;
                            // Unlike the weekly view, every record is summed whatever its data
                            // type.
                            for (StepAndSleepModel model : list) {
                                day_step += model.getStep();
                                day_distance += model.getDistance();
                                day_cal += model.getCal();
                            }
                            total_step += day_step;
                            total_distance += day_distance;
                            total_cal += day_cal;
                            BarChartModel model = new BarChartModel();
                            model.setMax_value(day_step);
                            step_values.put(date, model);
                            // Every listed day gets a step bar, even at 0 steps, but a day with 0
                            // calories gets no calorie bar.
                            if (day_cal != 0) {
                                BarChartModel calModel = new BarChartModel();
                                calModel.setMax_value(day_cal);
                                cal_values.put(date, calModel);
                            }
                        }
                    }
                }
                // Averages divide by the number of map entries, not by the days that have records,
                // and use integer division. For example, 10000 steps over 3 entries gives 3333.
                dialy_step = total_step / datas.size();
                // distance in metres converted to miles
                dialy_distance = DataUtils.getFloatRoundFloor(2, (total_distance / 1609f / datas.size()));
                dialy_cal = total_cal / datas.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, which is why the views are touched only here and not in
            // doInBackground.
            bcv_step.setDatas(step_values);
            bcv_cal.setDatas(cal_values);
            tv_step_value.setText(String.valueOf(dialy_step));
            tv_distance_value.setText(String.valueOf(dialy_distance));
            tv_cal_value.setText(String.valueOf(dialy_cal));
        }
    }

}
