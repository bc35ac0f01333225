/*
 * Shows one month's heart rate as one bar per key plus an overall average. Selecting a month on
 * the time line sizes the chart to that month's day count and starts a background task. The task
 * asks DataManager for records grouped by key, averages each group into a bar, and averages all
 * records into the displayed value. onPostExecute then updates the text and the chart on the UI
 * thread.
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
import com.belnono.itech.model.DBModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HRMonthFragment extends BaseFragment {

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_hr_value)
    TextView tv_hr_value;

    private HRDataActivity hrDataActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hr_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // The cast assumes the host is HRDataActivity, whose dbModelDao the task reads.
        hrDataActivity = (HRDataActivity) baseActivity;
        initView();
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, TimeUtils.getMonths(getContext()), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int index, long timeInMillis) {
                // The chart is sized before the task runs, so February gets 28 or 29 slots.
                int dayCountForMonth = TimeUtils.getDayCountForMonth(timeInMillis);
                barChartView.setItemCount(dayCountForMonth);
                new ReadHeartRateDataTask().execute(timeInMillis);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ReadHeartRateDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Stays null when no groups return, and setDatas then receives null.
         */
        Map<Integer, BarChartModel> values = null;
        /**
         * Zero stands for no data and is displayed as "--".
         */
        int dialy_avg_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {

            // MONTH_TYPE matches the first setParameter argument in initView. Each key of the returned
            // map becomes a bar key.
            Map<Integer, List<DBModel>> dbModelMap = DataManager.getHRDatasByDate(DataManager.MONTH_TYPE, SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS), params[0], hrDataActivity.dbModelDao);
            // An empty or null result leaves values null and the average at 0.
            if (dbModelMap == null || dbModelMap.size() == 0) return null;
            values = new HashMap<>();

            int sum_hr = 0;
            int sum_num = 0;

            for (Map.Entry<Integer, List<DBModel>> entry : dbModelMap.entrySet()) {
                int key = entry.getKey();
                List<DBModel> dbModels = entry.getValue();

                // Empty groups add no bar and no count, so they cannot cause a division by zero
                // below.
                if (dbModels == null || dbModels.size() == 0) continue;
                sum_num += dbModels.size();

                // 当天的心率总和
                int sum_daily = 0;
                for (DBModel dbModel : dbModels) {
                    int hr = dbModel.getAvg_hr();
                    sum_daily += hr;
                }
                // 每天的平均数据
                BarChartModel barChartModel = new BarChartModel();
                // Integer division truncates: readings 70, 71, 72 and 72 sum to 285, and 285 / 4
                // gives 71.
                barChartModel.setMax_value(sum_daily / dbModels.size());
                values.put(key, barChartModel);

                sum_hr += sum_daily;
            }

            // Every record counts equally, so busier days weigh more. A day with 60 and 80 plus a
            // day with 90 gives 230 / 3 = 76, not the mean of the bars (70 and 90), which is 80.
            if(sum_num != 0){
                dialy_avg_hr = sum_hr / sum_num;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if(dialy_avg_hr == 0){
                tv_hr_value.setText("--");
            }else{
                tv_hr_value.setText(String.valueOf(dialy_avg_hr));
            }
            barChartView.setDatas(values);
        }
    }
}
