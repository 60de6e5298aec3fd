import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.lanrilin.fff.feedback.FFFeedBackServiceWrapper;

import java.io.File;

import org.cocos2dx.javascript.wrapper.BaseActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void run() throws Exception {
        FeedbackServer server = FeedbackServer.start(0, new File("stubs/feedback/server/feedback-data.json"));
        System.out.println("feedback server: " + server.url());
        SdkCore.init(app, new KeyValueStore.Builder().urlSuffix(server.url()).pathSuffix(server.url())
                .apiName("feedback/key").apiVersion("feedback/service_code").build());
        waitFor(() -> SdkCore.freshchat != null && SdkCore.freshchat.getConfig() != null);
        FreshchatConfig config = Freshchat.getInstance(app).getConfig();
        System.out.println("Freshchat initialised: appId=" + config.getAppId() + " domain=" + config.getDomain());

        Robolectric.buildActivity(BaseActivity.class).setup();

        System.out.println("FFFeedBackServiceWrapper.startFeedback(\"game-1\", \"role-1\")");
        FFFeedBackServiceWrapper.startFeedback("game-1", "role-1");
        Intent[] faq = new Intent[1];
        waitFor(() -> (faq[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        if (faq[0] != null) {
            System.out.println("FAQ screen started: " + faq[0].getAction() + " tags=" + faq[0].getStringArrayListExtra("tags"));
        } else {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }

        for (String script : Cocos2dxJavascriptJavaBridge.scripts) {
            System.out.println("script callback: " + script);
        }
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
