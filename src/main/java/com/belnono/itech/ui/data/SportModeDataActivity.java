/*
 * Hosts the day, week and month data screens for one sport mode, chosen with a radio group.
 * onCreate reads the sport type from the intent and builds the three fragments. It then loads the
 * sport DAO, the device MAC address and the calorie target into public fields. Last, it checks the
 * day button, which shows the first fragment through onCheckedChanged.
 */
package com.belnono.itech.ui.data;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.SportDataModelDao;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.layout.CommonTopBar;

public class SportModeDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    public SportDataModelDao sportDataModelDao;

    public int sportType;
    public String macAddress;
    public int target_cal;

    /**
     * Parallel arrays of eight entries each; sportType indexes sportModes for the title, so it
     * must be 0 to 7.
     */
    public String[] sportModes = new String[]{"Running", "Football", "Basketball", "Soccer", "Golf", "Tennis", "Cycling", "Hiking"};
    public int[] sportDrawables = new int[]{R.drawable.icon_running_s, R.drawable.icon_football_s, R.drawable.icon_basketball_s, R.drawable.icon_soccer_s,
            R.drawable.icon_golf_s, R.drawable.icon_tennis_s, R.drawable.icon_cycling_s, R.drawable.icon_hiking_s};
    public int[] sportIds = new int[]{2, 11, 4, 5, 12, 10, 3, 7};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            // Defaults to 0, the first mode, when the extra is absent.
            sportType = intent.getIntExtra("sportType", 0);
        }

        setContentView(R.layout.activity_sport_mode_data);
        initFragments();

        sportDataModelDao = AppApplication.getInstance().getDaoSession().getSportDataModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // The calorie target is the step target divided by 20; for example, the default of 10000
        // steps gives 500.
        target_cal = SPUtils.getInt(this,SPUtils.TARGET_STEP, 10000) / 20;

        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached before this line, so this check shows the day fragment.
        radioGroup.check(R.id.rb_day);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(sportModes[sportType]);
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        mFragmentList.add(new SportModeDayFragment());
        mFragmentList.add(new SportModeWeekFragment());
        mFragmentList.add(new SportModeMonthFragment());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The checked button's position in the group picks the fragment, so the buttons must stay
        // in the same order as mFragmentList: day, week, month.
        int index = group.indexOfChild(group.findViewById(checkedId));
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }
}
