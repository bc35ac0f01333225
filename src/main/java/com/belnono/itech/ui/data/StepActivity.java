/*
 * Hosts the day, week and month step screens and switches between them with a radio group.
 * onCreate loads the layout, opens the StepAndSleepModel DAO that StepDayFragment's task reads,
 * and fills the fragment list. It then checks the day button, so the day fragment shows first.
 */
package com.belnono.itech.ui.data;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.StepAndSleepModelDao;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

public class StepActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    public StepAndSleepModelDao stepAndSleepModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        initFragments();
        // The listener is attached before rb_day is checked, so that first check already goes
        // through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_day);

    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("Steps");
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        mFragmentList.add(new StepDayFragment());
        mFragmentList.add(new StepWeekFragment());
        mFragmentList.add(new StepMonthFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The checked button's child position picks the fragment, so the buttons must sit in the
        // same order as mFragmentList: day, week, month.
        int index = group.indexOfChild(group.findViewById(checkedId));
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }

}
