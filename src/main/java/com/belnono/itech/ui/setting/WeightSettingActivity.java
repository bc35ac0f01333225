/*
 * Lets the user pick a weight on a horizontal scale and save it in one of four ways, chosen by the
 * class simple name passed in the "source" extra. onCreate reads that extra into source once. It
 * then sets the prompt and button text, and seeds weight either from the single stored UserInfo
 * row or from the saved target weight. initView shows weight and keeps it in step with the scale.
 * onClick branches on the same source again, so its branches must stay matched with those in
 * onCreate: the current-weight paths need the userInfoDao and userInfo that initWeightData sets.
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
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.ui.home.MineFragment;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.view.HScaleView;

import org.greenrobot.eventbus.EventBus;

public class WeightSettingActivity extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.hscaleview)
    HScaleView hscaleview;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;
    /**
     * The value shown and saved. It starts at 0 if no branch seeds it, and after that it follows
     * every scale change.
     */
    private int weight;
    /**
     * Set only by initWeightData, so it stays null on the goal-weight paths; those paths never use
     * it.
     */
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    /**
     * The simple class name of the screen that launched this one, or null; onClick compares it
     * again to pick the save path.
     */
    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_setting);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            // Matching is by string only, so any caller that puts the same name gets this path; an
            // unknown or missing source falls to the last branch.
            if (HeightSettingActivity.class.getSimpleName().equals(source)) {
                tv_desc.setText("What’s your current weight?");
                tv_continue.setText("Continue");
                initWeightData();
            } else if (StepSettingActivity.class.getSimpleName().equals(source)) {
                tv_desc.setText("What’s your goal weight?");
                tv_continue.setText("Continue");
                // The goal-weight paths read the preference and fall back to 130 when nothing has
                // been saved yet.
                weight = SPUtils.getInt(this, SPUtils.TARGET_WEIGHT, 130);
            } else if (MineFragment.class.getSimpleName().equals(source)) {
                tv_desc.setText("What’s your goal weight?");
                tv_continue.setText("Save");
                weight = SPUtils.getInt(this, SPUtils.TARGET_WEIGHT, 130);
            } else {
                tv_desc.setText("What’s your current weight?");
                tv_continue.setText("Save");
                initWeightData();
            }

        }
        // Runs after the branch so that the scale starts at the seeded weight.
        initView();
    }

    /**
     * Loads the stored user record and expects at most one row; unique() gives null when nothing
     * matches, which leaves weight unchanged. The count check skips the query when the table is
     * empty.
     */
    private void initWeightData() {
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.queryBuilder().unique();
            if (userInfo != null) {
                weight = userInfo.getWeight();
            }
        }
    }

    private void initView() {
        tv_weight.setText(String.valueOf(weight));
        hscaleview.setCurrentValue(weight);
        // Each scale change updates both the field and the label, so onClick saves the value the
        // user sees.
        hscaleview.setOnValueChangedListener(new HScaleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(int value) {
                weight = value;
                tv_weight.setText(String.valueOf(value));
            }
        });
        // The selected-device preference picks the bottom logo: only the two listed codes get the
        // sport image, and any other value, including the default, gets the fusion image.
        String selectedDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "22".equals(selectedDevice)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_continue:
                // The settings path changes only the preference, then posts an event so that
                // listeners can reload the target weight.
                if (MineFragment.class.getSimpleName().equals(source)) {
                    SPUtils.putInt(this, SPUtils.TARGET_WEIGHT, weight);
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TARGET_WEIGHT_CHANGE));
                } else {
                    if (HeightSettingActivity.class.getSimpleName().equals(source)) {
                        // With no stored row, a new record holding only the weight is inserted;
                        // otherwise the loaded row is updated in place.
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setWeight(weight);
                            userInfoDao.save(userInfo);
                        } else {
                            userInfo.setWeight(weight);
                            userInfoDao.update(userInfo);
                        }
                        // Moves on to the tutorial screen and passes the saved record to
                        // CommandManager before this screen closes.
                        startAct(StartTutorialActivity.class);
                        CommandManager.getInstance(this).setUserInfo(userInfo);
                    } else if (StepSettingActivity.class.getSimpleName().equals(source)) {
                        SPUtils.putInt(this, SPUtils.TARGET_WEIGHT, weight);
                        Intent intent = new Intent(this, WaterTargetSettingActivity.class);
                        // Passes this class's simple name so that the next screen can pick its own
                        // branch.
                        intent.putExtra("source", WeightSettingActivity.class.getSimpleName());
                        startActivity(intent);
                    } else {
                        // Returns the chosen weight to the caller under the key "weight" with
                        // result code 1, then stores it.
                        Intent intent = new Intent();
                        intent.putExtra("weight", weight);
                        setResult(1, intent);

                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setWeight(weight);
                            userInfoDao.save(userInfo);
                        } else {
                            userInfo.setWeight(weight);
                            userInfoDao.update(userInfo);
                        }
                        CommandManager.getInstance(this).setUserInfo(userInfo);
                    }
                }
                // Every path closes this screen, including the ones that start another activity.
                finish();
                break;
        }
    }
}
