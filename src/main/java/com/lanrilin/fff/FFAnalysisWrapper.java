/*
 * Forwards analytics events and stored-event queue operations to EventTracker; event parameters
 * arrive as a JSON string and are converted by JsonUtils.toEventParams before logging.
 */
package com.lanrilin.fff;

import app.core.analytics.EventTracker;
import feedback.util.JsonUtils;

public class FFAnalysisWrapper {

    public static void logEvent(String event){
        // Passing null params means both overloads go through the same conversion path.
        logEvent(event,null);
    }

    public static void logEvent(String event, String params){
        EventTracker.logEvent(event,JsonUtils.toEventParams(params));
    }

    public static void getEventFromDbAsync(int limit){
        EventTracker.getEventFromDbAsync(limit);
    }

    public static void deleteEventInDbAsync(String key){
        EventTracker.deleteEventInDbAsync(key);
    }

}
