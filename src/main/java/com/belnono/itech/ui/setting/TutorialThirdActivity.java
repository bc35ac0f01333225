/*
 * Fourth tutorial screen. It keeps the "source" extra and forwards it to TutorialFourActivity when
 * the root view is tapped, then finishes. Unlike the other steps, it has no device check, so the
 * layout's own background is always used.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;

public class TutorialThirdActivity extends BaseActivity {

    /**
     * Null unless the launch intent carries a "source" extra. It is only passed on, never tested.
     */
    private String source;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_third);
        Intent intent = getIntent();
        if(intent != null){
            source = intent.getStringExtra("source");
        }
    }

    @OnClick(R.id.root)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                Intent intent = new Intent(this, TutorialFourActivity.class);
                intent.putExtra("source", source);
                startActivity(intent);
                // Finishing after the launch keeps the tutorial's back stack one screen deep.
                finish();
                break;

            default:
                break;
        }
    }
}
