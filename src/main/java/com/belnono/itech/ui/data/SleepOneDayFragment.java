/*
 * Shows per-day sleep pages grouped by week: the indicator reports a day position and a week, and
 * ReadDataTask loads the days around it into a SleepTempModel each. Models are cached in datas,
 * keyed by days before today, so 0 is today. Nothing in this class removes entries, so a day is
 * read from the DAO only the first time it is in range. After each read, the whole map goes to
 * both the indicator and the page view.
 */
package com.belnono.itech.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.manager.DataManager;
import com.belnono.itech.model.SleepTempModel;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.view.RecyclerIndicatorView;
import com.belnono.itech.widget.view.RecyclerPageView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepOneDayFragment extends BaseFragment {

    @BindView(R.id.recyclerIndicatorView)
    RecyclerIndicatorView recyclerIndicatorView;
    @BindView(R.id.recyclerPageView)
    RecyclerPageView recyclerPageView;

    /**
     * today's day count mod 7, a value from 0 to 6 that fixes today's slot within a week of the
     * pager.
     */
    private int todayIndexOfWeek;
    private int weekPosition;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms; declared long so that i * dayPerTimeInMills below is
     * computed in long.
     */
    private static long dayPerTimeInMills = (long) 1000 * 60 * 60 * 24;
    /**
     * Start of today, taken once in initView; all day offsets are subtracted from it.
     */
    private long startTimeStampOfDay;
    private StepAndSleepModelDao stepAndSleepModelDao;
    private Map<Integer, SleepTempModel> datas = new HashMap<>();

    private float sleep_target;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sleep_one_day, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        int todayCount = TimeUtils.getDayCount();
        todayIndexOfWeek = todayCount % 7;
        startTimeStampOfDay = TimeUtils.getStartTimeStampOfDay(new Date());
        recyclerPageView.setupWithIndicator(recyclerIndicatorView);
        recyclerPageView.setParams(todayCount);
        recyclerIndicatorView.setParams(todayCount, recyclerPageView, new RecyclerIndicatorView.OnIndicatorSelectedListener() {
            @Override
            public void onIndicatorSelectedPosition(int position, int weekPosition) {
                // Stored before the task starts, because doInBackground reads weekPosition from
                // the fragment and not from its arguments.
                SleepOneDayFragment.this.weekPosition = weekPosition;
                new ReadDataTask().execute(position);
            }
        });
        sleep_target = SPUtils.getFloat(getContext(), SPUtils.TARGET_SLEEP, 8);
    }

    private class ReadDataTask extends AsyncTask<Integer, Void, Integer>{
        @Override
        protected Integer doInBackground(Integer... integers) {
            // A position before today's slot reads back only todayIndexOfWeek days; any other
            // position reads 6 days back.
            int scope = integers[0] < todayIndexOfWeek ? todayIndexOfWeek : 6;
            String macAddress = SPUtils.getString(SleepOneDayFragment.this.getContext(), SPUtils.MAC_ADDRESS);
            // Example: weekPosition 1, todayIndexOfWeek 3, position 5 gives scope 6, so offsets 4
            // to 11 are loaded.
            for(int i = weekPosition * 7 + todayIndexOfWeek - scope; i <= weekPosition * 7 + todayIndexOfWeek + 1; i ++){
                if(!datas.containsKey(i)){
                    // Offset i counts days back from today, so a larger i is an earlier day.
                    long timeInMills = startTimeStampOfDay - i * dayPerTimeInMills;
                    LogUtils.i("lq", "timeInMills:" + TimeUtils.getYYYYMMdd(timeInMills));
                    List<StepAndSleepModel> stepAndSleepData = DataManager.getSleepDayDatas(macAddress, timeInMills, stepAndSleepModelDao);
                    if(stepAndSleepData != null && stepAndSleepData.size() != 0) {
                        long dayStartTime = stepAndSleepData.get(0).getTimeInMillis();
                        long dayEndTime = stepAndSleepData.get(stepAndSleepData.size() - 1).getTimeInMillis();
                        // Example: records from 23:00 to 06:45 span 465 minutes, 465 / 15 + 1 = 32
                        // slots.
                        int itemCount = (int) ((dayEndTime - dayStartTime) / 1000 / 60 / 15) + 1;
                        Map<Integer, Integer> sleepData = new HashMap<>();
                        long totalSleepTime = 0;
                        long totoalDeepSleepTime = 0;
                        for (StepAndSleepModel stepAndSleepModel : stepAndSleepData) {
                            LogUtils.i("lq", "sleepModel:" + stepAndSleepModel.toString());
                            totalSleepTime = totalSleepTime + stepAndSleepModel.getTotal_sleep_time();
                            totoalDeepSleepTime = totoalDeepSleepTime + stepAndSleepModel.getDeep_sleep_time();
                            // Slot numbers start at 0 from the first record, unlike the
                            // midnight-based slots of the day chart.
                            int index = (int) ((stepAndSleepModel.getTimeInMillis() - dayStartTime) / 1000 / 60 / 15);

                            sleepData.put(index, stepAndSleepModel.getSleep_quality());
                        }
                        // Minutes slept as a percentage of the target hours: 420 minutes against 8
                        // hours gives 42000 / 480 = 87.
                        int sleep_score = (int) (totalSleepTime * 100 / (60 * sleep_target));
                        // Sleeping past the target is capped at a score of 100.
                        sleep_score = sleep_score > 100 ? 100 : sleep_score;
                        SleepTempModel sleepTempModel = new SleepTempModel();
                        sleepTempModel.setStartTime(dayStartTime);
                        sleepTempModel.setEndTime(dayEndTime);
                        sleepTempModel.setItemCount(itemCount);
                        sleepTempModel.setSleep_score(sleep_score);
                        sleepTempModel.setSleep_time(totalSleepTime);
                        sleepTempModel.setDeep_sleep_time(totoalDeepSleepTime);
                        sleepTempModel.setSleepDatas(sleepData);

                        // Days with no records get no entry, so they are looked up again whenever
                        // they fall in range.
                        datas.put(i, sleepTempModel);
                    }
                }
            }
            // Returns the selected position so onPostExecute can tell the page view which page to
            // show.
            return integers[0];
        }

        @Override
        protected void onPostExecute(Integer position) {
            recyclerIndicatorView.setDatas(datas);
            recyclerPageView.setDatas(datas, position);
        }
    }
}
