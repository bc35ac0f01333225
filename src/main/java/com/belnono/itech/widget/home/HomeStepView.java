/*
 * Drives one home card that shows steps, distance or calories, chosen by the hsv_type attribute.
 * All three are measured against the single step goal from SPUtils, which defaults to 10000. The
 * constructor reads the type, loads the goal, styles the icon, label, colors and tick for that
 * type, and then renders an empty state with setDatas(null). setDatas stores the model and renders
 * only the reading that matches the type. setTargetStep reloads the goal and re-renders the stored
 * model. Touches are intercepted, so any tap opens StepActivity.
 */
package com.belnono.itech.widget.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.model.StepAndSleepModel;
import com.belnono.itech.ui.data.StepActivity;
import com.belnono.itech.util.DataUtils;
import com.belnono.itech.util.SPUtils;
import com.belnono.itech.widget.view.HorizontalProgressView;

public class HomeStepView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.horizontalProgressView)
    HorizontalProgressView horizontalProgressView;

    @BindView(R.id.tv_real_value)
    TextView tv_real_value;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_target_value)
    TextView tv_target_value;

    @BindView(R.id.iv_completed)
    ImageView iv_completed;

    /**
     * 0 means steps, 1 means distance, and any other value means calories; it does not change
     * after construction.
     */
    private int type;
    /**
     * Step goal; setDatas derives the distance and calorie goals from it.
     */
    private int target_step;
    private Context context;
    /**
     * Last model shown, possibly null, kept so the card can be redrawn after a goal change.
     */
    private StepAndSleepModel stepAndSleepModel;

    public HomeStepView(Context context) {
        this(context, null);
    }

    public HomeStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStepView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View parent = View.inflate(context, R.layout.home_item_view, null);
        ButterKnife.bind(this, parent);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeStepView);
        // Defaults to 0 (steps) when the attribute is not set.
        type = typedArray.getInt(R.styleable.HomeStepView_hsv_type, 0);
        typedArray.recycle();

        // The goal must be loaded before setDatas(null) below, since every branch there divides by
        // a value derived from it.
        target_step = SPUtils.getInt(context, SPUtils.TARGET_STEP, 10000);

        // Styling branches on type, so the attribute has to be read before this point.
        if (type == 0) {
            iv_icon.setImageResource(R.drawable.icon_step_s);
            tv_desc.setText("taken");
            tv_real_value.setTextColor(context.getResources().getColor(R.color.step_blue));
            tv_desc.setTextColor(context.getResources().getColor(R.color.step_blue));
            horizontalProgressView.setColor(context.getResources().getColor(R.color.step_blue));
            iv_completed.setImageResource(R.drawable.icon_tick_blue);
        } else if (type == 1) {
            iv_icon.setImageResource(R.drawable.icon_distance_s);
            tv_desc.setText("traveled");
            tv_real_value.setTextColor(context.getResources().getColor(R.color.distance_green));
            tv_desc.setTextColor(context.getResources().getColor(R.color.distance_green));
            horizontalProgressView.setColor(context.getResources().getColor(R.color.distance_green));
            iv_completed.setImageResource(R.drawable.icon_tick_green);
        } else {
            iv_icon.setImageResource(R.drawable.icon_calorie_s);
            tv_desc.setText("burned");
            tv_real_value.setTextColor(context.getResources().getColor(R.color.cal_red));
            tv_desc.setTextColor(context.getResources().getColor(R.color.cal_red));
            horizontalProgressView.setColor(context.getResources().getColor(R.color.cal_red));
            iv_completed.setImageResource(R.drawable.icon_tick_red);
        }
        addView(parent);
        setOnClickListener(this);

        // Null renders zero readings with an empty bar.
        setDatas(null);
    }

    /**
     * 设置目标步数
     */
    public void setTargetStep() {
        target_step = SPUtils.getInt(context, SPUtils.TARGET_STEP, 10000);
        setDatas(stepAndSleepModel);
    }

    public void setDatas(StepAndSleepModel stepAndSleepModel) {
        this.stepAndSleepModel = stepAndSleepModel;

        int step = 0;
        int distance = 0;
        int cal = 0;
        // With a null model all three readings stay 0.
        if (stepAndSleepModel != null) {
            step = stepAndSleepModel.getStep();
            distance = stepAndSleepModel.getDistance();
            cal = stepAndSleepModel.getCal();
        }

        if (type == 0) {
            tv_real_value.setText(String.format("%d steps", step));
            tv_target_value.setText(String.format("%d steps", target_step));
            // Integer percent, e.g. 7500 of 10000 steps gives 75.
            horizontalProgressView.setProgress((step * 100 / target_step));
            // The tick only toggles between INVISIBLE and VISIBLE; a tick that is GONE stays GONE.
            if (step >= target_step) {
                if (View.INVISIBLE == iv_completed.getVisibility()) {
                    iv_completed.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_completed.getVisibility() == View.VISIBLE) {
                    iv_completed.setVisibility(View.INVISIBLE);
                }
            }
        } else if (type == 1) {
            // Distance is divided by 1609 and shown as miles, so 3218 gives 2.0.
            float dis = distance / 1609f;
            tv_real_value.setText(String.format("%.2f miles", DataUtils.getFloatRoundFloor(2, dis)));
            // The distance goal is target_step / 2000 miles, so 10000 steps means 5 miles, and 2.0
            // miles fills 100 * 2.0 / 5 = 40.
            horizontalProgressView.setProgress((int) (100 * dis / (target_step / 2000f)));
            // Whole-mile goals print without decimals: 10000 gives "5 miles", while 7000 gives 3.5
            // and prints "3.50 miles".
            if (target_step % 2000 == 0) {
                tv_target_value.setText(String.format("%d miles", target_step / 2000));
            } else {
                tv_target_value.setText(String.format("%.2f miles", DataUtils.getFloatRoundFloor(2, target_step / 2000f)));
            }
            if (dis >= target_step / 2000f) {
                if (View.INVISIBLE == iv_completed.getVisibility()) {
                    iv_completed.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_completed.getVisibility() == View.VISIBLE) {
                    iv_completed.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            tv_real_value.setText(String.format("%d calories", cal));
            // The calorie goal is target_step / 20 in integer math, so 10000 gives 500, and 250
            // calories fills 250 * 100 / 500 = 50.
            horizontalProgressView.setProgress((cal * 100 / (target_step / 20)));
            tv_target_value.setText(String.format("%d cal", target_step / 20));
            if (cal >= target_step / 20) {
                if (View.INVISIBLE == iv_completed.getVisibility()) {
                    iv_completed.setVisibility(View.VISIBLE);
                }
            } else {
                if (iv_completed.getVisibility() == View.VISIBLE) {
                    iv_completed.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The same activity opens for all three types.
        Intent intent = new Intent(context, StepActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps child views from receiving touches, so the click listener set on
        // the card handles every tap.
        return true;
    }
}
