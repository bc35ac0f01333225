/*
 * Hosts the weight screens. onCreate opens the weight DAO and reads the stored MAC address so its
 * fragments can query data. It then registers day, week and month fragments and shows one in
 * fl_container for each radio choice. showInputDialog collects a whole-number weight and
 * broadcasts it as an UPDATE_WEIGHT event for subscribed fragments to handle.
 */
package com.belnono.itech.ui.data;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.belnono.itech.AppApplication;
import com.belnono.itech.R;
import com.belnono.itech.db.WeightModelDao;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.BaseActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.layout.CommonTopBar;

import org.greenrobot.eventbus.EventBus;

public class WeightActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * These are public so that fragment tasks can read them through their cast host reference.
     */
    public WeightModelDao weightModelDao;
    public String macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        weightModelDao = AppApplication.getInstance().getDaoSession().getWeightModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // The fragments are added before the listener is set and rb_day is checked. The check
        // fires onCheckedChanged, which indexes mFragmentList.
        initFragments();
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_day);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("Weight");
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        mFragmentList.add(new WeightDayFragment());
        mFragmentList.add(new WeightWeekFragment());
        mFragmentList.add(new WeightMonthFragment());
    }

    public void showInputDialog() {
        new InputDialog.Builder(this)
                .setTitle("Enter Your Current Weight")
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.sure), new InputDialog.OnPositiveButtonClickListener() {
            @Override
            public void positiveButtonClickListener(DialogInterface dialog, String intput) {
                // An empty entry only shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(intput)) {
                    ToastUtils.showSingleToast(WeightActivity.this, "Please input your weight!");
                } else {
                    // parseInt throws NumberFormatException on text that is not an int, such as a
                    // value beyond int range.
                    int inputWeight = Integer.parseInt(intput);
                    BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_WEIGHT);
                    event.setmObject(inputWeight);
                    // The event carries only the weight value. Nothing is stored here, so storing
                    // it is up to subscribers.
                    EventBus.getDefault().post(event);
                    dialog.dismiss();
                }
            }
        })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setEtHint("Your weight")
                .create().show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        View radioButton = group.findViewById(checkedId);
        // The checked button maps to a fragment by its child index. The buttons in radioGroup must
        // therefore sit in the same order as day, week and month in mFragmentList.
        int index = group.indexOfChild(radioButton);
        showAndHide(R.id.fl_container, mFragmentList.get(index).getClass());
    }
}
