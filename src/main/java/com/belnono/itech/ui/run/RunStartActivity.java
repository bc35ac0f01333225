/*
 * Plays a countdown before a run. A Handler steps through numbered messages on the main thread,
 * updating and animating the number view, then opens RunMapActivity and closes this activity. The
 * state lives in number, which counts down from 4, and each message code schedules the next step
 * with a fixed delay.
 */
package com.belnono.itech.ui.run;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.StatusBarUtil;
import com.belnono.itech.widget.view.TextViewFont;

public class RunStartActivity extends BaseActivity {
    @BindView(R.id.tv_number)
    TextViewFont tv_number;
    /**
     * Decremented before it is shown, so the first number displayed is 3.
     */
    private int number = 4;

    private AnimationSet animationSet;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 only starts the loop once the 100 ms delay set in onCreate has
                    // passed.
                    mHandler.sendEmptyMessage(2);
                    break;
                case 2:
                    if (animationSet != null) {
                        tv_number.startAnimation(animationSet);
                    }
                    // Trace: 4 → 3 and 3 → 2 each schedule another step after 1000 ms; 2 → 1
                    // schedules "GO!" after 500 ms, and message 4 follows 500 ms after that.
                    tv_number.setText(String.valueOf(--number));
                    if (number > 1) {
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else if (number == 1) {
                        mHandler.sendEmptyMessageDelayed(3, 500);
                    }
                    break;
                case 3:
                    tv_number.setText("GO!");
                    mHandler.sendEmptyMessageDelayed(4, 500);
                    break;
                case 4:
                    startAct(RunMapActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_start);

        // The cast requires the countdown_number animation to be a set; the same set is restarted
        // for each number.
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.countdown_number);
        mHandler.sendEmptyMessageDelayed(1, 100);


    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void onDestroy() {
        tv_number.clearAnimation();
        // Drops any pending step, so a countdown cut short cannot start RunMapActivity after this
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
