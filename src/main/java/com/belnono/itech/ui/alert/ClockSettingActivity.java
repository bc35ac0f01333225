/*
 * Screen for adding a new alarm or editing a stored one chosen by list position, using am/pm, hour
 * and minute wheels plus a repeat row. onCreate sets the layout, gets the DAO, then initDatas
 * fills timeType, hour, minute and repeat from the current time or the stored ClockModel, and only
 * after that does initWheelView seed the wheels from those fields. The wheel listeners write back
 * into the same fields. The repeat row opens ClockRepeatAlertActivity, and onActivityResult stores
 * the bitmask it returns. Save converts the 12-hour values back to 0–23, computes a trigger time
 * for one-shot alarms, inserts or updates the record, passes it to CommandManager, posts a
 * CLOCK_ALERT event and closes.
 */
package com.belnono.itech.ui.alert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.ClockModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.ClockModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.CommDialogUtils;
import com.belnono.itech.util.TimeUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 设置闹钟
 */
public class ClockSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.wv_am)
    WheelView wv_am;
    @BindView(R.id.wv_hour)
    WheelView wv_hour;
    @BindView(R.id.wv_min)
    WheelView wv_min;
    @BindView(R.id.ir_repeat)
    ItemRelativeLayout ir_repeat;

    /**
     * 0 for am and 1 for pm, which is also the item index in the am/pm wheel.
     */
    private int timeType;
    /**
     * Hour as shown on the wheel, in the range 1..12, not 0..23.
     */
    private int hour;
    /**
     * Minute in the range 0..59, equal to its item index on the minute wheel.
     */
    private int minute;
    /**
     * Index into clockModelDao.loadAll() of the clock being edited, or -1 when a new clock is
     * being added.
     */
    private int position;

    private ClockModel clockModel;
    private ClockModelDao clockModelDao;

    //重复位：bit0~bit6 为周一~周日，128 为只提醒一次
    private int repeat = 128;

    /**
     * Number of stored clocks when the screen opens for a new clock; it is sent to CommandManager
     * as the new clock's index.
     */
    private int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);
        clockModelDao = AppApplication.getInstance().getDaoSession().getClockModelDao();
        initDatas();
        initWheelView();
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, which selects the add-new path below.
            position = intent.getIntExtra("position", -1);
        }

        // Converts a 24-hour value to am/pm plus 1..12, e.g. 0 → 12 am, 9 → 9 am, 12 → 12 pm, 15 →
        // 3 pm.
        if (position == -1) {
            // Read before any insert, so with 3 stored clocks the new one is sent with index 3.
            count = (int) clockModelDao.count();
            int currentHour = TimeUtils.getCurrentHour();
            if (currentHour == 0) {
                timeType = 0;
                hour = 12;
            } else if (currentHour < 12) {
                timeType = 0;
                hour = currentHour;
            } else if (currentHour == 12) {
                timeType = 1;
                hour = currentHour;
            } else {
                timeType = 1;
                hour = currentHour - 12;
            }
            minute = TimeUtils.getCurrentMinute();
            clockModel = new ClockModel();
            clockModel.setIsOpen(true);
            clockModel.setType(1);
            // The default of 128 means a new clock starts as one-shot, and the row label matches
            // that.
            clockModel.setRepeat(repeat);
            ir_repeat.setRightText(getString(R.string.only_remind_once));
        } else {
            // List.get throws IndexOutOfBoundsException unless position is below the number of
            // stored clocks.
            clockModel = clockModelDao.loadAll().get(position);
            if (clockModel != null) {
                int clockHour = clockModel.getHour();
                if (clockHour == 0) {
                    timeType = 0;
                    hour = 12;
                } else if (clockHour < 12) {
                    timeType = 0;
                    hour = clockHour;
                } else if (clockHour == 12) {
                    timeType = 1;
                    hour = clockHour;
                } else {
                    timeType = 1;
                    hour = clockHour - 12;
                }
                minute = clockModel.getMinute();
                // Loading the stored mask means saving without touching the repeat row keeps it
                // unchanged.
                repeat = clockModel.getRepeat();
                // Uses the same mask-to-text rule as a result returned from the repeat screen.
                ir_repeat.setRightText(getRepeatAlertTime(repeat));
            }
        }
    }

    private void initWheelView() {
        final List<String> listAm = new ArrayList<>();
        listAm.add("am");
        listAm.add("pm");
        // List order makes index 0 "am" and index 1 "pm", so timeType can be used directly as the
        // item index.
        ArrayWheelAdapter amWheelAdapter = new ArrayWheelAdapter(listAm);
        wv_am.setAdapter(amWheelAdapter);//设置适配器
        wv_am.setCyclic(false);//设置是否循环滚动
        wv_am.setTextSize(18.0F);//设置字体大小
        wv_am.setCurrentItem(timeType);//设置默认指向的item
        wv_am.setTextColorCenter(getResources().getColor(R.color.black));//设置选中文字颜色
        wv_am.setLineSpacingMultiplier(2.0F);//设置行间距倍数
        wv_am.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                timeType = index;
            }
        });
        // Items run 1..12, so index = hour - 1, e.g. hour 12 sits at index 11.
        final NumericWheelAdapter hourwheelAdapter = new NumericWheelAdapter(1, 12);
        wv_hour.setAdapter(hourwheelAdapter);
        wv_hour.setCyclic(false);//不循环滚动
        // hour is always 1..12 at this point, so the index stays within 0..11.
        wv_hour.setCurrentItem(hour - 1);//设置默认指向的item
        wv_hour.setTextSize(18.0F);
        wv_hour.setTextColorCenter(getResources().getColor(R.color.black));
        wv_hour.setLineSpacingMultiplier(2.0F);
        wv_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stores the item's value, not its index, e.g. index 0 → hour 1.
                hour = (int) hourwheelAdapter.getItem(index);
            }
        });
        // Items run 0..59, so a minute is its own index.
        final NumericWheelAdapter minWheelAdapter = new NumericWheelAdapter(0, 59);
        wv_min.setAdapter(minWheelAdapter);
        // Only the minute wheel wraps from 59 back to 0; the hour and am/pm wheels stop at their
        // ends.
        wv_min.setCyclic(true);//可循环滚动
        wv_min.setCurrentItem(minute);//设置默认指向的item
        wv_min.setTextSize(18.0F);
        wv_min.setTextColorCenter(getResources().getColor(R.color.black));//设置中间文字颜色
        wv_min.setLineSpacingMultiplier(2.0F);
        wv_min.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minute = (int) minWheelAdapter.getItem(index);
            }
        });
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.add_clock));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间转换
                int scheduleHour = 0;
                if (timeType == 0) {//am
                    if (hour == 12) {
                        scheduleHour = 0;
                    } else {
                        scheduleHour = hour;
                    }
                } else {
                    if (hour == 12) {
                        scheduleHour = 12;
                    } else {
                        scheduleHour = 12 + hour;
                    }
                }

                // Stays 0 for repeating clocks; only a one-shot clock (mask 128) gets a concrete
                // trigger time.
                long millis = 0;
                if (repeat == 128) {
                    int currentHour = TimeUtils.getCurrentHour();
                    int currentMinute = TimeUtils.getCurrentMinute();
                    Calendar calendar = Calendar.getInstance();
                    // Calendar.set with these five fields leaves the seconds and milliseconds of
                    // the current moment in place.
                    calendar.set(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(), scheduleHour, minute);
                    millis = calendar.getTimeInMillis();
                    // A time at or before now moves to tomorrow, e.g. at 14:30 a choice of 14:30
                    // gets +24 h while 14:31 stays today.
                    if (scheduleHour < currentHour || (scheduleHour == currentHour && minute <= currentMinute)) {
                        millis += (24 * 60 * 60 * 1000L);
                    }
                }

                // The limit of 5 is checked against the live count at save time, and only when
                // adding.
                if (position == -1) {
                    //闹钟数量上限为5个
                    if (clockModelDao.count() >= 5L) {
                        // The dialog only dismisses itself and nothing is saved, so the user stays
                        // on this screen.
                        CommDialogUtils.showCommDialog(ClockSettingActivity.this, getString(R.string.prompt), getString(R.string.clock_upper_limit),
                                getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                    // The fields are filled before insert, so the stored record and the command
                    // sent to CommandManager carry the same values.
                    clockModel.setTimeInMillis(millis);
                    clockModel.setHour(scheduleHour);
                    clockModel.setMinute(minute);
                    clockModel.setIsOpen(true);
                    clockModel.setRepeat(repeat);
                    clockModelDao.insert(clockModel);
                    CommandManager.getInstance(ClockSettingActivity.this).setClockAlert(clockModel, count);
                } else {
                    // The edit path leaves isOpen unchanged, so an edited clock keeps its stored
                    // on/off state.
                    clockModel.setTimeInMillis(millis);
                    clockModel.setHour(scheduleHour);
                    clockModel.setMinute(minute);
                    clockModel.setRepeat(repeat);
                    clockModelDao.update(clockModel);
                    // The edited clock is sent with its list position as the index, while a new
                    // clock uses count.
                    CommandManager.getInstance(ClockSettingActivity.this).setClockAlert(clockModel, position);
                }
                // Tells EventBus subscribers of CLOCK_ALERT that the set of clocks has changed.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
                ToastUtils.showSingleToast(ClockSettingActivity.this, getString(R.string.save_succeed));
                finish();
            }
        });
    }

    @OnClick({R.id.ir_repeat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_repeat:
                Intent intent = new Intent(ClockSettingActivity.this, ClockRepeatAlertActivity.class);
                intent.putExtra("repeat", repeat);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no mask to read, so the current repeat value is kept.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // Only result code 1 is accepted; a missing extra falls back to 128, meaning one-shot.
            if (resultCode == 1) {
                repeat = data.getIntExtra("repeat", 128);
                ir_repeat.setRightText(getRepeatAlertTime(repeat));
            }
        }
    }

    /**
     * The special masks are checked first: 128 for once, 127 (bits 0–6) for every day and 31
     * (Mon–Fri) for working days. Any other mask lists its days from bit 0 (Monday) to bit 6
     * (Sunday), each followed by a space, e.g. 65 = 1 + 64 → Monday and Sunday labels. A mask of 0
     * yields an empty string.
     */
    private String getRepeatAlertTime(int repeat) {
        StringBuilder sb = new StringBuilder();
        if (repeat == 128) {
            sb.append(getString(R.string.only_remind_once));
        } else if (repeat == 127) {
            sb.append(getString(R.string.everyday));
        } else if (repeat == 31) {
            sb.append(getString(R.string.working_day));
        } else {
            // Only bits 0–6 are tested, so bit 7 in a mixed value such as 129 is ignored and only
            // Monday is shown.
            if ((repeat & 1) == 1) {
                sb.append(getString(R.string.mon)).append(" ");
            }
            if ((repeat & 2) == 2) {
                sb.append(getString(R.string.tues)).append(" ");
            }
            if ((repeat & 4) == 4) {
                sb.append(getString(R.string.wed)).append(" ");
            }
            if ((repeat & 8) == 8) {
                sb.append(getString(R.string.thurs)).append(" ");
            }
            if ((repeat & 16) == 16) {
                sb.append(getString(R.string.fri)).append(" ");
            }
            if ((repeat & 32) == 32) {
                sb.append(getString(R.string.satur)).append(" ");
            }
            if ((repeat & 64) == 64) {
                sb.append(getString(R.string.sun)).append(" ");
            }
        }
        return sb.toString();
    }
}
