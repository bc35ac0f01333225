/*
 * Lets the user choose a sex with a radio group and stores it as a numeric string in the single
 * cached UserInfo row. onCreate reads the caller's "source" extra and the DAO, and initView loads
 * the stored value and checks the matching button. From then on, onCheckedChanged keeps the sex
 * field in step with the selection. onClick saves the row, posts an UPDATE_SEX event and closes
 * the screen. Before closing, it either returns the value to UserInfoActivity or moves on to
 * HeightSettingActivity.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.UserInfoDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class SexSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;

    private String source;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    /**
     * Starts as "1", so the male button is checked when nothing is stored or the stored value is
     * empty.
     */
    private String sex = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_setting);

        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            // Opened from UserInfoActivity, the screen edits an existing profile, so the button
            // reads "Save" and onClick returns a result instead of moving to the next setup step.
            if (UserInfoActivity.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        initView();
    }

    private void initView() {
        // 用户信息的缓存
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.queryBuilder().unique();
            if (userInfo != null) {
                sex = userInfo.getSex();
                if (TextUtils.isEmpty(sex)) {
                    sex = "1";
                }
            }
        }
        // The listener is registered before check(), so the check below fires it at once and sex
        // is rewritten from the checked button's position. Any stored value other than "0"
        // therefore becomes the male button's index.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check("0".equals(sex) ? R.id.rb_female : R.id.rb_male);

        String device_type = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        // Device types "34" and "22" show the sport logo. Every other value shows the fusion logo,
        // including the default "30" used when nothing is stored.
        if ("34".equals(device_type) || "22".equals(device_type)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue:
                if (UserInfoActivity.class.getSimpleName().equals(source)) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", sex);
                    // Result code 1 with the "sex" extra is what the UserInfoActivity caller
                    // receives.
                    setResult(1, intent);
                } else {
                    startAct(HeightSettingActivity.class);
                }
                // 缓存用户选择的性别
                if (userInfo == null) {
                    userInfo = new UserInfo();
                    userInfo.setSex(sex);
                    userInfoDao.save(userInfo);
                } else {
                    userInfo.setSex(sex);
                    userInfoDao.update(userInfo);
                }
                // The new sex string travels as the event's payload, so subscribers need no
                // database read.
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_SEX);
                baseEvent.setmObject(sex);
                EventBus.getDefault().post(baseEvent);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stores the checked button's position among the group's children, not its id. initView
        // maps "0" to rb_female, so the two agree only while rb_female is the group's first child.
        sex = String.valueOf(group.indexOfChild(group.findViewById(checkedId)));
    }
}
