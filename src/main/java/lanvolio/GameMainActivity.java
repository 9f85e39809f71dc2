/*
 * Gives the game activity static flags telling whether an interstitial or full-screen video ad is
 * up. It also starts rewarded videos whose outcome reaches JS as the string true or false.
 */
package lanvolio;

import com.android.boot.ad.AdInitCallback;
import com.android.boot.ad.RewardCallback;
import com.android.boot.ad.proxy.RefInvoke;

import demo.MainActivity;
import lanvolio.utils.KsUtils;

/**
 * The game activity that ProtocolActivity starts. Its onCreate is MainActivity's.
 */
public class GameMainActivity extends MainActivity {

    // 插屏/全屏视频广告是否正在显示, JSBridge.fetchInterstitialAd 读取
    public static boolean interstitialVisibility1 = false;
    public static boolean interstitialVisibility2 = false;
    public static boolean interstitialVisibility3 = false;
    public static boolean fullVideoVisibility = false;

    /**
     * 播放激励视频, 结果回传给 JS 的 "fetchRewardVideoAd"
     */
    public static void showRewardVideoAd() {
        // The call goes through RefInvoke by method name on the manager held in
        // AdInitCallback.adManagerInstance, with the callback as its only argument.
        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "showReward", new RewardCallback() {
            @Override
            public void onReward() {
                KsUtils.callBackToJSOne("fetchRewardVideoAd", "true");
            }

            @Override
            public void onFailed() {
                KsUtils.callBackToJSOne("fetchRewardVideoAd", "false");
            }
        });
    }
}
