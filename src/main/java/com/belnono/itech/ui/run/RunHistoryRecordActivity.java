/*
 * Lists saved runs newest first, lets the user swipe a row to delete it, and opens a detail screen
 * for a tapped row. onCreate sets the layout, fetches the DAO and builds the adapter and swipe
 * menu, then starts ReadDataTask. That task loads the list on a worker thread and hands it to the
 * adapter on the main thread. The runModels field is shared by the load task and the delete
 * handler, and the empty-state text is shown whenever that list is empty.
 */
package com.belnono.itech.ui.run;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.adapter.RunHistoryRecordAdapter;
import com.belnono.itech.db.RunModelDao;
import com.belnono.itech.model.RunModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class RunHistoryRecordActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.tv_null_record)
    TextView tv_null_record;
    private RunModelDao runModelDao;
    private RunHistoryRecordAdapter runHistoryRecordAdapter;
    private List<RunModel> runModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history_record);
        // The DAO and adapter must exist before ReadDataTask runs, because onPostExecute feeds the
        // adapter and the delete listener uses the DAO.
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
        initAdapter();
        new ReadDataTask().execute();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.run_record));
        commonTopBar.setUpNavigateMode();
    }

    private void initAdapter() {
        // Every row gets the same single red delete item, so the click handler does not check the
        // menu index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(RunHistoryRecordActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE,
                        0x3F, 0x35)));
                // The 50 dp width is converted to pixels for the current screen density.
                deleteItem.setWidth(ConvertUtils.dp2px(
                        RunHistoryRecordActivity.this, 50));
                deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deletes the database row first, then removes the same position from the
                // in-memory list so the two stay aligned. Positions index runModels in the
                // newest-first order the adapter shows.
                runModelDao.delete(runModels.get(position));
                runModels.remove(position);
                // Hands the shortened list back to the adapter so it redraws.
                runHistoryRecordAdapter.setDatas(runModels);
                // Uses the same empty-state rule as onPostExecute, so the placeholder appears once
                // the last row is deleted.
                if (runModels == null || runModels.size() == 0) {
                    tv_null_record.setVisibility(View.VISIBLE);
                } else {
                    tv_null_record.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        runHistoryRecordAdapter = new RunHistoryRecordAdapter();
        swipeMenuListView.setAdapter(runHistoryRecordAdapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RunHistoryRecordActivity.this, RunRecordDetailActivity.class);
                // Only the row index in the current newest-first order is passed, not the record
                // itself.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Sorting by RecordTime in descending order fixes the order that row positions refer
            // to in the delete and click handlers.
            runModels = runModelDao.queryBuilder().orderDesc(RunModelDao.Properties.RecordTime).list();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            runHistoryRecordAdapter.setDatas(runModels);
            // INVISIBLE rather than GONE keeps the placeholder's layout space while records exist.
            if (runModels == null || runModels.size() == 0) {
                tv_null_record.setVisibility(View.VISIBLE);
            } else {
                tv_null_record.setVisibility(View.INVISIBLE);
            }
        }
    }
}
