/*
 * Hosts the day, week and month heart-rate fragments and switches among them with a radio group.
 * It also holds the DAO that those fragments read through their activity reference. onCreate fills
 * the fragment list and sets the DAO before checking the day button, because that check calls
 * onCheckedChanged, which indexes the list.
 */
package com.belnono.itech.ui.data;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.DBModelDao;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.widget.layout.CommonTopBar;

/**
 * 心率数据界面
 */
public class HRDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Read by each fragment's background task through its cast activity reference, so it must be
     * set before any fragment loads data.
     */
    public DBModelDao dbModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_data);
        initFragments();

        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();

        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_day);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.heart_rate));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        mFragmentList.add(new HRDayFragment());
        mFragmentList.add(new HRWeekFragment());
        mFragmentList.add(new HRMonthFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The checked button's child position picks the fragment, so the second child selects
        // HRWeekFragment; the button order must follow initFragments.
        int index = group.indexOfChild(group.findViewById(checkedId));
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }
}
