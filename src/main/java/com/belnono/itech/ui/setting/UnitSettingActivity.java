/*
 * Lets the user choose length and weight units. Two radio groups are set from stored booleans when
 * the screen opens. Every later change in either group is written straight back through SPUtils,
 * so there is no separate save step. For length, true is tied to rb_m and false to rb_mile. For
 * weight, true is tied to rb_kg and false to rb_pound.
 */
package com.belnono.itech.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.R;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.layout.CommonTopBar;

public class UnitSettingActivity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.rg_lenght_unit)
    RadioGroup rg_lenght_unit;
    @BindView(R.id.rg_weight_unit)
    RadioGroup rg_weight_unit;

    /**
     * Read only in onCreate, to choose the initial button. Later changes go to storage, and this
     * field is not updated.
     */
    private boolean isMeter;
    private boolean isKG;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_setting);
        // Falls back to true when nothing is stored, so a first visit starts with rb_m selected.
        isMeter = SPUtils.getBoolean(this, SPUtils.LENGHT_UNIT, true);
        // The listener is attached before check(), so a check() that changes the selection also
        // runs onCheckedChanged and writes the value back to storage.
        rg_lenght_unit.setOnCheckedChangeListener(this);
        rg_lenght_unit.check(isMeter ? R.id.rb_m : R.id.rb_mile);
        isKG = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT, true);
        rg_weight_unit.setOnCheckedChangeListener(this);
        rg_weight_unit.check(isKG ? R.id.rb_kg : R.id.rb_pound);
    }

    @Override
    public void initTopBar(){
        commonTopBar.setTvTitle(getString(R.string.unit));
        commonTopBar.setTitleColor(getResources().getColor(R.color.textColor4));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId){
            case R.id.rb_m://公制
                SPUtils.putBoolean(this, SPUtils.LENGHT_UNIT, true);
                break;
            case R.id.rb_mile://英制
                SPUtils.putBoolean(this, SPUtils.LENGHT_UNIT, false);
                break;
            case R.id.rb_kg://公斤
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT, true);
                break;
            case R.id.rb_pound://磅
                SPUtils.putBoolean(this, SPUtils.WEIGHT_UNIT, false);
                break;
        }
        // Finds the checked button through its index in the group and marks it checked. The group
        // has already checked it before calling this listener, so this reasserts the existing
        // state.
        View checkedButton = group.findViewById(checkedId);
        int index = group.indexOfChild(checkedButton);
        RadioButton rb = (RadioButton) group.getChildAt(index);
        rb.setChecked(true);
    }
}
