/*
 * Feedback screen that only sets its layout and configures the shared top bar. The bar gets a gray
 * back arrow that closes the screen and a right-hand text action.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

public class SuggestionFeedbackActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
    }

    /**
     * Overrides BaseActivity's top-bar hook and works on the commonTopBar field that the view
     * binding fills.
     */
    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("意见反馈");
        commonTopBar.setTitleColor(getResources().getColor(R.color.textColor4));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes this screen and returns to whatever launched it.
                SuggestionFeedbackActivity.this.finish();
            }
        });
        commonTopBar.setTvRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
