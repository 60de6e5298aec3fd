/*
 * Stand-in for the Cocos2d-x engine's activity. The engine (its GL view and script runtime) is
 * not part of this project; the stand-in has no GL thread and runs that work on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
