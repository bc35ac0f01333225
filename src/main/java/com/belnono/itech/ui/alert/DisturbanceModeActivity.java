/*
 * Edits a single do-not-disturb window made of an on/off switch plus a start and end time.
 * initDatas loads the stored settings from a greenDAO table, and initView paints the switch and
 * 12-hour labels from those fields. Tapping a time row records which row was tapped in clickType
 * and opens a picker whose result flows into setTime. The top bar's Save button writes the
 * settings back by update or insert, posts an event with the switch state, passes the model to
 * CommandManager and closes the screen.
 */
package com.belnono.itech.ui.alert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.DisturbanceModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.DisturbanceModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.TimePickerDialog;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @flag 免打扰模式
 */
public class DisturbanceModeActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_disturbance)
    ImageView iv_disturbance;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;


    private boolean isOpenDisturbanceModel;
    /**
     * The formatting code treats these hours as 0–23 values and converts them to 12-hour form only
     * for display.
     */
    private int startHour;
    private int endHour;
    private int startMin;
    private int endMin;
    private int startTimeType;
    private int endTimeType;//0:am 1:pm

    /**
     * Null until a stored row is loaded; on Save its nullness decides between update and insert.
     */
    private DisturbanceModel disturbanceModel;
    private DisturbanceModelDao disturbanceModelDao;
    private int clickType;//1:click start_time 2:click end_time
    private boolean isNextDay;//结束时间是否在次日

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturbance_mode);
        initDatas();
        initView();
    }

    private void initDatas() {
        disturbanceModelDao = AppApplication.getInstance().getDaoSession().getDisturbanceModelDao();
        // Settings are read only when the table holds exactly one row, and always by row id 1.
        // With any other count the switch stays off and all times stay 0.
        if (disturbanceModelDao.count() == 1) {
            disturbanceModel = disturbanceModelDao.loadByRowId(1);
            isOpenDisturbanceModel = disturbanceModel.isOpenDisturbanceModel();
            startHour = disturbanceModel.getStartHour();
            startMin = disturbanceModel.getStartMinute();
            //am:0-12, pm:12-24
            startTimeType = startHour < 12 ? 0 : 1;
            endHour = disturbanceModel.getEndHour();
            endMin = disturbanceModel.getEndMinute();
            endTimeType = endHour < 12 ? 0 : 1;
        }
        // Runs even without stored data. With all times at 0, start equals end and startMin >=
        // endMin holds, so isNextDay becomes true.
        setIsNextDay();
    }

    private void initView() {
        iv_disturbance.setImageResource(isOpenDisturbanceModel ? R.drawable.switch_on : R.drawable.switch_off);
        // The time rows are enabled only while the switch is on.
        ir_start_time.setEnabled(isOpenDisturbanceModel);
        // Converts to 12-hour form: 15 becomes 03 pm, 0 becomes 12 am, and 12 stays 12 pm because
        // startTimeType is 1 when the hour is 12.
        ir_start_time.setRightText(String.format("%02d:%02d %s", (startHour > 12 ? startHour - 12 : startHour == 0 ? 12 : startHour), startMin, startTimeType == 0 ? "am" : "pm"));
        ir_start_time.setLeftTextColor(isOpenDisturbanceModel ? R.color.textColor_def : R.color.textcolor_gray);
        ir_end_time.setEnabled(isOpenDisturbanceModel);
        // An end at or before the start gets a Next Day prefix. For example, start 22:00 and end
        // 06:30 give Next Day 06:30 am.
        if (isNextDay) {
            ir_end_time.setRightText(String.format("Next Day %02d:%02d %s", (endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour), endMin, endTimeType == 0 ? "am" : "pm"));
        } else {
            ir_end_time.setRightText(String.format("%02d:%02d %s", (endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour), endMin, endTimeType == 0 ? "am" : "pm"));
        }
        ir_end_time.setLeftTextColor(isOpenDisturbanceModel ? R.color.textColor_def : R.color.textcolor_gray);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.disturb_mode));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ir_start_time.getRightText())) {
                    ToastUtils.showSingleToast(DisturbanceModeActivity.this, getString(R.string.set_start_time));
                } else if (TextUtils.isEmpty(ir_end_time.getRightText())) {
                    ToastUtils.showSingleToast(DisturbanceModeActivity.this, getString(R.string.set_end_time));
                } else {
                    // Null means nothing was loaded, so a new model is inserted instead of
                    // updated.
                    if (null != disturbanceModel) {
                        disturbanceModel.setOpenDisturbanceModel(isOpenDisturbanceModel);
                        disturbanceModel.setStartHour(startHour);
                        disturbanceModel.setStartMinute(startMin);
                        disturbanceModel.setEndHour(endHour);
                        disturbanceModel.setEndMinute(endMin);
                        disturbanceModelDao.update(disturbanceModel);
                    } else {
                        disturbanceModel = new DisturbanceModel();
                        disturbanceModel.setOpenDisturbanceModel(isOpenDisturbanceModel);
                        disturbanceModel.setStartHour(startHour);
                        disturbanceModel.setStartMinute(startMin);
                        disturbanceModel.setEndHour(endHour);
                        disturbanceModel.setEndMinute(endMin);
                        disturbanceModelDao.insert(disturbanceModel);
                    }
                    ToastUtils.showSingleToast(DisturbanceModeActivity.this, getString(R.string.save_succeed));
                    // Listeners receive only the on/off flag as the event object; the full model
                    // goes to CommandManager next.
                    BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.DISTURBANCE_MODE);
                    baseEvent.setmObject(isOpenDisturbanceModel);
                    EventBus.getDefault().post(baseEvent);
                    CommandManager.getInstance(DisturbanceModeActivity.this).setDisturbanceModeCommand(disturbanceModel);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.rl_open_disturbance, R.id.ir_start_time, R.id.ir_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_disturbance:
                // Toggling only flips the in-memory flag and repaints; nothing is stored until
                // Save.
                isOpenDisturbanceModel = !isOpenDisturbanceModel;
                initView();
                break;
            case R.id.ir_start_time:
                // clickType tells setTime which time the picker result belongs to, because the
                // dialog callback does not carry that.
                clickType = 1;
                showTimeDialog(startTimeType, startHour, startMin);
                break;
            case R.id.ir_end_time:
                clickType = 2;
                showTimeDialog(endTimeType, endHour, endMin);
                break;
            default:
                break;
        }
    }

    private void showTimeDialog(int timeType, int hour, int minute) {
        // The picker opens at the bottom of the screen, preset to the row's current am/pm, hour
        // and minute.
        new TimePickerDialog.Builder(DisturbanceModeActivity.this).setGravity(Gravity.BOTTOM)
                .setCurrentTimeType(timeType).setCurrentHour(hour)
                .setCurrentMinute(minute).setOnSureClickListener(new TimePickerDialog.Builder.OnSureClickListener() {
            @Override
            public void onSureClick(int timeType, int hour, int minute) {
                setTime(timeType, hour, minute);
            }
        }).create().show();
    }

    /**
     * Stores the picked values into the start or end fields according to clickType, then
     * recomputes isNextDay and redraws the end label. Changing either time can move the end onto
     * or off the next day. The start label is redrawn only when the start changed.
     */
    private void setTime(int timeType, int hour, int minute) {
        if (clickType == 1) {
            startTimeType = timeType;
            startHour = hour;
            startMin = minute;
            if (timeType == 0) {
                // In am, hour 0 shows as 12. In pm, hours above 12 lose 12, so 13 becomes 01 pm
                // while 12 stays 12 pm.
                ir_start_time.setRightText(String.format("%02d:%02d am", (startHour == 0 ? 12 : startHour), startMin));
            } else {
                ir_start_time.setRightText(String.format("%02d:%02d pm", (startHour > 12 ? startHour - 12 : startHour), startMin));
            }
        } else if (clickType == 2) {
            endTimeType = timeType;
            endHour = hour;
            endMin = minute;
        }
        setIsNextDay();
        if (isNextDay) {
            if (endTimeType == 0) {
                ir_end_time.setRightText(String.format("Next Day %02d:%02d am", (endHour == 0 ? 12 : endHour), endMin));
            } else {
                ir_end_time.setRightText(String.format("Next Day %02d:%02d pm", (endHour > 12 ? endHour - 12 : endHour), endMin));
            }
        } else {
            if (endTimeType == 0) {
                ir_end_time.setRightText(String.format("%02d:%02d am", (endHour == 0 ? 12 : endHour), endMin));
            } else {
                ir_end_time.setRightText(String.format("%02d:%02d pm", (endHour > 12 ? endHour - 12 : endHour), endMin));
            }
        }
    }

    //判断结束时间是否小于开始时间 如果是结束时间即为次日
    private void setIsNextDay() {
        // Compares hours first, then minutes. Equal start and end times count as next day, so a
        // window from 08:00 to 08:00 ends on the following day.
        if (startHour > endHour || (startHour == endHour && startMin >= endMin)) {
            isNextDay = true;
        } else isNextDay = false;
    }
}
