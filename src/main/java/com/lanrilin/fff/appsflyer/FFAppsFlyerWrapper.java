/*
 * Reads attribution details from AttributionTracker and forwards events to it, replacing a null or
 * empty uid, campaign or tracker name with "".
 */
package com.lanrilin.fff.appsflyer;

import android.text.TextUtils;

import app.core.attribution.AttributionTracker;

public class FFAppsFlyerWrapper {
    public static String appsFlyerUid(){
        String uid =  AttributionTracker.getAppsFlyerUid();
        return TextUtils.isEmpty(uid) ? "" : uid;
    }
    public static String campaign(){
        String campaign = AttributionTracker.getCampaign();
        return TextUtils.isEmpty(campaign) ? "" : campaign;
    }
    public static void logEvent(String event){
        logEvent(event,null);
    }
    public static void logEvent(String event,String params){
        // Params stay a raw string here, with no JSON conversion as in the other wrappers; the
        // one-argument overload passes null.
        AttributionTracker.logEvent(event,params);
    }
    public static String trackerName(){
        String name = AttributionTracker.getTrackerName();
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
