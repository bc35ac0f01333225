/*
 * Shows the user's current weight against a target weight on the home screen and lets the user
 * enter a new weight. The constructor inflates the row, binds its views through ButterKnife and
 * shows the target read from SPUtils. setDatas sets the value text, the progress bar and the
 * completed badge, and setTargetWeight re-reads the target and replays setDatas with the last
 * weight. Tapping the icon opens a numeric input dialog that posts an UPDATE_WEIGHT event; tapping
 * anywhere else opens WeightActivity.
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
import com.belnono.itech.ui.data.WeightActivity;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.util.ToastUtils;
import com.belnono.itech.widget.dialog.InputDialog;
import com.belnono.itech.widget.view.HorizontalProgressView;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: Weight
 */
public class HomeWeightView extends FrameLayout implements View.OnClickListener {

    private Context context;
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
    /**
     * The target is read from SPUtils with 130 as the default argument. weight holds the last
     * value passed to setDatas, so setTargetWeight can recompute progress.
     */
    private int target_weight;
    private int weight;

    public HomeWeightView(Context context) {
        this(context, null);
    }

    public HomeWeightView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View view = View.inflate(context, R.layout.home_item_weight_view, null);
        // Binds the annotated fields against the inflated child view, so they are usable before
        // addView attaches it.
        ButterKnife.bind(this, view);
        target_weight = SPUtils.getInt(context, SPUtils.TARGET_WEIGHT, 130);
        tv_target_value.setText(String.format("%d lbs.",target_weight));
        addView(view);
        // The icon and the frame share this listener, and onClick tells them apart by view id.
        iv_icon.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void setTargetWeight() {
        target_weight = SPUtils.getInt(context, SPUtils.TARGET_WEIGHT, 130);
        tv_target_value.setText(String.format("%d lbs.",target_weight));
        // Replaying the stored weight recomputes the progress and the badge against the new
        // target, without the caller supplying the weight again.
        setDatas(weight);
    }

    public void setDatas(int weight) {
        this.weight = weight;
        tv_real_value.setText(String.format("%d lbs.",weight));
        // Zero means no reading, which gives an empty bar and a hidden badge. At or below the
        // target the bar is full. Above it, the bar shrinks by the excess as a percentage of the
        // target: target 130 and weight 143 give 100 - 13*100/130 = 90.
        if (weight == 0) {
            horizontalProgressView.setProgress(0);
        }
        else if(weight <= target_weight){
            horizontalProgressView.setProgress(100);
        } else {
            horizontalProgressView.setProgress((int) (100.0f - (weight - target_weight)*100.0f/(target_weight)));
        }
        if (weight != 0 && weight <= target_weight) {
            iv_completed.setVisibility(VISIBLE);
        } else {
            iv_completed.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_icon) {
            showInputDialog();
        } else {
            Intent intent = new Intent(context, WeightActivity.class);
            context.startActivity(intent);
        }
    }

    private void showInputDialog() {
        InputDialog.Builder dialog = new InputDialog.Builder(context)
                .setTitle("Enter Your Current Weight")
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.sure), new InputDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void positiveButtonClickListener(DialogInterface dialog, String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showSingleToast(context, "Please input your weight!");
                            return;
                        }
                        // The empty case has already returned above. Only the label is updated
                        // here, with the raw digits and no "lbs." unit; the progress and the badge
                        // change only through setDatas. The new value reaches other components as
                        // the event's object.
                        int newWeight = Integer.parseInt(text);
                        tv_real_value.setText(text);
                        BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_WEIGHT);
                        baseEvent.setmObject(newWeight);
                        EventBus.getDefault().post(baseEvent);
                        dialog.dismiss();
                    }
                })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setEtHint("Your weight")
                ;
        dialog.create().show();
    }
}
