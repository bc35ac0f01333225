/*
 * Finds a contact's display name from a phone number by querying the contacts PhoneLookup
 * provider.
 */
package com.belnono.itech.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public final class PhoneUtils {
    private PhoneUtils() {
    }

    /** Display name of the contact with this number, or "" when there is none. */
    public static String getContactNameByNumber(Context context, String number) {
        // Uri.encode escapes characters such as '+' or '#', so the number stays a single path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // Without the contacts-read permission this query throws SecurityException instead of
        // returning.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = "";
        if (cursor != null) {
            // When several contacts share the number, only the first row is read; the cursor is
            // closed either way.
            if (cursor.moveToFirst()) name = cursor.getString(0);
            cursor.close();
        }
        return name;
    }
}
