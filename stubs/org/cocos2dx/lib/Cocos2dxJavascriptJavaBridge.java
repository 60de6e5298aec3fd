/*
 * Stand-in for the Cocos2d-x engine's script bridge. It runs no script: it logs and keeps each
 * one it is handed, so that a run can read them.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        scripts.add(value);
        return 1;
    }
}
