/*
 * Lets the user pick a birth date on three wheels and stores it in the single UserInfo row.
 * onCreate reads the "source" extra and gets the DAO, then initView loads any saved date, clamps
 * the day through getDayCount and builds the wheels. The wheel listeners keep the month, day and
 * year fields current, and they resize the day wheel when the month or year changes. On continue,
 * a caller from UserInfoActivity gets the date back as a result and any other caller moves on to
 * SexSettingActivity; in both cases the date is written to the database before the screen closes.
 */
package com.belnono.itech.ui.setting;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.belnono.itech.model.UserInfo;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.TimeUtils;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

public class AgeSettingActivity extends BaseActivity {

    @BindView(R.id.wv_month)
    WheelView wv_month;
    @BindView(R.id.wv_day)
    WheelView wv_day;
    @BindView(R.id.wv_year)
    WheelView wv_year;
    @BindView(R.id.tv_continue)
    TextView tv_continue;
    @BindView(R.id.iv_bottom_logo)
    ImageView iv_bottom_logo;
    /**
     * These fields hold the selected date. 1/1/1900 is used when nothing is stored or when a
     * stored part is 0, and 1900 is also the first value on the year wheel.
     */
    private int month = 1;
    private int day = 1;
    private int year = 1900;
    /**
     * Length of the day wheel when it is first built; initView recomputes it from the stored date.
     */
    private int dayCountForMonth = 31;
    /**
     * Only UserInfoActivity's simple name puts the screen in edit mode.
     */
    private String source;
    private UserInfoDao userInfoDao;
    /**
     * Null when no row exists, in which case saveUserInfo inserts a new row instead of updating.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_setting);
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
            // In edit mode the button reads "Save", and onClick returns a result instead of
            // opening the next step.
            if (UserInfoActivity.class.getSimpleName().equals(source)) {
                tv_continue.setText("Save");
            }
        }
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        initView();

    }

    private void initView() {
        // On an empty table the query is skipped and userInfo stays null.
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.queryBuilder().unique();
            if (userInfo != null) {
                year = userInfo.getYear();
                if (year == 0) {
                    year = 1900;
                }
                month = userInfo.getMonth();
                if (month == 0) {
                    month = 1;
                }
                day = userInfo.getDay();
                if (day == 0) {
                    day = 1;
                }
                // Must run before initWheelView so the day wheel gets the right length. It also
                // clamps day, so a stored day 31 in month 4 becomes 30.
                dayCountForMonth = getDayCount(year, month);
            }
        }
        initWheelView();

        String selectedDevice = SPUtils.getString(this, SPUtils.SELECTED_DEVICE, "30");
        if ("34".equals(selectedDevice) || "22".equals(selectedDevice)) {
            iv_bottom_logo.setImageResource(R.drawable.itech_sport);
        } else {
            iv_bottom_logo.setImageResource(R.drawable.itech_fusion);
        }
    }

    private void initWheelView() {
        // One typeface is loaded from assets and shared by all three wheels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHAM-MEDIUM.TTF");
        //日
        final NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(1, dayCountForMonth);
        //月
        final NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(1, 12);
        wv_month.setAdapter(monthWheelAdapter);
        wv_month.setCyclic(false);
        // Wheels are indexed from 0, so month m sits at index m - 1 and day d at index d - 1.
        wv_month.setCurrentItem(month - 1);
        wv_month.setTextSize(30);
        wv_month.setItemsVisible(5);
        wv_month.setTypeface(typeface);
        wv_month.setDividerColor(getResources().getColor(R.color.white));
        wv_month.setLineSpacingMultiplier(2.2f);
        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = (Integer) monthWheelAdapter.getItem(index);
                // getDayCount lowers day before the wheel is reselected. Moving from month 1 with
                // day 31 to month 2 in a non-leap year leaves day at 28 and selects index 27.
                dayWheelAdapter.setMaxValue(getDayCount(year, month));
                wv_day.setCurrentItem(day - 1);
                wv_day.notifyDataSetChanged();
            }
        });
        wv_day.setAdapter(dayWheelAdapter);
        wv_day.setCyclic(false);
        wv_day.setCurrentItem(day - 1);
        wv_day.setTextSize(30);
        wv_day.setItemsVisible(5);
        wv_day.setTypeface(typeface);
        wv_day.setDividerColor(getResources().getColor(R.color.white));
        wv_day.setLineSpacingMultiplier(2.2f);
        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = (Integer) dayWheelAdapter.getItem(index);
            }
        });
        //年
        final NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(1900, TimeUtils.getCurrentYear());
        wv_year.setAdapter(yearWheelAdapter);
        wv_year.setCyclic(false);
        // The year wheel starts at 1900, so the index is the year minus 1900, and 1900 itself is
        // index 0.
        wv_year.setCurrentItem(year - 1900);
        wv_year.setTextSize(30);
        wv_year.setItemsVisible(5);
        wv_year.setLineSpacingMultiplier(2.2f);
        wv_year.setTypeface(typeface);
        wv_year.setDividerColor(getResources().getColor(R.color.white));
        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = (Integer) yearWheelAdapter.getItem(index);
                // A year change only alters the count for month 2, which gets 29 days in a leap
                // year and 28 otherwise.
                dayWheelAdapter.setMaxValue(getDayCount(year, month));
                wv_day.setCurrentItem(day - 1);
                wv_day.notifyDataSetChanged();
            }
        });
    }


    /**
     * Returns the number of days in the month. As a side effect it lowers the day field to that
     * count when day is larger.
     */
    private int getDayCount(int year, int month) {
        int count = 0;
        if (month == 2) {
            if (TimeUtils.isLeapYear(year)) {
                count = 29;
            } else {
                count = 28;
            }
        } else {
            // Other months are measured by formatting their first day as yyyy-MM-dd, converting it
            // to milliseconds and asking TimeUtils for that month's length.
            String date = String.format("%04d-%02d-%02d", year, month, 1);
            long time = TimeUtils.string2TimeInMills(date);
            count = TimeUtils.getDayCountForMonth(time);
        }
        if (day > count) {
            day = count;
        }
        return count;
    }

    @OnClick(R.id.tv_continue)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_continue) {
            if (UserInfoActivity.class.getSimpleName().equals(source)) {
                Intent intent = new Intent();
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                // Result code 1 carries the year, month and day extras back to the caller.
                setResult(1, intent);
            } else {
                Intent intent = new Intent(this, SexSettingActivity.class);
                intent.putExtra("source", AgeSettingActivity.class.getSimpleName());
                startActivity(intent);
            }
            // Runs in both branches, after the result is set or the next screen is started, and
            // before finish.
            saveUserInfo();
            finish();
        }
    }

    private void saveUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            // Age is the current year minus the birth year, with month and day ignored.
            userInfo.setAge(TimeUtils.getCurrentYear() - year);
            userInfo.setYear(year);
            userInfo.setMonth(month);
            userInfo.setDay(day);
            userInfoDao.save(userInfo);
        } else {
            userInfo.setAge(TimeUtils.getCurrentYear() - year);
            userInfo.setYear(year);
            userInfo.setMonth(month);
            userInfo.setDay(day);
            userInfoDao.update(userInfo);
        }
    }
}
