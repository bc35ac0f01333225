package com.belnono.itech.util;

import android.content.Context;
import android.content.DialogInterface;

import com.belnono.itech.widget.dialog.CommDialog;

public final class CommDialogUtils {
    private CommDialogUtils() {
    }

    /**
     * Shows a two-button CommDialog. The negative button just closes it; the positive listener
     * must dismiss the dialog itself. An empty title hides the title row.
     */
    public static void showCommDialog(Context context, String title, String message, String positiveText,
                                      String negativeText, DialogInterface.OnClickListener positiveListener) {
        new CommDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
