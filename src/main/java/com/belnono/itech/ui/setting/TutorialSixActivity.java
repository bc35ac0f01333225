/*
 * Last tutorial screen, and the one that leaves the tutorial. onCreate reads the "source" extra
 * and chooses the background image for the root view from the stored device selection. A tap on
 * the root goes to StepSettingActivity when "source" holds text, or passes MainActivity to
 * startAct when it does not. In both cases this screen is then finished.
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

public class TutorialSixActivity extends BaseActivity {
    @BindView(R.id.root)
    View root;


    /**
     * This is the value that decides which branch onClick takes. It is null when the activity was
     * launched without the extra.
     */
    private String source  = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_six);
        Intent intent = getIntent();
        if(intent != null){
            source = intent.getStringExtra("source");
        }
        // With nothing stored, the default "30" leads to the else branch and the plain tutorial_6
        // image.
        String selectDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // device models "34" and "22" use their own tutorial artwork
        if("34".equals(selectDevice)
                || "22".equals(selectDevice)
                ){
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_6_115));
        } else {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_6));
        }
    }

    @OnClick(R.id.root)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                // TextUtils.isEmpty treats null and "" the same way. So a launch with no "source",
                // or with an empty one, goes to MainActivity.
                if(!TextUtils.isEmpty(source)){
                    Intent intent = new Intent(this, StepSettingActivity.class);
                    // The incoming source is not forwarded. StepSettingActivity always receives
                    // the string "TutorialEightActivity" as its "source" extra.
                    intent.putExtra("source", TutorialEightActivity.class.getSimpleName());
                    startActivity(intent);
                } else {
                    startAct(MainActivity.class);
                }
                // Runs after either branch, so this screen is never left behind the one it opened.
                finish();
                break;

            default:
                break;
        }
    }

}
