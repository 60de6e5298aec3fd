/*
 * Checks that starting feedback with no key in the cache still ends on the FAQ screen, filtered to
 * the app's default tag, and that the Freshchat user carries the game and role ids given.
 */
package com.lanrilin.fff.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.freshchat.consumer.sdk.Freshchat;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.strings.SdkCore;
import feedback.util.ACache;
import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class FFFeedBackServiceWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startFeedbackWithNoKeyCachedEndsOnTheFaqOfTheAppKey() throws Exception {
        Runs.launch();
        // Drops the cached release key and the Freshchat instance that launch set up, so
        // startFeedback has neither ready.
        ACache.getInstance(app).remove("keyResponse_release");
        SdkCore.freshchat = null;

        FFFeedBackServiceWrapper.startFeedback("game-1", "role-1");
        Intent[] faq = new Intent[1];
        // Polls, idling the main looper, until some activity has started; the array lets the
        // lambda hand that activity out.
        Runs.await(() -> (faq[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Arrays.asList("APP-DEFAULT"), faq[0].getStringArrayListExtra("tags"));
        Freshchat freshchat = Freshchat.getInstance(app);
        assertEquals("role-1", freshchat.getUser().getFirstName());
        assertEquals("game-1", freshchat.getUserProperties().get("uid"));
        assertEquals("default", freshchat.getUserProperties().get("language"));
    }
}
