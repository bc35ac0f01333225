/*
 * Lets the user pick a daily water target of 1 to 49 cups on a wheel and saves it to preferences.
 * When opened from the weight screen it is a step in a setup chain and goes on to the sleep target
 * screen. From anywhere else the button reads Save, and an event announces the change. Either way
 * the screen finishes after saving.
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
import com.belnono.itech.util.SPUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description: 喝水设置界面
 */
public class WaterTargetSettingActivity extends BaseActivity {
    @BindView(R.id.wv_water)
    WheelView wv_water;
    @BindView(R.id.tv_continue)
    TextView tv_continue;

    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;
    private String source;

    /**
     * Starts from the stored target (default 12) and then follows the wheel; this is the value the
     * button saves.
     */
    private int water_target;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_target_setting);
        //获取数据上个界面数据
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            //判断跳转的源界面
            if (!WeightSettingActivity.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        initView();
    }

    private void initView() {
        List<Integer> data = new ArrayList<>();
        // The items are the values 1 through 49, so index = value − 1; for example 12 sits at
        // index 11.
        for (int i = 1; i < 50; i++) {
            data.add(i);
        }
        //获取之前的存储数据
        water_target = SPUtils.getInt(this, SPUtils.TARGET_WATER, 12);
        ArrayWheelAdapter adapter=new ArrayWheelAdapter<Integer>(data);

        wv_water.setAdapter(adapter);
        wv_water.setCyclic(false);//设置wheelview是否循环滚动
        wv_water.setCurrentItem(data.indexOf(water_target));//初始化时显示已存储的目标
        //设置分割线颜色
        wv_water.setDividerColor(getResources().getColor(R.color.dividerColor));
        wv_water.setLineSpacingMultiplier(2);//设置显示条目的行间距
        wv_water.setLabel("Cups");
        wv_water.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
              // The item stored is the value, not its index, so index 11 saves 12.
              water_target=(int)adapter.getItem(index);
            }
        });
        // Device code "34" or "22" shows one logo; any other value, including the default "30",
        // shows the other.
        String selectedDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if("34".equals(selectedDevice)||"22".equals(selectedDevice)){
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        }else{
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_continue) {
            //存储数据
            SPUtils.putInt(this, SPUtils.TARGET_WATER, water_target);

            // source must equal the weight screen's simple name exactly; any other value, null
            // included, takes the event branch.
            if(WeightSettingActivity.class.getSimpleName().equals(source)){//前往睡眠设置
                Intent intent = new Intent(this, SleepTargetSettingActivity.class);
                intent.putExtra("source",WaterTargetSettingActivity.class.getSimpleName());
                startActivity(intent);

            }else{//作为设置时跳转到这里
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TARGET_WATER_CHANGE));
            }
            // finish runs in both branches, after startActivity in the chain case, so this screen
            // leaves the back stack.
            finish();
        }
    }
}
