/*
 * Seventh tutorial screen. onCreate keeps the "source" extra and chooses between two background
 * images for the root view based on the stored device selection. A tap on the root opens
 * TutorialEightActivity, forwards "source" unchanged, and finishes this screen so it is not left
 * on the back stack.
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

public class TutorialSevenActivity extends BaseActivity {
    @BindView(R.id.root)
    View root;

    /**
     * Stays null unless the launch intent carries a "source" extra. It is only read when building
     * the next screen's intent.
     */
    private String source = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_seven);

        Intent intent = getIntent();
        if(intent != null){
            source = intent.getStringExtra("source");
        }
        // If no selection has been saved, the default "30" matches neither test below, so the
        // generic tutorial_7 image is used.
        String selectDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // device models "34" and "22" use their own tutorial artwork
        if("34".equals(selectDevice)
                || "22".equals(selectDevice)
                ){
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_7_115));
        } else {
            root.setBackground(getResources().getDrawable(R.drawable.tutorial_7));
        }
    }

    @OnClick(R.id.root)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                Intent intent = new Intent(this, TutorialEightActivity.class);
                intent.putExtra("source", source);
                startActivity(intent);
                // Called after startActivity, so the next screen is already requested when this
                // one closes.
                finish();
                break;

            default:
                break;
        }
    }

}
