/*
 * Shows one day's heart rate as hourly bars plus the latest reading. initView links the bar chart
 * to a day time line. Each day selection starts a background task that loads that day's records
 * for the stored MAC address, using the host activity's DAO. The task builds a map from hour to
 * bar, then on the UI thread hands the map to the chart and fills the text view.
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

public class HRDayFragment extends BaseFragment {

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
        return inflater.inflate(R.layout.fragment_hr_day, null);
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
        timeLineView.setParameter(TimeLineView.DAY_TYPE, TimeUtils.getDays(hrDataActivity), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int index, long timeInMillis) {
                // A new task is created per selection because an AsyncTask instance runs only
                // once; timeInMillis identifies the selected day.
                new ReadHeartRateDataTask().execute(timeInMillis);
            }
        });
    }

    private class ReadHeartRateDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Stays null when no records come back, and setDatas then receives null.
         */
        Map<Integer, BarChartModel> values = null;
        /**
         * Zero means no reading and is displayed as "--".
         */
        int latest_hr = 0;

        @Override
        protected Void doInBackground(Long... params) {

            List<DBModel> dbModels = DataManager.getHRDayDatas(SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS), params[0], hrDataActivity.dbModelDao);

            if (dbModels == null || dbModels.size() == 0) {
                return null;
            }

            values = new HashMap<>();

            // The latest value is taken from the last record, so it depends on the order of the
            // returned list.
            latest_hr = dbModels.get(dbModels.size() - 1).getAvg_hr();

            for (DBModel dbModel : dbModels) {

                int avg_hr = dbModel.getAvg_hr();
                long timeInMillis = dbModel.getTimeInMillis();
                int hour = TimeUtils.getHour(timeInMillis);

                // Only the first record in list order sets an hour's bar: records at 9:05 with 70
                // and at 9:40 with 80 give hour 9 a bar of 70.
                if (values != null && !values.containsKey(hour)) {
                    BarChartModel barChartModel = new BarChartModel();
                    barChartModel.setMax_value(avg_hr);
                    values.put(hour, barChartModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            barChartView.setDatas(values);

            // A real reading of 0 is shown as "--", the same as no data.
            if(latest_hr == 0){
                tv_hr_value.setText("--");
            }else{
                tv_hr_value.setText(String.valueOf(latest_hr));
            }
        }
    }
}
