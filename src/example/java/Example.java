/*
 * Runs the app's native layer end to end under Robolectric and prints what it sees. It starts a
 * stub feedback server, points SdkCore's release key and service-code URLs at it, and waits for
 * the Freshchat config. It then prints every public no-argument getter of four wrappers, and
 * drives feedback, analytics and the two logins the way the script would. Every wait goes through
 * waitFor, which pumps the main looper and prints each new entry of the bridge's scripts list. The
 * shared printed index means each entry is printed exactly once across all the waits.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.freshchat.consumer.sdk.FreshchatConfig;
import com.lanrilin.fff.FFActivationWrapper;
import com.lanrilin.fff.FFAnalysisWrapper;
import com.lanrilin.fff.FFAppInfoWrapper;
import com.lanrilin.fff.FFDeviceInfoWrapper;
import com.lanrilin.fff.appsflyer.FFAppsFlyerWrapper;
import com.lanrilin.fff.facebook.FFFacebookAnalysisWrapper;
import com.lanrilin.fff.facebook.FFFacebookLoginWrapper;
import com.lanrilin.fff.feedback.FFFeedBackServiceWrapper;
import com.lanrilin.fff.google.FFGoogleLoginWrapper;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.resources.config.KeyValueStore;
import app.resources.strings.SdkCore;
import feedback.server.FeedbackServer;

/**
 * The engine's part of a run, hosted by Robolectric: the stub feedback server on this machine,
 * the app launched from its manifest, and the wrappers called as the game's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The reference is captured once, when the test instance is built. A wait ends when this list
     * grows.
     */
    private final List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
    /**
     * Index of the first scripts entry not yet printed; only waitFor advances it.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        FeedbackServer server = FeedbackServer.start(0, new File("stubs/feedback/server/feedback-data.json"));
        System.out.println("feedback server: " + server.url());
        // Only the release URLs are set here; the debug ones keep the builder's placeholders.
        SdkCore.init(app, new KeyValueStore.Builder().releaseServiceCodeUrl(server.url()).releaseKeyUrl(server.url())
                .keyPath("feedback/key").serviceCodePath("feedback/service_code").build());
        // If the condition never holds, waitFor simply returns and the next line meets a null
        // freshchat.
        waitFor(() -> SdkCore.freshchat != null && SdkCore.freshchat.getConfig() != null);
        FreshchatConfig config = SdkCore.freshchat.getConfig();
        System.out.println("key fetched, Freshchat initialised: appId=" + config.getAppId() + " domain=" + config.getDomain());

        // setup() takes the activity through create, start and resume, so it can start login
        // screens and receive their results.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        for (Class<?> wrapper : new Class<?>[]{FFAppInfoWrapper.class, FFActivationWrapper.class, FFDeviceInfoWrapper.class, FFAppsFlyerWrapper.class}) {
            for (Method getter : wrapper.getDeclaredMethods()) {
                // Only public methods with no parameters and a result are called. invoke(null)
                // treats each of them as static.
                if (Modifier.isPublic(getter.getModifiers()) && getter.getParameterCount() == 0 && getter.getReturnType() != void.class) {
                    System.out.println(wrapper.getSimpleName() + "." + getter.getName() + "() = " + getter.invoke(null));
                }
            }
        }

        System.out.println("FFFeedBackServiceWrapper.startFeedback(\"game-1\", \"role-1\")");
        FFFeedBackServiceWrapper.startFeedback("game-1", "role-1");
        // A one-element array lets the lambda hand out the intent it took, since captured locals
        // must be effectively final.
        Intent[] faq = new Intent[1];
        // The wait ends on whichever comes first: a started screen or a toast.
        waitFor(() -> (faq[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        System.out.println(faq[0] != null ? "FAQ screen started, tags=" + faq[0].getStringArrayListExtra("tags")
                : "toast: " + ShadowToast.getTextOfLatestToast());

        FFAnalysisWrapper.logEvent("level_up", "{\"level\":2}");
        FFAnalysisWrapper.logEvent("open_shop");
        // The size is taken before the asynchronous read, so the wait ends on the first callback
        // that follows it.
        int events = scripts.size();
        FFAnalysisWrapper.getEventFromDbAsync(10);
        waitFor(() -> scripts.size() > events);
        // These two calls are not awaited; any callback they cause is printed during a later wait.
        FFAppsFlyerWrapper.logEvent("af_level_achieved", "{\"af_level\":2}");
        FFFacebookAnalysisWrapper.logEvent("fb_mobile_level_achieved", "{\"fb_level\":\"2\"}");

        FFFacebookLoginWrapper.login();
        answerScreen(activity, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "1001")
                .putExtra("name", "Player One").putExtra("email", "player@example.test"));
        FFGoogleLoginWrapper.login();
        answerScreen(activity, new Intent().putExtra("id", "2002").putExtra("id_token", "google-id-token")
                .putExtra("auth_code", "google-auth-code").putExtra("display_name", "Player One"));
        // Counted before logOut, so only a callback arriving after it ends the wait.
        int before = scripts.size();
        FFGoogleLoginWrapper.logOut();
        waitFor(() -> scripts.size() > before);
        server.stop();
    }

    /** The player's answer on a login screen. */
    private void answerScreen(BaseActivity activity, Intent answer) throws InterruptedException {
        // Takes the next screen the activity started for a result. If login started none, this is
        // null and the next line fails.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("login screen started: " + screen.intent.getAction());
        // Delivers RESULT_OK and the answer extras to the activity, matched to the screen's
        // request intent.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, answer);
        int before = scripts.size();
        waitFor(() -> scripts.size() > before);
    }

    /**
     * Runs up to 500 rounds: idle the main looper, print new callbacks, test the condition, then
     * sleep 10 ms. That is about five seconds plus idle time, and a timeout returns silently.
     * Printing comes before the check, so the callback that ends a wait is still printed.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted to the main thread
            // happen before the check.
            shadowOf(Looper.getMainLooper()).idle();
            for (; printed < scripts.size(); printed++) {
                System.out.println("script callback: " + scripts.get(printed));
            }
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
    }
}
