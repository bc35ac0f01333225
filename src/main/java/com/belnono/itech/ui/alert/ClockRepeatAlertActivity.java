/*
 * Lets the user pick weekdays for an alarm and returns them as a bitmask, Monday 0x01 through
 * Sunday 0x40, with 128 meaning no weekday. While editing, day bits are added to or removed from
 * repeat on top of whatever value came in. Both the top-bar back arrow and the back key normalise
 * the value before returning it with result code 1: a value above 128 has 128 removed, and 0
 * becomes 128. For example, starting at 128 and picking Monday and Friday gives 128 + 1 + 16 =
 * 145, and 17 is returned.
 */
package com.belnono.itech.ui.alert;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemRelativeLayout;

/**
 * 重复设置界面
 */
public class ClockRepeatAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_monday)
    ItemRelativeLayout ir_monday;
    @BindView(R.id.ir_tuesday)
    ItemRelativeLayout ir_tuesday;
    @BindView(R.id.ir_wednesday)
    ItemRelativeLayout ir_wednesday;
    @BindView(R.id.ir_thursday)
    ItemRelativeLayout ir_thursday;
    @BindView(R.id.ir_friday)
    ItemRelativeLayout ir_friday;
    @BindView(R.id.ir_saturday)
    ItemRelativeLayout ir_saturday;
    @BindView(R.id.ir_sunday)
    ItemRelativeLayout ir_sunday;
    private ItemRelativeLayout[] views;
    /**
     * 128 is the "no weekday" value and the default when no extra is given.
     */
    private int repeat = 128;
    /**
     * Bit per weekday, indexed the same as views: Monday 0x01 up to Sunday 0x40.
     */
    private int[] values = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40};
    /**
     * Tracks which rows are checked so each tap knows whether to add or subtract its bit.
     */
    private boolean[] switch_status = new boolean[7];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_repeat_alert);
        Intent intent = getIntent();
        if (intent != null) {
            repeat = intent.getIntExtra("repeat", 128);
        }
        views = new ItemRelativeLayout[]{ir_monday, ir_tuesday, ir_wednesday, ir_thursday, ir_friday, ir_saturday, ir_sunday};
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("Repeat Alarm");
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                //如果选择中
                if (repeat > 128) {
                    repeat -= 128;
                } else
                //没有选择中
                    if (repeat == 0) {
                        repeat = 128;
                    }
                intent.putExtra("repeat", repeat);
                // Result code 1 together with the repeat extra is what the caller receives.
                setResult(1, intent);
                finish();
            }
        });
    }

    private void initView() {
        // 128 means no day is set, so every row keeps its unchecked look.
        if(repeat==128){
            return;
        }
        for (int i = 0; i < 7; i++) {
            if ((repeat & values[i]) != 0) {
                switch_status[i] = true;
                views[i].setRightDrawable(R.drawable.agree);
            }
        }
    }

    @OnClick({R.id.ir_monday, R.id.ir_tuesday, R.id.ir_wednesday, R.id.ir_thursday, R.id.ir_friday, R.id.ir_saturday, R.id.ir_sunday})
    public void onClick(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.ir_monday:
                break;
            case R.id.ir_tuesday:
                index = 1;
                break;
            case R.id.ir_wednesday:
                index = 2;
                break;
            case R.id.ir_thursday:
                index = 3;
                break;
            case R.id.ir_friday:
                index = 4;
                break;
            case R.id.ir_saturday:
                index = 5;
                break;
            case R.id.ir_sunday:
                index = 6;
                break;
        }
        // index stays 0 for Monday from its initial value.
        updateStatus(index);
    }

    private void updateStatus(int index) {
        switch_status[index] = !switch_status[index];
        if (switch_status[index]) {
            // Add and subtract stay balanced with switch_status, so repeat goes back to its prior
            // value after two taps on the same row.
            repeat += values[index];
            views[index].setRightDrawable(R.drawable.agree);
        } else {
            repeat -= values[index];
            views[index].setRightDrawable(R.drawable.week_unchecked);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same normalisation as the back arrow, so the result is set before the key's
        // default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            //如果选择中
            if (repeat > 128) {
                repeat -= 128;
            } else
            //没有选择中
                if (repeat == 0) {
                    repeat = 128;
                }
            intent.putExtra("repeat", repeat);
            setResult(1, intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
