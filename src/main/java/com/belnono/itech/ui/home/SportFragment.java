/*
 * Shows today's step, calorie and activity-time totals for the wristband whose MAC address is
 * stored in SPUtils, plus a four-column grid of sport modes that each open a detail screen. The
 * totals come from a database query that ReadStepDataTask runs in the background; its
 * onPostExecute fills the text views and ends any pull-to-refresh spinner. A pull with a
 * connection sends a sync command, and each SYNCING_SPORT_DATA event then pushes the re-read 3 s
 * later through mHandler. Without a connection the re-read comes after 1 s. The data is read again
 * whenever the fragment is shown after being hidden.
 */
package com.belnono.itech.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.adapter.SportModeAdapter;
import com.belnono.itech.db.SportDataModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.SportDataModel;
import com.belnono.itech.ui.BaseFragment;
import com.belnono.itech.ui.data.SportModeDataActivity;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportFragment extends BaseFragment {
    private SportDataModelDao sportDataModelDao;
    /**
     * Handling this message does not end the spinner by itself: it starts a new ReadStepDataTask,
     * and that task's onPostExecute calls finishRefresh.
     */
    private static final int REFRESH_COMPLETED = 1;//下拉刷新完成的子线程消息常量
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    @BindView(R.id.tv_step_value)
    TextView tv_step_value;//运动步数结果数据显示
    @BindView(R.id.tv_cal_value)
    TextView tv_cal_value;//运动卡路里结果数据显示

    @BindView(R.id.tv_sec)
    TextView tv_sec;//秒
    @BindView(R.id.tv_minute)
    TextView tv_minute;//分钟
    @BindView(R.id.tv_hour)
    TextView tv_hour;//小时

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's root element gets no LayoutParams from container.
        return inflater.inflate(R.layout.fragment_sport, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView and the first read, because both use refreshLayout,
        // recyclerView and the text views.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The DAO has to be set before any ReadStepDataTask runs, because doInBackground queries
        // it.
        sportDataModelDao = AppApplication.getInstance().getDaoSession().getSportDataModelDao();
        initView();
        // First load of today's totals, so the numbers show without a pull.
        new ReadStepDataTask().execute();
    }


    private void initView() {
        initAdapter();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // When connected, the spinner stays up until SYNCING_SPORT_DATA events lead to a
                // re-read. When not connected, the re-read 1 s later finishes it.
                if (AppApplication.getInstance().isConnected) {
                    CommandManager.getInstance(getContext()).sendSyncSportHistoryDataCommand();
                } else {
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, 1000);
                }
            }
        });
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        // Four columns, so the grid index of a cell is row * 4 + column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        SportModeAdapter adapter = new SportModeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SportModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position is passed as sportType. For example, the second cell of the
                // second row is position 5.
                int position = recyclerView.getChildAdapterPosition(view);
                Intent intent = new Intent(getContext(), SportModeDataActivity.class);
                intent.putExtra("sportType", position);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only on show/hide transactions. Re-reading when shown again picks up data
        // stored while the fragment was hidden.
        if (!hidden) {
            new ReadStepDataTask().execute();
        }
    }

    /**
     * Each SYNCING_SPORT_DATA event seen while refreshing replaces any pending REFRESH_COMPLETED
     * with one 3 s out, so the read runs 3 s after the last event. Events at 0 s, 1 s and 2 s give
     * a read at 5 s. Other event types are ignored.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case SYNCING_SPORT_DATA:
                LogUtils.e("lq","SYNCING_SPORT_DATA:"+refreshLayout.isRefreshing());
                if (refreshLayout.isRefreshing()) {
                    mHandler.removeMessages(REFRESH_COMPLETED);
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, 3 * 1000);
                }
                break;
        }
    }

    /**
     * 步数、卡路里等数据读库task
     */
    private class ReadStepDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * Totals live on the task instance. Every read uses a new task, so they start at 0 and do
         * not add up across reads.
         */
        int day_total_step = 0;
        int day_total_duration = 0;
        int day_total_cal = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            //查找当前腕带今天的运动数据
            List<SportDataModel> sportDataModels = sportDataModelDao.queryBuilder().where(SportDataModelDao.Properties
                    .MacAddress.eq(SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS)),
                    SportDataModelDao.Properties.Start_timeInMillis.gt(TimeUtils.getStartTimeStampOfDay(new Date())))
                    .list();
            // With no rows the totals stay 0, and onPostExecute still shows zeros and ends the
            // spinner.
            if (sportDataModels == null || sportDataModels.size() == 0) return null;

            for (SportDataModel sportDataModel : sportDataModels) {
                LogUtils.i("lq", "sportDataModel:" + sportDataModel.toString());
                int step = sportDataModel.getStep();
                int cal = sportDataModel.getCal();
                int duration = sportDataModel.getSport_duration();
                day_total_step += step;
                day_total_duration += duration;
                day_total_cal += cal;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Both refresh paths end here. The check keeps finishRefresh from being called when
            // the read came from onViewCreated or onHiddenChanged.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            tv_step_value.setText(String.valueOf(day_total_step));
            tv_cal_value.setText(String.valueOf(day_total_cal));
            // Duration is split as seconds: 3725 gives 1 hour, (3725 / 60) % 60 = 2 minutes and
            // 3725 % 60 = 5 seconds. Hours are not wrapped, so 90000 shows 25.
            tv_hour.setText(String.valueOf(day_total_duration / 60 / 60));
            tv_minute.setText(String.valueOf((day_total_duration / 60) % 60));
            tv_sec.setText(String.valueOf(day_total_duration % 60));
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETED:
                    new ReadStepDataTask().execute();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending REFRESH_COMPLETED, so no read runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
