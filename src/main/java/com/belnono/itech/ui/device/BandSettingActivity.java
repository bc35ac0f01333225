/*
 * Shows and edits the band's settings. initView reads each switch state, the heart rate interval
 * and the sleep time window from SPUtils, using defaults when nothing is stored, and paints the
 * rows. Each tap in onClick flips the matching field, writes it back to SPUtils, swaps the switch
 * icon and sends the new value to the band through the CommandManager instance as 1 or 0. The
 * interval row opens a number picker that initNumberPicker prepares once. The sleep row starts
 * SleepTimeRangeActivity for a result, which onActivityResult handles.
 * BandSettingActivity_ViewBinding assigns the row fields and routes their clicks to onClick.
 */
package com.belnono.itech.ui.device;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.setting.SleepTimeRangeActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BandSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_hr_measure)
    ItemRelativeLayout ir_hr_measure;
    @BindView(R.id.ir_measure_interval)
    ItemRelativeLayout ir_measure_interval;
    @BindView(R.id.ir_uphand_light)
    ItemRelativeLayout ir_uphand_light;
    @BindView(R.id.ir_save_message)
    ItemRelativeLayout ir_save_message;
    @BindView(R.id.ir_12_hour_system)
    ItemRelativeLayout ir_12_hour_system;
    @BindView(R.id.ir_auto_sync_data)
    ItemRelativeLayout ir_auto_sync_data;
    @BindView(R.id.ir_sleep_time)
    ItemRelativeLayout ir_sleep_time;

    private boolean isAutoMeasureHr;
    /**
     * Minutes between automatic heart rate measurements, defaulting to 15. The picker can only set
     * it to one of the values in times.
     */
    private int autoMeasureHrInterval;
    private boolean isUphandLight;
    private boolean isSaveMessage;
    private boolean is12HourSystem;
    private boolean isAutoSyncData;
    private CommandManager mManager;
    private NumberPickerBuilder numberPickerBuilder;
    /**
     * Interval choices in minutes offered by the picker, filled by initNumberPicker.
     */
    private List<Integer> times;
    /**
     * Sleep window on a 24-hour clock. It is loaded in initSleepTimeRange and passed to
     * SleepTimeRangeActivity as extras.
     */
    private int startHour, startMinute, endHour, endMinute;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_setting);
        // mManager must be set before any tap or picker selection, because every one of them sends
        // a command through it.
        mManager = CommandManager.getInstance(this);
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.band_setting));
        commonTopBar.setUpNavigateMode();
    }

    private void initView() {
        // Every switch defaults to on when nothing has been stored yet.
        isAutoMeasureHr = SPUtils.getBoolean(this, SPUtils.AUTO_MEASURE_HR, true);
        autoMeasureHrInterval = SPUtils.getInt(this, SPUtils.AUTO_MEASURE_HR_INTERVAL, 15);
        ir_hr_measure.setRightDrawable(isAutoMeasureHr ? R.drawable.switch_on : R.drawable.switch_off);
        if (isAutoMeasureHr) {
            ir_measure_interval.setVisibility(View.VISIBLE);
        } else {
            ir_measure_interval.setVisibility(View.GONE);
        }
        isUphandLight = SPUtils.getBoolean(this, SPUtils.UPHAND_LIGHT, true);
        ir_uphand_light.setRightDrawable(isUphandLight ? R.drawable.switch_on : R.drawable.switch_off);
        isSaveMessage = SPUtils.getBoolean(this, SPUtils.BAND_SAVE_MESSAGE, true);
        ir_save_message.setRightDrawable(isSaveMessage ? R.drawable.switch_on : R.drawable.switch_off);
        is12HourSystem = SPUtils.getBoolean(this, SPUtils.IS_12_HOUR_SYSTEM, true);
        ir_12_hour_system.setRightDrawable(is12HourSystem ? R.drawable.switch_on : R.drawable.switch_off);
        isAutoSyncData = SPUtils.getBoolean(this, SPUtils.AUTO_SYNC_DATA, true);
        ir_auto_sync_data.setRightDrawable(isAutoSyncData ? R.drawable.switch_on : R.drawable.switch_off);
        // initNumberPicker must run before the interval row can be tapped, since onClick uses both
        // times and numberPickerBuilder.
        initSleepTimeRange();
        initNumberPicker();

        // Heart rate measurement is only offered on device types "34" and "26"
        String selectedDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // This check runs after the switch-based visibility above, so it sets the final state. On
        // these two device types the interval row follows the auto measurement switch. With
        // nothing stored, the default "30" hides both rows.
        if ("34".equals(selectedDevice) || "26".equals(selectedDevice)) {
            ir_hr_measure.setVisibility(View.VISIBLE);
            ir_measure_interval.setVisibility(isAutoMeasureHr ? View.VISIBLE : View.GONE);
        } else {
            ir_hr_measure.setVisibility(View.GONE);
            ir_measure_interval.setVisibility(View.GONE);
        }
    }

    private void initSleepTimeRange() {
        // Defaults give a window of 21:00 to 09:00 when nothing is stored.
        startHour = SPUtils.getInt(this, SPUtils.SLEEP_TIME_START_HOUR, 21);
        startMinute = SPUtils.getInt(this, SPUtils.SLEEP_TIME_START_MINUTE, 0);
        endHour = SPUtils.getInt(this, SPUtils.SLEEP_TIME_END_HOUR, 9);
        endMinute = SPUtils.getInt(this, SPUtils.SLEEP_TIME_END_MINUTE, 0);
        // Converts to a 12-hour label. Hours above 12 lose 12, hour 0 shows as 12, and hours below
        // 12 get "am". For example, 21:00 becomes "09:00 pm", 0:30 becomes "12:30 am" and 12:00
        // stays "12:00 pm", so the defaults read "09:00 pm - 09:00 am".
        ir_sleep_time.setRightText(String.format("%02d:%02d %s - %02d:%02d %s",
                startHour > 12 ? startHour - 12 : startHour == 0 ? 12 : startHour, startMinute,
                startHour < 12 ? "am" : "pm",
                endHour > 12 ? endHour - 12 : endHour == 0 ? 12 : endHour, endMinute,
                endHour < 12 ? "am" : "pm"));
    }

    @OnClick({R.id.ir_hr_measure, R.id.ir_measure_interval, R.id.ir_uphand_light,
            R.id.ir_save_message, R.id.ir_12_hour_system, R.id.ir_auto_sync_data, R.id.ir_sleep_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_hr_measure:
                // Each toggle follows the same order: flip the field, store it, update the icon,
                // then tell the band.
                isAutoMeasureHr = !isAutoMeasureHr;
                SPUtils.putBoolean(this, SPUtils.AUTO_MEASURE_HR, isAutoMeasureHr);
                ir_hr_measure.setRightDrawable(isAutoMeasureHr ? R.drawable.switch_on : R.drawable.switch_off);
                if (isAutoMeasureHr) {
                    ir_measure_interval.setVisibility(View.VISIBLE);
                } else {
                    ir_measure_interval.setVisibility(View.GONE);
                }
                // Sends the current interval along with the on or off flag, so switching on reuses
                // the stored interval.
                mManager.sendAutoMeasureCommand(isAutoMeasureHr ? 1 : 0, autoMeasureHrInterval);
                break;
            case R.id.ir_measure_interval:
                numberPickerBuilder.setTitleText("Set Time Interval");
                // indexOf returns -1 when the stored interval is not one of the values in times.
                numberPickerBuilder.setSelectedItem(times.indexOf(autoMeasureHrInterval));
                // A new dialog is built from the shared builder on each tap, so the title and
                // selection set just above take effect.
                numberPickerBuilder.build().show();
                break;
            case R.id.ir_uphand_light:
                isUphandLight = !isUphandLight;
                SPUtils.putBoolean(this, SPUtils.UPHAND_LIGHT, isUphandLight);
                ir_uphand_light.setRightDrawable(isUphandLight ? R.drawable.switch_on : R.drawable.switch_off);
                mManager.setUpHandLightScreen(isUphandLight ? 1 : 0);
                break;
            case R.id.ir_save_message:
                isSaveMessage = !isSaveMessage;
                SPUtils.putBoolean(this, SPUtils.BAND_SAVE_MESSAGE, isSaveMessage);
                ir_save_message.setRightDrawable(isSaveMessage ? R.drawable.switch_on : R.drawable.switch_off);
                mManager.sendSaveHistoryMessageCommand(isSaveMessage ? 1 : 0);
                break;
            case R.id.ir_12_hour_system:
                is12HourSystem = !is12HourSystem;
                SPUtils.putBoolean(this, SPUtils.IS_12_HOUR_SYSTEM, is12HourSystem);
                ir_12_hour_system.setRightDrawable(is12HourSystem ? R.drawable.switch_on : R.drawable.switch_off);
                mManager.send12Or24HourSystemCommand(is12HourSystem ? 1 : 0);
                break;
            case R.id.ir_auto_sync_data:
                // Stores the negated value before flipping the field, so the stored and in-memory
                // values agree, as with the other toggles.
                SPUtils.putBoolean(this, SPUtils.AUTO_SYNC_DATA, !isAutoSyncData);
                isAutoSyncData = !isAutoSyncData;
                ir_auto_sync_data.setRightDrawable(isAutoSyncData ? R.drawable.switch_on : R.drawable.switch_off);
                mManager.sendAutoSyncDataCommand(isAutoSyncData ? 1 : 0);
                break;
            case R.id.ir_sleep_time:
                Intent intent = new Intent(this, SleepTimeRangeActivity.class);
                // onActivityResult reads the same extra keys back from the reply.
                intent.putExtra("SLEEP_TIME_START_HOUR", startHour);
                intent.putExtra("SLEEP_TIME_START_MINUTE", startMinute);
                intent.putExtra("SLEEP_TIME_END_HOUR", endHour);
                intent.putExtra("SLEEP_TIME_END_MINUTE", endMinute);
                // Request code 0 is the value that onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void initNumberPicker() {
        times = new ArrayList<>();
        times.add(15);
        times.add(30);
        times.add(60);
        times.add(90);
        times.add(120);
        times.add(180);
        times.add(240);
        // The builder is a centered dialog labelled "Minutes" that uses a font loaded from assets
        // and lists the values in times.
        numberPickerBuilder = new NumberPickerBuilder(this, null)
                .setNumberSelectChangeListener(new OnNumberSelectChangeListener() {
                    @Override
                    public void onNumberSelectChanged(int num) {
                        // Each selection updates the field, persists it and resends the auto
                        // measure command with the current switch state.
                        autoMeasureHrInterval = num;
                        SPUtils.putInt(BandSettingActivity.this, SPUtils.AUTO_MEASURE_HR_INTERVAL, num);
                        mManager.sendAutoMeasureCommand(isAutoMeasureHr ? 1 : 0, autoMeasureHrInterval);
                    }
                })
                .setFontTypeface(Typeface.createFromAsset(getAssets(), "fonts/GOTHAM-MEDIUM.TTF"))
                .isDialog(true)
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2.4f)
                .setLabel("Minutes")
                .setDatas(times);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request code 0 with result code 0 and a non-null intent is handled.
        // Anything else leaves the sleep window unchanged.
        if (requestCode == 0 && resultCode == 0 && data != null) {
            startHour = data.getIntExtra("SLEEP_TIME_START_HOUR", 21);
            startMinute = data.getIntExtra("SLEEP_TIME_START_MINUTE", 0);
            endHour = data.getIntExtra("SLEEP_TIME_END_HOUR", 9);
            endMinute = data.getIntExtra("SLEEP_TIME_END_MINUTE", 0);
            initSleepTimeRange();
        }
    }
}
