/*
 * Collects number-picker settings into one PickerOptions and turns them into a NumberPickerView on
 * build(). Each setter writes a single field and returns the builder, so calls chain, and a later
 * call to the same setter overwrites the earlier value.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnNumberSelectChangeListener;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.view.NumberPickerView;
import com.contrarywind.view.WheelView;

import java.util.List;

public class NumberPickerBuilder {
    /**
     * One instance per builder; every setter and build() share it.
     */
    private PickerOptions mPickerOptions = new PickerOptions(3);
    /**
     * Only the context and the selection listener are set here; every other field keeps its
     * PickerOptions default unless a setter changes it.
     */
    public NumberPickerBuilder(Context context, OnNumberSelectListener listener) {
        mPickerOptions.context = context;
        mPickerOptions.numberSelectListener = listener;

    }

    public NumberPickerBuilder setGravity(int gravity) {
        mPickerOptions.textGravity = gravity;
        return this;
    }

    public NumberPickerBuilder setType(boolean[] type) {
        // The array is stored by reference, so changing its elements after this call changes what
        // the options hold.
        mPickerOptions.type = type;
        return this;
    }

    public NumberPickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public NumberPickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }
    public NumberPickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }
    public NumberPickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public NumberPickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }
    public NumberPickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public NumberPickerBuilder setDecorView(ViewGroup decorView) {
        // Stored as given; whether it is null is not checked here.
        mPickerOptions.decorView = decorView;
        return this;
    }

    public NumberPickerBuilder setBgColor(int wheelBackgroundColor) {
        mPickerOptions.bgColorWheel = wheelBackgroundColor;
        return this;
    }
    public NumberPickerBuilder setTitleBgColor(int titleColor) {
        mPickerOptions.bgColorTitle = titleColor;
        return this;
    }

    public NumberPickerBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }
    public NumberPickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }
    public NumberPickerBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }
    public NumberPickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    public NumberPickerBuilder setFontTypeface(Typeface font) {
        mPickerOptions.typeface = font;
        return this;
    }

    public NumberPickerBuilder setSelectedItem(int value) {
        // The value goes straight into the index field with no check against the list given to
        // setDatas.
        mPickerOptions.index = value;
        return this;
    }
    public NumberPickerBuilder setDatas(List<Integer> numbers) {
        // The list is kept by reference, not copied, and is not checked here for null or for being
        // empty.
        mPickerOptions.numbers = numbers;
        return this;
    }
    public NumberPickerBuilder setLineSpacingMultiplier(float multiplier) {
        mPickerOptions.lineSpacingMultiplier = multiplier;
        return this;
    }

    public NumberPickerBuilder setDividerColor(int color) {
        mPickerOptions.dividerColor = color;
        return this;
    }

    public NumberPickerBuilder setDividerType(WheelView.DividerType type) {
        mPickerOptions.dividerType = type;
        return this;
    }

    public NumberPickerBuilder setBackgroundId(int res) {
        mPickerOptions.backgroundId = res;
        return this;
    }

    public NumberPickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }
    public NumberPickerBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }


    public NumberPickerBuilder isCyclic(boolean wheelCyclic) {
        mPickerOptions.cyclic = wheelCyclic;
        return this;
    }


    public NumberPickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public NumberPickerBuilder setLabel(String label) {
        mPickerOptions.label = label;
        return this;
    }
    public NumberPickerBuilder isCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    public NumberPickerBuilder setNumberSelectChangeListener(OnNumberSelectChangeListener numberSelectChangeListener) {
        // Kept next to the selection listener from the constructor in the same options object.
        mPickerOptions.numberSelectChangeListener = numberSelectChangeListener;
        return this;
    }

    public NumberPickerView build() {
        // The builder's own options instance is passed on, so using this builder again after
        // build() changes that same object.
        return new NumberPickerView(mPickerOptions);
    }
}
