/*
 * Reads the screen size from the display metrics of the given Context, so the values follow that
 * Context's current configuration.
 */
package com.belnono.itech.util;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** In pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
