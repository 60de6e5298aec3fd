/*
 * Looks up an OAID through one content provider URI and wraps the value column of the first row in
 * an immutable AdIdInfo. If the provider is missing, the cursor is null or there are no rows, the
 * result is null; a cursor that lacks a value column makes getColumnIndexOrThrow throw.
 */
package app.util.ads;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the device's OAID from its identifier provider; null where the device has none.
 */
public class AdIdProvider {
    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static AdIdInfo getAdIdInfo(Context context) {
        // Try-with-resources closes the cursor on every return path and does nothing when query
        // returned null.
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new AdIdInfo(cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
        }
        return null;
    }

    public static class AdIdInfo {
        private final String id;

        AdIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
