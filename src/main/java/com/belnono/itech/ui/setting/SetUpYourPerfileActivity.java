package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;

/**
 * "Set up your profile" intro screen; tapping the description starts the profile steps with the
 * age screen.
 */
public class SetUpYourPerfileActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_your_perfile);
    }

    @OnClick(R.id.tv_desc)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_desc:
                startAct(AgeSettingActivity.class);
                finish();
                break;
        }
    }
}
