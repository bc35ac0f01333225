package com.belnono.itech.util;

import android.content.Context;

import java.io.File;

public final class SDCardUtils {
    private SDCardUtils() {
    }

    /**
     * Path of subDir in the app's external cache directory, or "" when external storage is not
     * mounted. The directory itself is not created.
     */
    public static String getSDCradCacheDir(Context context, String subDir) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return "";
        }
        return new File(cacheDir, subDir).getAbsolutePath();
    }
}
