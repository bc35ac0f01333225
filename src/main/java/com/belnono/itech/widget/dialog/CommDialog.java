/*
 * Builds a confirm-style dialog from a fixed layout. The Builder collects a title, a message or
 * custom view, up to two button labels with listeners, and a window gravity; it touches no views
 * until create(). create() inflates the layout, hides each part whose text is empty, wires the
 * buttons and sizes the window. Setters can be called in any order and return the builder for
 * chaining. Each create() call makes a new dialog from the builder's current values.
 */
package com.belnono.itech.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnono.itech.R;

/**
 * 公共提示Dialog
 */
public class CommDialog extends BaseDialog {
    public CommDialog(Context context) {
        super(context);
    }

    public CommDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps every option as a plain field until create(); a null or empty title or button label
     * means that part is hidden.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        /**
         * Defaults to centered, and is passed as is to Window.setGravity in create(), so any
         * Gravity flag combination is accepted.
         */
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must hold plain text: Context.getText returns a CharSequence, and the cast
         * to String throws ClassCastException when the resource carries styling; the other int
         * overloads cast the same way.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Used only when no message is set; create() moves this same view instance into each
         * dialog it builds.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Buttons do not dismiss the dialog themselves. A listener receives the dialog and the
         * button constant and must call dismiss to close it. A button with text but no listener is
         * shown and does nothing when tapped.
         */
        public CommDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 实例化dialog
            final CommDialog dialog = new CommDialog(context, R.style.common_dialog_style);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set title
            TextView title = layout.findViewById(R.id.tv_comm_dialog_title);
            LinearLayout ll_content = layout.findViewById(R.id.ll_comm_dialog_content);
            TextView content = layout.findViewById(R.id.tv_comm_dialog_content);
            TextView negative = layout.findViewById(R.id.tv_comm_dialog_negative);
            TextView positive = layout.findViewById(R.id.tv_comm_dialog_positive);
            // TextUtils.isEmpty treats null and "" alike, so an unset title hides the title view
            // and frees its space with GONE.
            if (TextUtils.isEmpty(this.title)) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(this.title);
            }
            // set the confirm button
            if (TextUtils.isEmpty(positiveButtonText)) {
                positive.setVisibility(View.GONE);
            } else {
                positive.setText(this.positiveButtonText);
                if (this.positiveButtonClickListener != null) {
                    positive.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The captured final dialog is the same object create() returns, so
                            // the listener can dismiss or inspect it.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            // set the cancel button
            if (TextUtils.isEmpty(negativeButtonText)) {
                negative.setVisibility(View.GONE);
            } else {
                negative.setVisibility(View.VISIBLE);
                negative.setText(this.negativeButtonText);
                if (this.negativeButtonClickListener != null) {
                    negative.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes BUTTON_NEGATIVE, so one listener can serve both buttons and
                            // tell them apart by the which argument.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            // set content message
            if (!TextUtils.isEmpty(message)) {
                content.setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body, taking it out of an earlier dialog
                // built by this builder
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Empties the content row so contentView becomes its only child, replacing
                // whatever the layout put there. A view can have only one parent, which is why the
                // detach above must come first or addView would throw IllegalStateException.
                ll_content.removeAllViews();
                ll_content.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window wraps its content in both directions, so the dialog is as wide as the
            // inflated layout asks, not the screen.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(gravity);
            return dialog;
        }
    }
}
