/*
 * Reports the app's package name, version code and version name from the BaseApplication.Instance
 * context; appending an empty string turns the version code into a String, so all three return
 * text.
 */
package com.lanrilin.fff;

import app.core.util.DeviceUtils;

import org.cocos2dx.javascript.wrapper.BaseApplication;

public class FFAppInfoWrapper {
    public static String packageName(){
        return BaseApplication.Instance.getPackageName();
    }
    public static String versionCode(){
        return DeviceUtils.getVersionCode(BaseApplication.Instance)+"";
    }
    public static String versionName(){
        return DeviceUtils.getVersionName(BaseApplication.Instance);
    }
}
