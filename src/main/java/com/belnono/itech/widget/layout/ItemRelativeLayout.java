/*
 * Builds a row like ItemLeftDrawableLayout, but with no left icon and with the right-hand text
 * settable from XML through irl_irRightText. init reads the irl_* attributes once. Afterwards
 * callers can change the right text and icon, read the right text back, recolor the label or reach
 * the label TextView directly.
 */
package com.belnono.itech.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.belnono.itech.R;

public class ItemRelativeLayout extends FrameLayout {
    private String function;

    private Drawable rightDrawable;

    private int paddingLeft, paddingRight;

    private boolean isShowRightText;

    private TextView tv_function;

    private String irRightText;

    private TextView tv_right;

    private ImageView iv_right;

    private RelativeLayout rl_item;

    public ItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with a null parent and added at the end of init, the same pattern as
        // ItemLeftDrawableLayout.
        View view = inflate(context, R.layout.item_relativelayout_layout, null);

        // With null attributes every value falls back to its default: no label, no right text, and
        // padding20 and padding15 on the left and right.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemRelativeLayout);
        function = typedArray.getString(R.styleable.ItemRelativeLayout_irl_function);
        rightDrawable = typedArray.getDrawable(R.styleable.ItemRelativeLayout_irl_rightDrawable);
        // Dimensions arrive as float pixels and are truncated by the cast.
        paddingLeft = (int) typedArray.getDimension(R.styleable.ItemRelativeLayout_irl_paddingLeft, getResources().getDimension(R.dimen.padding20));
        paddingRight = (int) typedArray.getDimension(R.styleable.ItemRelativeLayout_irl_paddingRight, getResources().getDimension(R.dimen.padding15));
        isShowRightText = typedArray.getBoolean(R.styleable.ItemRelativeLayout_irl_isShowRightText, false);
        irRightText = typedArray.getString(R.styleable.ItemRelativeLayout_irl_irRightText);

        tv_function = view.findViewById(R.id.tv_function);
        tv_function.setText(function);
        iv_right = view.findViewById(R.id.iv_right);
        if (rightDrawable != null) {
            iv_right.setImageDrawable(rightDrawable);
        }
        tv_right = view.findViewById(R.id.tv_right);
        // irRightText is applied only when the show flag is true. When the flag is false, the XML
        // text is ignored and the view stays INVISIBLE, still holding its space.
        if(isShowRightText){
            tv_right.setText(irRightText);
            tv_right.setVisibility(VISIBLE);
        }
        else {
            tv_right.setVisibility(INVISIBLE);
        }
        rl_item = view.findViewById(R.id.rl_item);
        rl_item.setPadding(paddingLeft, 0, paddingRight, 0);

        typedArray.recycle();

        addView(view);
    }
    /**
     * Returns the live label view, so changes made through it show immediately.
     */
    public TextView getLeftText(){
        return tv_function;
    }

    public void setRightText(String text){
        // Making the text visible here means a row declared without right text can still show a
        // value set in code.
        if (tv_right.getVisibility() == INVISIBLE) {
            tv_right.setVisibility(VISIBLE);
        }
        tv_right.setText(text);
    }

    /**
     * Reads the displayed text rather than a stored field, so it reflects both the XML value and
     * any later setRightText calls.
     */
    public String getRightText(){
        return tv_right.getText().toString();
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's resources
     * before applying it.
     */
    public void setLeftTextColor(@ColorRes int color){
        tv_function.setTextColor(getResources().getColor(color));
    }

    public void setRightDrawable(@DrawableRes int res) {
        iv_right.setImageResource(res);
    }
}
