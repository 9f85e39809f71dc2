/*
 * Robolectric tests of the static JSBridge calls, each run with the game activity started through
 * GameMainActivityTest.startGame. Values sent back to JS are checked through the
 * ExportJavaFunction log line naming the JSBridge class, the call and the value. HNCUnionSDK's
 * custom data is static, so it is cleared after each test.
 */
package demo;

import static demo.GameMainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Vibrator;

import com.hn.union.hnu.pub.HNCUnionSDK;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import lanvolio.GameMainActivity;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    private ActivityController<GameMainActivity> game;

    @Before
    public void startGame() {
        game = GameMainActivityTest.startGame();
    }

    @After
    public void clearCustomData() {
        HNCUnionSDK.setCustomData(null);
    }

    private static boolean toJS(String name, String value) {
        // True when a callback with exactly this name and value was logged, in the form class
        // name, dot, call name, " = ", value.
        return logged("ExportJavaFunction", "demo.JSBridge." + name + " = " + value);
    }

    private static String customData(String ad4, String ad, String ad9, String ad10) {
        // Builds the JSON that requestCustomData receives: four enabled events AD_4, AD_, AD_9 and
        // AD_10, whose eventValue strings are the arguments in that order; an empty argument gives
        // an empty eventValue.
        return "{\"customEvents\":["
                + "{\"eventId\":\"AD_4\",\"eventSwitch\":true,\"eventValue\":\"" + ad4 + "\"},"
                + "{\"eventId\":\"AD_\",\"eventSwitch\":true,\"eventValue\":\"" + ad + "\"},"
                + "{\"eventId\":\"AD_9\",\"eventSwitch\":true,\"eventValue\":\"" + ad9 + "\"},"
                + "{\"eventId\":\"AD_10\",\"eventSwitch\":true,\"eventValue\":\"" + ad10 + "\"}]}";
    }

    @Test
    public void getForSendsSha1FingerprintToJS() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives the app a single signing certificate so that getSignInfo has bytes to digest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        JSBridge.getFor("");
        shadowMainLooper().idle();
        // getFor is expected to send the SHA1 digest as colon-separated upper-case hex pairs, 20
        // of them for SHA1.
        assertTrue(toJS("getFor", "70:37:80:71:98:C2:2A:7D:2B:08:07:37:1D:76:37:79:A8:4F:DF:CF"));
        // An unknown package makes getPackageInfo throw, and the catch turns that into the empty
        // string.
        assertEquals("", AppInfoUtils.getInstance().getSignInfo(app, "no.such.app", AppInfoUtils.SHA1));
    }

    @Test
    public void fetchRewardVideoAdTellsJSWhetherItRewarded() {
        JSBridge.fetchRewardVideoAd();
        // Nothing at 299 ms and "true" at 300 ms, so fetchRewardVideoAd waits 300 ms before
        // showing the ad.
        shadowMainLooper().idleFor(Duration.ofMillis(299));
        assertFalse(toJS("fetchRewardVideoAd", ""));
        shadowMainLooper().idleFor(Duration.ofMillis(1));
        assertTrue(toJS("fetchRewardVideoAd", "true"));

        // After pause, TouchTools no longer holds an activity in front, so the same call is
        // expected to answer "false".
        game.pause();
        JSBridge.fetchRewardVideoAd();
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        assertTrue(toJS("fetchRewardVideoAd", "false"));
    }

    @Test
    public void requestCustomDataSendsRawResultThenSetsSwitches() {
        String data = customData("20", "", "7", "100");
        HNCUnionSDK.setCustomData(data);
        // Preset to 9 to show that an empty AD_ value gives 5 rather than keeping the old value.
        JSBridge.eventFullValue = 9;
        JSBridge.requestCustomData();
        assertTrue(toJS("requestCustomData", data));
        assertTrue(JSBridge.eventSwitch5);
        assertEquals(20, JSBridge.eventValue6);
        assertEquals(5, JSBridge.eventFullValue);
        assertEquals(7, JSBridge.eventVideoValue);
        assertTrue(JSBridge.allAdSwitch);

        // Empty values fall back to defaults: AD_4 gives 10 and AD_9 gives 5, while AD_10 of 0
        // turns allAdSwitch off.
        HNCUnionSDK.setCustomData(customData("", "3", "", "0"));
        JSBridge.requestCustomData();
        assertEquals(10, JSBridge.eventValue6);
        assertEquals(3, JSBridge.eventFullValue);
        assertEquals(5, JSBridge.eventVideoValue);
        assertFalse(JSBridge.allAdSwitch);

        // An empty AD_10 is expected to turn allAdSwitch on, as 100 did in the first case.
        HNCUnionSDK.setCustomData(customData("20", "3", "7", ""));
        JSBridge.requestCustomData();
        assertTrue(JSBridge.allAdSwitch);

        // An unparseable AD_4 is expected to leave eventFullValue at 3 and allAdSwitch true,
        // ignoring AD_'s 4 and AD_10's 0 that follow it.
        HNCUnionSDK.setCustomData(customData("x", "4", "7", "0"));
        JSBridge.requestCustomData();
        assertEquals(3, JSBridge.eventFullValue);
        assertTrue(JSBridge.allAdSwitch);

        // No data makes the listener's onFail run: the failure message is logged and eventValue6
        // keeps the 20 from earlier.
        HNCUnionSDK.setCustomData(null);
        JSBridge.requestCustomData();
        assertTrue(logged("TAG", "获取自定义开关信息失败，"));
        assertEquals(20, JSBridge.eventValue6);
    }

    @Test
    public void openPrivacyStartsBrowserFromApplication() {
        // Started from the application context, so the intent must carry FLAG_ACTIVITY_NEW_TASK,
        // which a start from outside an activity needs.
        JSBridge.openPrivacy();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://203.0.113.10:8080/index.html", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void getVibrateVibrates50ms() {
        JSBridge.getVibrate();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow Vibrator records the duration of the last vibration, so a single 50 ms
        // vibration is expected.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void otherBridgeCallsRunAsWritten() throws Exception {
        // Most of these calls are only required not to throw while the game runs.
        JSBridge.setFontColor("#ffffff");
        JSBridge.setTips(new JSONArray("[\"tip\"]"));
        JSBridge.bgColor("#000000");
        JSBridge.loading(0.5);
        JSBridge.showTextInfo(true);
        JSBridge.fetchBannerAd("{\"isShow\":true,\"index\":0}");
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":2}");
        JSBridge.fetchFullVideoAd();
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        JSBridge.fetchInterstitialAd("{}");
        shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertTrue(logged("TAG", "fetchFeedAd-下标从0开始: 2"));
        assertTrue(logged("TAG", "fetchInterstitialAd下标从0开始: 1"));
        // The feed and interstitial indexes are logged as given, starting at 0; an interstitial
        // request without an index logs no such line, so exactly one is expected.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream().filter(l -> l.msg.startsWith("fetchInterstitialAd")).count());
    }
}
