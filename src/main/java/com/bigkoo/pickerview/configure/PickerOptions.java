package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnNumberSelectChangeListener;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Settings of a number picker, written by NumberPickerBuilder and read by NumberPickerView. The
 * initial values are the defaults a picker gets when the builder leaves a field alone.
 */
public class PickerOptions {
    public Context context;
    public OnNumberSelectListener numberSelectListener;
    public OnNumberSelectChangeListener numberSelectChangeListener;

    public List<Integer> numbers;
    /**
     * Index into numbers shown first; out of range values show the nearest end.
     */
    public int index;
    public String label;
    public boolean isCenterLabel = true;
    public boolean cyclic = false;
    /**
     * Columns of multi-column pickers; a number picker has one wheel and does not read it.
     */
    public boolean[] type;

    /**
     * Written by the builder; the number picker always shows as a dialog and reads none of them.
     */
    public boolean isDialog;
    public ViewGroup decorView;
    public int backgroundId;
    /**
     * Passed to the dialog's setCancelable.
     */
    public boolean cancelable = true;

    public String textContentConfirm = "Confirm";
    public String textContentCancel = "Cancel";
    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;

    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFF5F5F5;

    public int textGravity = Gravity.CENTER;
    public int textSizeContent = 18;
    public Typeface typeface = Typeface.DEFAULT;
    public float lineSpacingMultiplier = 1.6f;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;

    /**
     * buildType names the kind of picker; the builder passes 3, the number picker, the only kind
     * here, so no field depends on it.
     */
    public PickerOptions(int buildType) {
    }
}
