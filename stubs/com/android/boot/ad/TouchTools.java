// Stand-in for the com.android.boot ad library: keeps the activity in front in mainActivity.
package com.android.boot.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class TouchTools implements Application.ActivityLifecycleCallbacks {
    public static Activity mainActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        mainActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
