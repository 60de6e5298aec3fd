/*
 * Exposes install and activation details (channel, country, version names, first-open and install
 * times, install flags) as static calls that each forward to ActivationInfo. The country and
 * advertising-ID lookups also need the shared BaseApplication.Instance context, which must be set
 * before either is called.
 */
package com.lanrilin.fff;

import app.core.activation.ActivationInfo;
import app.util.ads.AdvertisingIdHelper;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFActivationWrapper {
    public static String channel () {
        return ActivationInfo.getChannel();
    }
    public static String country () {
        return ActivationInfo.getCountry(BaseApplication.Instance);
    }

    public static String currentVersionName () {
        return ActivationInfo.getCurrentVersionName();
    }

    /**
     * String concatenation turns whatever getFirstOpenTime returns into text, so callers always
     * receive a String rather than a number.
     */
    public static String firstOpenTime () {
        return "" + ActivationInfo.getFirstOpenTime();
    }

    public static String gaid () {
        return AdvertisingIdHelper.getAdvertisingId(BaseApplication.Instance);
    }

    public static String installInfo () {
        return ActivationInfo.getInstallInfo();
    }

    /**
     * Converted to a String the same way as firstOpenTime, so both timestamps reach callers in the
     * same form.
     */
    public static String installTime () {
        return "" + ActivationInfo.getInstallTime();
    }

    public static boolean isFirstOpen () {
        return ActivationInfo.isFirstOpen();
    }

    public static boolean isFirstOpenAfterUpdate () {
        return ActivationInfo.isFirstOpenAfterUpdate();
    }

    public static String lastVersionName () {
        return ActivationInfo.getLastVersionName();
    }

    public static String subChannel () {
        return ActivationInfo.getSubChannel();
    }

    public static String who () {
        return ActivationInfo.getWho();
    }
}
