/*
 * Hosts the game. On creation it registers itself with JSBridge, creates the splash dialog, starts
 * the ad SDK and the account login, builds the engine view, and registers a receiver. That
 * receiver maps the "ID" extra of "AdTest" broadcasts to ad calls made by reflection. Pause,
 * resume and destroy are forwarded to the engine only once initEngine has set isLoad. A launch
 * that is not the task root finishes at once, so a second instance skips all of this setup.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.android.boot.Logger;
import com.android.boot.ad.AdInitCallback;
import com.android.boot.ad.RewardCallback;
import com.android.boot.ad.ViewUtils;
import com.android.boot.ad.proxy.RefInvoke;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Objects;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {


    public final static int AR_CHECK_UPDATE =1;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;


    /**
     * Set only after initEngine has created mPlugin, so the lifecycle methods can test it before
     * touching the engine.
     */
    boolean isLoad =false;
    boolean isExit =false;

    //闪屏弹窗
    public static SplashDialog mSplashDialog;

    /**
     * Kept so onDestroy can unregister it. It stays null when onCreate returns early.
     */
    private BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another activity already roots this task, so this instance finishes before creating a
        // second engine or receiver.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        // Window features have to be requested before setContentView, which runs later in
        // initEngine.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Done before anything else here, so JSBridge calls made once the engine runs find a
        // non-null activity.
        JSBridge.mMainActivity =this;


        // Created before the engine starts, so JSBridge.hideSplash has a dialog to dismiss.
        mSplashDialog = new SplashDialog(this);


        // 初始化聚合广告
        final String APP_ID = "YOUR_APP_ID";
        final String APP_KEY = "极速冲锋";
        MIMOAdSdkConfig miMoAdSdkConfig = new MIMOAdSdkConfig.Builder().setDebug(false).build();
        // Initialization is asynchronous and its outcome is only logged; engine startup does not
        // wait for it.
        MiMoNewSdk.init(this, APP_ID, APP_KEY, miMoAdSdkConfig, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Logger.log("=========成");
            }

            @Override
            public void onFailed(int code) {
                Logger.log("=========失败");
            }
        });


        // 用户同意需要在登录前调用
        MiCommplatform.getInstance().onUserAgreed(this);
        // The login result code is only logged and does not gate the engine start below.
        MiCommplatform.getInstance().miLogin(this, (code, miAccountInfo) -> {
            Logger.log("登录 => " + code);
        });


        initEngine(); //初始化引擎

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Before the ID is checked, even for broadcasts without one, the activity is read
                // from a static field by reflection and its surface view is taken off the top of
                // the z-order. If no surface view is found, requireNonNull throws inside the
                // receiver.
                Activity activity = (Activity) RefInvoke.getStaticFieldObj("com.android.boot.ad.TouchTools", "mainActivity");
                Objects.requireNonNull(ViewUtils.findSurfaceView(activity)).setZOrderOnTop(false);
                final String content = intent.getStringExtra("ID");
                if (content == null) {
                    return;
                }
                // "0" shows a reward ad with empty callbacks. "1", "6" and "7" call sendMessage
                // with 3000, and "2", "3" and "5" call it with 4000, each with a different
                // AdManager constant. "4" calls showNative; any other ID is ignored.
                switch (content) {
                    case "0":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "showReward", new RewardCallback() {
                            @Override
                            public void onReward() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                        break;
                    case "1":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 3000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "Interstitial"));
                        break;
                    case "2":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 4000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "TemplateA"));
                        break;
                    case "3":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 4000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "TemplateB"));
                        break;
                    case "4":
                        // Runs 300 ms later on the main thread and reads containerTemplateC only
                        // at that point.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "showNative", RefInvoke.getFieldObj(AdInitCallback.adManagerInstance, "containerTemplateC"), RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "TemplateC"), false), 300);
                        break;
                    case "5":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 4000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "TemplateD"));
                        break;
                    case "6":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 3000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "FullInterstitial"));
                        break;
                    case "7":
                        RefInvoke.invokeMethod(AdInitCallback.adManagerInstance, "sendMessage", 3000, false, RefInvoke.getStaticFieldObj("com.android.boot.ad.AdManager", "Banner"));
                        break;

                }


            }
        };

        // Listens only for the "AdTest" action. From API 33 on it is registered as not exported,
        // so broadcasts from other apps are not delivered to it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("AdTest");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    public void initEngine() {
        // The runtime proxy has to be attached before the options are set and game_plugin_init is
        // called. The engine view exists only after init, which is why setContentView comes last.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize","true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    public boolean isOpenNetwork(Context context) {
        // When network checking is turned off in the engine config, this reports a connection
        // without querying the system.
        if (config.GetInstance().m_bCheckNetwork == false)
            return true;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // has to come before the availability and connection checks.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * The context is cast to Activity in both buttons, so callers must pass an activity. "是" opens
     * the network settings for a result with REQUEST_CODE, and "否" closes the activity.
     */
    public void settingNetwork(final Context context, final int REQUEST_CODE) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Parses the legacy SDK string. Above API 10 it uses the settings action;
                    // otherwise it targets the settings component directly.
                    if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    protected void onPause() {
        super.onPause();
        // mPlugin is null when onCreate ended early or before initEngine, so the isLoad guard
        // keeps these calls from failing.
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (isLoad)
            mPlugin.game_plugin_onDestory();
        // The null check skips unregistering when onCreate returned early, since unregistering a
        // receiver that was never registered throws.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events get the default Activity handling; the engine does not intercept them here.
        return super.onKeyDown(keyCode, event);
    }



}
