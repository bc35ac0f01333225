/*
 * Lets the user pick a height on a vertical scale and stores it in the single UserInfo row.
 * initView loads any stored height, shows it as feet and inches, and keeps both labels in step
 * with the scale. On continue, a caller from UserInfoActivity gets the height back as a result and
 * any other caller moves on to WeightSettingActivity. In both cases the height is then saved,
 * handed to CommandManager, and the screen closes.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.UserInfoDao;
import com.belnono.itech.manager.CommandManager;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.view.VScaleView;

public class HeightSettingActivity extends BaseActivity {
    @BindView(R.id.vscaleview)
    VScaleView vscaleview;
    @BindView(R.id.tv_height_feet)
    TextView tv_height_feet;
    @BindView(R.id.tv_height_in)
    TextView tv_height_in;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;
    /**
     * Height in whole inches. The default 64, used when no row exists, is shown as 5 feet 4
     * inches.
     */
    private int height = 64;
    private UserInfo userInfo;
    private String source;
    private UserInfoDao userInfoDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_height_setting);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            if (UserInfoActivity.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        initView();
    }

    private void initView() {
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.queryBuilder().unique();
            if (userInfo != null) {
                // A stored value is taken as it is, with no fallback for 0.
                height = userInfo.getHeight();
            }
        }
        // Integer division and remainder split the inches into feet and inches, so 70 gives 5 and
        // 10.
        tv_height_feet.setText(String.valueOf(height / 12));
        tv_height_in.setText(String.valueOf(height % 12));
        vscaleview.setCurrentValue(height);
        vscaleview.setOnValueChangedListener(new VScaleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                height = value;
                tv_height_feet.setText(String.valueOf(height / 12));
                tv_height_in.setText(String.valueOf(height % 12));
            }
        });

        // The device code stored by ChooseYourDeviceActivity picks the logo. Codes 34 and 22 give
        // the sport image, and anything else, including the default 30, gives the fusion image.
        String selectedDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "22".equals(selectedDevice)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_continue) {
            if (UserInfoActivity.class.getSimpleName().equals(source)) {
                Intent intent = new Intent();
                intent.putExtra("height", height);
                // Result code 1 with a "height" extra, matching the code AgeSettingActivity uses
                // for its date.
                setResult(1, intent);
            } else {
                Intent intent = new Intent(this, WeightSettingActivity.class);
                intent.putExtra("source", HeightSettingActivity.class.getSimpleName());
                startActivity(intent);
            }
            // Inserts a row when none was loaded and otherwise updates the loaded row, so later
            // visits reuse the same row.
            if (userInfo == null) {
                userInfo = new UserInfo();
                userInfo.setHeight(height);
                userInfoDao.save(userInfo);
            } else {
                userInfo.setHeight(height);
                userInfoDao.update(userInfo);
            }

            // Receives the row just saved, which is never null at this point.
            CommandManager.getInstance(this).setUserInfo(userInfo);
            finish();
        }
    }
}
