/*
 * Robolectric tests that take GameMainActivity through its lifecycle and check its behaviour
 * mostly through log lines captured by ShadowLog. They cover full screen, the splash, SDK and
 * engine start, lifecycle forwarding, AdTest broadcasts, the network check and its dialog, and
 * closing the splash. startGame and logged are shared with JSBridgeTest, so changing them changes
 * both classes.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import lanvolio.GameMainActivity;
import layaair.game.config.config;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

    /**
     * True when any message logged under the tag contains the text, so a check can name only a
     * stable part of a longer message.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * setup runs create, start, postCreate, resume and visible in order, so each caller gets a
     * game that is already resumed.
     */
    static ActivityController<GameMainActivity> startGame() {
        return Robolectric.buildActivity(GameMainActivity.class).setup();
    }

    /**
     * Expects the engine's SurfaceView to be the first child of the content view; any other first
     * child makes this cast throw ClassCastException.
     */
    private static SurfaceView gameSurface(GameMainActivity activity) {
        return (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Both statics are reset before each test so that the null checks in the task-root test see
     * only what that test's own activity set.
     */
    @Before
    public void clearStatics() {
        JSBridge.mMainActivity = null;
        MainActivity.mSplashDialog = null;
    }

    @Test
    public void gameStartsFullScreenWithSplashSdksAndEngine() {
        GameMainActivity activity = startGame().get();
        // Tested as a bitmask because other window flags are set alongside it.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertTrue(logged("Logger", "=========成"));
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        // The Xiaomi login is expected to report LOGIN_FAILED here, and the test only checks that
        // the result was logged.
        assertTrue(logged("Logger", "登录 => " + MiCommplatform.LOGIN_FAILED));
        // The engine line must carry the activity's own cache directory, in the same absolute form
        // that RuntimeProxy.getCacheDir gives.
        assertTrue(logged("GameEngine", "init 3 options {localize=true, gameUrl=http://stand.alone.version/index.js} cache "
                + activity.getCacheDir().getAbsolutePath()));
        assertTrue(gameSurface(activity) != null);
    }

    @Test
    public void engineFollowsLifecycle() {
        // setup has already resumed the engine; pause, then stop with destroy, must each be
        // forwarded to the engine's log.
        ActivityController<GameMainActivity> controller = startGame();
        assertTrue(logged("GameEngine", "resume"));
        controller.pause();
        assertTrue(logged("GameEngine", "pause"));
        controller.stop().destroy();
        assertTrue(logged("GameEngine", "destroy"));
    }

    @Test
    public void instanceThatIsNotTaskRootClosesUntouched() {
        // Built without setup so the shadow can report that the activity is not its task's root
        // before onCreate runs.
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class);
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.setIsTaskRoot(false);
        // The expected outcome is that the activity finishes and sets up nothing: no bridge
        // registration, splash, engine or Xiaomi SDK logs, yet pause, stop and destroy still run
        // without error.
        controller.setup().pause().stop().destroy();
        assertTrue(controller.get().isFinishing());
        assertNull(JSBridge.mMainActivity);
        assertNull(MainActivity.mSplashDialog);
        assertTrue(ShadowLog.getLogsForTag("GameEngine").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());
    }

    @Test
    public void adTestBroadcastLowersSurfaceThenShowsAdById() {
        GameMainActivity activity = startGame().get();
        SurfaceView surface = gameSurface(activity);
        // Forced on top first, so the next assertion proves that the broadcast lowered it.
        surface.setZOrderOnTop(true);
        activity.sendBroadcast(new Intent("AdTest").setPackage(activity.getPackageName()));
        // Broadcast receivers run on the main looper, so it is idled before each check.
        shadowMainLooper().idle();
        assertFalse(surface.isZOrderedOnTop());

        // ID 0 is expected to show a rewarded ad that rewards, because the activity is resumed.
        activity.sendBroadcast(new Intent("AdTest").putExtra("ID", "0"));
        shadowMainLooper().idle();
        assertTrue(logged("Logger", "showReward: rewarded"));

        activity.sendBroadcast(new Intent("AdTest").putExtra("ID", "1"));
        // ID 1 asks for an interstitial that the ad manager logs only after its delay, which must
        // be at most 3000 ms.
        shadowMainLooper().idleFor(Duration.ofMillis(3000));
        assertTrue(logged("Logger", "show Interstitial"));

        activity.sendBroadcast(new Intent("AdTest").putExtra("ID", "4"));
        // ID 4 is timed exactly: nothing at 299 ms and the TemplateC native ad at 300 ms, so the
        // receiver waits 300 ms before calling showNative.
        shadowMainLooper().idleFor(Duration.ofMillis(299));
        assertFalse(logged("Logger", "showNative"));
        shadowMainLooper().idleFor(Duration.ofMillis(1));
        assertTrue(logged("Logger", "showNative TemplateC"));

        // ID 8 must log nothing under Logger within 5 s, so the test compares message counts
        // rather than looking for a message.
        int before = ShadowLog.getLogsForTag("Logger").size();
        activity.sendBroadcast(new Intent("AdTest").putExtra("ID", "8"));
        shadowMainLooper().idleFor(Duration.ofMillis(5000));
        assertEquals(before, ShadowLog.getLogsForTag("Logger").size());
    }

    @Test
    public void isOpenNetworkFollowsConfigAndConnectivity() {
        GameMainActivity activity = startGame().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the check passes first, then fails
        // for a disconnected Wi-Fi network and for no active network.
        assertTrue(activity.isOpenNetwork(activity));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.isOpenNetwork(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(activity.isOpenNetwork(activity));
        // With m_bCheckNetwork off the answer is true whatever the connectivity; the flag lives in
        // a shared config instance, so finally restores it for later tests.
        config.GetInstance().m_bCheckNetwork = false;
        try {
            assertTrue(activity.isOpenNetwork(activity));
        } finally {
            config.GetInstance().m_bCheckNetwork = true;
        }
    }

    @Test
    public void settingNetworkYesOpensSettingsNoCloses() {
        GameMainActivity activity = startGame().get();
        // The positive button must start the wireless settings screen for a result with the given
        // request code, 7 here, and leave the activity open.
        activity.settingNetwork(activity, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(7, started.requestCode);
        assertFalse(activity.isFinishing());

        activity.settingNetwork(activity, 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must close the dialog and finish the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowMainLooper().idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hideSplashClosesIt() {
        startGame();
        JSBridge.hideSplash();
        // The idle lets any dismissal posted to the main looper run before the check.
        shadowMainLooper().idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }
}
