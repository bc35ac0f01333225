/*
 * Shows one day of sleep: picking a day on the time line starts a background read of that day's
 * records, which are drawn as a line chart of 15-minute slots with total, deep and light sleep in
 * hours and minutes. initView wires the time line listener, the value marker and the Y formatter,
 * and each selection starts a new ReadSleepDataTask. The task reads the DAO through sleepActivity,
 * which is set in onViewCreated, so reads can only start after the view is created.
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
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.LineChartView;
import com.belnono.itech.widget.view.MyAxisValueFormatter;
import com.belnono.itech.widget.view.MyMarkerView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SleepDayFragment extends BaseFragment {

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;

    /**
     * Cast from baseActivity in onViewCreated, so this fragment only works inside a SleepActivity;
     * any other host throws ClassCastException there.
     */
    private SleepActivity sleepActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_* attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_sleep_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because the bound view fields stay null until ButterKnife
        // fills them.
        ButterKnife.bind(this, view);
        sleepActivity = (SleepActivity) baseActivity;
        initView();
    }

    private void initView() {
        timeLineView.setParameter(TimeLineView.DAY_TYPE, TimeUtils.getDays(getContext()), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeInMillis) {
                // Only timeInMillis is passed on; the task reads it as longs[0].
                new ReadSleepDataTask().execute(timeInMillis);
            }
        });
        MyMarkerView markerView = new MyMarkerView(getContext());
        markerView.setMarkerTextColor(getResources().getColor(R.color.textColor4));
        markerView.setMarkerTextSize(10);
        markerView.setMarkerType(1);
        lineChartView.setValueMarker(markerView);
        // Links the chart to the time line before any data arrives, so the first task result draws
        // into a chart that is already set up.
        lineChartView.setupWithTimeLine(timeLineView);
        MyAxisValueFormatter myAxisValueFormatter = new MyAxisValueFormatter(getContext(), 2);
        lineChartView.setYValueFormatter(myAxisValueFormatter);
    }

    private class ReadSleepDataTask extends AsyncTask<Long, Void, List<StepAndSleepModel>>{
        @Override
        protected List<StepAndSleepModel> doInBackground(Long... longs) {
            String macAddress = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
            return DataManager.getSleepDayDatas(macAddress, longs[0], sleepActivity.stepAndSleepModelDao);
        }

        @Override
        protected void onPostExecute(List<StepAndSleepModel> list) {
            // Both totals stay 0 when the day has no records, so every label then shows 0.
            long totalSleepTime = 0;
            long deepSleepTime = 0;
            // Stays null for an empty or null list, and setDatas then gets null instead of an
            // empty map.
            Map<Integer, Integer> values = null;
            if(list != null && list.size() != 0){
                values = new HashMap<>();
                // The span comes from the first and last elements, so the slot range relies on the
                // list being in time order.
                long dayStartTime = list.get(0).getTimeInMillis();
                long dayEndTime = list.get(list.size() - 1).getTimeInMillis();
                // chart slots are 15-minute intervals counted from midnight
                int startIndex = 4 * TimeUtils.getHour(dayStartTime) + (TimeUtils.getMinute(dayStartTime)/15);
                // Example: first record at 22:30 gives startIndex 4*22 + 30/15 = 90; a last record
                // 8h15m later adds 495/15 = 33, so endIndex is 123 and count is 34.
                int endIndex = startIndex + ((int) ((dayEndTime - dayStartTime) / 1000 / 60 / 15));
                int count = endIndex - startIndex + 1;
                for(StepAndSleepModel stepAndSleepModel : list){
                    LogUtils.i("lq", "sleep:" + stepAndSleepModel.toString());
                    totalSleepTime = totalSleepTime + stepAndSleepModel.getTotal_sleep_time();
                    deepSleepTime = deepSleepTime + stepAndSleepModel.getDeep_sleep_time();
                    // Keys sit one below the slot number: with startIndex 90, a record at 22:30
                    // maps to 89 and one at 22:45 maps to 90.
                    int index = (int) ((stepAndSleepModel.getTimeInMillis() - dayStartTime) / 1000 / 60 / 15) + startIndex -1 ;
                    values.put(index, stepAndSleepModel.getSleep_quality());
                }
                if(values != null && values.size() != 0){
                    Set<Integer> keySet = values.keySet();
                    // Fills every key from startIndex-1 to endIndex-1 that has no record with
                    // quality 0, using the same one-below shift as the record keys.
                    for(int i = startIndex; i <= endIndex; i ++){
                        if(keySet == null || !keySet.contains(i - 1)){
                            values.put(i-1, 0);
                        }
                    }
                }
                // One X label per slot in the range, 34 in the 22:30 example.
                lineChartView.setXLabelCount(count, true);
                lineChartView.setXAxisMinimum(startIndex);
                lineChartView.setXAxisMaximum(endIndex);
                MyAxisValueFormatter myAxisValueFormatter = new MyAxisValueFormatter(getContext(), 1);
                lineChartView.setXValueFormatter(myAxisValueFormatter);
            }

            lineChartView.setDatas(values, null);

            // Light sleep is whatever part of the total is not deep sleep; values are treated as
            // minutes.
            long totalLightSleepTime = totalSleepTime - deepSleepTime;
            // Example: 455 minutes shows as 7 and 35.
            tv_sleep_h.setText(String.valueOf(totalSleepTime/60));
            tv_sleep_m.setText(String.valueOf(totalSleepTime%60));

            tv_deep_sleep_h.setText(String.valueOf(deepSleepTime/60));
            tv_deep_sleep_m.setText(String.valueOf(deepSleepTime%60));

            tv_light_sleep_h.setText(String.valueOf(totalLightSleepTime/60));
            tv_light_sleep_m.setText(String.valueOf(totalLightSleepTime%60));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
