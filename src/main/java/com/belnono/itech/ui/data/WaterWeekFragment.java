/*
 * Shows a week of water intake as bars, with goal days marked on a PointView. Selecting an item on
 * the TimeLineView starts a ReadWaterDataTask. The task queries records off the UI thread, totals
 * them per key, and collects the keys that reach the goal. Back on the UI thread it fills the
 * chart, the average label and the point marks. Clicks on rl_water open the host's input dialog,
 * and an UPDATE_WATER_CUPS event triggers a reload. The fragment stays registered on the event bus
 * from onViewCreated until onDestroyView. Unlike the month view, the chart's item count is never
 * changed here.
 */
package com.belnono.itech.ui.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.BarChartModel;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.WaterModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.PointView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaterWeekFragment extends BaseFragment {
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_water_count)
    TextView tv_water_count;
    private WaterActivity waterActivity;
    /**
     * Index of the last selected timeline item. It stays 0 until the listener fires, and it gates
     * reloads triggered by events.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_week, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before registering or initialising, since both paths use these
        // fields.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a WaterActivity. The task reads
        // waterModelDao through this reference.
        waterActivity = (WaterActivity) baseActivity;
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        // WEEK_TYPE is the same type passed to DataManager.getWaterDatasByDate in the task.
        timeLineView.setParameter(TimeLineView.WEEK_TYPE, TimeUtils.getWeeks(getContext()), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                WaterWeekFragment.this.position = position;
                // A fresh task is needed per selection, because an AsyncTask instance can be
                // executed only once.
                new ReadWaterDataTask().execute(timeStamp);
            }
        });
    }

    @OnClick(R.id.rl_water)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_water:
                waterActivity.showInputDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_WATER_CUPS:
                // Reloads only while position 0 is selected, passing the start of the current day
                // as the timestamp.
                if (position == 0) {
                    new ReadWaterDataTask().execute(TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis())));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private class ReadWaterDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * These fields stay null when the query returns nothing. onPostExecute then passes null to
         * both the chart and the PointView.
         */
        List<Integer> standardDays = null;
        Map<Integer, BarChartModel> values = null;
        int dialy_water_count = 0;

        @Override
        protected Void doInBackground(Long... params) {
            Map<Integer, List<WaterModel>> waterDatasByDate = DataManager.getWaterDatasByDate(DataManager.WEEK_TYPE,
                    SPUtils.getString(waterActivity, SPUtils.MAC_ADDRESS), params[0], waterActivity.waterModelDao);
            // The daily goal is read from preferences, and defaults to 12.
            int target_water = SPUtils.getInt(waterActivity, SPUtils.TARGET_WATER, 12);
            if (waterDatasByDate == null || waterDatasByDate.size() == 0) {
                return null;
            }
            standardDays = new ArrayList<>();
            int total_water_count = 0;
            values = new HashMap<>();
            for (Map.Entry<Integer, List<WaterModel>> entry : waterDatasByDate.entrySet()) {
                if (entry != null) {
                    // The key is used as-is, both as the bar index in values and as the entry
                    // added to standardDays.
                    int weekpoint = entry.getKey();
                    List<WaterModel> waterModelList = entry.getValue();
                    if (waterModelList != null && waterModelList.size() != 0) {
                        int daily_water_total = 0;
                        for (WaterModel model : waterModelList) {
                            daily_water_total += model.getWaterCount();
                        }

                        total_water_count += daily_water_total;

                        // Keys whose total reaches the goal are added in map iteration order. With
                        // a goal of 12, keys totalling 12 and 9 add only the first.
                        if (daily_water_total >= target_water) {
                            standardDays.add(weekpoint);
                        }
                        BarChartModel barChartModel = new BarChartModel();
                        barChartModel.setMax_value(daily_water_total);
                        values.put(weekpoint, barChartModel);
                    }
                }
            }
            // Integer average over all map entries, including ones whose list was empty. For
            // example, 30 over 4 entries gives 7.
            dialy_water_count = total_water_count / waterDatasByDate.size();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            barChartView.setDatas(values);
            tv_water_count.setText(String.valueOf(dialy_water_count));
            // Runs on the UI thread after doInBackground, so view updates happen only here.
            pointView.setSelectedCount(standardDays);
        }
    }
}
