/*
 * Lists the stored alarms from a greenDAO table in a swipe list with a delete action. The plus
 * icon and row taps open ClockSettingActivity, and any return from it reloads the list through
 * initDatas. initDatas switches off one-time alarms whose time has passed, posts CLOCK_ALERT when
 * it changed anything, refreshes the adapter and toggles the empty-state text. A swipe delete
 * removes the row, reloads, and then writes the first five alarms to the device slots through
 * CommandManager.
 */
package com.belnono.itech.ui.alert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.adapter.ClockAlertAdapter;
import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.ConvertUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//写死了5个闹钟
public class ClockAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.lv_clock)
    SwipeMenuListView lv_clock;
    private ClockAlertAdapter clockAlertAdapter;
    private ClockModelDao clockModelDao;
    private CommandManager mManager;
    /**
     * Used for both add and edit launches, so any return from the settings screen triggers a
     * reload.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * The same list handed to the adapter, so list positions index straight into it.
     */
    private List<ClockModel> clockModels;
    /**
     * Set when initDatas changed at least one row; reset after the reload and event.
     */
    private boolean isUpdateClock;
    @BindView(R.id.tv_null_clock)
    TextView tv_null_clock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alert);
        clockModelDao = AppApplication.getInstance().getDaoSession().getClockModelDao();
        mManager = CommandManager.getInstance(this);
        initAdapter();
        initDatas();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.clock_reminder));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setIvRight(R.drawable.add_clock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ClockSettingActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void initDatas() {
        clockModels = clockModelDao.loadAll();
        if (clockModels != null && clockModels.size() != 0) {
            for (ClockModel clockModel : clockModels) {
                long timeInMillis = clockModel.getTimeInMillis();
                    //如果是仅此一次，判断一下时间是否是用户设置之前的
                if (clockModel.getRepeat() == 128 && System.currentTimeMillis() > timeInMillis) {
                        clockModel.setIsOpen(false);
                        clockModelDao.update(clockModel);
                        isUpdateClock = true;
                    }
            }
            }
        //如果更改过clockmodel的属性，就更新下设备数据
        if (isUpdateClock) {
            // Reload so the list passed to the adapter reflects the rows updated above.
            clockModels = clockModelDao.loadAll();
            //更新手环的数据
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
            isUpdateClock = false;
        }

        clockAlertAdapter.setDatas(clockModels);

        // A null or empty list shows the "no clock" text.
        if (clockModels == null || clockModels.size() == 0) {
            tv_null_clock.setVisibility(View.VISIBLE);
        } else {
            tv_null_clock.setVisibility(View.INVISIBLE);
        }
    }

    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ClockAlertActivity.this);
                // Red background for the delete item.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x3F, 0x35)));
                // 50 dp converted to pixels for the current screen density.
                deleteItem.setWidth(ConvertUtils.dp2px(ClockAlertActivity.this, 50.0F));
                deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };
        lv_clock.setMenuCreator(creator);
        lv_clock.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Valid because clockModels is the list the adapter displays.
                ClockModel clockModel = clockModels.get(position);
                clockModelDao.delete(clockModel);
                //更新手环的数据
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
                // Reload first so sendClocksCommand sees the list without the deleted alarm.
                initDatas();
                sendClocksCommand();
                // Returning false lets SwipeMenuListView close the open menu.
                return false;
            }
        });

        clockAlertAdapter = new ClockAlertAdapter(this, clockModelDao);
        lv_clock.setAdapter(clockAlertAdapter);
        lv_clock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), ClockSettingActivity.class);
                // An edit passes the row position; the add path from the top bar passes no extra.
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * The device has five fixed slots: slot i gets the i-th alarm and its content, and every slot
     * without an alarm gets null. For example, three alarms fill slots 0 to 2, and slots 3 and 4
     * get null. Alarms past the fifth are not sent.
     */
    private void sendClocksCommand() {
        if (clockModels != null) {
            for (int i = 0; i<5; i++) {
                if (i<clockModels.size()) {
                    ClockModel clockModel = clockModels.get(i);
                    mManager.setClockAlert(clockModel, i);
                    mManager.setClockAlertContent(clockModel, i);
                } else {
                    mManager.setClockAlert(null, i);
                }
            }
        } else {
            for (int i = 0; i<5; i++) {
                mManager.setClockAlert(null, i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the list reloads even if the settings screen was left
        // without saving.
        if (requestCode == REQUEST_CODE) {
            initDatas();
        }
    }

}
