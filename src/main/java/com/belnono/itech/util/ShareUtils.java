package com.belnono.itech.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares screens as one picture through Android's share sheet. The picture is written to
 * cacheDir/share/share.png and handed over by the app's FileProvider.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    /**
     * Shares header with content (may be null) below it. A ScrollView is captured through its
     * child, so its whole scroll height is in the picture, not just the visible part.
     */
    public static void showShareDialog(Activity activity, View header, View content) {
        Bitmap bitmap = ConvertUtils.view2Bitmap(header);
        if (content != null) {
            View whole = content instanceof ScrollView ? ((ScrollView) content).getChildAt(0) : content;
            bitmap = combineBottomeBitmap(bitmap, ConvertUtils.view2Bitmap(whole));
        }
        showShareDialog(activity, bitmap);
    }

    public static void showShareDialog(Activity activity, Bitmap bitmap) {
        File dir = new File(activity.getCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, IntentUtils.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /** base with top drawn over its upper edge, centred; the size of base. */
    public static Bitmap combineTopBitmap(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, (base.getWidth() - top.getWidth()) / 2f, 0, null);
        return result;
    }

    /** second stacked below first on a white background, as wide as the wider one. */
    public static Bitmap combineBottomeBitmap(Bitmap first, Bitmap second) {
        Bitmap result = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()),
                first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
