/*
 * Shows one day of weight records on a bar chart with one bar per hour, plus a single weight
 * figure. Selecting a day on the TimeLineView starts a ReadWeightDataTask. The task reads that
 * day's records through the host's DAO and MAC address off the UI thread. It keeps the first
 * record per hour and shows the first record's weight. Clicks on rl_weight open the host's input
 * dialog, and an UPDATE_WEIGHT event reloads while position 0 is selected. The fragment stays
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
import com.belnono.itech.model.WeightModel;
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

public class WeightDayFragment extends BaseFragment {
    private static final int SHOW_DATA = 3;
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    private WeightActivity weightActivity;
    /**
     * Index of the last selected day. It stays 0 until the listener fires, and it gates reloads
     * triggered by events.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weight_day, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a WeightActivity. The task depends
        // on its macAddress and weightModelDao.
        weightActivity = (WeightActivity) baseActivity;
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        timeLineView.setParameter(TimeLineView.DAY_TYPE, TimeUtils.getDays(getContext()), SHOW_DATA, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int position, long timeStamp) {
                WeightDayFragment.this.position = position;
                // A new task is created for each selection, because an AsyncTask runs only once.
                new ReadWeightDataTask().execute(timeStamp);
            }
        });
    }

    @OnClick(R.id.rl_weight)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weight:
                weightActivity.showInputDialog();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_WEIGHT:
                if (position == 0) {
                    // Reloads with the start of the current day, and only while position 0 is
                    // selected.
                    new ReadWeightDataTask().execute(TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis())));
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

    private class ReadWeightDataTask extends AsyncTask<Long, Void, Void> {
        int latest_weight = 0;
        Map<Integer, BarChartModel> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            List<WeightModel> weightDayDatas = DataManager.getWeightDayDatas(weightActivity.macAddress, params[0], weightActivity.weightModelDao);
            // With no records, latest_weight stays 0 and values stays null, and onPostExecute
            // still shows both.
            if (weightDayDatas == null || weightDayDatas.size() == 0) {
                return null;
            }

            values = new HashMap<>();
            // The first record in the returned order supplies the displayed weight. No sorting
            // happens here.
            latest_weight = weightDayDatas.get(0).getWeight();
            for (WeightModel weightModel : weightDayDatas) {
                LogUtils.i("dev", "weightModel:" + weightModel.toString());
                long timeStamp = weightModel.getTimeInMillis();
                int weight = weightModel.getWeight();
                int hour = TimeUtils.getHour(timeStamp);
                // Only the first record seen in each hour becomes that hour's bar. For example,
                // records of 70 and then 72 within hour 8 give that bar the value 70.
                if (!values.containsKey(hour)) {
                    BarChartModel barChartModel = new BarChartModel();
                    barChartModel.setMax_value(weight);
                    values.put(hour, barChartModel);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground, so the views are touched only here.
            tv_weight.setText(String.valueOf(latest_weight));
            barChartView.setDatas(values);
        }
    }

}
