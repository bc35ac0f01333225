/*
 * Shows one day's water intake as hourly bars plus a total, for the day picked on a TimeLineView.
 * Each selection records its position and starts a ReadWaterDataTask. The task reads that day's
 * WaterModel rows through the host WaterActivity's DAO and MAC address, groups the counts by hour,
 * and updates the chart and total on the UI thread. Tapping the water area opens the activity's
 * input dialog. The UPDATE_WATER_CUPS event that the dialog posts reloads the data when today is
 * the selected day.
 */
package com.belnono.itech.ui.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaterDayFragment extends BaseFragment {
    private static final int SHOW_DATA = 3;

    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.tv_water_count)
    TextView tv_water_count;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.rl_water)
    RelativeLayout rl_water;

    private WaterActivity waterActivity;

    /**
     * Index of the selected day. It starts at 0 and is checked by the event handler to decide
     * whether to reload.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast comes after super.onAttach and throws ClassCastException unless the host is a
        // WaterActivity, whose DAO and MAC address the task reads.
        waterActivity = (WaterActivity) baseActivity;
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        timeLineView.setParameter(TimeLineView.DAY_TYPE, TimeUtils.getDays(getContext()), SHOW_DATA, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                WaterDayFragment.this.position = position;
                // A fresh task is built for every selection, because an AsyncTask instance can be
                // executed only once.
                new ReadWaterDataTask().execute(timeStamp);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_WATER_CUPS:
                // only today's page is refreshed
                if (position == 0) {
                    // The start of the current day is computed from the system clock at the moment
                    // the event arrives.
                    new ReadWaterDataTask().execute(TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis())));
                }
                break;
        }
    }

    @OnClick({R.id.rl_water})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_water:
                // The dialog belongs to the activity; this fragment only reacts to the event that
                // the dialog posts.
                waterActivity.showInputDialog();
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
         * With no rows for the day, the total stays 0 and values stays null, so the text shows 0
         * and setDatas receives null.
         */
        int total_water_count = 0;
        Map<Integer, BarChartModel> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            List<WaterModel> list = DataManager.getWaterDayDatas(waterActivity.macAddress, params[0], waterActivity.waterModelDao);
            if (list != null && list.size() != 0) {
                values = new HashMap<>();
                for (WaterModel model : list) {
                    LogUtils.i("lq", "waterModel:" + model.toString());
                    long timeInMillis = model.getTimeInMillis();
                    int count = model.getWaterCount();
                    total_water_count += count;
                    // Rows are bucketed by hour. For example, rows at 9:10 with 2 cups, 9:40 with
                    // 1 and 14:05 with 1 give {9: 3, 14: 1} and a total of 4.
                    int hour = TimeUtils.getHour(timeInMillis);
                    BarChartModel barChartModel;
                    if (values.containsKey(hour)) {
                        barChartModel = values.get(hour);
                        barChartModel.setMax_value(barChartModel.getMax_value() + count);
                    } else {
                        barChartModel = new BarChartModel();
                        barChartModel.setMax_value(count);
                    }
                    // This put is needed for a new hour. For an existing hour it stores the same,
                    // already updated model again.
                    values.put(hour, barChartModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the views are updated only here.
            tv_water_count.setText(String.valueOf(total_water_count));
            barChartView.setDatas(values);
        }
    }

}
