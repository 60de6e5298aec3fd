/*
 * Maps the active network to a label. The shared helper is built from the context only when none
 * exists, and the manager is then taken from ConnectivityHelper's static. The result is "OTHER"
 * when there is no manager, when the lookup throws or when the type is unlisted, and "Disconnect"
 * when no network is active. Otherwise it is the transport name, or for mobile types the radio
 * technology.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import feedback.util.ConnectivityHelper;
import feedback.util.NetworkHelper;

public class NetworkUtils {
    /**
     * The active network's type, such as "WIFI" or "LTE", from the connectivity manager of the
     * first context it is given.
     */
    public static String getNetworkType(Context context) {
        // Later calls keep the existing helper, whatever context they pass.
        if (NetworkHelper.connectivity == null)
            NetworkHelper.connectivity = new ConnectivityHelper(context);
        // throw null raises a NullPointerException, which ApiClient's catch turns into
        // "unknown".
        if (NetworkHelper.connectivity == null)
            throw null;
        // A null manager skips all checks and leaves "OTHER".
        ConnectivityManager manager = ConnectivityHelper.connectivityManager;
        String networkType = "OTHER";
        if (manager != null) {
            NetworkInfo networkInfo = null;
            // The flag keeps a failed lookup ("OTHER") apart from a missing network
            // ("Disconnect").
            boolean lookupFailed = false;
            try {
                // getActiveNetworkInfo returns null when there is no default network.
                networkInfo = manager.getActiveNetworkInfo();
            } catch (RuntimeException ignore) {
                lookupFailed = true;
            }
            if (lookupFailed) {
                networkType = "OTHER";
            } else if (networkInfo == null) {
                networkType = "Disconnect";
            } else {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = "WIFI";
                        break;
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        networkType = "BLUETOOTH";
                        break;
                    case ConnectivityManager.TYPE_DUMMY:
                        networkType = "DUMMY";
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        networkType = "ETHERNET";
                        break;
                    // All five mobile variants share one subtype mapping. For example, TYPE_MOBILE
                    // with NETWORK_TYPE_LTE gives "LTE".
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                                networkType = "EDGE";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                                networkType = "GPRS";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                networkType = "EHRPD";
                                break;
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                networkType = "CDMA";
                                break;
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                networkType = "1xRTT";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                networkType = "EVDO0";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                networkType = "EVDOA";
                                break;
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                networkType = "EVDOB";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                networkType = "HSDPA";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                                networkType = "HSPA";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                networkType = "HSPAP";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                networkType = "HSUPA";
                                break;
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = "IDEN";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = "LTE";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = "UMTS";
                                break;
                            // Any subtype not listed, such as NETWORK_TYPE_NR, gives "UNKNOWN".
                            default:
                                networkType = "UNKNOWN";
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIMAX:
                        networkType = "WIMAX";
                        break;
                    // Unlisted types, such as TYPE_VPN, give "OTHER".
                    default:
                        networkType = "OTHER";
                }
            }
        }
        return networkType;
    }
}
