// Stand-in for the HN union SDK, an ad platform that is not rebuilt. The custom data it holds
// stands for what the platform's server keeps, and is put in by setCustomData.
package com.hn.union.hnu.pub;

import android.app.Activity;

import com.hn.union.ad.sdk.platform.IHNCustomListener;

public class HNCUnionSDK {
    private static String customData;

    public static void setCustomData(String json) {
        customData = json;
    }

    public static void requestCustomData(Activity activity, IHNCustomListener listener) {
        if (customData == null) {
            listener.onFail("no custom data");
        } else {
            listener.onSuccess(customData);
        }
    }
}
