/*
 * Gathers device, hardware, telephony, network and screen details for callers, each read from a
 * helper class or from Build.VERSION. Most string getters replace a null or empty result with ""
 * through TextUtils.isEmpty, so callers can use the value without a null check. networkType uses
 * "UNKNOWN" instead, while localCountry, localLanguage and ram return the helper's value
 * untouched. Every lookup that needs a Context uses BaseApplication.Instance.
 */
package com.lanrilin.fff;

import android.os.Build;
import android.text.TextUtils;

import app.core.util.DeviceUtils;
import app.core.util.HardwareUtils;
import app.core.util.NetworkUtils;
import app.core.util.ScreenUtils;
import app.core.util.TelephonyUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFDeviceInfoWrapper {
    public static String androidId(){
        String androidId = DeviceUtils.getAndroidId(BaseApplication.Instance);
        return TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    public static String brand(){
        String brand = DeviceUtils.getBrand();
        return TextUtils.isEmpty(brand) ? "" : brand;
    }

    public static String countryIso(){
        String countryIso = TelephonyUtils.getCountryIso(BaseApplication.Instance);
        // Normalising to "" first keeps toLowerCase from running on null; a value such as "US"
        // comes back as "us".
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = "";
        }
        return countryIso.toLowerCase();
    }

    public static String cpuFrequency(){
        int freq = HardwareUtils.getCpuFrequency();
        // Integer division drops the remainder: 1843200 becomes "1843", and any value below 1000
        // becomes "0".
        return String.valueOf(freq/1000);
    }

    public static String cpuName(){
        String cpuName =  HardwareUtils.getCpuName();
        return TextUtils.isEmpty(cpuName) ? "" : cpuName;
    }

    public static boolean hasSimCard(){
        return DeviceUtils.hasSimCard(BaseApplication.Instance);
    }

    public static boolean isRoot(){
        return DeviceUtils.isRoot();
    }

    public static boolean isVpnOn(){
        return DeviceUtils.isVpnOn(BaseApplication.Instance);
    }

    public static String language(){
        String language = DeviceUtils.getLanguage();
        return TextUtils.isEmpty(language) ? "" : language;
    }

    public static String localCountry(){
        return DeviceUtils.getLocalCountry();
    }

    public static String localLanguage(){
        return DeviceUtils.getLocalLanguage();
    }

    public static String model(){
        String model = DeviceUtils.getModel();
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static String netOperator(){
        String netOperator = TelephonyUtils.getNetOperator(BaseApplication.Instance);
        return TextUtils.isEmpty(netOperator) ? "" : netOperator;
    }

    public static String networkType(){
        String netType = NetworkUtils.getNetworkType(BaseApplication.Instance);
        // An empty or null network type is reported as the literal "UNKNOWN" rather than "".
        return TextUtils.isEmpty(netType) ? "UNKNOWN":netType;
    }

    public static String ram(){
         // Returned without the empty-to-"" substitution used by the other string getters.
         return HardwareUtils.getRam();
    }

    public static int screenHeight(){
        return ScreenUtils.getScreenHeight(BaseApplication.Instance);
    }

    public static int screenWidth(){
        return ScreenUtils.getScreenWidth(BaseApplication.Instance);
    }

    public static String simOperator(){
        String simOperator = TelephonyUtils.getSimOperator(BaseApplication.Instance);
        // Only null is replaced here; an empty string passes through unchanged, which gives the
        // same "" result as the isEmpty checks elsewhere.
        return simOperator == null ? "" : simOperator;
    }

    public static int systemVersionCode(){
        // The running platform's API level as an int, e.g. 33; systemVersionName gives the
        // matching release string.
        return Build.VERSION.SDK_INT;
    }

    public static String systemVersionName(){
        return Build.VERSION.RELEASE;
    }
}
