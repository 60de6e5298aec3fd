/*
 * Starts AppsFlyer and keeps the campaign and media source from its conversion data in statics
 * that the getters return. A failed conversion leaves them as they were. getAppsFlyerUid and
 * logEvent use BaseApplication.Instance, and logEvent turns its JSON text into event parameters
 * through JsonUtils.
 */
package app.core.attribution;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.javascript.wrapper.BaseApplication;

import java.util.Map;

import feedback.util.JsonUtils;

/**
 * Install attribution through AppsFlyer: the campaign and media source of the conversion data,
 * "" until it arrives.
 */
public class AttributionTracker {
    /**
     * Written from the conversion listener and read by the getters.
     */
    private static String campaign = "";
    private static String mediaSource = "";

    public static void init(Context context, String devKey) {
        AppsFlyerLib.getInstance().init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                campaign = text(data.get("campaign"));
                mediaSource = text(data.get("media_source"));
            }

            @Override
            public void onConversionDataFail(String error) {
            }
        }, context);
        AppsFlyerLib.getInstance().start(context);
    }

    /**
     * A missing value becomes "", any other goes through String.valueOf.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String getAppsFlyerUid() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(BaseApplication.Instance);
    }

    public static String getCampaign() {
        return campaign;
    }

    /**
     * Returns the media source stored from the conversion data.
     */
    public static String getTrackerName() {
        return mediaSource;
    }

    public static void logEvent(String event, String paramsJson) {
        AppsFlyerLib.getInstance().logEvent(BaseApplication.Instance, event, JsonUtils.toEventParams(paramsJson));
    }
}
