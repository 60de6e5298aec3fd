/*
 * Robolectric tests of ActivationInfo: its stored first-open and version tracking, the order it
 * uses to find the country, and its install-referrer read that happens once and is then kept. The
 * installed package reports version 1.0.0 unless a test changes it through the package manager
 * shadow.
 */
package app.core.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActivationInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void laterStartsKeepTheFirstOpenAndNoticeAnUpdate() {
        // Saved before the later init calls so each of them can be checked not to overwrite the
        // first-open time.
        long firstOpenTime = ActivationInfo.getFirstOpenTime();
        assertTrue(ActivationInfo.isFirstOpen());
        // Read before this test calls init: a first open with no previous version recorded.
        assertEquals("", ActivationInfo.getLastVersionName());

        // A second init with the same version 1.0.0 counts as an ordinary start: not a first open,
        // not after an update, and 1.0.0 becomes the last version.
        ActivationInfo.init(app);
        assertFalse(ActivationInfo.isFirstOpen());
        assertFalse(ActivationInfo.isFirstOpenAfterUpdate());
        assertEquals(firstOpenTime, ActivationInfo.getFirstOpenTime());
        assertEquals("1.0.0", ActivationInfo.getLastVersionName());

        // Changing the installed versionName to 1.1.0 makes the next init see a version that
        // differs from the stored 1.0.0. That sets the after-update flag, while the last version
        // still reports 1.0.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        ActivationInfo.init(app);
        assertTrue(ActivationInfo.isFirstOpenAfterUpdate());
        assertEquals("1.0.0", ActivationInfo.getLastVersionName());
        assertEquals("1.1.0", ActivationInfo.getCurrentVersionName());
        assertEquals(firstOpenTime, ActivationInfo.getFirstOpenTime());

        // Another init with 1.1.0 unchanged clears the update flag, so the flag holds for one
        // start only.
        ActivationInfo.init(app);
        assertFalse(ActivationInfo.isFirstOpenAfterUpdate());
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void theCountryFallsBackFromSimToNetworkToLocale() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals("ca", ActivationInfo.getCountry(app));
        shadowOf(telephony).setNetworkCountryIso("MX");
        assertEquals("mx", ActivationInfo.getCountry(app));
        shadowOf(telephony).setSimCountryIso("BR");
        assertEquals("br", ActivationInfo.getCountry(app));
    }

    @Test
    public void theInstallReferrerIsReadOnceFromGooglePlayAndKept() {
        // Empty before any referrer has been read.
        assertEquals("", ActivationInfo.getInstallInfo());
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        // The store package, a service with the bind action in its intent filter, and a bound stub
        // together let init find and connect to the referrer service.
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        // The stub answers with a bundle whose install_referrer holds utm_source=spring_event, the
        // value getInstallInfo is later expected to return.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=spring_event");
                return answer;
            }
        });

        ActivationInfo.init(app);
        // Idling the main looper delivers the service connection and its reply, so the referrer is
        // stored before the assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=spring_event", ActivationInfo.getInstallInfo());

        // With the store package removed a further init cannot reach the service, yet the stored
        // referrer is still reported.
        shadowOf(app.getPackageManager()).removePackage("com.android.vending");
        ActivationInfo.init(app);
        assertEquals("utm_source=spring_event", ActivationInfo.getInstallInfo());
    }
}
