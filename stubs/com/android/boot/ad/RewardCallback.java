// Stand-in for the com.android.boot ad library: the answer to a rewarded ad.
package com.android.boot.ad;

public interface RewardCallback {
    void onReward();

    void onFailed();
}
