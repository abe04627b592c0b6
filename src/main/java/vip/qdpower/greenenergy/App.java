/*
 * Application subclass that stores itself in AppUtils at start-up, before any activity runs, so
 * the static helpers have a context.
 */
package vip.qdpower.greenenergy;

import android.app.Application;

import com.dravefen.utils.AppUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
