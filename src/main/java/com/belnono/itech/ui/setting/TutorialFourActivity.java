/*
 * Fourth tutorial page. Its root background is chosen from the stored selected device, and a tap
 * on root moves to TutorialFiveActivity with the same source extra, then closes.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;

public class TutorialFourActivity extends BaseActivity {

    @BindView(R.id.root)
    View root;
    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_four);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
        // The default "30", and every value other than "34" or "22", selects tutorial_4. Those two
        // values select tutorial_4_115.
        String device = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if (!"34".equals(device) && !"22".equals(device)) {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_4));
        } else {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_4_115));
        }
    }

    @OnClick(R.id.root)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                Intent intent = new Intent(TutorialFourActivity.this, TutorialFiveActivity.class);
                // Forwards source unchanged, possibly null, so that TutorialEightActivity can
                // later choose between goal setting and the main screen.
                intent.putExtra("source", source);
                startActivity(intent);
                finish();
                break;
        }
    }
}
