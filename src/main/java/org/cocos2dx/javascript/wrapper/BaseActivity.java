/*
 * Connects the Cocos2d-x game activity to the SDK wrappers. On creation it publishes itself as the
 * shared instance and as SDKWrapper's context, sets up the feedback service and registers Facebook
 * login. Every activity result goes to both login wrappers, and both are torn down before the
 * engine's own onDestroy runs.
 */
package org.cocos2dx.javascript.wrapper;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.lanrilin.fff.R;
import com.lanrilin.fff.facebook.FFFacebookLoginWrapper;
import com.lanrilin.fff.feedback.FFFeedBackServiceWrapper;
import com.lanrilin.fff.google.FFGoogleLoginWrapper;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {
    public static BaseActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        SDKWrapper.getInstance().init(this);
        // The feedback service's debug mode follows the manifest's debuggable flag, so a build
        // without that flag passes false.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        FFFeedBackServiceWrapper.init(this, debuggable, getString(R.string.feedback_app_key));
        FFFacebookLoginWrapper.register();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FFFacebookLoginWrapper.onActivityResult(requestCode, resultCode, data);
        FFGoogleLoginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        FFFacebookLoginWrapper.unregister();
        FFGoogleLoginWrapper.onDestroy();
        super.onDestroy();
    }
}
