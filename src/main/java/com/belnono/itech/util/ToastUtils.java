package com.belnono.itech.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One Toast is reused, so a new message replaces the one on screen instead of queueing behind it.
 */
public final class ToastUtils {
    private static Toast toast;

    private ToastUtils() {
    }

    /** Main thread only. */
    public static void showSingleToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /** Any thread: the toast is posted to the main looper. */
    public static void showSafeToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showSingleToast(context, msg);
            }
        });
    }
}
