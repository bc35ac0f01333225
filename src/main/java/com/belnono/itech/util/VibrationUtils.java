package com.belnono.itech.util;

import android.content.Context;
import android.os.Vibrator;

public final class VibrationUtils {
    /** Kept so that StopVibrate can cancel what Vibrate started. */
    private static Vibrator vibrator;

    private VibrationUtils() {
    }

    /**
     * pattern alternates off and on times in ms, starting with a delay. With repeat the whole
     * pattern loops until StopVibrate.
     */
    public static void Vibrate(Context context, long[] pattern, boolean repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat ? 0 : -1);
    }

    public static void StopVibrate() {
        if (vibrator != null) vibrator.cancel();
    }
}
