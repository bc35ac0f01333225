/*
 * Lets the user switch a sedentariness reminder on or off, pick its start time, end time and
 * reminder interval, and then save them. On creation, the single stored SedentarinessModel row, if
 * there is one, fills the fields, and initView draws them into the rows. Each picker callback
 * updates the fields and the text of its row. Save writes the model through the DAO, posts a
 * BaseEvent carrying the on/off flag, hands the model to CommandManager and closes the screen.
 * Hours are shown as 12-hour text with an am/pm suffix.
 */
package com.belnono.itech.ui.alert;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.SedentarinessModelDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.SedentarinessModel;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.TimePickerDialog;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SedentarinessAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.rl_open_alert)
    RelativeLayout rl_open_alert;
    @BindView(R.id.iv_open_alert)
    ImageView iv_open_alert;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;
    @BindView(R.id.ir_duration)
    ItemRelativeLayout ir_duration;
    private SedentarinessModel sedentarinessModel;
    private SedentarinessModelDao sedentarinessModelDao;
    private boolean isOpenSedentariness;
    private int startHour;
    private int startMin;
    private int startTimeType;//0上午，1.下午
    private int endHour;
    private int endMin;
    private int endTimeType;
    /**
     * Interval in minutes. 30 is the default when nothing is stored, and it also replaces any
     * stored or picked value of 0.
     */
    private int duration=30;
    private NumberPickerBuilder numberPickerBuilder;
    /**
     * Interval choices 10, 20, … 120, refilled by initNumberPicker.
     */
    private List<Integer> times;
    /**
     * True when the end time is at or before the start time; the end row then gets a "Next Day"
     * prefix.
     */
    private boolean isNextDay;
    /**
     * Which time row opened the picker: 1 for start, 2 for end. setTime reads it to decide which
     * fields the result goes into.
     */
    private int clickType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentariness_alert);
        // Data must be loaded before initView, which formats these fields into the rows.
        initDatas();
        initView();

    }

    private void initDatas() {
        sedentarinessModelDao = AppApplication.getInstance().getDaoSession().getSedentarinessModelDao();
        // Only a table with exactly one row is read, and only at row ID 1. Otherwise the defaults
        // stay: both times 00:00, alert off, 30 minutes.
        if(sedentarinessModelDao.count()==1){//有数据
            sedentarinessModel = sedentarinessModelDao.loadByRowId(1);
            isOpenSedentariness = sedentarinessModel.isOpenSedentariness();
            startHour = sedentarinessModel.getStartHour();
            startMin = sedentarinessModel.getStartMinute();
            // An hour below 12 is am (0), and 12 or above is pm (1).
            startTimeType = startHour < 12 ? 0 : 1;
            endHour = sedentarinessModel.getEndHour();
            endMin = sedentarinessModel.getEndMinute();
            endTimeType = endHour < 12 ? 0 : 1;
            duration = sedentarinessModel.getDuration();
            if(duration==0){
                duration=30;
            }
        }
        // With the defaults, start and end are both 00:00, and setIsNextDay treats equal times as
        // next day.
        setIsNextDay();
    }

    private void initView() {
        // Called again after each toggle, so each row's enabled state and label color follow
        // isOpenSedentariness.
        iv_open_alert.setImageResource(isOpenSedentariness ? R.drawable.switch_on : R.drawable.switch_off);
        ir_start_time.setEnabled(isOpenSedentariness);
        // Hour 0 shows as 12 and hours above 12 drop by 12, so 15:05 gives "03:05 pm" and 0:30
        // gives "12:30 am".
        ir_start_time.setRightText(String.format("%02d:%02d %s",
                startHour>12?startHour-12:startHour==0?12:startHour,
                startMin,startTimeType==0?"am":"pm"));
        ir_start_time.setLeftTextColor(isOpenSedentariness ? R.color.textColor_def : R.color.textcolor_gray);
        ir_end_time.setEnabled(isOpenSedentariness);
        if(isNextDay) {
            ir_end_time.setRightText(String.format("Next Day %02d:%02d %s",
                    endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour,
                    endMin, endTimeType == 0 ? "am" : "pm"));
        }else{
            ir_end_time.setRightText(String.format("%02d:%02d %s",
                    endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour,
                    endMin, endTimeType == 0 ? "am" : "pm"));
        }
        ir_end_time.setLeftTextColor(isOpenSedentariness ? R.color.textColor_def : R.color.textcolor_gray);
        ir_duration.setEnabled(isOpenSedentariness);
        ir_duration.setRightText(duration+" Minutes");
        ir_duration.setLeftTextColor(isOpenSedentariness?R.color.textColor_def:R.color.textcolor_gray);
        // Rebuilds the interval list and picker builder on every call, including each toggle.
        initNumberPicker();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sedentariness_alert));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty row text blocks saving, with a toast naming the missing time.
                if(TextUtils.isEmpty(ir_start_time.getRightText())){
                    ToastUtils.showSingleToast(SedentarinessAlertActivity.this,getString(R.string.set_start_time));
                    return;
                }else if(TextUtils.isEmpty(ir_end_time.getRightText())){
                    ToastUtils.showSingleToast(SedentarinessAlertActivity.this,getString(R.string.set_end_time));
                    return;
                }
                // A model loaded in initDatas is updated in place; otherwise a new one is built
                // and inserted.
                if (sedentarinessModel != null) {
                    sedentarinessModel.setStartHour(startHour);
                    sedentarinessModel.setStartMinute(startMin);
                    sedentarinessModel.setDuration(duration);
                    sedentarinessModel.setEndHour(endHour);
                    sedentarinessModel.setEndMinute(endMin);
                    sedentarinessModel.setOpenSedentariness(isOpenSedentariness);
                    sedentarinessModelDao.update(sedentarinessModel);
                } else {
                    sedentarinessModel = new SedentarinessModel();
                    sedentarinessModel.setStartHour(startHour);
                    sedentarinessModel.setStartMinute(startMin);
                    sedentarinessModel.setEndHour(endHour);
                    sedentarinessModel.setEndMinute(endMin);
                    sedentarinessModel.setDuration(duration);
                    sedentarinessModel.setOpenSedentariness(isOpenSedentariness);
                    sedentarinessModelDao.insert(sedentarinessModel);
                }
                ToastUtils.showSingleToast(SedentarinessAlertActivity.this,getString(R.string.save_succeed));
                // Subscribers get only the on/off flag, while the full model goes to
                // CommandManager.
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.SEDENTARINESS_ALERT);
                baseEvent.setmObject(isOpenSedentariness);
                EventBus.getDefault().post(baseEvent);
                CommandManager.getInstance(SedentarinessAlertActivity.this).setSedentarinessAlert(sedentarinessModel);
                finish();
            }
        });
    }

    @OnClick({R.id.rl_open_alert, R.id.ir_start_time, R.id.ir_end_time, R.id.ir_duration})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open_alert:
                // Toggling changes only the in-memory flag and redraws; nothing is stored until
                // save.
                isOpenSedentariness = !isOpenSedentariness;
                initView();
                break;
            case R.id.ir_start_time:
                // clickType must be set before the dialog opens, because the shared setTime
                // callback reads it.
                clickType = 1;
                showTimeDialog(startTimeType,startHour,startMin);
                break;
            case R.id.ir_end_time:
                clickType = 2;
                showTimeDialog(endTimeType,endHour,endMin);
                break;
            case R.id.ir_duration:
                numberPickerBuilder.setTitleText("Reminder\nInterval");
                // Preselects the current interval by its position in times; the default 30 is at
                // index 2.
                numberPickerBuilder.setSelectedItem(times.indexOf(duration));
                numberPickerBuilder.build().show();
                break;
        }
    }

    private void initNumberPicker() {
        times = new ArrayList<>();
        // Values 10 to 120 minutes in steps of 10.
        for (int i = 1; i <= 12; i++) {
            times.add(i * 10);
        }
        numberPickerBuilder = new NumberPickerBuilder(this,new OnNumberSelectListener() {
            @Override
            public void onNumberSelect(int number,View v) {
                duration = number;
                // A picked 0 falls back to 30, as in initDatas.
                if(duration==0){
                    duration=30;
                }
                ir_duration.setRightText(duration+" Minutes");
            }
        }).setFontTypeface(Typeface.createFromAsset(getAssets(), "fonts/GOTHAM-MEDIUM.TTF"))
                .isDialog(true)
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2.4f)
                .setLabel("Minutes")
                .setDatas(times);
    }

    private void showTimeDialog(int timeType, int hour, int min) {
        new TimePickerDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setCurrentTimeType(timeType)
                .setCurrentHour(hour)
                .setCurrentMinute(min)
                .setOnSureClickListener(new TimePickerDialog.Builder.OnSureClickListener() {
                    @Override
                    public void onSureClick(int timeType, int hours, int minute) {
                        setTime(timeType, hours, minute);
                    }
                })
                .create().show();
    }

    /**
     * Stores the picked time in the start or end fields depending on clickType. It then recomputes
     * isNextDay and redraws the end row, because a new start time can move the end into or out of
     * the next day.
     */
    private void setTime(int timeType, int hours, int minute) {
        if(clickType==1) {
            startTimeType=timeType;
            startHour = hours;
            startMin = minute;
            if (timeType == 0) {
                // The am/pm suffix comes from the dialog's timeType, not from the hour. An am hour
                // of 0 shows as 12.
                ir_start_time.setRightText(String.format("%02d:%02d am", startHour == 0 ? 12 : startHour, startMin));
            } else {
                ir_start_time.setRightText(String.format("%02d:%02d pm", startHour > 12 ? startHour - 12 : startHour, startMin));
            }
        }else if(clickType==2){
            endTimeType=timeType;
            endHour=hours;
            // The end row is redrawn below for both click types.
            endMin=minute;

        }
        setIsNextDay();
        if (isNextDay) {
            if (endTimeType == 0) {
                ir_end_time.setRightText(String.format("Next Day %02d:%02d am", endHour == 0 ? 12 : endHour, endMin));
            } else {
                ir_end_time.setRightText(String.format("Next Day %02d:%02d pm", endHour > 12 ? endHour - 12 : endHour, endMin));
            }
        } else {
            if (endTimeType == 0) {
                ir_end_time.setRightText(String.format("%02d:%02d am", endHour == 0 ? 12 : endHour, endMin));
            } else {
                ir_end_time.setRightText(String.format("%02d:%02d pm", endHour > 12 ? endHour - 12 : endHour, endMin));
            }
        }
    }

    private void setIsNextDay(){
        // End at or before start counts as next day. Start 22:00 and end 06:00 gives true, start
        // 08:00 and end 08:00 also gives true, and start 08:00 and end 08:30 gives false.
        if(startHour>endHour||(startHour==endHour&&startMin>=endMin)){
            isNextDay = true;
        }else{
            isNextDay = false;
        }
    }
}
