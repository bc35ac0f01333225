/*
 * Reads and writes app settings in one private SharedPreferences file through typed get and put
 * pairs, each of which looks the file up from the Context it is given. Writes go through apply(),
 * so a get made right after a put already sees the new value while the disk write finishes in the
 * background.
 */
package com.belnono.itech.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in one SharedPreferences file. Every key's value equals its name, so the literal
 * keys some callers use ("LOGIN_TYPE", "STAY_LOGIN") live in the same file. Defaults come from the
 * callers.
 */
public final class SPUtils {
    /**
     * This is the name of the file on disk, so changing it makes every setting stored under the
     * old name unreachable.
     */
    private static final String SP_NAME = "config";

    /**
     * These strings are the keys stored on disk. Renaming a constant is harmless, but changing its
     * value loses the settings already saved under the old key.
     */
    public static final String MAC_ADDRESS = "MAC_ADDRESS";
    public static final String SELECTED_DEVICE = "SELECTED_DEVICE";
    public static final String PROFILE_IMAGE_URL = "PROFILE_IMAGE_URL";
    public static final String TARGET_STEP = "TARGET_STEP";
    public static final String TARGET_WEIGHT = "TARGET_WEIGHT";
    public static final String TARGET_WATER = "TARGET_WATER";
    public static final String TARGET_SLEEP = "TARGET_SLEEP";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String APP_ALERT_TYPE = "APP_ALERT_TYPE";
    public static final String IS_APP_ALERT = "IS_APP_ALERT";
    public static final String AUTO_MEASURE_HR = "AUTO_MEASURE_HR";
    public static final String AUTO_MEASURE_HR_INTERVAL = "AUTO_MEASURE_HR_INTERVAL";
    public static final String AUTO_SYNC_DATA = "AUTO_SYNC_DATA";
    public static final String BAND_SAVE_MESSAGE = "BAND_SAVE_MESSAGE";
    public static final String UPHAND_LIGHT = "UPHAND_LIGHT";
    public static final String IS_12_HOUR_SYSTEM = "IS_12_HOUR_SYSTEM";
    public static final String IN_COMING_ALERT = "IN_COMING_ALERT";
    public static final String MSG_ALERT = "MSG_ALERT";
    public static final String SLEEP_TIME_START_HOUR = "SLEEP_TIME_START_HOUR";
    public static final String SLEEP_TIME_START_MINUTE = "SLEEP_TIME_START_MINUTE";
    public static final String SLEEP_TIME_END_HOUR = "SLEEP_TIME_END_HOUR";
    public static final String SLEEP_TIME_END_MINUTE = "SLEEP_TIME_END_MINUTE";
    /** true = metres, false = miles. */
    public static final String LENGHT_UNIT = "LENGHT_UNIT";
    /** true = kg, false = pounds. */
    public static final String WEIGHT_UNIT = "WEIGHT_UNIT";

    private SPUtils() {
    }

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() returns nothing, so a failed disk write is never reported to the caller.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // If a key was stored through a different put method, the typed get throws
        // ClassCastException, so each key must always keep the same type.
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    /**
     * A missing key gives "".
     */
    public static String getString(Context context, String key) {
        // Passes "" as the default for a missing key.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Storing null through putString removes the key, so a later get returns defValue instead
        // of null.
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
