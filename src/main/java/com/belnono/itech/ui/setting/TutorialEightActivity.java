/*
 * Tutorial page that shows a full-screen background picked from the stored selected device. A tap
 * anywhere on root leads either into goal setting or to the main screen, depending on whether
 * earlier pages passed a source along.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.MainActivity;
import com.belnono.itech.util.SPUtils;

public class TutorialEightActivity extends BaseActivity {

    @BindView(R.id.root)
    View root;

    /**
     * Carried forward from earlier tutorial pages. It may be null when the launching intent had no
     * "source" extra.
     */
    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_eight);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
        // With the default "30", or any value other than "34" or "22", the page shows tutorial_8.
        // Those two values show tutorial_8_115.
        String device = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if (!"34".equals(device) && !"22".equals(device)) {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_8));
        } else {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_8_115));
        }
    }

    @OnClick(R.id.root)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                // TextUtils.isEmpty treats null and "" alike, so both go to MainActivity. Any
                // non-empty source starts StepSettingActivity tagged with this class, which keeps
                // that screen on its continue-to-weight path rather than Save.
                if (!TextUtils.isEmpty(source)) {
                    Intent intent = new Intent(this, StepSettingActivity.class);
                    intent.putExtra("source", TutorialEightActivity.class.getSimpleName());
                    startActivity(intent);
                } else {
                    startAct(MainActivity.class);
                }
                // Closing here keeps this tutorial page off the back stack.
                finish();
                break;
        }
    }
}
