/*
 * Robolectric tests of SdkCore's feedback flow against the server that Runs controls. Init fetches
 * the Freshchat key and caches it. openFeedback shows a loading dialog, syncs the user, then opens
 * the FAQ tagged with the user's service code, and any failure closes the dialog. Cached keys and
 * service codes let later calls succeed with the server stopped, and loadCachedKey finds nothing
 * while debug is on.
 */
package app.resources.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.freshchat.consumer.sdk.Freshchat;
import com.service.feedbacksdk.logic.model.KeyResponse;
import com.service.feedbacksdk.logic.model.User;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.feedback.key.KeyResponseCallback;
import app.resources.config.KeyValueStore;
import feedback.util.ACache;
import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The first test reads Freshchat's config without calling init itself, so this setup must
        // leave the SDK initialized.
        Runs.pointSdk(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Fixes the uid, name, email and VIP flag 1 and varies only mid and language, which decide the
     * service code: mid-7 with en gives SC-7-EN.
     */
    private static User user(String mid, String language) {
        return new User.Builder(mid, "uid-1", "Ann", language).email("ann@example.test").isVip("1").build();
    }

    @Test
    public void initFetchesTheKeyAndASecondInitTakesItFromTheCache() throws Exception {
        Freshchat freshchat = Freshchat.getInstance(app);
        assertEquals("test-app-id", freshchat.getConfig().getAppId());
        assertEquals("test-app-key", freshchat.getConfig().getAppKey());
        assertEquals("msdk.test", freshchat.getConfig().getDomain());
        // The key fetched during setup is cached under keyResponse_release.
        assertNotNull(ACache.getInstance(app).get("keyResponse_release"));

        KeyValueStore store = Runs.store();
        // With the server stopped and freshchat cleared, the second init can only rebuild
        // Freshchat from that cached key.
        Runs.stopServer();
        SdkCore.freshchat = null;
        SdkCore.init(app, store);
        assertNotNull(SdkCore.freshchat);
    }

    @Test
    public void openFeedbackSyncsTheUserAndShowsTheFaqOfItsServiceCode() {
        SdkCore.openFeedback(user("mid-7", "en"), activity);
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.loading_tv);
        // The dialog is already showing on return, before any service code has arrived.
        assertEquals("Loading…", text.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // By the time the FAQ starts, the dialog is closed and the user, code and isVip properties
        // are on Freshchat. The code for mid-7 with en is cached under
        // service_code_mid-7_en_release.
        Intent faq = awaitFaq();
        assertEquals(Arrays.asList("SC-7-EN"), faq.getStringArrayListExtra("tags"));
        // The FAQ is filtered by one tag equal to the service code, with the contact-us option
        // hidden.
        assertFalse(faq.getBooleanExtra("show_contact_us", true));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Freshchat freshchat = Freshchat.getInstance(app);
        assertEquals("Ann", freshchat.getUser().getFirstName());
        assertEquals("ann@example.test", freshchat.getUser().getEmail());
        assertEquals("SC-7-EN", freshchat.getUserProperties().get("code"));
        assertEquals("1", freshchat.getUserProperties().get("isVip"));
        assertNotNull(ACache.getInstance(app).get("service_code_mid-7_en_release"));

        // A second open with the server down still reaches the FAQ with SC-7-EN, so the service
        // code comes from the cache.
        Runs.stopServer();
        SdkCore.openFeedback(user("mid-7", "en"), activity);
        assertEquals(Arrays.asList("SC-7-EN"), awaitFaq().getStringArrayListExtra("tags"));
    }

    @Test
    public void anUnknownMidShowsTheServerMessage() {
        SdkCore.openFeedback(user("mid-unknown", "en"), activity);
        // For an unknown mid the server's message is shown as a toast, the dialog closes and no
        // activity starts.
        Runs.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No customer service for this game and language", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aServerThatIsDownClosesTheDialog() {
        Runs.stopServer();
        SdkCore.openFeedback(user("mid-7", "en"), activity);
        // A failed request closes the dialog and also clears SdkCore.loadingDialog, and no FAQ is
        // started.
        Runs.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(SdkCore.loadingDialog);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openFeedbackWithoutAKeyFetchesItFirst() {
        // Removing the cached key and clearing freshchat forces openFeedback to fetch the key
        // before the service code, and the key is cached again.
        ACache.getInstance(app).remove("keyResponse_release");
        SdkCore.freshchat = null;
        SdkCore.openFeedback(user("mid-7", "en"), activity);
        assertEquals(Arrays.asList("SC-7-EN"), awaitFaq().getStringArrayListExtra("tags"));
        assertNotNull(ACache.getInstance(app).get("keyResponse_release"));
    }

    @Test
    public void theUnreadCountReachesTheStore() {
        final int[] stored = {-1};
        // The count arrives asynchronously, so the test polls until the store has received 3.
        SdkCore.unreadStore = count -> stored[0] = count;
        Freshchat.getInstance(app).onMessagesReceived(3);
        Runs.await(() -> stored[0] == 3);
    }

    @Test
    public void onlyACompleteKeyWithStatusOneIsAccepted() {
        ACache.getInstance(app).remove("keyResponse_release");
        KeyResponseCallback callback = new KeyResponseCallback();
        // Rejected in turn: status 0, an empty app key and a null response, so nothing is cached.
        callback.onSuccess(new KeyResponse("id", "key", "domain", 0), null, false);
        callback.onSuccess(new KeyResponse("id", "", "domain", 1), null, false);
        callback.onSuccess(null, null, false);
        assertNull(SdkCore.instance.loadCachedKey());

        // A complete key with status 1 is cached. With debug on, the same entry is not found, and
        // the finally block turns debug off again for the other tests.
        callback.onSuccess(new KeyResponse("id", "key", "domain", 1), null, false);
        assertEquals("key", SdkCore.instance.loadCachedKey().getAppKey());
        SdkCore.setDebug(true);
        try {
            assertNull(SdkCore.instance.loadCachedKey());
        } finally {
            SdkCore.setDebug(false);
        }
    }

    /**
     * Polls until an activity is started, keeps its intent and checks that it is the FAQ action.
     */
    private Intent awaitFaq() {
        Intent[] started = new Intent[1];
        Runs.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Freshchat.FAQ_ACTION, started[0].getAction());
        return started[0];
    }
}
