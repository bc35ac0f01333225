package com.belnono.itech.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DataUtils {
    private DataUtils() {
    }

    /**
     * Rounds value down to scale decimals, e.g. (2, 3.149f) gives 3.14. The float's shortest
     * decimal text is used, so 0.3f stays 0.3 instead of becoming 0.29.
     */
    public static float getFloatRoundFloor(int scale, float value) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.FLOOR).floatValue();
    }
}
