/*
 * Stores a device code in shared preferences for whichever of the two rows was tapped, then opens
 * AgeSettingActivity and closes itself.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;

public class ChooseYourDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_device);
    }

    @OnClick({R.id.ll_itech_fusion, R.id.ll_itech_sport})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_itech_fusion:
                // The age and height screens read this code. "34" shows the sport logo there,
                // while "26" falls through to the fusion logo.
                SPUtils.putString(this, SPUtils.SELECTED_DEVICE, "26");
                break;
            case R.id.ll_itech_sport:
                SPUtils.putString(this, SPUtils.SELECTED_DEVICE, "34");
                break;
        }
        startAct(AgeSettingActivity.class);
        finish();
    }
}
