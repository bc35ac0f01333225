/*
 * Offers two paths after setup: skip the tutorial and go to StepSettingActivity, or open
 * TutorialTwoActivity. onCreate picks the page image from the stored device type. Either button
 * passes this class's simple name as the "source" extra, starts the next screen and then closes
 * this one.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;

public class SkipTutorialActivity extends BaseActivity {
    @BindView(R.id.iv_page)
    ImageView iv_page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_tutorial);

        String device_type = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // Types "34" and "22" get the home_page_115 image. Any other value, including the default
        // "30", gets home_page.
        if ("34".equals(device_type) || "22".equals(device_type)) {
            iv_page.setImageResource(R.drawable.home_page_115);
        } else {
            iv_page.setImageResource(R.drawable.home_page);
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_view_tutorial})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent(this, StepSettingActivity.class);
                // The next screen compares this extra with the class name to learn where it was
                // opened from.
                intent.putExtra("source", SkipTutorialActivity.class.getSimpleName());
                startActivity(intent);
                break;
            case R.id.tv_view_tutorial:
                Intent intent2 = new Intent(this, TutorialTwoActivity.class);
                intent2.putExtra("source", SkipTutorialActivity.class.getSimpleName());
                startActivity(intent2);
                break;
        }
        // Runs for both buttons, so this screen never stays on the back stack behind the one it
        // started.
        finish();
    }

}
