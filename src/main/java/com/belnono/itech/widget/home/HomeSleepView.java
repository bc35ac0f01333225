/*
 * Shows a sleep total against a goal on a home card. setDatas takes minutes slept, prints them as
 * hours and minutes, fills the bar relative to the goal and shows a tick once the goal is met. The
 * goal is in hours and comes from SPUtils with a default of 8. The constructor reads it, and
 * setTargetSleep reads it again and redraws using the last stored minutes. Touches are
 * intercepted, so a tap anywhere opens SleepActivity.
 */
package com.belnono.itech.widget.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.ui.data.SleepActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.view.HorizontalProgressView;

public class HomeSleepView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.horizontalProgressView)
    HorizontalProgressView horizontalProgressView;

    @BindView(R.id.tv_real_value)
    TextView tv_real_value;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_target_value)
    TextView tv_target_value;

    @BindView(R.id.iv_completed)
    ImageView iv_completed;

    /**
     * Goal in hours; it is multiplied by 60 wherever it is compared with sleepTime, which is in
     * minutes.
     */
    private float sleep_target;
    /**
     * Last minutes passed to setDatas, kept so a goal change can redraw without new data.
     */
    private int sleepTime;
    private Context context;

    public HomeSleepView(Context context) {
        this(context, null);
    }

    public HomeSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View parent = View.inflate(context, R.layout.home_item_view, null);
        ButterKnife.bind(this, parent);

        sleep_target = SPUtils.getFloat(context, SPUtils.TARGET_SLEEP, 8);
        tv_target_value.setText(String.format("%.1f hours", sleep_target));

        iv_icon.setImageResource(R.drawable.icon_sleep);
        tv_desc.setText("slept");
        tv_real_value.setTextColor(context.getResources().getColor(R.color.sleep_yellow));
        tv_desc.setTextColor(context.getResources().getColor(R.color.sleep_yellow));
        horizontalProgressView.setColor(context.getResources().getColor(R.color.sleep_yellow));
        iv_completed.setImageResource(R.drawable.icon_tick_yellow);
        addView(parent);
        setOnClickListener(this);
    }

    public void setDatas(int sleepTime) {
        this.sleepTime = sleepTime;
        // For example, 450 minutes prints "7 hr 30 min".
        tv_real_value.setText(String.format("%d hr %d min", (sleepTime / 60), (sleepTime % 60)));

        // sleepTime * 100 is computed as an int, then divided as a float and truncated: 450
        // minutes with an 8-hour goal gives 45000 / 480 = 93.75, so 93.
        int progress = (int) (sleepTime * 100 / (sleep_target * 60));
        horizontalProgressView.setProgress(progress);

        // The tick only switches between INVISIBLE and VISIBLE, so a GONE state set elsewhere is
        // left as it is.
        if (sleepTime >= (int) (sleep_target * 60)) {
            if (View.INVISIBLE == iv_completed.getVisibility()) {
                iv_completed.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_completed.getVisibility() == View.VISIBLE) {
                iv_completed.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置目标睡眠时长
     */
    public void setTargetSleep() {
        sleep_target = SPUtils.getFloat(context, SPUtils.TARGET_SLEEP, 8);
        tv_target_value.setText(String.format("%.1f hours", sleep_target));

        setDatas(sleepTime);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, SleepActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
