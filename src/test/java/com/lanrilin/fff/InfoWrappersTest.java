/*
 * Robolectric tests of the info wrappers the script queries: activation data for this install,
 * package info, device details, network type names and the advertising id. The advertising id
 * falls back to an OAID from a content provider when Google Play services is absent. Shadow system
 * services are given known values, so each wrapper result can be compared exactly. A small
 * ContentProvider registered under the OAID authority answers AdIdProvider's query.
 */
package com.lanrilin.fff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.net.client.SdkHolder;
import app.util.ads.AdvertisingIdHelper;
import feedback.net.request.FeedbackKeyRequest;
import feedback.util.ConnectivityHelper;
import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class InfoWrappersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    @Test
    public void activationInfoOfThisInstall() {
        // Fixing the install time, installer and SIM country lets installTime, who and country be
        // checked exactly.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = 1700000000000L;
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        shadowOf(telephony).setSimCountryIso("BR");

        assertEquals("YOUR_CHANNEL", FFActivationWrapper.channel());
        assertEquals("YOUR_SUB_CHANNEL", FFActivationWrapper.subChannel());
        assertEquals("br", FFActivationWrapper.country());
        assertEquals("1.0.0", FFActivationWrapper.currentVersionName());
        // A fresh install reports a first open, no previous version and no update.
        assertEquals("", FFActivationWrapper.lastVersionName());
        assertTrue(FFActivationWrapper.isFirstOpen());
        assertFalse(FFActivationWrapper.isFirstOpenAfterUpdate());
        // The first-open time is taken when the app first starts, so it only has to fall within a
        // minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(FFActivationWrapper.firstOpenTime())) < 60_000);
        // installTime is the package's firstInstallTime written as decimal text.
        assertEquals("1700000000000", FFActivationWrapper.installTime());
        assertEquals("com.android.vending", FFActivationWrapper.who());
        // Empty because no referrer service is set up in this test.
        assertEquals("", FFActivationWrapper.installInfo());
    }

    @Test
    public void appInfoOfThisPackage() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 42;
        assertEquals("com.lanrilin.fff", FFAppInfoWrapper.packageName());
        // versionCode is returned as text, so 42 becomes "42".
        assertEquals("42", FFAppInfoWrapper.versionCode());
        assertEquals("1.0.0", FFAppInfoWrapper.versionName());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void deviceInfoOfThisDevice() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("X1");
        shadowOf(telephony).setSimCountryIso("BR");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setNetworkOperatorName("Claro");
        shadowOf(telephony).setSimOperatorName("Vivo");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // A VPN transport on the active network's capabilities is what makes isVpnOn true.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // screenWidth and screenHeight are expected to match these real display sizes.
        shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRealWidth(1080);
        shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRealHeight(2400);
        Locale.setDefault(new Locale("pt", "BR"));

        assertEquals("a1b2c3", FFDeviceInfoWrapper.androidId());
        assertEquals("Acme", FFDeviceInfoWrapper.brand());
        assertEquals("X1", FFDeviceInfoWrapper.model());
        // countryIso follows the SIM country, lowercased.
        assertEquals("br", FFDeviceInfoWrapper.countryIso());
        assertTrue(FFDeviceInfoWrapper.hasSimCard());
        assertFalse(FFDeviceInfoWrapper.isRoot());
        assertTrue(FFDeviceInfoWrapper.isVpnOn());
        assertEquals("fr", FFDeviceInfoWrapper.language());
        assertEquals("pt", FFDeviceInfoWrapper.localLanguage());
        assertEquals("BR", FFDeviceInfoWrapper.localCountry());
        assertEquals("Claro", FFDeviceInfoWrapper.netOperator());
        assertEquals("Vivo", FFDeviceInfoWrapper.simOperator());
        assertEquals(1080, FFDeviceInfoWrapper.screenWidth());
        assertEquals(2400, FFDeviceInfoWrapper.screenHeight());
        assertEquals(Build.VERSION.SDK_INT, FFDeviceInfoWrapper.systemVersionCode());
        assertEquals(Build.VERSION.RELEASE, FFDeviceInfoWrapper.systemVersionName());
        // Only the form of these values is checked, since none of them is set up here: a kB
        // figure, a whole number and a non-null name.
        assertTrue(FFDeviceInfoWrapper.ram().endsWith(" kB"));
        assertTrue(FFDeviceInfoWrapper.cpuFrequency().matches("\\d+"));
        assertTrue(FFDeviceInfoWrapper.cpuName() != null);

        // Setting only the SIM state to absent turns hasSimCard false, so it depends on the SIM
        // state and not on the operator names.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(FFDeviceInfoWrapper.hasSimCard());
    }

    @Test
    public void networkTypes() {
        // This first call comes before ConnectivityHelper.connectivityManager is read; the rest of
        // the test drives that manager's shadow.
        FFDeviceInfoWrapper.networkType();
        ConnectivityManager connectivity = ConnectivityHelper.connectivityManager;
        // Type and subtype map to names: Wi-Fi gives WIFI, and mobile types, including
        // TYPE_MOBILE_HIPRI, give the subtype's name such as LTE or EDGE. NR gives UNKNOWN, other
        // types such as VPN give OTHER, and no active network gives Disconnect.
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("WIFI", FFDeviceInfoWrapper.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertEquals("LTE", FFDeviceInfoWrapper.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE_HIPRI, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("EDGE", FFDeviceInfoWrapper.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("UNKNOWN", FFDeviceInfoWrapper.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_VPN, 0));
        assertEquals("OTHER", FFDeviceInfoWrapper.networkType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("Disconnect", FFDeviceInfoWrapper.networkType());
    }

    /**
     * Builds an available, connected NetworkInfo of the given type and subtype.
     */
    private static NetworkInfo network(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    /**
     * Answers every query with a one-row cursor whose value column holds oaid-77, the column
     * AdIdProvider reads; its other operations do nothing.
     */
    public static class OaidProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"oaid-77"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void gaidIsGooglesIdElseTheOaidAndTheRequestsCarryIt() throws Exception {
        // Registered under the authority of AdIdProvider's OAID URI. While Play services is not
        // installed, the prefetched gaid becomes oaid-77.
        Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
        AdvertisingIdHelper.prefetch(app);
        // The prefetch completes in the background, so the test polls for the value instead of
        // asserting at once.
        Runs.await(() -> "oaid-77".equals(FFActivationWrapper.gaid()));

        // Installing the Play services package lets the Google advertising id client return an id,
        // and a new prefetch replaces the OAID with it.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        String googleId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
        assertFalse(TextUtils.isEmpty(googleId));
        AdvertisingIdHelper.prefetch(app);
        Runs.await(() -> googleId.equals(FFActivationWrapper.gaid()));

        // A request built after the prefetch carries that same id in its gaid param.
        SdkHolder.provider = Runs.store();
        assertEquals(googleId, FeedbackKeyRequest.create(app, null).buildParams().get("gaid"));
    }
}
