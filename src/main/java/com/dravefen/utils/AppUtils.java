/*
 * Holds the Application context for the static helpers. App.onCreate sets it, and getAppContext
 * returns null until then.
 */
package com.dravefen.utils;

import android.app.Application;
import android.content.Context;

/**
 * 应用上下文，由 Application 启动时设置
 */
public class AppUtils {

    private static Context appContext;

    public static void init(Application application) {
        appContext = application;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
