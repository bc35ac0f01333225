/*
 * Lets the user choose between type 1 and type 2 clocks, where type 2 carries a free-text event
 * description. The starting type and text come from intent extras, and initView shows the check
 * mark for the chosen type and shows the text box only for type 2. Tapping either row switches the
 * type and the visibility. Save returns the type, plus the typed text for type 2, with result code
 * 2 and then finishes.
 */
package com.belnono.itech.ui.alert;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

/**
 * description: 闹钟类型
 */
public class ClockTypeActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_normal_clock)
    ImageView iv_normal_clock;
    @BindView(R.id.iv_event_clock)
    ImageView iv_event_clock;
    @BindView(R.id.et_event_content)
    EditText et_event_content;

    /**
     * 1 for a normal clock and 2 for an event clock; it stays 1 when the intent has no such extra.
     */
    private int clockType = 1;
    private String event_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_type);
        Intent intent = getIntent();
        if (intent != null) {
            clockType = intent.getIntExtra("clockType", 1);
            // May be null when the caller sends no text.
            event_content = intent.getStringExtra("event_content");
        }
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.clock_type));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("clockType", clockType);
                // The text is added only for type 2, so a type 1 result has no event_content
                // extra.
                if (clockType == 2) {
                    intent.putExtra("event_content", et_event_content.getText().toString());
                }
                // The result code is 2, not RESULT_OK, so the caller has to compare against 2.
                setResult(2, intent);
                finish();
            }
        });
    }

    private void initView() {
        // A clockType other than 1 or 2 leaves every view with its layout visibility.
        if (clockType == 1) {
            iv_normal_clock.setVisibility(View.VISIBLE);
            iv_event_clock.setVisibility(View.INVISIBLE);
            et_event_content.setVisibility(View.GONE);
        } else if (clockType == 2) {
            iv_normal_clock.setVisibility(View.INVISIBLE);
            iv_event_clock.setVisibility(View.VISIBLE);
            et_event_content.setVisibility(View.VISIBLE);
            et_event_content.setText(event_content);
            // The empty check also covers null, so setSelection never calls length() on a null
            // string.
            if (!TextUtils.isEmpty(event_content)) {
                // Places the cursor after the existing text so typing continues at the end.
                et_event_content.setSelection(event_content.length());
            }
        }
    }

    @OnClick({R.id.rl_normal_clock, R.id.rl_event_clock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_normal_clock:
                clockType = 1;
                iv_normal_clock.setVisibility(View.VISIBLE);
                iv_event_clock.setVisibility(View.INVISIBLE);
                et_event_content.setVisibility(View.GONE);
                break;
            // Switching back to the event type does not reset the text box, so text typed earlier
            // is still there and is saved.
            case R.id.rl_event_clock:
                clockType = 2;
                iv_normal_clock.setVisibility(View.INVISIBLE);
                iv_event_clock.setVisibility(View.VISIBLE);
                et_event_content.setVisibility(View.VISIBLE);
                break;
        }
    }
}
