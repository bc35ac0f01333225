/*
 * Shows the About screen. onCreate loads the layout and fills the version label with the app name
 * and the installed version name, and initTopBar sets the shared top bar's title and its
 * up-navigation mode.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.AppUtils;
import com.belnono.itech.widget.layout.CommonTopBar;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String versionName = AppUtils.getAppVersionName(this);
        // The label is the app name, a space, the letter v, then the version string with no
        // separator between them.
        tv_version.setText(getString(R.string.app_name) + " v" + versionName);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.about));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
