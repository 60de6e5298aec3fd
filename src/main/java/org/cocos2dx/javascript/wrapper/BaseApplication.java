package org.cocos2dx.javascript.wrapper;

import android.app.Application;

import app.log.LogNodeAdapter;
import app.log.LogcatPrinter;
import app.log.Logger;

public class BaseApplication extends Application {
    public static BaseApplication Instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        Logger.addNode(new LogNodeAdapter(new LogcatPrinter()));
    }
}
