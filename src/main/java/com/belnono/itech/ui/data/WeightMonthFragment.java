/*
 * Shows one month of weight readings as a bar chart driven by a scrollable month timeline, plus a
 * single weight figure in tv_weight. Choosing a month resizes the chart to that month's day count
 * and starts ReadWeightDataTask. The task reads per-position weight lists from DataManager off the
 * UI thread and keeps the first reading of each position as a bar value. On the UI thread it
 * passes these bars to the chart and shows the bar with the highest position. An UPDATE_WEIGHT
 * event on EventBus triggers a reload, but only while item 0 is selected. Views are bound in
 * onViewCreated before initView uses them.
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
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.BarChartView;
import com.belnono.itech.widget.view.TimeLineView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeightMonthFragment extends BaseFragment {
    @BindView(R.id.timeLineView)
    TimeLineView timeLineView;
    @BindView(R.id.barChartView)
    BarChartView barChartView;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    /**
     * Index of the last timeline item reported by the scroll listener; 0 is also the initial
     * value, so events reload before any selection arrives.
     */
    private int position;
    /**
     * Default bar count until the first selection replaces it via TimeUtils.getDayCountForMonth.
     */
    private int dayCountInMonth = 30;
    /**
     * Set in onAttach; supplies the DAO, the SPUtils context and the input dialog.
     */
    private WeightActivity weightActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so container plays no part in the returned view.
        return inflater.inflate(R.layout.fragment_weight_month, null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a WeightActivity.
        weightActivity = (WeightActivity) baseActivity;
    }

    private void initView() {
        barChartView.setupWithTimeLine(timeLineView);
        // MONTH_TYPE is also the first argument ReadWeightDataTask passes to
        // DataManager.getWeightDatasByDate.
        timeLineView.setParameter(TimeLineView.MONTH_TYPE, TimeUtils.getMonths(getContext()), 3, new TimeLineView.ScrollListener() {
            @Override
            public void onSelectedItem(int index, long timeStamp) {
                position = index;
                // The bar count is set before the task starts, so the chart already has one slot
                // per day when setDatas runs; a 31-day month gives 31 bars.
                dayCountInMonth = TimeUtils.getDayCountForMonth(timeStamp);
                barChartView.setItemCount(dayCountInMonth);
                new ReadWeightDataTask().execute(timeStamp);
            }
        });

    }

    @OnClick({R.id.rl_weight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_weight:
                // rl_weight is the only id bound to this handler, so other ids fall through and do
                // nothing.
                weightActivity.showInputDialog();
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPDATE_WEIGHT:
                // The reload uses the start of today rather than the selected item's timestamp.
                if (position == 0) {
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
        // Unregistering here keeps EventBus from calling into a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    private class ReadWeightDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Stays null when DataManager returns null or an empty map; setDatas then receives null.
         */
        private Map<Integer, BarChartModel> values = null;

        @Override
        protected Void doInBackground(Long... params) {
            // Runs off the UI thread; each map key is used directly as the bar position.
            Map<Integer, List<WeightModel>> datas = DataManager.getWeightDatasByDate(DataManager.MONTH_TYPE, SPUtils.getString(weightActivity, SPUtils.MAC_ADDRESS), params[0], weightActivity.weightModelDao);
            if (datas != null && datas.size() != 0) {
                values = new HashMap<>();
                for (Map.Entry<Integer, List<WeightModel>> entry : datas.entrySet()) {
                    if (entry != null) {
                        int position = entry.getKey();
                        List<WeightModel> list = entry.getValue();
                        // Positions with no readings get no bar.
                        if (list == null || list.size() == 0)
                            continue;
                        // Only the first reading in each list becomes the bar value; any later
                        // readings for that position are ignored.
                        int weight = list.get(0).getWeight();
                        BarChartModel model = new BarChartModel();
                        model.setMax_value(weight);
                        values.put(position, model);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            barChartView.setDatas(values);
            int weight = 0;
            if (values == null || values.size() == 0) {
                weight = 0;
            } else {
                Set<Integer> positions = values.keySet();
                if (positions == null || positions.size() == 0) {
                    weight = 0;
                } else {
                    List<Integer> keys = new ArrayList<>();
                    for (int p : positions) {
                        keys.add(p);
                    }
                    // HashMap key order is unspecified, so the keys are sorted to find the highest
                    // one: keys {3, 17, 9} sort to [3, 9, 17], and the weight at 17 is shown.
                    Collections.sort(keys);

                    if (keys.size() == 0) {
                        weight = 0;
                    } else {
                        int position = keys.get(keys.size() - 1);
                        weight = values.get(position).getMax_value();
                    }
                }
            }
            // Shows 0 when no bar has data.
            tv_weight.setText(String.valueOf(weight));
        }
    }
}
