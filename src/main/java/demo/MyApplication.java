/*
 * Stores the application context statically for getContext, which gives null until onCreate runs,
 * and starts the ad library there through AdManager.init.
 */
package demo;

import android.app.Application;
import android.content.Context;

import com.android.boot.ad.AdManager;

public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AdManager.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
