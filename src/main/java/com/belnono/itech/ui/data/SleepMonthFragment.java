/*
 * Shows one month of sleep: picking a month sets the chart's day count and starts a background
 * read that groups records per day into bars of total and deep sleep. The task also works out the
 * daily averages and how many days reached 480 minutes. The result is written to task fields in
 * doInBackground and shown in onPostExecute. The task needs sleepActivity, which is set in
 * onViewCreated.
 */
package com.belnono.itech.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepMonthFragment extends BaseFragment {

    /**
     * Passed to the time line as the count it shows, in place of the 3 the day view uses.
     */
    private static final int SHOW_NUM = 5;
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.tv_completed_count)
    TextViewFont tv_completed_count;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;

    /**
     * Used as the denominator of the completed-days text; it is 30 until the first selection sets
     * the real length of the month.
     */
    private int dayCountInMonth = 30;

    private SleepActivity sleepActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        sleepActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, TimeUtils.getMonths(getContext()), SHOW_NUM, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeInMillis) {
                // Set before the task starts, so onPostExecute reads this month's length and not
                // the one from an earlier selection.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeInMillis);
                barChartView.setItemCount(dayCountInMonth);
                new ReadSleepDataTask().execute(timeInMillis);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void>{
        /**
         * These fields keep their zero or null starting values when no records come back, so the
         * chart gets null and the labels show 0.
         */
        int standardCount = 0;
        Map<Integer, BarChartModel> values = null;
        int dialy_sleep_time = 0;
        int dialy_deep_sleep_time = 0;

        @Override
        protected Void doInBackground(Long... longs) {
            String macAddress = SPUtils.getString(sleepActivity, SPUtils.MAC_ADDRESS);
            // Keys are day numbers; bars are stored one lower below, at index - 1.
            Map<Integer, List<StepAndSleepModel>> sleepListMap = DataManager.getSleepDatasByDate(DataManager.MONTH_TYPE, macAddress, longs[0], sleepActivity.stepAndSleepModelDao);
            if(sleepListMap != null && sleepListMap.size() != 0){
                values = new HashMap<>();
                int totalSleepTime = 0;
                int totalDeepSleepTime = 0;
                for(Map.Entry<Integer, List<StepAndSleepModel>> entry : sleepListMap.entrySet()){
                    int index = entry.getKey();
                    List<StepAndSleepModel> list = entry.getValue();
                    // A day whose list is null or empty gets no bar and adds nothing to the
                    // totals, yet it still counts in the divisor of the averages.
                    if(list != null && list.size() != 0){
                        long totalSleepTimeTemp = 0;
                        long deepSleepTimeTemp = 0;
                        for(StepAndSleepModel stepAndSleepModel : list){
                            totalSleepTimeTemp = totalSleepTimeTemp + stepAndSleepModel.getTotal_sleep_time();
                            deepSleepTimeTemp = deepSleepTimeTemp + stepAndSleepModel.getDeep_sleep_time();
                        }
                        totalSleepTime = (int) (totalSleepTime + totalSleepTimeTemp);
                        totalDeepSleepTime = (int) (totalDeepSleepTime + deepSleepTimeTemp);
                        // 60 * 8 = 480 minutes; a day counts toward the completed total only when
                        // its own sum reaches this.
                        if(totalSleepTimeTemp >= 60 * 8){
                            standardCount = standardCount + 1;
                        }
                        BarChartModel barChartModel = new BarChartModel();
                        barChartModel.setMax_value((int)totalSleepTimeTemp);
                        barChartModel.setMax_value2((int)deepSleepTimeTemp);
                        values.put(index - 1, barChartModel);
                    }
                }
                // Divides by every map entry. Example: entries summing to 450, 500 and 0 minutes
                // give 950 / 3 = 316, shown as 5 and 16.
                dialy_sleep_time = totalSleepTime / sleepListMap.size();
                dialy_deep_sleep_time = totalDeepSleepTime / sleepListMap.size();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // values is null when the month had no records.
            barChartView.setDatas(values);

            int dialy_light_sleep_time = dialy_sleep_time - dialy_deep_sleep_time;
            tv_sleep_h.setText(String.valueOf(dialy_sleep_time/60));
            tv_sleep_m.setText(String.valueOf(dialy_sleep_time%60));

            // Shows text such as 12/31: qualifying days over the number of days in the selected
            // month.
            tv_completed_count.setText(standardCount + "/" + dayCountInMonth);

            tv_deep_sleep_h.setText(String.valueOf(dialy_deep_sleep_time/60));
            tv_deep_sleep_m.setText(String.valueOf(dialy_deep_sleep_time%60));

            tv_light_sleep_h.setText(String.valueOf(dialy_light_sleep_time/60));
            tv_light_sleep_m.setText(String.valueOf(dialy_light_sleep_time%60));
        }
    }
}
