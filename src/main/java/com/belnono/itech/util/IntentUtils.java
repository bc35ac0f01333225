package com.belnono.itech.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * A content:// URI that other apps (camera, share targets) may use, through the FileProvider
     * declared in the manifest with the authority "<package>.fileprovider".
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
