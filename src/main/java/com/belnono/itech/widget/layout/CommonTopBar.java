package com.belnono.itech.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.itech.R;

/**
 * Description: 公共topbar
 */
public class CommonTopBar extends FrameLayout {
    /**
     * Kept so the back arrow can finish the host Activity.
     */
    private Context mContext;

    private ImageView iv_left;

    private TextView tv_title;

    private RelativeLayout rl_right;

    private TextView tv_right;

    private ImageView iv_right;

    public CommonTopBar(@NonNull Context context) {
        this(context, null);
    }

    public CommonTopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot false so its root takes layout params from this
        // view; it is then added explicitly.
        View topBarView = LayoutInflater.from(getContext()).inflate(R.layout.common_topbar_layout, this, false);
        this.iv_left = topBarView.findViewById(R.id.iv_left);
        this.tv_title = topBarView.findViewById(R.id.tv_title);
        this.rl_right = topBarView.findViewById(R.id.rl_right);
        this.tv_right = topBarView.findViewById(R.id.tv_right);
        this.iv_right = topBarView.findViewById(R.id.iv_right);
        addView(topBarView);
    }

    /**
     * 设置背景颜色
     * @param res
     */
    public void setBackground(@ColorInt int res){
        // Takes a color int, not a drawable or resource id. It is an overload, separate from
        // View.setBackground(Drawable).
        setBackgroundColor(res);
    }

    /**
     * 设置左侧ImageView图片
     * @param leftImgId
     * @param onClickListener
     */
    public void setLeftImage(@DrawableRes int leftImgId, OnClickListener onClickListener){
        // Makes the left icon visible whatever its state in the layout.
        iv_left.setVisibility(VISIBLE);
        iv_left.setImageResource(leftImgId);
        iv_left.setOnClickListener(onClickListener);
    }

    /**
     * Finishes only when the context is an Activity; otherwise the click does nothing.
     */
    private OnClickListener mLeftClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    };

    /**
     * 设置向左导航模式
     */
    public void setUpNavigateMode() {
        // Shows a fixed back arrow wired to close the host Activity.
        iv_left.setVisibility(VISIBLE);
        iv_left.setImageResource(R.drawable.ic_arrow_left_gray);
        iv_left.setOnClickListener(mLeftClickListener);
    }


    /**
     * 展示中间title
     * @param title
     */
    public void setTvTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 设置标题颜色
     * @param color
     */
    public void setTitleColor(@ColorInt int color) {
        // Expects a resolved color int, not a color resource id.
        tv_title.setTextColor(color);
    }

    /**
     * 在右侧展示文字
     * @param str
     * @param clickListener
     */
    public void setTvRight(String str, OnClickListener clickListener) {
        // Text mode hides the right icon and shows the text again. The listener goes on the
        // rl_right container, so the whole right area is clickable.
        rl_right.setVisibility(VISIBLE);
        iv_right.setVisibility(GONE);
        tv_right.setVisibility(VISIBLE);
        tv_right.setText(str);
        rl_right.setOnClickListener(clickListener);
    }

    /**
     * 设置右侧文字颜色
     * @param color
     */
    public void setTvColorRight(@ColorInt int color){
        tv_right.setTextColor(color);
    }

    /**
     * 在右侧展示图片
     * @param drawableId
     * @param onClickListener
     */
    public void setIvRight(@DrawableRes int drawableId, OnClickListener onClickListener){
        // Image mode hides the text; the click target is again the whole rl_right container.
        rl_right.setVisibility(VISIBLE);
        iv_right.setVisibility(VISIBLE);
        tv_right.setVisibility(GONE);
        iv_right.setImageResource(drawableId);
        rl_right.setOnClickListener(onClickListener);
    }
}
