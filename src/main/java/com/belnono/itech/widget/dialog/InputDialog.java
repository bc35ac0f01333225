/*
 * Builds a small dialog in one of two modes: a text field with a clear button, or, when dialogType
 * is 1, a number stepper with minus and plus buttons. The Builder stores options until create(),
 * which inflates the layout, picks the mode, fills the hint and starting text, and wires every
 * button. The positive listener receives the trimmed text of whichever view the mode shows. The
 * keyboard is raised on show in text mode only, after a short delay on a background timer.
 */
package com.belnono.itech.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.itech.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 只有输入框的对话框
 */
public class InputDialog extends BaseDialog {

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private OnPositiveButtonClickListener positiveButtonClickListener;
        private String positiveButtonText;
        private String negativeButtonText;
        private int gravity = Gravity.CENTER;
        private String etHint;
        private String etContent;
        /**
         * The default 0 keeps the layout's own input type; any other value replaces it and also
         * caps entry at three characters.
         */
        private int inputType;
        /**
         * 1 selects stepper mode; any other value, including the default 0, selects the text
         * field.
         */
        private int dialogType;
        /**
         * Starting number for the stepper and also its lower bound, since the minus button never
         * takes the count below it.
         */
        private int value;

        public Builder(Context context) {
            this.context = context;
        }


        public InputDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public InputDialog.Builder setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public InputDialog.Builder setValue(int value) {
            this.value = value;
            return this;
        }

        public InputDialog.Builder setInputType(int type) {
            this.inputType = type;
            return this;
        }

        public InputDialog.Builder setEtHint(String etHint) {
            this.etHint = etHint;
            return this;
        }

        /**
         * Prefilled text. The clear button resets this field to empty, so a later create() from
         * the same builder starts with a blank field.
         */
        public InputDialog.Builder setEtContent(String etContent) {
            this.etContent = etContent;
            return this;
        }

        public InputDialog.Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Unlike the negative button, this listener gets the entered text rather than a button id.
         */
        public InputDialog.Builder setPositiveButton(String positiveButtonText, OnPositiveButtonClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        public InputDialog.Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call builds a new dialog. Buttons never dismiss it; the listeners receive the
         * dialog and must close it themselves. The show and confirm listeners read dialogType from
         * the builder when they run, so changing it after create() changes how an existing dialog
         * behaves.
         */
        public InputDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 实例化dialog
            final InputDialog dialog = new InputDialog(context, R.style.common_dialog_style);
            View layout = inflater.inflate(R.layout.dialog_input_name, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_title = layout.findViewById(R.id.tv_title);
            LinearLayout ll_input = layout.findViewById(R.id.ll_input);
            EditText et_content = layout.findViewById(R.id.et_content);
            ImageView iv_clear = layout.findViewById(R.id.iv_clear);
            TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
            TextView tv_sure = layout.findViewById(R.id.tv_sure);
            LinearLayout ll_click = layout.findViewById(R.id.ll_click);
            ImageView iv_sub = layout.findViewById(R.id.iv_sub);
            ImageView iv_add = layout.findViewById(R.id.iv_add);
            TextView tv_content = layout.findViewById(R.id.tv_content);

            // Deferred to show time so focus and the keyboard are requested once the dialog window
            // is up; this runs on every show, not just the first.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (dialogType != 1) {
                        showKeyboard(context, et_content);
                    }
                }
            });
            // Stepper mode hides the text row, shows the click row and starts the counter at
            // value, so value 5 displays "5".
            if (dialogType == 1) {
                ll_input.setVisibility(View.GONE);
                ll_click.setVisibility(View.VISIBLE);
                tv_content.setText(String.valueOf(value));
            }

            // set title
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(this.title);
            }
            //输入模式
            if (inputType != 0) {
                et_content.setInputType(inputType);
                InputFilter[] filters = {
                        new InputFilter.LengthFilter(3)
                };
                et_content.setFilters(filters);
            }
            //提示文字
            if (!TextUtils.isEmpty(etHint)) {
                et_content.setHint(etHint);
            }
            //设置值
            if (!TextUtils.isEmpty(etContent)) {
                et_content.setText(etContent);
                // Puts the cursor after the prefilled text, as the length filter left it.
                et_content.setSelection(et_content.length());
            }

            // Clears both the visible field and the builder's stored prefill.
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etContent = "";
                    et_content.setText("");
                }
            });

            iv_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stepper keeps no counter of its own; it parses the number back from the
                    // view on each tap. Empty or non-digit text makes the tap do nothing.
                    if (tv_content == null) {
                        return;
                    }
                    String trim = tv_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        boolean digitsOnly = TextUtils.isDigitsOnly(trim);
                        if (digitsOnly) {
                            int i = Integer.parseInt(trim);
                            // value is the floor: with value 5, a shown 6 drops to 5 and a shown 5
                            // stays 5.
                            if (i > value) {
                                i--;
                                tv_content.setText(String.valueOf(i));
                            }
                        }
                    }

                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tv_content == null) {
                        return;
                    }
                    String trim = tv_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        boolean digitsOnly = TextUtils.isDigitsOnly(trim);
                        if (digitsOnly) {
                            int i = Integer.parseInt(trim);
                            // There is no upper bound: each tap adds one, so 5 becomes 6. The
                            // three-character limit applies to the text field, not to this
                            // counter.
                            i++;
                            tv_content.setText(String.valueOf(i));
                        }
                    }
                }
            });

            // set the confirm button
            if (TextUtils.isEmpty(positiveButtonText)) {
                tv_sure.setVisibility(View.GONE);
            } else {
                tv_sure.setText(this.positiveButtonText);
                if (this.positiveButtonClickListener != null) {
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reports the stepper's text in stepper mode and the trimmed field
                            // text otherwise; an empty field yields an empty string.
                            if (dialogType == 1) {
                                positiveButtonClickListener.positiveButtonClickListener(dialog,
                                        tv_content.getText().toString().trim());
                            } else {
                                positiveButtonClickListener.positiveButtonClickListener(dialog,
                                        et_content.getText().toString().trim());
                            }
                        }
                    });
                }
            }
            // set the cancel button
            if (TextUtils.isEmpty(negativeButtonText)) {
                tv_cancel.setVisibility(View.GONE);
            } else {
                tv_cancel.setText(this.negativeButtonText);
                if (this.negativeButtonClickListener != null) {
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window fills the screen width and wraps its height; gravity defaults to
            // centered.
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(gravity);
            return dialog;
        }

        /**
         * Focus is taken at once. showSoftInput runs 100 ms later on a Timer background thread,
         * giving the focused view time to attach. Each call starts a new Timer, cancelled once
         * the task has run.
         */
        private void showKeyboard(Context context, EditText editText) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling from inside the running task is allowed and ends the Timer's
                    // thread after this single run.
                    timer.cancel();
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // If the service lookup returns null, the keyboard request is skipped.
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                }
            }, 100);
        }
    }

    /**
     * Called with the dialog and the trimmed text from the field or the stepper, depending on
     * dialogType at the moment of the tap.
     */
    public interface OnPositiveButtonClickListener {
        void positiveButtonClickListener(DialogInterface dialog, String text);
    }

}
