/*
 * Shows a month of water intake as one bar per day. Selecting a month on the TimeLineView resizes
 * the BarChartView to that month's length and starts a ReadWaterDataTask. The task queries records
 * off the UI thread, totals them per key, and counts the days that reach the goal. Back on the UI
 * thread it fills the chart, the average label and a "met/days" label. Clicks on rl_water open the
 * host's input dialog, and an UPDATE_WATER_CUPS event triggers a reload. The fragment stays
 * registered on the event bus from onViewCreated until onDestroyView.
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
import com.belnono.itech.widget.view.TimeLineView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaterMonthFragment extends BaseFragment {

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_water_count)
    TextView tv_water_count;
    @BindView(R.id.tv_standrad_count)
    TextView tv_standrad_count;
    private WaterActivity waterActivity;
    /**
     * Index of the last selected timeline item. It stays 0 until the listener fires, and it
     * decides whether bus events reload data.
     */
    private int position;
    /**
     * Holds 30 until a month is selected. It is also the denominator shown in tv_standrad_count.
     */
    private int dayCountInMonth = 30;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_month, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before registration and initView, because both the event handler and
        // the listener touch these fields.
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a WaterActivity. The task later
        // reads waterModelDao through this reference.
        waterActivity = (WaterActivity) baseActivity;
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        // MONTH_TYPE is the same type passed to DataManager.getWaterDatasByDate in the task.
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, TimeUtils.getMonths(getContext()), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                WaterMonthFragment.this.position = position;
                // The chart gets the selected month's slot count before the load starts. For
                // example, a 31-day month gets 31 slots, while the task fills only the keys that
                // have records.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);
                // A new task is created for each selection, because an AsyncTask instance can be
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
                // as the timestamp. Other selections keep the data they show.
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
         * Results are written in doInBackground and read in onPostExecute. onPostExecute runs only
         * after doInBackground returns.
         */
        private Map<Integer, BarChartModel> values = null;
        int standardCount = 0;
        int dialy_water_count = 0;

        @Override
        protected Void doInBackground(Long... params) {
            // Records come back grouped by an integer key, which is used directly as the bar index
            // in values.
            Map<Integer, List<WaterModel>> waterDatasByDate = DataManager.getWaterDatasByDate(DataManager.MONTH_TYPE,
                    SPUtils.getString(waterActivity,SPUtils.MAC_ADDRESS), params[0], waterActivity.waterModelDao);
            // The daily goal comes from preferences, and defaults to 12 when unset.
            int target_water = SPUtils.getInt(waterActivity, SPUtils.TARGET_WATER, 12);
            // With no records, values stays null and both counters stay 0, and onPostExecute still
            // applies them to the views.
            if (waterDatasByDate == null || waterDatasByDate.size() == 0) {
                return null;
            }
            int total_water_count = 0;
            values = new HashMap<>();
            for (Map.Entry<Integer, List<WaterModel>> entry : waterDatasByDate.entrySet()) {
                if (entry != null) {
                    int day = entry.getKey();
                    List<WaterModel> waterModelList = entry.getValue();
                    if (waterModelList != null && waterModelList.size() != 0) {
                        int daily_water_total = 0;
                        for (WaterModel model : waterModelList) {
                            daily_water_total += model.getWaterCount();
                        }

                        total_water_count += daily_water_total;
                        // A key counts toward the goal when its total reaches it. With a goal of
                        // 12, totals of 12 and 15 count and 11 does not.
                        if (daily_water_total >= target_water) {
                            standardCount++;
                        }
                        BarChartModel barChartModel = new BarChartModel();
                        barChartModel.setMax_value(daily_water_total);
                        values.put(day, barChartModel);
                    }
                }
            }
            // Integer average over every map entry, including entries skipped above for empty
            // lists. For example, totals of 20 and 15 over 2 entries give 17.
            dialy_water_count = total_water_count / waterDatasByDate.size();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            barChartView.setDatas(values);
            tv_water_count.setText(String.valueOf(dialy_water_count));
            // Shows, for example, "12/31": keys at or above the goal, over the day count of the
            // selected month.
            tv_standrad_count.setText(standardCount + "/" + dayCountInMonth);
        }
    }

}
