// Stands in for MPAndroidChart 3.0.x's Utils (not served): number formatting helper.
package com.github.mikephil.charting.utils;

public final class Utils {

    private Utils() {
    }

    /**
     * Rounds to digitCount decimals, e.g. (1234.5f, 0, true) gives "1,235" in an English locale.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        return String.format((separateThousands ? "%,." : "%.") + digitCount + "f", number);
    }
}
