// Stand-in for the com.android.boot ad library's ad manager, an ad service that is not rebuilt: it
// shows no ads; a rewarded ad rewards while an activity is in front, the others are logged.
package com.android.boot.ad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.boot.Logger;

public class AdManager {
    public static final String Interstitial = "Interstitial";
    public static final String TemplateA = "TemplateA";
    public static final String TemplateB = "TemplateB";
    public static final String TemplateC = "TemplateC";
    public static final String TemplateD = "TemplateD";
    public static final String FullInterstitial = "FullInterstitial";
    public static final String Banner = "Banner";

    public ViewGroup containerTemplateC;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Starts the library: the ad manager, and the activity in front kept in TouchTools. */
    public static void init(Application application) {
        AdInitCallback.adManagerInstance = new AdManager();
        application.registerActivityLifecycleCallbacks(new TouchTools());
    }

    public void showReward(RewardCallback callback) {
        if (TouchTools.mainActivity == null) {
            Logger.log("showReward: no activity");
            callback.onFailed();
        } else {
            Logger.log("showReward: rewarded");
            callback.onReward();
        }
    }

    public void sendMessage(int delayMs, boolean close, String type) {
        handler.postDelayed(() -> Logger.log("show " + type), delayMs);
    }

    public void showNative(ViewGroup container, String type, boolean close) {
        Logger.log("showNative " + type);
    }
}
