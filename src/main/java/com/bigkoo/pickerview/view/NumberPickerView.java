/*
 * The constructor does all the building: it makes the title bar and the wheel, wires both buttons
 * and the wheel's selection callback, and keeps the finished layout in contentView. show wraps
 * that layout in a new Dialog on each call. The buttons' dismiss closes the dialog that show
 * created last, so show has to run before either button can be reached. The listener fields are
 * read from options when a click or a selection happens.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

/**
 * One wheel over options.numbers under a bar with cancel, title and confirm, shown in a dialog and
 * built in code from the options as they are when this view is made. Confirm reports the number in
 * the centre of the wheel to numberSelectListener and closes; cancel just closes. Every settle of
 * the wheel on another number goes to numberSelectChangeListener.
 */
public class NumberPickerView {
    private final PickerOptions options;
    private final LinearLayout contentView;
    private final WheelView wheelView;
    private Dialog dialog;

    public NumberPickerView(final PickerOptions options) {
        this.options = options;
        Context context = options.context;

        TextView tvCancel = createButton(options.textContentCancel, options.textColorCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvConfirm = createButton(options.textContentConfirm, options.textColorConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.numberSelectListener != null) {
                    // getCurrentItem is an index into the same list the adapter shows, so it maps
                    // back to the number; v is the confirm button.
                    options.numberSelectListener.onNumberSelect(options.numbers.get(wheelView.getCurrentItem()), v);
                }
                // Dismissal follows the listener call, and also happens when no listener is set.
                dismiss();
            }
        });
        TextView tvTitle = new TextView(context);
        tvTitle.setText(options.textContentTitle);
        tvTitle.setTextColor(options.textColorTitle);
        tvTitle.setTextSize(options.textSizeTitle);
        tvTitle.setGravity(Gravity.CENTER);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.addView(tvCancel);
        // Width 0 with weight 1 lets the title take all the space left between the two buttons,
        // keeping them at the ends.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(tvConfirm);

        wheelView = new WheelView(context);
        wheelView.setBackgroundColor(options.bgColorWheel);
        wheelView.setAdapter(new ArrayWheelAdapter<>(options.numbers));
        wheelView.setCyclic(options.cyclic);
        wheelView.setCurrentItem(options.index);
        wheelView.setGravity(options.textGravity);
        wheelView.setTextSize(options.textSizeContent);
        wheelView.setTypeface(options.typeface);
        wheelView.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelView.setDividerColor(options.dividerColor);
        wheelView.setDividerType(options.dividerType);
        wheelView.setTextColorCenter(options.textColorCenter);
        wheelView.setTextColorOut(options.textColorOut);
        wheelView.setLabel(options.label);
        wheelView.isCenterLabel(options.isCenterLabel);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (options.numberSelectChangeListener != null) {
                    // The wheel reports an index, which is looked up in options.numbers so the
                    // listener receives the number itself.
                    options.numberSelectChangeListener.onNumberSelectChanged(options.numbers.get(index));
                }
            }
        });

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(options.context);
        // This is 12 dp in pixels: at density 3 it is 36 px on every side.
        int padding = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        // TextView.setTextSize takes sp, so the default of 17 scales with the user's font setting.
        button.setTextSize(options.textSizeSubmitCancel);
        return button;
    }

    public void show() {
        dialog = new Dialog(options.context);
        // Android requires window features to be requested before content is set, so this call
        // comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // When true, the back key closes the dialog the way cancel does, without reporting a
        // number.
        dialog.setCancelable(options.cancelable);
        dialog.show();
        // Makes the dialog window span the full width, with its height wrapping the title bar and
        // the wheel.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void dismiss() {
        dialog.dismiss();
    }
}
