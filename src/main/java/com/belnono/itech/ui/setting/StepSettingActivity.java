/*
 * Lets the user pick a daily step goal from five fixed values on a seek bar. It previews the
 * derived distance (steps / 2000) and calories (steps / 20). The starting goal is read from
 * SPUtils, and slider positions map to step_values by index. On continue the goal is saved. When
 * the screen was opened from MineFragment, it posts a TARGET_STEP_CHANGE event and closes;
 * otherwise it moves on to weight setting.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.home.MineFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.view.SeekBarView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class StepSettingActivity extends BaseActivity {
    @BindView(R.id.tv_target_step)
    TextView tv_target_step;//步数目标

    @BindView(R.id.tv_target_distance)
    TextView tv_target_distance;//距离

    @BindView(R.id.tv_target_cal)
    TextView tv_target_cal;//卡路里

    @BindView(R.id.seek_bar)
    SeekBarView seek_bar;

    @BindView(R.id.tv_continue)
    TextView tv_continue;

    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;

    /**
     * Name of the opening screen, taken from the "source" extra, or null when the extra is absent.
     * Only a match with MineFragment switches the button to Save and the event path.
     */
    private String source;

    private int target_step;
    /**
     * Seek bar progress i selects step_values[i], so any progress outside 0 to 4 would index past
     * this array.
     */
    private int[] step_values = {5000, 7500, 10000, 15000, 20000};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_setting);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            if (MineFragment.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        initView();
    }

    private void initView() {
        // Defaults to 10000 when nothing is stored. 10000 shows "10,000" steps, distance "5.0" and
        // calories "500".
        target_step = SPUtils.getInt(this, SPUtils.TARGET_STEP, 10000);
        tv_target_step.setText(new DecimalFormat("#,###").format(target_step));
        tv_target_distance.setText(String.valueOf(target_step / 2000f));
        tv_target_cal.setText(new DecimalFormat("#,###").format(target_step / 20));
        // If the stored goal is not one of step_values, no progress is set, and the bar keeps its
        // own position while the text shows the stored goal.
        for (int i = 0; i < step_values.length; i++) {
            if (target_step == step_values[i]) {
                seek_bar.setCurrentProgress(i);
                break;
            }
        }
        seek_bar.setOnProgressChangeListener((progress) -> {
            target_step = step_values[progress];
            tv_target_step.setText(new DecimalFormat("#,###").format(target_step));
            // Whole results print without a decimal: 10000 gives "5" and 7500 gives "3.75".
            // initView above always uses the float form, for example "5.0".
            tv_target_distance.setText(target_step % 2000 == 0 ? String.valueOf(target_step / 2000) : String.valueOf(target_step / 2000f));
            // Integer division before formatting: 20000 / 20 = 1000, shown as "1,000".
            tv_target_cal.setText(new DecimalFormat("#,###").format(target_step / 20));
        });
        // The same "30" default and the same "34"/"22" test as the tutorial screens choose the
        // bottom logo.
        String device = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if (!"34".equals(device) && !"22".equals(device)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                // Saved before the branch, so the goal is stored on both paths.
                SPUtils.putInt(this, SPUtils.TARGET_STEP, target_step);
                if (!MineFragment.class.getSimpleName().equals(source)) {
                    Intent intent = new Intent(this, WeightSettingActivity.class);
                    intent.putExtra("source", StepSettingActivity.class.getSimpleName());
                    startActivity(intent);
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TARGET_STEP_CHANGE));
                }
                finish();
                break;
        }
    }
}
