/*
 * Reads and writes single string values in named private SharedPreferences through the application
 * context. Any error is printed and swallowed.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtils {
    public static String getPrefString(Context context, String preferencesName, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return defaultValue;
            }
            String value = sharedPreferences.getString(key, defaultValue);
            // An empty stored string is treated as missing, so it returns the default. Any
            // exception also ends with the default.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static void putPrefString(Context context, String preferencesName, String key,
                                      String value) {
        try {
            // A null context throws inside the try and is caught, so the write is skipped. apply
            // saves to disk asynchronously.
            Context applicationContext = context.getApplicationContext();
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
