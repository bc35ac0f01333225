/*
 * Shows a bottom-anchored dialog whose body is an empty container that callers fill through
 * setViewContent. The constructor inflates the container once and sets the style, animation,
 * outside-touch cancel and window geometry.
 */
package com.belnono.itech.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belnono.itech.R;
import com.belnono.itech.util.ScreenUtils;

public class CommonBottomDialog extends BaseDialog {
    private LinearLayout mContainer;

    public CommonBottomDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        initUI(context);
    }


    /**
     * Sizes the window from the screen width. On a 1080-pixel screen the width is 19*1080/20 =
     * 1026 and y is 1080/40 = 27, which lifts the dialog 27 pixels off the bottom edge because
     * gravity is BOTTOM.
     */
    private void initUI(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contenter, null);
        mContainer = view.findViewById(R.id.contenter);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.Animation_CustomPopup);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //android的坐标系很独特，右下是正,左上为负，看到的有些滑屏的，是因为拖动条出现的位置不一样
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        int screen = ScreenUtils.getScreenWidth(getContext());
        layoutParams.y = (screen / 40);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setLayout(19*screen/20, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Appends the view below any earlier ones at full container width; each call adds another
     * child and nothing is replaced.
     */
    public void setViewContent(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(view, params);
    }
}
