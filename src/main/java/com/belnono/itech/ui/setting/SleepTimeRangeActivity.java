/*
 * Edits the sleep window, meaning the start and wake times. onCreate reads hours and minutes from
 * intent extras, with defaults of 21:00 and 9:00, and shows them in 12-hour form. Tapping a row
 * sets clickType and opens a TimePickerDialog, whose confirmed values go through setTime into the
 * matching fields and row text. The top bar's Save writes all four values to SPUtils and then
 * calls CommandManager.setSleepTimeRange. It then returns the same four values as result code 0
 * and finishes.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.dialog.TimePickerDialog;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

public class SleepTimeRangeActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;
    // 入睡时间
    private int startHour;
    // 入睡时间
    private int startMinute;
    // 上午下午
    private int startTimeType;
    // 起床时间
    private int endHour;
    // 起床时间
    private int endMinute;
    // 上午下午
    private int endTimeType;

    // 1-start, 2-end
    private int clickType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_range);
        Intent intent = getIntent();
        // Without an intent, every field stays 0, so both rows show "12:00 am".
        if (intent != null) {
            startHour = intent.getIntExtra("SLEEP_TIME_START_HOUR", 21);
            startMinute = intent.getIntExtra("SLEEP_TIME_START_MINUTE", 0);
            endHour = intent.getIntExtra("SLEEP_TIME_END_HOUR", 9);
            endMinute = intent.getIntExtra("SLEEP_TIME_END_MINUTE", 0);
            startTimeType = startHour < 12 ? 0 : 1;
            endTimeType = endHour < 12 ? 0 : 1;
        }

        // Turns a 0–23 hour into 12-hour text. For example, 21 shows "09:00 pm", 0 shows "12:00
        // am", 12 shows "12:00 pm" and 9 shows "09:00 am".
        ir_start_time.setRightText(String.format("%02d:%02d %s", startHour > 12 ? startHour - 12 : startHour == 0 ? 12 : startHour, startMinute, startTimeType == 0 ? "am" : "pm"));
        ir_end_time.setRightText(String.format("%02d:%02d %s", endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour, endMinute, endTimeType == 0 ? "am" : "pm"));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sleep_time_range));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four values are stored before setSleepTimeRange is called, and the result
                // extras reuse the key names that onCreate reads.
                SPUtils.putInt(SleepTimeRangeActivity.this, SPUtils.SLEEP_TIME_START_HOUR, startHour);
                SPUtils.putInt(SleepTimeRangeActivity.this, SPUtils.SLEEP_TIME_START_MINUTE, startMinute);
                SPUtils.putInt(SleepTimeRangeActivity.this, SPUtils.SLEEP_TIME_END_HOUR, endHour);
                SPUtils.putInt(SleepTimeRangeActivity.this, SPUtils.SLEEP_TIME_END_MINUTE, endMinute);
                CommandManager.getInstance(SleepTimeRangeActivity.this).setSleepTimeRange();
                Intent intent = new Intent();
                intent.putExtra("SLEEP_TIME_START_HOUR", startHour);
                intent.putExtra("SLEEP_TIME_START_MINUTE", startMinute);
                intent.putExtra("SLEEP_TIME_END_HOUR", endHour);
                intent.putExtra("SLEEP_TIME_END_MINUTE", endMinute);
                setResult(0, intent);
                finish();
            }
        });
    }

    @OnClick({R.id.ir_start_time, R.id.ir_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_start_time:
                clickType = 1;
                // The dialog opens at the row's current time and am/pm state.
                showTimeDialog(startTimeType, startHour, startMinute);
                break;
            case R.id.ir_end_time:
                clickType = 2;
                showTimeDialog(endTimeType, endHour, endMinute);
                break;
        }
    }

    private void showTimeDialog(int timeType, int currentHour, int currentMinute) {
        new TimePickerDialog.Builder(this)
                .setGravity(Gravity.BOTTOM)
                .setCurrentTimeType(timeType)
                .setTitle(clickType == 1 ? "Start Time" : "End Time")
                .setCurrentHour(currentHour)
                .setCurrentMinute(currentMinute)
                .setOnSureClickListener(new TimePickerDialog.Builder.OnSureClickListener() {
                    @Override
                    public void onSureClick(int timeType, int currentHour, int currentMinute) {
                        // The dialog's values are passed on unchanged, and clickType, set in
                        // onClick, decides which row they update.
                        setTime(timeType, currentHour, currentMinute);
                    }
                })
                .create().show();
    }

    /**
     * Stores the hour as the dialog returns it and formats it for display only. In the am branch,
     * 0 becomes 12. In the pm branch, hours above 12 lose 12, so 15 shows "03:00 pm" and 12 shows
     * "12:00 pm".
     */
    private void setTime(int timeType, int currentHour, int currentMinute) {
        if (clickType == 1) {
            startTimeType = timeType;
            startHour = currentHour;
            startMinute = currentMinute;
            if (startTimeType == 0) {
                ir_start_time.setRightText(String.format("%02d:%02d am", startHour == 0 ? 12 : startHour, startMinute));
            } else {
                ir_start_time.setRightText(String.format("%02d:%02d pm", startHour > 12 ? startHour - 12 : startHour, startMinute));
            }
        } else if (clickType == 2) {
            endTimeType = timeType;
            endHour = currentHour;
            endMinute = currentMinute;
            if (endTimeType == 0) {
                ir_end_time.setRightText(String.format("%02d:%02d am", endHour == 0 ? 12 : endHour, endMinute));
            } else {
                ir_end_time.setRightText(String.format("%02d:%02d pm", endHour > 12 ? endHour - 12 : endHour, endMinute));
            }
        }
    }
}
