/*
 * Logs Facebook app events through a new AppEventsLogger built on BaseApplication.Instance for
 * each call, so no logger state is kept between calls.
 */
package com.lanrilin.fff.facebook;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import feedback.util.JsonUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFFacebookAnalysisWrapper {
    public static void logEvent(String event) {
        AppEventsLogger logger = AppEventsLogger.newLogger(BaseApplication.Instance);
        logger.logEvent(event);
    }

    public static void logEvent(String event, String jsonString) {
        AppEventsLogger logger = AppEventsLogger.newLogger(BaseApplication.Instance);
        // JsonUtils.toBundle turns the JSON string into a Bundle before logging; callers that
        // already hold a Bundle use the third overload.
        logger.logEvent(event, JsonUtils.toBundle(jsonString));
    }

    public static void logEvent(String event, Bundle params) {
        AppEventsLogger logger = AppEventsLogger.newLogger(BaseApplication.Instance);
        logger.logEvent(event, params);
    }
}
