/*
 * Shows one week of sleep at a time: a scrollable week timeline drives a bar chart and text fields
 * with the average daily total, deep and light sleep. Selecting a week on the timeline starts a
 * ReadSleepDataTask with that week's time. Its background step sums each day's records, read
 * through the host SleepActivity's DAO, into bar models and collects the days with at least eight
 * hours. Its main-thread step then pushes the results to the views.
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
import com.belnono.itech.widget.view.PointView;
import com.belnono.itech.widget.view.TextViewFont;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepWeekFragment extends BaseFragment {
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_sleep_h)
    TextViewFont tv_sleep_h;
    @BindView(R.id.tv_sleep_m)
    TextViewFont tv_sleep_m;
    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.tv_deep_sleep_h)
    TextViewFont tv_deep_sleep_h;
    @BindView(R.id.tv_deep_sleep_m)
    TextViewFont tv_deep_sleep_m;
    @BindView(R.id.tv_light_sleep_h)
    TextViewFont tv_light_sleep_h;
    @BindView(R.id.tv_light_sleep_m)
    TextViewFont tv_light_sleep_m;


    /**
     * The host activity, cast in onViewCreated, so this fragment only works inside a
     * SleepActivity; its DAO is used for the reads.
     */
    private SleepActivity sleepActivity;

    /**
     * Number of timeline items passed to the timeline as its show count.
     */
    private static final int SHOW_NUM = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_week, null);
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
        timeLineView.setParameter(TimeLineView.WEEK_TYPE
                , TimeUtils.getWeeks(getContext())
                , SHOW_NUM
                , new TimeLineView.ScrollListener() {
                    @Override
                    public void onSelectedItem(int pos, long time) {
                        // A new task is made for each selection, since an AsyncTask instance runs
                        // only once; time identifies the chosen week.
                        new ReadSleepDataTask().execute(time);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the week has no data these fields stay null and zero, so onPostExecute shows 0 h 0 m
     * everywhere and passes null to the chart and the point view.
     */
    private class ReadSleepDataTask extends AsyncTask<Long, Void, Void> {
        Map<Integer, BarChartModel> values = null;
        List<Integer> standardDays = null;

        int dialy_sleep_time = 0;
        int dialy_deep_sleep_time = 0;


        @Override
        protected Void doInBackground(Long... params) {
            String mac_address = SPUtils.getString(sleepActivity, SPUtils.MAC_ADDRESS);
            // Records grouped by bar position within the week.
            Map<Integer, List<StepAndSleepModel>> sleepDatas = DataManager.getSleepDatasByDate(DataManager.WEEK_TYPE, mac_address, params[0], sleepActivity.stepAndSleepModelDao);
            if (sleepDatas == null || sleepDatas.size() == 0) {
            } else {
                standardDays = new ArrayList<>();

                values = new HashMap<>();
                int total_sleep_time = 0;
                int total_deep_sleep_time = 0;

                for (Map.Entry<Integer, List<StepAndSleepModel>> entry : sleepDatas.entrySet()) {

                    int pos = entry.getKey();
                    List<StepAndSleepModel> temp = entry.getValue();
                    // An empty day gets no bar and adds nothing to the totals, but it still counts
                    // in the averages below, which divide by every key of the map.
                    if (temp == null || temp.size() == 0) {
                        continue;
                    }

                    long sleep_time = 0;
                    long deep_sleep_time = 0;
                    for (StepAndSleepModel model : temp) {
                        sleep_time += model.getTotal_sleep_time();
                        deep_sleep_time += model.getDeep_sleep_time();
                    }

                    total_sleep_time += sleep_time;
                    total_deep_sleep_time += deep_sleep_time;
                    // days with at least 8 hours of sleep
                    if (sleep_time >= 60 * 8) {
                        standardDays.add(pos);
                    }

                    BarChartModel model = new BarChartModel();
                    // The bar carries total minutes as its main value and deep minutes as its
                    // second value.
                    model.setMax_value((int) sleep_time);
                    model.setMax_value2((int) deep_sleep_time);
                    values.put(pos, model);
                }

                // Integer averages in minutes; for example, totals of 420, 480 and 360 over three
                // days give 1260 / 3 = 420.
                dialy_sleep_time = total_sleep_time / sleepDatas.size();
                dialy_deep_sleep_time = total_deep_sleep_time / sleepDatas.size();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            barChartView.setDatas(values);
            // Light sleep is the part of the total that is not deep. Each value is split into
            // hours and leftover minutes, so 425 gives 7 h 5 m.
            int dialy_light_sleep_time = dialy_sleep_time - dialy_deep_sleep_time;
            tv_sleep_h.setText(String.valueOf(dialy_sleep_time / 60));
            tv_sleep_m.setText(String.valueOf(dialy_sleep_time % 60));

            // standardDays holds the positions of the days that reached 8 hours.
            pointView.setSelectedCount(standardDays);

            tv_deep_sleep_h.setText(String.valueOf(dialy_deep_sleep_time / 60));
            tv_deep_sleep_m.setText(String.valueOf(dialy_deep_sleep_time % 60));
            tv_light_sleep_h.setText(String.valueOf(dialy_light_sleep_time / 60));
            tv_light_sleep_m.setText(String.valueOf(dialy_light_sleep_time % 60));
        }
    }
}
