/*
 * Runs once per process, before any activity. It adds the logcat node first, so anything the later
 * steps log already reaches logcat. It then records activation state, starts prefetching the
 * advertising id and starts attribution with the dev key from resources.
 */
package org.cocos2dx.javascript.wrapper;

import android.app.Application;

import com.lanrilin.fff.R;

import app.core.activation.ActivationInfo;
import app.core.attribution.AttributionTracker;
import app.log.LogNodeAdapter;
import app.log.LogcatPrinter;
import app.log.Logger;
import app.util.ads.AdvertisingIdHelper;

public class BaseApplication extends Application {
    public static BaseApplication Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        Logger.addNode(new LogNodeAdapter(new LogcatPrinter()));
        ActivationInfo.init(this);
        AdvertisingIdHelper.prefetch(this);
        AttributionTracker.init(this, getString(R.string.appsflyer_dev_key));
    }
}
