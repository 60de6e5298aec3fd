/*
 * Obtains an advertising identifier on a background executor. It tries the Google Play services ID
 * first and falls back to AdIdProvider. A non-empty result is kept in a static field and in the
 * "advertising" preferences under "gaid". getAdvertisingId reads the field, then the preferences,
 * and returns "" until a prefetch has stored a value.
 */
package app.util.ads;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.util.AppExecutors;
import app.util.PrefsUtils;

public class AdvertisingIdHelper {

    private static final String PREFS = "advertising";

    private static String advertisingId;

    /**
     * Returns immediately. The lookup must run off the main thread because queryGoogleAdId throws
     * on the main looper. Empty results are not stored, so any earlier value is kept.
     */
    public static void prefetch(final Context context) {
        AppExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                String id = queryGoogleAdId(context);
                if (TextUtils.isEmpty(id)) {
                    String oaid = queryOaid(context);
                    if (!TextUtils.isEmpty(oaid)) {
                        id = oaid;
                    }
                }
                if (!TextUtils.isEmpty(id)) {
                    advertisingId = id;
                    PrefsUtils.putPrefString(context, PREFS, "gaid", id);
                }
            }
        });
    }

    public static String getAdvertisingId(Context context) {
        // Until a prefetch finishes, this returns a value stored by an earlier run, or "" when
        // none exists.
        if (TextUtils.isEmpty(advertisingId)) {
            // 从配置中获取
            advertisingId = PrefsUtils.getPrefString(context, PREFS, "gaid", "");
        }
        return advertisingId;
    }

    private static String queryGoogleAdId(Context context) {
        // Throws IllegalThreadStateException when called on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("Can not be called in main thread!");
        }

        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure from the client is printed and turns into null, which triggers the fallback.
        return (adInfo != null ? adInfo.getId() : null);
    }

    private static String queryOaid(Context context) {
        try {
            AdIdProvider.AdIdInfo info = AdIdProvider.getAdIdInfo(context);
            if (info != null) {
                // Errors are printed and result in null.
                return info.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
