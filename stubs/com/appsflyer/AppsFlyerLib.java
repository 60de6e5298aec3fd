/*
 * Stand-in for the AppsFlyer SDK (an ad attribution service, whose SDK calls AppsFlyer's servers
 * at start). It keeps one uid per install and each event it is handed; conversion data come only
 * from the service, so a run hands them in with deliverConversionData.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<Map<String, Object>> events = new ArrayList<>();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    /**
     * Only keeps a uid; the real start also reports the launch to AppsFlyer.
     */
    public void start(Context context) {
        getAppsFlyerUID(context);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /**
     * Each event is kept as its values with its name under "eventName".
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Map<String, Object> event = new LinkedHashMap<>(values);
        event.put("eventName", eventName);
        events.add(event);
    }

    public void deliverConversionData(Map<String, Object> data) {
        listener.onConversionDataSuccess(data);
    }
}
