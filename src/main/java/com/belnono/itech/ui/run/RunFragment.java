/*
 * Shows the sum of saved run distances and opens the run-start and run-history screens. Once the
 * view is bound in onViewCreated, a background ReadDataTask queries the run table through the DAO
 * and posts the formatted total into tv_total_distance. The task runs again each time the fragment
 * is shown after being hidden. Tapping the go image plays a circular reveal over the host activity
 * before opening RunStartActivity, while tapping the run-count text opens the history list at
 * once.
 */
package com.belnono.itech.ui.run;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.RunModelDao;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.util.CircularAnimUtils;
import com.belnono.itech.widget.view.TextViewFont;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class RunFragment extends BaseFragment {
    @BindView(R.id.tv_total_distance)
    TextViewFont tv_total_distance;
    @BindView(R.id.iv_go)
    ImageView iv_go;
    private RunModelDao runModelDao;
    private MainActivity mainActivity;

    public RunFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to MainActivity; any other host throws
        // ClassCastException here. The activity is kept so onClick can run the reveal animation
        // over it.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_run, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The DAO must be assigned before the first ReadDataTask starts, because doInBackground
        // reads it on a worker thread.
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, so the total reflects records added or
        // deleted while it was hidden.
        if (!hidden) {
            new ReadDataTask().execute();
        }
    }

    @OnClick({R.id.iv_go, R.id.tv_run_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go:
                // The start screen opens only after the reveal animation ends, so the green fill
                // covers the activity first.
                CircularAnimUtils.fullActivity(mainActivity, iv_go).colorOrImageRes(R.color.run_green).go(new CircularAnimUtils.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        startAct(RunStartActivity.class);
                    }
                });
                break;
            case R.id.tv_run_count:
                startAct(RunHistoryRecordActivity.class);
                break;
        }
    }

    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Starts at zero for each task instance, and each refresh creates a fresh task, so totals
         * never accumulate across refreshes.
         */
        private float totalDistance = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // With an empty table the query is skipped and the total stays 0, which is shown as
            // 0.00.
            if (runModelDao.count() != 0) {
                // Only rows whose distance is above zero are summed.
                List<RunModel> runModels = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                for (RunModel runModel : runModels) {
                    // Each stored distance is divided by 1609 in float arithmetic; for example,
                    // stored distances of 1609 and 3218 add up to 1.0 + 2.0 = 3.0.
                    totalDistance += runModel.getTotal_distence() / 1609f;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. %.2f rounds to two decimals, so 3.0 shows as 3.00, and it
            // uses the default locale's decimal separator.
            tv_total_distance.setText(String.format("%.2f", totalDistance));
        }
    }
}
