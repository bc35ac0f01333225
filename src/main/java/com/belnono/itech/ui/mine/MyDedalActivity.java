/*
 * Shows a grid of nine medals earned from the paired device's step history, along with a count of
 * how many are earned. onCreate fills the grid with grey images and a count of zero. When a MAC
 * address is stored, it then starts ReadStepDataTask. That task's background step groups the
 * device's step records into per-day step and distance totals. onPostExecute, on the UI thread,
 * checks those totals against thresholds, swaps earned slots of imgs to coloured drawables and
 * hands imgs and contents back to the adapter. Slots 0–2 are step totals, 3–5 are distances and
 * 6–8 are day streaks.
 */
package com.belnono.itech.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.adapter.MyDedalRecyAdapter;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ShareUtils;
import com.belnono.itech.util.StatusBarUtil;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.widget.layout.CommonTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDedalActivity extends BaseActivity {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_medal_count)
    TextView tv_medal_count;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Labels filled in onCreate from string resources; index i labels imgs[i], so both arrays must
     * keep the same order and length of nine.
     */
    private String[] contents;
    /**
     * Drawable per medal slot, starting with the grey variants; onPostExecute overwrites a slot in
     * place with its coloured drawable once earned, and the streak checks read these entries back.
     */
    private int[] imgs = {R.drawable.step_10000_gray,
    R.drawable.step_10wan_gray,R.drawable.step_100wan_gray,
    R.drawable.step_5km_gray,R.drawable.step_10km_gray,
    R.drawable.step_100km_gray,R.drawable.step_7_day_gray,
    R.drawable.step_21_day_gray,R.drawable.step_100_day_gray};

    /**
     * Read only for the initial count text in onCreate; the final count is computed locally in
     * onPostExecute.
     */
    private int dedalCount = 0;

    private MyDedalRecyAdapter myDedalRecyAdapter;

    /**
     * Daily step goal from preferences, 8000 by default; a day whose summed steps reach it counts
     * toward the streak medals.
     */
    private int target_step;

    /**
     * Kept so onDestroy can cancel it; stays null when no MAC address is stored.
     */
    private ReadStepDataTask readStepDataTask;
    private String macAddress;
    private StepAndSleepModelDao stepAndSleepModelDao;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        contents = new String[]{getString(R.string.accumulative_10000_steps),
                getString(R.string.accumulative_100000_steps),getString(R.string.accumulative_1000000_steps),
                getString(R.string.challenge_5_km),getString(R.string.challenge_10_km),
                getString(R.string.challenge_100_km),getString(R.string.compliance_7_days),
                getString(R.string.compliance_21_days),getString(R.string.compliance_100_days)
        };
        // Shows zero medals until the task finishes; the format string receives the count as an
        // int.
        tv_medal_count.setText(String.format(getString(R.string.dedal_count),dedalCount));

        // The task's background query runs through this DAO from the application's shared session.
        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();

        target_step = SPUtils.getInt(this,SPUtils.TARGET_STEP,8000);
        macAddress = SPUtils.getString(this,SPUtils.MAC_ADDRESS);

        // The adapter is set before the task starts, so the grey grid shows even if no data loads
        // or no device is paired.
        initAdapter();

        // Without a stored address the task is skipped and every medal stays grey with a count of
        // zero.
        if(!TextUtils.isEmpty(macAddress)){
            readStepDataTask = new ReadStepDataTask();
            readStepDataTask.execute();
        }
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // Three columns per row of medals.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        myDedalRecyAdapter = new MyDedalRecyAdapter();
        recyclerView.setAdapter(myDedalRecyAdapter);

        // Passes the arrays themselves; onPostExecute edits imgs and calls setDatas again.
        myDedalRecyAdapter.setDatas(imgs,contents);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.yellow));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.my_medal));
        commonTopBar.setTitleColor(getResources().getColor(R.color.white));
        commonTopBar.setBackground(getResources().getColor(R.color.yellow));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share dialog with the root view and null as the third argument, where
                // MyWeeklyActivity passes a ScrollView.
                ShareUtils.showShareDialog(MyDedalActivity.this, root,null);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the views are not
        // touched once the activity is destroyed even if the query finishes.
        if(readStepDataTask != null && !readStepDataTask.isCancelled()){
            readStepDataTask.cancel(true);
        }
    }

    /**
     * Inner class, so it reads the activity's DAO, address, goal and views directly; steps and
     * distances are written in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards.
     */
    private class ReadStepDataTask extends AsyncTask<Void,Void,Void>{

        /**
         * Keyed by the yyyy-MM-dd date string; stays null when the query returns nothing, which
         * onPostExecute checks.
         */
        Map<String,Integer> steps;
        Map<String,Integer> distances;

        @Override
        protected Void doInBackground(Void... voids) {

            // Only this device's rows with Data_type 0 and a positive step count; the order does
            // not change the sums since they land in hash maps.
            List<StepAndSleepModel> list = stepAndSleepModelDao.queryBuilder().orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.Data_type.eq(0),StepAndSleepModelDao.Properties.Step.gt(0)).list();

            if(list != null && list.size() != 0){
                steps = new HashMap<>();
                distances = new HashMap<>();
                for(StepAndSleepModel stepAndSleepModel : list){

                    // Records on the same calendar day share a key, so records of 3000 and 5500
                    // steps on one date become a day total of 8500.
                    String date = TimeUtils.getYYYY_MM_dd(stepAndSleepModel.getTimeInMillis());
                    int step = stepAndSleepModel.getStep();
                    int distance = stepAndSleepModel.getDistance();
                    // steps and distances are always updated together, so every key in steps
                    // exists in distances, which onPostExecute relies on when it unboxes
                    // distances.get(date).
                    if(steps.containsKey(date)){
                        steps.put(date,steps.get(date) + step);
                        distances.put(date,distances.get(date) + distance);
                    }else {
                        steps.put(date,step);
                        distances.put(date,distance);
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Totals over every recorded day; they stay zero when the task found no rows, leaving
            // every medal grey.
            int step_count = 0;
            int distance_count = 0;
            int medalCount = 0;
            // Start-of-day millis for each day that met target_step; null when there is no data,
            // which the streak check guards against.
            List<Long> countDay = null;
            if (steps != null && steps.size() != 0){
                countDay = new ArrayList<>();
                for(Map.Entry<String,Integer> stepUnit : steps.entrySet()){
                    if(stepUnit != null){
                        String date = stepUnit.getKey();
                        int value_step = stepUnit.getValue();
                        step_count += value_step;
                        distance_count +=distances.get(date);

                        if(value_step >= target_step){
                            // Parsing the date string back yields the start of that day, so
                            // neighbouring qualifying days sit about 24 hours apart.
                            countDay.add(TimeUtils.string2Milliseconds(date,new SimpleDateFormat("yyyy-MM-dd")));
                        }
                    }
                }
                // HashMap iteration has no date order, and the streak loop compares neighbours, so
                // the days must be ascending.
                if(countDay.size() > 1){
                    Collections.sort(countDay);
                }
            }

            // The thresholds stack: 150000 steps earns both slot 0 and slot 1.
            if(step_count >= 10000){
                imgs[0] = R.drawable.step_10000;
                medalCount ++;
            }

            if(step_count >= 100000){
                imgs[1] =R.drawable.step_10wan;
                medalCount ++;
            }

            if(step_count >= 1000000){
                imgs[2] = R.drawable.step_100wan;
                medalCount ++;
            }

            // The division truncates, so a total of 9999 gives 9 and earns only this slot, while
            // 10000 also earns the next one.
            if(distance_count / 1000 >= 5){
                imgs[3] = R.drawable.step_5km;
                medalCount ++;
            }

            if(distance_count / 1000 >= 10){
                imgs[4] = R.drawable.step_10km;
                medalCount ++;
            }

            if(distance_count / 1000 >= 100){
                imgs[5] = R.drawable.step_100km;
                medalCount ++;
            }
            // Streak medals: count consecutive days (sorted ascending) that reached the target
            if(countDay != null && countDay.size() >= 7){
                // countId counts neighbour gaps of at most one day in the current run, so n
                // consecutive days give n - 1. That makes 6 mean 7 days, 20 mean 21 and 99 mean
                // 100. A longer gap resets it; 25 hours (90000000 ms) still counts as one day,
                // as local midnights lie 25 hours apart when the clocks go back.
                int countId = 0;
                // Each index is compared with its successor; the guard skips the last index, which
                // has none.
                for(int i = 0;i < countDay.size();i ++){
                    if(i != countDay.size() -1){
                        if(countDay.get(i+1) - countDay.get(i) > 90000000L){
                            countId = 0;
                        }else {
                            countId ++;
                            // The imgs check counts each streak medal once even as the run keeps
                            // growing or a later run qualifies again; for eight straight days
                            // countId reaches 6 and then 7, but the medal is counted only at 6.
                            if(countId >= 6 && imgs[6] != R.drawable.step_7_day){
                                imgs[6] = R.drawable.step_7_day;
                                medalCount ++;
                            }
                            if(countId >= 20 && imgs[7] != R.drawable.step_21_day){
                                imgs[7] = R.drawable.step_21_day;
                                medalCount ++;
                            }

                            if(countId >= 99 && imgs[8] != R.drawable.step_100_day){
                                imgs[8] = R.drawable.step_100_day;
                                medalCount ++;
                            }
                        }
                    }
                }
            }

            // Replaces the zero shown in onCreate with the medals counted here.
            tv_medal_count.setText(String.format(getString(R.string.dedal_count),medalCount));
            // Hands the edited imgs back so the grid shows the coloured drawables.
            myDedalRecyAdapter.setDatas(imgs,contents);
        }
    }
}
