/*
 * Presents a bottom dialog with two choices, taking a photo or picking a local picture, and
 * reports the choice as an int code to an optional listener. The superclass constructor builds the
 * container first; this class then inflates its own layout into it and handles clicks on both rows
 * itself. Either tap closes the dialog.
 */
package com.belnono.itech.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnono.itech.R;

/**
 * 修改头像
 */
public class ModifyHeadPortraitDialog extends CommonBottomDialog implements View.OnClickListener {
    private View mLayoutView;
    /**
     * Codes passed to onSelected: 1 for the photo row, 2 for the local picture row.
     */
    public final static int TAKE_PHOTO = 1;
    public final static int LACOL_PICTURE = 2;
    private TextView tv_take_photo;
    private TextView tv_lacol_picture;
    private OnSelectedListener onSelectedListener;
    public ModifyHeadPortraitDialog(@NonNull Context context) {
        super(context);
        // Must follow super, which creates the container that setViewContent adds to.
        initView(context);
    }

    private void initView(Context context) {
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.dialog_modify_head_portrait, null);
        setViewContent(mLayoutView);
        tv_take_photo = mLayoutView.findViewById(R.id.tv_take_photo);
        tv_take_photo.setOnClickListener(this);
        tv_lacol_picture = mLayoutView.findViewById(R.id.tv_lacol_picture);
        tv_lacol_picture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses after either choice even when no listener is set, so a tap always closes the
        // dialog.
        switch (v.getId()){
            case R.id.tv_take_photo:
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(TAKE_PHOTO);
                }
                dismiss();
                break;
            case R.id.tv_lacol_picture:
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(LACOL_PICTURE);
                }
                dismiss();
                break;
            default:
                break;
        }
    }


    public interface OnSelectedListener {
        //类型 1：拍照  2：相册
        void onSelected(int type);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
