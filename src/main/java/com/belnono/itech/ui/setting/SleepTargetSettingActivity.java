/*
 * Sets the nightly sleep target with a wheel of half-hour steps and saves it as a float under
 * SPUtils.TARGET_SLEEP. initView builds the list, shows the stored value and tracks wheel
 * selections in sleep_target. onClick saves the value, posts TARGET_SLEEP_CHANGE and finishes.
 * When the screen was reached from WaterTargetSettingActivity, it also opens MainActivity as the
 * last setup step.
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
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.util.SPUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SleepTargetSettingActivity extends BaseActivity {

    @BindView(R.id.wv_sleep)
    WheelView wv_sleep;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;

    private String source;
    // 当前选择的睡眠时长
    private float sleep_target;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_target_setting);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            // Every caller except the water-target step, including one that passes no source, is
            // editing an existing setting, so the button reads "Save".
            if (!WaterTargetSettingActivity.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        initView();
    }

    private void initView() {
        List<Float> data = new ArrayList<>();
        // i runs from 1 to 47, so i*5/10 yields 0.5, 1.0 and so on up to 23.5.
        for (int i = 1; i < 48; i++) {
            data.add((i * 5) / 10F);
        }
        sleep_target = SPUtils.getFloat(this, SPUtils.TARGET_SLEEP, 8F);
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(data);
        wv_sleep.setAdapter(adapter);
        wv_sleep.setCyclic(false);
        wv_sleep.setDividerColor(getResources().getColor(R.color.dividerColor));
        // indexOf matches with Float.equals, so the stored value must be exactly one of the
        // half-hour entries. The default 8F is index 15, from i=16. A value off that grid gives
        // -1.
        wv_sleep.setCurrentItem(data.indexOf(sleep_target));
        wv_sleep.setLineSpacingMultiplier(2.0F);
        wv_sleep.setLabel("Hours");
        wv_sleep.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // If the user never scrolls, this never runs, and onClick saves the loaded value
                // back unchanged.
                sleep_target = (Float) adapter.getItem(index);
            }
        });

        String device_type = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(device_type) || "22".equals(device_type)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                // Saved before the event is posted, so subscribers that read SPUtils on
                // TARGET_SLEEP_CHANGE see the new value.
                SPUtils.putFloat(this, SPUtils.TARGET_SLEEP, sleep_target);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TARGET_SLEEP_CHANGE));
                if (WaterTargetSettingActivity.class.getSimpleName().equals(source)) {
                    startAct(MainActivity.class);
                }
                finish();
                break;
        }
    }
}
