/*
 * Shows five app-notification switches and stores them as one bitmask in preferences, with row i
 * of the views array mapped to bit i. onCreate caches whether notification-listener access is
 * granted, then initView paints each switch from the stored mask. A tap records the row in
 * click_type, and updateClickItem flips that bit, persists the mask and an "any on" flag, and
 * posts an APP_ALERT event. When a switch would be turned on without access, a dialog leads to the
 * system listener settings. onActivityResult re-checks access and turns on the bit for the
 * remembered click_type.
 */
package com.belnono.itech.ui.alert;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.R;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.CommDialogUtils;
import com.belnono.itech.util.LogUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.SettingUtils;
import com.belnono.itech.widget.layout.CommonTopBar;
import com.belnono.itech.widget.layout.ItemLeftDrawableLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * app提醒界面
 */
public class AppAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_twitter_alert)
    ItemLeftDrawableLayout ir_twitter_alert;
    @BindView(R.id.ir_facebook_alert)
    ItemLeftDrawableLayout ir_facebook_alert;
    @BindView(R.id.ir_whatsapp_alert)
    ItemLeftDrawableLayout ir_whatsapp_alert;
    @BindView(R.id.ir_instagram_alert)
    ItemLeftDrawableLayout ir_instagram_alert;
    @BindView(R.id.ir_facebook_messenger_alert)
    ItemLeftDrawableLayout ir_facebook_messenger_alert;
    /**
     * Order matters: the array index is the bit position used in app_alert_type, so reordering
     * rows changes which stored bit each switch reads.
     */
    private ItemLeftDrawableLayout[] views;
    /**
     * Index 0..4 of the last tapped row; kept in a field because onActivityResult needs it after
     * the settings screen returns.
     */
    private int click_type;
    /**
     * Bit i set means row i is on; for example 5 (binary 101) means the first and third rows are
     * on.
     */
    private int app_alert_type;
    /**
     * Read once in onCreate and refreshed only in onActivityResult, so access granted elsewhere is
     * not seen until one of those runs.
     */
    private boolean isNotificationAccessEnabled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_alert);
        isNotificationAccessEnabled = SettingUtils.isNotificationListenersEnabled(this);
        views = new ItemLeftDrawableLayout[]{ir_twitter_alert, ir_facebook_alert, ir_whatsapp_alert, ir_instagram_alert, ir_facebook_messenger_alert};
        initView();
    }

    private void initView() {
        // Missing key defaults to 0, so every switch starts off.
        app_alert_type = SPUtils.getInt(this, SPUtils.APP_ALERT_TYPE, 0);
        for (int i = 0; i < views.length; i++) {
            // << binds tighter than &, so this tests app_alert_type & (1 << i).
            if ((app_alert_type & 1 << i) != 0) {
                views[i].setRightDrawable(R.drawable.switch_on);
            } else {
                views[i].setRightDrawable(R.drawable.switch_off);
            }
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.app_reminder));
        commonTopBar.setUpNavigateMode();
    }

    @OnClick({R.id.ir_twitter_alert, R.id.ir_facebook_alert, R.id.ir_whatsapp_alert, R.id.ir_instagram_alert, R.id.ir_facebook_messenger_alert})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.ir_twitter_alert:
                click_type = 0;
                break;
            case R.id.ir_facebook_alert:
                click_type = 1;
                break;
            case R.id.ir_whatsapp_alert:
                click_type = 2;
                break;
            case R.id.ir_instagram_alert:
                click_type = 3;
                break;
            case R.id.ir_facebook_messenger_alert:
                click_type = 4;
                break;
        }
        updateClickItem();
    }

    private void updateClickItem() {
        //当前状态是打开的
        if ((app_alert_type & 1 << click_type & 0xFFFF) != 0) {
            // Subtraction clears the bit only because the test above proved it set; for example 7
            // with click_type 1 gives 7 - 2 = 5.
            app_alert_type -= (app_alert_type & 1 << click_type & 0xFFFF);
            views[click_type].setRightDrawable(R.drawable.switch_off);
        } else {
            if (isNotificationAccessEnabled) {
                // Addition is equivalent to setting the bit only because this branch knows it is
                // clear.
                app_alert_type += (1 << click_type & 0xFFFF);
                views[click_type].setRightDrawable(R.drawable.switch_on);
            } else {
                showPermissionsAlertDialog();
            }
        }
        LogUtils.i("lq", "app_alert_type:" + app_alert_type);
        // Runs on every path, including the dialog path where the mask was not changed.
        SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
        // IS_APP_ALERT mirrors whether any switch is on.
        SPUtils.putBoolean(this, SPUtils.IS_APP_ALERT, app_alert_type != 0);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.APP_ALERT));
    }

    private void showPermissionsAlertDialog() {
        CommDialogUtils.showCommDialog(this, "", getString(R.string.notification_permissions_tips), "Enable", getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoNotificationAccessSetting();
                dialog.dismiss();
            }
        });
    }

    private void gotoNotificationAccessSetting() {
        Intent intent = new Intent(
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                // Request code 1 is the value onActivityResult checks.
                startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; access is re-read from the system instead.
        if (requestCode == 1) {
            isNotificationAccessEnabled = SettingUtils.isNotificationListenersEnabled(this);
            if (isNotificationAccessEnabled) {
                // Sets the bit of the row tapped before the dialog; nothing here checks whether
                // that bit is already set.
                app_alert_type += (1 << click_type & 0xFFFF);
                views[click_type].setRightDrawable(R.drawable.switch_on);
                SPUtils.putInt(this, SPUtils.APP_ALERT_TYPE, app_alert_type);
                SPUtils.putBoolean(this, SPUtils.IS_APP_ALERT, app_alert_type != 0);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.APP_ALERT));
            }
        }
    }
}
