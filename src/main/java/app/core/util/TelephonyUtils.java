/*
 * Reads SIM country, network operator and SIM operator from the TelephonyManager, looked up on
 * each call. Each returns "" when the service is missing and otherwise passes on the manager's
 * value unchanged.
 */
package app.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    public static String getCountryIso(Context context) {
        TelephonyManager manager = manager(context);
        return manager == null ? "" : manager.getSimCountryIso();
    }

    public static String getNetOperator(Context context) {
        TelephonyManager manager = manager(context);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager manager = manager(context);
        return manager == null ? "" : manager.getSimOperatorName();
    }

    private static TelephonyManager manager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
