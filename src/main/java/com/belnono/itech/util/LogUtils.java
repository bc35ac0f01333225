/*
 * Thin wrappers over android.util.Log at info, warn and error level, plus an error overload that
 * logs under the fixed TAG.
 */
package com.belnono.itech.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "lq";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
