/*
 * Shows cups of water against a goal and offers two tap targets: the icon opens an input dialog,
 * and the rest of the card opens WaterActivity. setDatas records and renders a count.
 * setTargetWater reloads the goal from SPUtils, which defaults to 12 cups, and redraws the stored
 * count. A number entered in the dialog is not shown directly: it is posted on the default
 * EventBus as an UPDATE_WATER_CUPS event carrying the value, and the display changes only when
 * setDatas is next called. This view does not override touch interception, so the icon receives
 * its own clicks.
 */
package com.belnono.itech.widget.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.model.BaseEvent;
import com.belnono.itech.ui.data.WaterActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.view.HorizontalProgressView;

import org.greenrobot.eventbus.EventBus;

public class HomeWaterView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.horizontalProgressView)
    HorizontalProgressView horizontalProgressView;

    @BindView(R.id.tv_real_value)
    TextView tv_real_value;

    @BindView(R.id.tv_target_value)
    TextView tv_target_value;

    @BindView(R.id.iv_completed)
    ImageView iv_completed;

    private Context context;

    /**
     * Goal in cups; it is public and must be loaded before setDatas divides by it.
     */
    public int water_target;
    /**
     * Last count given to setDatas; getWaterCount returns it and setTargetWater reuses it.
     */
    public int waterCount;

    public int getWaterCount() {
        return waterCount;
    }

    public HomeWaterView(Context context) {
        this(context, null);
    }

    public HomeWaterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View parent = View.inflate(context, R.layout.home_item_water_view, null);
        ButterKnife.bind(this, parent);

        water_target = SPUtils.getInt(context, SPUtils.TARGET_WATER, 12);
        tv_target_value.setText(String.format("%d cups", water_target));

        addView(parent);
        // The icon and the card share this listener, and onClick tells them apart by view id.
        iv_icon.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setDatas(int waterCount) {
        this.waterCount = waterCount;
        tv_real_value.setText(String.format("%d cups", waterCount));

        // Integer percent, e.g. 6 of 12 cups gives 50.
        horizontalProgressView.setProgress((waterCount * 100 / water_target));
        if (waterCount >= water_target) {
            // The tick only toggles between INVISIBLE and VISIBLE, so a tick that is GONE is left
            // alone.
            if (View.INVISIBLE == iv_completed.getVisibility()) {
                iv_completed.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_completed.getVisibility() == View.VISIBLE) {
                iv_completed.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置饮水目标
     */
    public void setTargetWater() {
        // Only the goal is reloaded; the count stays whatever setDatas last received.
        water_target = SPUtils.getInt(context, SPUtils.TARGET_WATER, 12);
        tv_target_value.setText(String.format("%d cups", water_target));

        setDatas(waterCount);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_icon) {
            showInputDialog();
        } else {
            Intent intent = new Intent(context, WaterActivity.class);
            context.startActivity(intent);
        }
    }

    private void showInputDialog() {
        new InputDialog.Builder(context)
                // 设置对话框标题
                .setTitle("How many cups of water did you drink?")
                .setDialogType(1)
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.sure), new InputDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void positiveButtonClickListener(DialogInterface dialog, String input) {
                        // Empty input shows a toast and leaves the dialog open, since dismiss is
                        // called only after a value is posted.
                        if (TextUtils.isEmpty(input)) {
                            ToastUtils.showSingleToast(context, "Please enter how many cups of water you currently drink!");
                        } else {
                            // The numeric input type is set further down in this builder chain.
                            int value = Integer.parseInt(input);
                            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_WATER_CUPS);
                            baseEvent.setmObject(value);
                            EventBus.getDefault().post(baseEvent);

                            dialog.dismiss();
                        }
                    }
                })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .create().show();
    }
}
