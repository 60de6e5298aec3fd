package org.cocos2dx.javascript.wrapper;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.lanrilin.fff.R;
import com.lanrilin.fff.feedback.FFFeedBackServiceWrapper;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseActivity extends Cocos2dxActivity {
    public static BaseActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        SDKWrapper.getInstance().init(this);
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        FFFeedBackServiceWrapper.init(this, debuggable, getString(R.string.feedback_app_key));
    }
}
