/*
 * Records launch facts in the "activation" preferences and serves them from statics. init sets
 * first-open state and time, moves the stored version name to lastVersionName while saving the
 * current one, and loads the install referrer. When no referrer is stored, it asks Play for it
 * asynchronously. All getters except getCountry use the stored context or fields, so init must run
 * first. getCountry works from the context it is given.
 */
package app.core.activation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.Locale;

import app.core.util.DeviceUtils;
import app.util.PrefsUtils;

/**
 * What this install and its starts record: the first open, the version of each start, the
 * channel, the installer and the install referrer. init runs once per process start.
 */
public class ActivationInfo {
    private static final String PREFS = "activation";

    /**
     * The application context is kept rather than the caller's, so an activity passed in is not
     * held.
     */
    private static Context context;
    private static long firstOpenTime;
    private static boolean firstOpen;
    private static String lastVersionName = "";
    private static String currentVersionName = "";
    private static String installInfo = "";

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        String firstOpenText = PrefsUtils.getPrefString(context, PREFS, "first_open_time", null);
        // Only a start with no stored time counts as the first open. The time is written at once,
        // so later starts see it.
        firstOpen = firstOpenText == null;
        if (firstOpen) {
            firstOpenText = String.valueOf(System.currentTimeMillis());
            PrefsUtils.putPrefString(context, PREFS, "first_open_time", firstOpenText);
        }
        firstOpenTime = Long.parseLong(firstOpenText);
        currentVersionName = DeviceUtils.getVersionName(context);
        // The old value must be read before the next line overwrites it. For example, stored "1.2"
        // and current "1.3" give last "1.2" and an update; the following start sees "1.3" for
        // both.
        lastVersionName = PrefsUtils.getPrefString(context, PREFS, "version_name", "");
        PrefsUtils.putPrefString(context, PREFS, "version_name", currentVersionName);
        installInfo = PrefsUtils.getPrefString(context, PREFS, "install_referrer", "");
        // The referrer is only queried while none is stored, so a failed or empty answer leads to
        // another query at the next init.
        if (installInfo.isEmpty()) {
            readInstallReferrer();
        }
    }

    /**
     * Asks Google Play once for the install referrer and keeps it.
     */
    private static void readInstallReferrer() {
        // The connection reports back later, so installInfo stays "" until the callback stores a
        // value.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Any other response code leaves installInfo and the stored value empty.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        installInfo = client.getInstallReferrer().getInstallReferrer();
                        PrefsUtils.putPrefString(context, PREFS, "install_referrer", installInfo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // The connection is ended whatever the response code.
                client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public static long getFirstOpenTime() {
        return firstOpenTime;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static String getLastVersionName() {
        return lastVersionName;
    }

    public static String getCurrentVersionName() {
        return currentVersionName;
    }

    /**
     * An empty last version means no earlier start was recorded, so a fresh install never counts
     * as an update.
     */
    public static boolean isFirstOpenAfterUpdate() {
        return !lastVersionName.isEmpty() && !lastVersionName.equals(currentVersionName);
    }

    /**
     * Returns 0 if the package cannot be found.
     */
    public static long getInstallTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannel() {
        return metaData("channel");
    }

    public static String getSubChannel() {
        return metaData("sub_channel");
    }

    /**
     * Returns "" when the bundle or key is absent. Other values go through String.valueOf, so an
     * integer 3 becomes "3".
     */
    private static String metaData(String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getWho() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name is returned as "".
        return installer == null ? "" : installer;
    }

    public static String getInstallInfo() {
        return installInfo;
    }

    /**
     * The SIM's country, else the network's, else the locale's, in lower case.
     */
    public static String getCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        // Falls back to the network only when a manager exists; with no manager, the locale is
        // used. For example, SIM "" and network "US" give "us".
        if (TextUtils.isEmpty(country) && manager != null) {
            country = manager.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        // Locale.ROOT keeps the lowering independent of the device language, as in Turkish with
        // its dotted i.
        return country.toLowerCase(Locale.ROOT);
    }
}
