/*
 * Runs once per process before any activity. It keeps the application context in a static field,
 * installs the Logger adapter and starts JPush.
 */
package com.qf.rwxchina.xiaochefudriver;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * The application object named in the manifest. It keeps the application context for the
 * classes that get none passed in (ToastUtils, MyInterceptor, StringCallBack).
 */
public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        // Logger prints nothing without an adapter. Clearing first keeps one adapter when the
        // application is created again in the same process (tests).
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.init(this);
    }
}
