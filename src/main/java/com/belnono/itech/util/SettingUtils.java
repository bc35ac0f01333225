package com.belnono.itech.util;

import android.content.Context;
import android.provider.Settings;

public final class SettingUtils {
    private SettingUtils() {
    }

    /** Whether the user granted this app notification access. */
    public static boolean isNotificationListenersEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }

    /** Language code of the current configuration, e.g. "fr". */
    public static String systemLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
