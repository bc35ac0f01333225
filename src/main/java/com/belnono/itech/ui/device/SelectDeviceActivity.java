/*
 * Lets the user pick one of two device types and opens the scan screen for it. Each row starts
 * ScanDeviceActivity with a different "mac_flag" string extra, and the top bar gets a fixed title
 * and up navigation.
 */
package com.belnono.itech.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

public class SelectDeviceActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("Device Pair / Sync");
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.ll_itech_fusion, R.id.ll_itech_sport})
    public void onClick(View view) {
        // Stays null for any id not handled in the switch, so the null check below makes such
        // clicks do nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_itech_fusion:
                intent = new Intent(this, ScanDeviceActivity.class);
                // The value is put as a String, not a number, so the receiving screen must read it
                // back with getStringExtra.
                intent.putExtra("mac_flag", "26");
                break;
            case R.id.ll_itech_sport:
                intent = new Intent(this, ScanDeviceActivity.class);
                intent.putExtra("mac_flag", "34");
                break;
            default:
                break;
        }
        if (null != intent)
            this.startActivity(intent);
    }
}
