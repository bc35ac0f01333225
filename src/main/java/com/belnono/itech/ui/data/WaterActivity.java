/*
 * Hosts the water-intake screen: day, week and month fragments switched by a radio group, plus a
 * dialog for entering cups drunk. onCreate opens the water DAO and reads the stored MAC address
 * into public fields that the fragments read when loading data. The dialog stores nothing itself.
 * It posts the entered count as an UPDATE_WATER_CUPS event on the default EventBus, and
 * subscribers such as WaterDayFragment react to it.
 */
package com.belnono.itech.ui.data;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.WaterModelDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.layout.CommonTopBar;

import org.greenrobot.eventbus.EventBus;

public class WaterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    public WaterModelDao waterModelDao;
    public String macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        // Both fields are assigned before initFragments and before the first tab is shown, so
        // fragment tasks find them set.
        waterModelDao = AppApplication.getInstance().getDaoSession().getWaterModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        initFragments();
        // The listener is attached before check(R.id.rb_day), so the initial selection goes
        // through onCheckedChanged and shows the day fragment.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_day);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("Water Intake");
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // The order must match the radio buttons' order in the group, because onCheckedChanged
        // uses the checked button's child index into this list.
        mFragmentList.add(new WaterDayFragment());
        mFragmentList.add(new WaterWeekFragment());
        mFragmentList.add(new WaterMonthFragment());
    }

    public void showInputDialog() {
        new InputDialog.Builder(this)
                .setTitle("How many cups of water did you drink?")
                .setDialogType(1)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new InputDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void positiveButtonClickListener(DialogInterface dialog, String input) {
                        // Empty input shows a toast and keeps the dialog open for another try.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.showSingleToast(WaterActivity.this, "Please enter how many cups of water you currently drink!");
                        } else {
                            // A value beyond int range makes parseInt throw NumberFormatException.
                            int cups = Integer.parseInt(input);
                            BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_WATER_CUPS);
                            event.setmObject(cups);
                            EventBus.getDefault().post(event);
                            dialog.dismiss();
                        }
                    }
                })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .create().show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // indexOfChild counts every child of the group. With only the three buttons in order, the
        // second button gives 1 and shows WaterWeekFragment.
        int index = group.indexOfChild(group.findViewById(checkedId));
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }
}
