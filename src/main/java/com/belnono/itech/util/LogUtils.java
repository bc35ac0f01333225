package com.belnono.itech.util;

import android.util.Log;

/**
 * android.util.Log behind one switch; set DEBUG to false to silence the app's logs.
 */
public final class LogUtils {
    private static final boolean DEBUG = true;
    private static final String TAG = "lq";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
