/*
 * Hosts a one-day sleep fragment and a sleep trend fragment, switched by a radio group, and
 * exposes the step-and-sleep DAO. onCreate fetches the DAO and fills the fragment list before
 * checking rb_day_data. That check calls onCheckedChanged, which indexes the list and shows the
 * first fragment.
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

/**
 * 睡眠界面
 */
public class SleepActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Assigned in onCreate before any button is checked, so it is set by the time a fragment is
     * first shown.
     */
    public StepAndSleepModelDao stepAndSleepModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);

        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        initFragments();
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_day_data);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sleep));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // The add order fixes the index mapping: position 0 is the one-day view and position 1 is
        // the trend view.
        mFragmentList.add(new SleepOneDayFragment());
        mFragmentList.add(new SleepTrendFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The checked button's child position must line up with the two fragments in order; the
        // first child shows SleepOneDayFragment.
        int index = group.indexOfChild(group.findViewById(checkedId));
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }
}
