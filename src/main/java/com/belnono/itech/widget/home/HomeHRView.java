/*
 * Shows a heart-rate reading on a home card and opens HRDataActivity when tapped. The constructor
 * inflates the card layout and binds its two views through ButterKnife. It then adds the layout as
 * the only child and starts in the empty "--" state. setDatas writes the number and turns it into
 * a bar fill. Touch interception always returns true, so children never get touch events and the
 * card's own click listener handles every tap.
 */
package com.belnono.itech.widget.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.itech.R;
import com.belnono.itech.ui.data.HRDataActivity;
import com.belnono.itech.widget.view.HorizontalProgressView;

public class HomeHRView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.horizontalProgressView)
    HorizontalProgressView horizontalProgressView;

    @BindView(R.id.tv_real_value)
    TextView tv_real_value;

    private Context context;

    public HomeHRView(Context context) {
        this(context, null);
    }

    public HomeHRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHRView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View parent = View.inflate(context, R.layout.home_item_hr_view, null);
        ButterKnife.bind(this, parent);

        addView(parent);
        setOnClickListener(this);

        // Zero is treated as "no reading", so the card starts blank with an empty bar.
        setDatas(0);
    }

    /**
     * Values up to 120 fill the bar completely; above 120 the fill drops by 100 for every 120
     * over, e.g. 150 gives 100 - 30 * 100 / 120 = 75.
     */
    public void setDatas(int value) {
        if (value == 0){
            tv_real_value.setText("--");
            horizontalProgressView.setProgress(0);
            return;
        }
        tv_real_value.setText(String.valueOf(value));
        if (value <= 120) {
            horizontalProgressView.setProgress(100);
        } else {
            horizontalProgressView.setProgress((int) (100 - (value - 120) * 100f / 120f));
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, HRDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
