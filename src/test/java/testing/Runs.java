package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.resources.config.KeyValueStore;
import app.resources.strings.SdkCore;
import feedback.server.FeedbackServer;

/**
 * ApiClient reads its URLs once per class loader, so every run in this JVM shares one stub
 * feedback server, on one port.
 */
public final class Runs {
    /**
     * port outlives the server: stopServer clears only server, so a later start asks for the same
     * port that ApiClient's URLs already hold.
     */
    private static FeedbackServer server;
    private static int port;

    public static synchronized KeyValueStore store() throws IOException {
        if (server == null) {
            server = FeedbackServer.start(port, new File("src/test/resources/feedback-test-data.json"));
            port = URI.create(server.url()).getPort();
        }
        String url = server.url();
        return new KeyValueStore.Builder().debugServiceCodeUrl(url).releaseServiceCodeUrl(url).debugKeyUrl(url).releaseKeyUrl(url)
                .keyPath("key").serviceCodePath("service_code").build();
    }

    public static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Points the SDK at the shared server and waits for Freshchat to be initialised. */
    public static void pointSdk(Context context) throws IOException {
        // Cleared first so the wait below ends on this init, not on a Freshchat left by an earlier
        // run.
        SdkCore.freshchat = null;
        SdkCore.init(context, store());
        await(() -> SdkCore.freshchat != null && SdkCore.freshchat.getConfig() != null);
    }

    /** The game's start: the app from its manifest, then its activity. */
    public static BaseActivity launch() throws IOException {
        pointSdk(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so posted work runs, and sleeping 10
     * ms so background threads can move on; one last idle runs what they posted meanwhile.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action, waits for the script callback it leads to, and gives that event's JSON text. */
    public static String awaitCallback(String event, Runnable action) throws JSONException {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts;
        int before = scripts.size();
        action.run();
        await(() -> scripts.size() > before);
        String script = scripts.get(scripts.size() - 1);
        // Only scripts added after the action count, and only the last is read; its arguments are
        // parsed by cutting off "JsApi.callBackEvent(" and the closing ");".
        JSONArray args = new JSONArray("[" + script.substring("JsApi.callBackEvent(".length(), script.length() - 2) + "]");
        if (!event.equals(args.getString(0))) {
            throw new AssertionError("expected " + event + " in " + script);
        }
        return args.getString(1);
    }
}
