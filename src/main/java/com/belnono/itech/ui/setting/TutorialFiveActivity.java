/*
 * Tutorial page with a fixed layout. Tapping root opens TutorialSixActivity, forwards the received
 * source extra unchanged, and finishes this page.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;

public class TutorialFiveActivity extends BaseActivity {

    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_five);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
    }

    @OnClick(R.id.root)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root:
                Intent intent = new Intent(TutorialFiveActivity.this, TutorialSixActivity.class);
                // Passes source on exactly as received, possibly null, so later pages can still
                // branch on it.
                intent.putExtra("source", source);
                startActivity(intent);
                finish();
                break;
        }
    }
}
