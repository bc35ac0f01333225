/*
 * Static helpers that read facts about the running app. One finds a process name by pid through
 * ActivityManager. The other two read the version code and version name from the app's own
 * PackageInfo, which a private helper fetches and turns into null on failure.
 */
package com.belnono.itech.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public final class AppUtils {
    private AppUtils() {
    }

    /** Name of the running process with this pid, or null when it is not found. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, in which case the loop is skipped and null is
        // returned.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) return process.processName;
            }
        }
        return null;
    }

    /** 0 when the package cannot be read. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null PackageInfo from the helper maps to 0 here and to "" in getAppVersionName.
        return info == null ? 0 : info.versionCode;
    }

    /** "" when the package cannot be read. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic PackageInfo, which is enough for versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
