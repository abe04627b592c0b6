/*
 * Posts work to the main thread after a delay, through one Handler shared by all callers.
 */
package com.dravefen.databinding.rxjava3;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程任务
 */
public class AsyncUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * delayMillis 毫秒后在主线程运行
     */
    public static void runOnUiThreadDelayed(long delayMillis, Runnable runnable) {
        // The runnable runs on the main thread even when posted from a background thread; with a
        // delay of 0 it runs on a later loop pass.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
