/*
 * Robolectric tests of the event wrappers. FFAnalysisWrapper stores events in a local database and
 * hands them back as JSON text through a script callback. JsonUtils turns JSON text into event
 * params and Bundles. The AppsFlyer and Facebook wrappers forward events to those SDKs and read
 * attribution back, and the tests inspect the events each SDK class has recorded.
 */
package com.lanrilin.fff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.lanrilin.fff.appsflyer.FFAppsFlyerWrapper;
import com.lanrilin.fff.facebook.FFFacebookAnalysisWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import feedback.util.JsonUtils;
import testing.Runs;

@RunWith(RobolectricTestRunner.class)
public class EventWrappersTest {

    /**
     * Starts the asynchronous read and waits for the AnalysisEvent.OnGetEventFromDbResponse
     * callback, whose JSON text is parsed as an array of at most limit events.
     */
    private static JSONArray readEvents(int limit) throws Exception {
        return new JSONArray(Runs.awaitCallback("AnalysisEvent.OnGetEventFromDbResponse", () -> FFAnalysisWrapper.getEventFromDbAsync(limit)));
    }

    @Test
    public void eventsComeBackOldestFirstInBatchesUntilDeleted() throws Exception {
        Runs.launch();
        // The three events cover nested JSON params, no params and params that are not valid JSON.
        FFAnalysisWrapper.logEvent("level_up", "{\"level\":3,\"hero\":{\"name\":\"Ann\"}}");
        FFAnalysisWrapper.logEvent("open");
        FFAnalysisWrapper.logEvent("shop", "{not json");

        // A limit of 2 returns the two oldest of the three events, level_up and then open.
        JSONArray events = readEvents(2);
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("level_up", first.getString("event"));
        // Nested objects keep their structure in the stored params. Each event also carries a
        // positive time and a key that is later used to delete it.
        assertEquals(3, first.getJSONObject("params").getInt("level"));
        assertEquals("Ann", first.getJSONObject("params").getJSONObject("hero").getString("name"));
        assertTrue(first.getLong("time") > 0);
        assertEquals("open", events.getJSONObject(1).getString("event"));
        // An event logged without params comes back with an empty params object.
        assertEquals(0, events.getJSONObject(1).getJSONObject("params").length());

        // Deleting level_up by its key leaves open and shop. The limit of 5 is more than remain,
        // so both come back, and shop's malformed params were stored as an empty object rather
        // than making the log call fail.
        FFAnalysisWrapper.deleteEventInDbAsync(first.getString("key"));
        events = readEvents(5);
        assertEquals(2, events.length());
        assertEquals("open", events.getJSONObject(0).getString("event"));
        assertEquals("shop", events.getJSONObject(1).getString("event"));
        assertEquals(0, events.getJSONObject(1).getJSONObject("params").length());
    }

    @Test
    public void jsonBecomesEventParamsAndBundles() {
        // Null text and a JSON array both give empty params, because only an object is unpacked;
        // nested arrays stay as JSON values.
        assertTrue(JsonUtils.toEventParams(null).isEmpty());
        assertTrue(JsonUtils.toEventParams("[1,2]").isEmpty());
        Map<String, Object> params = JsonUtils.toEventParams("{\"n\":1,\"tags\":[\"a\"],\"hero\":{\"hp\":9}}");
        assertEquals(1, params.get("n"));
        assertEquals("[\"a\"]", params.get("tags").toString());

        // toBundle maps each value by its type: 1 to int, 12345678901 (beyond int range) to long,
        // 0.5 to double, booleans and strings as they are, and nested objects to their JSON text.
        // Text that is not JSON gives an empty Bundle.
        Bundle bundle = JsonUtils.toBundle("{\"n\":1,\"big\":12345678901,\"rate\":0.5,\"vip\":true,\"name\":\"Ann\",\"hero\":{\"hp\":9}}");
        assertEquals(1, bundle.getInt("n"));
        assertEquals(12345678901L, bundle.getLong("big"));
        assertEquals(0.5, bundle.getDouble("rate"), 0);
        assertTrue(bundle.getBoolean("vip"));
        assertEquals("Ann", bundle.getString("name"));
        assertEquals("{\"hp\":9}", bundle.getString("hero"));
        assertTrue(JsonUtils.toBundle("oops").isEmpty());
    }

    @Test
    public void attributionFromTheSdkAndItsConversionData() {
        // The AppsFlyer uid is non-empty and stays the same across calls, while campaign and
        // tracker name are empty until conversion data arrives.
        String uid = FFAppsFlyerWrapper.appsFlyerUid();
        assertFalse(uid.isEmpty());
        assertEquals(uid, FFAppsFlyerWrapper.appsFlyerUid());
        assertEquals("", FFAppsFlyerWrapper.campaign());
        assertEquals("", FFAppsFlyerWrapper.trackerName());

        Map<String, Object> conversion = new HashMap<>();
        conversion.put("campaign", "spring_sale");
        conversion.put("media_source", "googleadwords_int");
        // Once delivered, the conversion data supplies the campaign, and its media_source becomes
        // the tracker name.
        AppsFlyerLib.getInstance().deliverConversionData(conversion);
        assertEquals("spring_sale", FFAppsFlyerWrapper.campaign());
        assertEquals("googleadwords_int", FFAppsFlyerWrapper.trackerName());

        // The JSON params are unpacked into the logged event's map next to eventName, so
        // af_revenue is the number 1.5 rather than text.
        FFAppsFlyerWrapper.logEvent("af_purchase", "{\"af_revenue\":1.5}");
        Map<String, Object> event = AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1);
        assertEquals("af_purchase", event.get("eventName"));
        assertEquals(1.5, event.get("af_revenue"));
    }

    @Test
    public void facebookEventsReachTheLoggerWithTheirParams() {
        Bundle extra = new Bundle();
        extra.putString("level", "7");
        // The three overloads (name only, name with JSON text, name with a Bundle) each log one
        // event, and these are read back as the last three recorded.
        FFFacebookAnalysisWrapper.logEvent("fb_mobile_tutorial_completion");
        FFFacebookAnalysisWrapper.logEvent("fb_mobile_purchase", "{\"coins\":5}");
        FFFacebookAnalysisWrapper.logEvent("fb_mobile_level_achieved", extra);

        List<Bundle> events = AppEventsLogger.events;
        Bundle tutorial = events.get(events.size() - 3);
        Bundle purchase = events.get(events.size() - 2);
        Bundle level = events.get(events.size() - 1);
        assertEquals("fb_mobile_tutorial_completion", tutorial.getString("_eventName"));
        assertEquals("fb_mobile_purchase", purchase.getString("_eventName"));
        // The JSON coins value arrives in the Bundle as an int.
        assertEquals(5, purchase.getInt("coins"));
        assertEquals("fb_mobile_level_achieved", level.getString("_eventName"));
        assertEquals("7", level.getString("level"));
    }
}
