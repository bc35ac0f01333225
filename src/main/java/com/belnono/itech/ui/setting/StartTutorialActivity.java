/*
 * First tutorial screen. It shows one of two home-page images, chosen from the stored selected
 * device. Either button then opens the second tutorial page (tagged with this class as its source)
 * or the skip-tutorial screen, and this screen closes.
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

public class StartTutorialActivity extends BaseActivity {

    @BindView(R.id.iv_page)
    ImageView iv_page;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_tutorial);
        // Falls back to "30" when nothing is stored. Only "34" and "22" pick the alternate image;
        // every other value, including the default, shows home_page.
        String device = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if (!"34".equals(device) && !"22".equals(device)) {
            iv_page.setImageResource(R.drawable.home_page);
        } else {
            iv_page.setImageResource(R.drawable.home_page_115);
        }
    }

    @OnClick({R.id.tv_tutorial, R.id.tv_setting_goals})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tutorial:
                Intent intent = new Intent(this, TutorialTwoActivity.class);
                intent.putExtra("source", StartTutorialActivity.class.getSimpleName());
                startActivity(intent);
                break;
            case R.id.tv_setting_goals:
                startAct(SkipTutorialActivity.class);
                break;
        }
        // Runs after the switch for both bound ids, so this screen leaves the back stack whichever
        // button was tapped.
        finish();
    }
}
