/*
 * Shows a help list of twelve question-and-answer entries. onCreate loads question titles and
 * answer texts from string resources into two parallel arrays. initAdapter then pairs them by
 * index into CommonProblemModel objects and gives the list to a CommonProblemsRecyAdapter on a
 * vertical RecyclerView. The top bar shows the screen title and a back arrow that closes the
 * activity.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.itech.R;
import com.belnono.itech.adapter.CommonProblemsRecyAdapter;
import com.belnono.itech.adapter.DeviderDecoration;
import com.belnono.itech.model.CommonProblemModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

public class UseHelpActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Filled only by initAdapter. Calling that method again would append a second copy of every
     * entry.
     */
    private List<CommonProblemModel> datas = new ArrayList<>();

    /**
     * titles[i] is the question whose answer is contents[i], so both arrays must keep the same
     * order.
     */
    private String[] titles;

    private String[] contents;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
        titles = new String[]{
                getString(R.string.help_1),
                getString(R.string.help_2),
                getString(R.string.help_3),
                getString(R.string.help_4),
                getString(R.string.help_5),
                getString(R.string.help_6),
                getString(R.string.help_7),
                getString(R.string.help_8),
                getString(R.string.help_9),
                getString(R.string.help_10),
                getString(R.string.help_11),
                getString(R.string.help_12)
        };

        // Entry i here is the answer paired with titles[i]. A new question needs its answer added
        // at the same position, or the pairs shift.
        contents = new String[]{
                getString(R.string.tip_no_search_ble),
                getString(R.string.tip_update_ota),
                getString(R.string.tip_charge_battery),
                getString(R.string.tip_charge_battery_time),
                getString(R.string.tip_sync_time),
                getString(R.string.tip_ble_connect),
                getString(R.string.tip_message_alert),
                getString(R.string.tip_sport_mode),
                getString(R.string.tip_sync_temp),
                getString(R.string.tip_sync_data),
                getString(R.string.tip_step_different),
                getString(R.string.tip_show_contact_name)
        };
        // Must come after both arrays are built, because it reads them by index.
        initAdapter();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.use_help));
        commonTopBar.setTitleColor(getResources().getColor(R.color.textColor4));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter(){
        // Tells RecyclerView that changes to the items will not change its own size, so it can
        // skip some relayouts.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider decoration between rows. The argument 2 is passed to DeviderDecoration as given.
        recyclerView.addItemDecoration(new DeviderDecoration(this, 2));
        CommonProblemsRecyAdapter adapter = new CommonProblemsRecyAdapter(recyclerView);

        // Loops on titles.length and reads contents[i] with the same index. With twelve entries in
        // each array, i runs from 0 to 11 and every read is valid. This depends on contents being
        // at least as long as titles.
        for(int i = 0; i < titles.length; i++){
            CommonProblemModel model = new CommonProblemModel();
            model.setTitle(titles[i]);
            model.setContent(contents[i]);
            datas.add(model);
        }
        // The list is complete before the adapter is given to the RecyclerView.
        adapter.setDatas(datas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
