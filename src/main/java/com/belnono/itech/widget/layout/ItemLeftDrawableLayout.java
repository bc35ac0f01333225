/*
 * Builds a settings-style row from the ild_* XML attributes: a label, optional left and right
 * icons, an optional right-hand text and horizontal padding on the inner rl_item container. init
 * reads everything once. Afterwards only the right icon and the right text can be changed, through
 * setRightDrawable and setRightText.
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

import androidx.annotation.DrawableRes;

import com.belnono.itech.R;

public class ItemLeftDrawableLayout extends FrameLayout {
    private String function;

    private Drawable leftDrawable;

    private Drawable rightDrawable;

    private int paddingLeft, paddingRight;

    private boolean isShowRightText;

    private TextView tv_function;

    private TextView tv_right;

    private ImageView iv_left;

    private ImageView iv_right;

    private RelativeLayout rl_item;

    public ItemLeftDrawableLayout(Context context) {
        this(context, null);
    }

    public ItemLeftDrawableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLeftDrawableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the layout root's own layout params are not applied; the
        // view is added at the end of init.
        View view = inflate(context, R.layout.item_leftdrawable_layout, null);

        // With a null AttributeSet, as from the one-argument constructor, every lookup below
        // returns its default: no label, no icons, the right text hidden, and the padding20 and
        // padding15 dimensions.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLeftDrawableLayout);
        function = typedArray.getString(R.styleable.ItemLeftDrawableLayout_ild_function);
        leftDrawable = typedArray.getDrawable(R.styleable.ItemLeftDrawableLayout_ild_leftDrawable);
        rightDrawable = typedArray.getDrawable(R.styleable.ItemLeftDrawableLayout_ild_rightDrawable);
        // getDimension yields pixels as a float, and the cast truncates, so 20.7px becomes 20.
        paddingLeft = (int) typedArray.getDimension(R.styleable.ItemLeftDrawableLayout_ild_paddingLeft, getResources().getDimension(R.dimen.padding20));
        paddingRight = (int) typedArray.getDimension(R.styleable.ItemLeftDrawableLayout_ild_paddingRight, getResources().getDimension(R.dimen.padding15));
        isShowRightText = typedArray.getBoolean(R.styleable.ItemLeftDrawableLayout_ild_isShowRightText, false);

        tv_function = view.findViewById(R.id.tv_function);
        tv_function.setText(function);
        iv_left = view.findViewById(R.id.iv_left);
        // Without the attribute, the icon keeps whatever image the layout XML gives it.
        if (leftDrawable != null) {
            iv_left.setImageDrawable(leftDrawable);
        }
        iv_right = view.findViewById(R.id.iv_right);
        if (rightDrawable != null) {
            iv_right.setImageDrawable(rightDrawable);
        }
        tv_right = view.findViewById(R.id.tv_right);
        // INVISIBLE rather than GONE keeps the text's space, so revealing it later does not shift
        // the row.
        tv_right.setVisibility(isShowRightText ? VISIBLE : INVISIBLE);
        rl_item = view.findViewById(R.id.rl_item);
        rl_item.setPadding(paddingLeft, 0, paddingRight, 0);

        // Recycled only after all reads, because the TypedArray must not be used after this call.
        typedArray.recycle();

        addView(view);
    }

    public void setRightDrawable(@DrawableRes int res){
        iv_right.setImageResource(res);
    }

    public void setRightText(String text){
        // Reveals text hidden by ild_isShowRightText=false, so calling this is enough to show a
        // value on any row.
        if (tv_right.getVisibility() == INVISIBLE) {
            tv_right.setVisibility(VISIBLE);
        }
        tv_right.setText(text);
    }
}
