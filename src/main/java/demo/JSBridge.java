/*
 * Static entry points that the game's script runtime calls into. Most of them do their work on the
 * main thread through one shared main-looper Handler, either at once or after a short delay.
 * getFor and requestCustomData send their results back to the script side asynchronously, under
 * their own method names. mMainActivity must be assigned by the hosting activity before getFor,
 * getVibrate or requestCustomData run, because they dereference it. requestCustomData fetches
 * remote event data and overwrites some of the public static fields; until a fetch succeeds, those
 * fields keep their initial values.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.hn.union.ad.sdk.platform.IHNCustomListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import lanvolio.GameMainActivity;
import lanvolio.utils.KsUtils;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des:通道工具类
 */

public class JSBridge {

    public static ScheduledExecutorService scheduled;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * script call arrives on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned in MainActivity.onCreate and null before that, so methods that use it must not be
     * called earlier.
     */
    public static Activity mMainActivity = null;

    public static long Cumulativetime_cp = 60;
    public static long cooltime_cp = 15;

    public static boolean eventSwitch = false;
    public static int eventValue = 90;

    /**
     * Event id matched in requestCustomData. A matching entry updates eventSwitch5 and
     * eventValue6, not eventSwitch or eventValue.
     */
    public static String eventSwitchKey = "AD_4";

    public static boolean eventSwitch5 = false;
    /**
     * Starts at 10 and is reset to 10 when the remote entry has an empty eventValue.
     */
    public static int eventValue6 = 10;

    public static boolean eventSwitch10 = false;
    public static double eventValue10 = 0.3;

    /**
     * Compared with equals, so only an entry whose id is exactly "AD_" matches; it does not act as
     * a prefix.
     */
    public static String eventFullKey = "AD_";
    public static int eventFullValue = 5;

    public static String eventVideoKey = "AD_9";
    public static int eventVideoValue = 5;

    /**
     * Stays false until an entry matching allAdSwitchKey is read; after that it is set by a
     * percentage roll in requestCustomData.
     */
    public static boolean allAdSwitch=false;

    public static String allAdSwitchKey="AD_10";
    /**
     * 隐藏闪屏
     */
    public static void hideSplash() {
        // Dismissed on the main thread. This relies on MainActivity.onCreate having created
        // mSplashDialog first.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * 修改文字描述颜色
     */
    public static void setFontColor(String s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 修改小贴士文字描述
     */
    public static void setTips(JSONArray data) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A JSONException from any element abandons the whole copy, and only its stack
                    // trace is printed.
                    String[] tips = new String[data.length()];
                    for (int i = 0; i < data.length(); i++) {
                        tips[i] = data.getString(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 修改全局背景颜色
     */
    public static void bgColor(String s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * 加载进度条
     */
    public static void loading(double s) {
    }

    /**
     * 隐藏显示文字描述颜色
     */
    public static void showTextInfo(boolean s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * 平台sha签名码
     */
    public static void getFor(String s) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the SHA1 signature of this app's own package through AppInfoUtils, using
                // the activity's application context.
                String sign = AppInfoUtils.getInstance().getSignInfo(mMainActivity.getApplicationContext(), mMainActivity.getPackageName(), AppInfoUtils.SHA1);
                Log.d("JSBridge", sign);
                // The signature reaches the script as an asynchronous callback named "getFor", so
                // the script has to wait for that callback rather than for a return value.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", sign);
            }
        });

    }


    /**
     * 开启激励视频播放
     */
    public static void fetchRewardVideoAd() {
        // The reward video is shown 300 ms after the request, on the main thread.
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameMainActivity.showRewardVideoAd();
            }
        }, 300);

    }

    /**
     * 显示隐藏banner广告
     *
     * @param data
     */
    public static void fetchBannerAd(String data) {
        try {
            // A missing or mistyped "isShow" or "index" throws JSONException, which is printed,
            // and the method returns before anything is posted.
            JSONObject jsonObject = new JSONObject(data);
            boolean isShow = jsonObject.getBoolean("isShow");
            int index = jsonObject.getInt("index");
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 原生模板广告
     *
     * @param data
     */
    public static void fetchFeedAd(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean isShow = jsonObject.getBoolean("isShow");
            int index = jsonObject.getInt("index");
            // The logged index counts from zero.
            Log.d("TAG", "fetchFeedAd-下标从0开始: " + index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏视频广告
     */
    public static void fetchFullVideoAd() {
        m_Handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);

    }

    /**
     * 插屏广告显示
     *
     * @param data
     */
    public static void fetchInterstitialAd(String data) {
        try {
            // If "index" is absent, parsing fails here and nothing is scheduled.
            JSONObject jsonObject = new JSONObject(data);
            int index = jsonObject.getInt("index");
            Log.d("TAG", "fetchInterstitialAd下标从0开始: " + index);
            m_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only indexes 0, 1 and 2 are handled, each after a 500 ms delay; any other
                    // value runs no branch.
                    if (index == 0) {
                        if (GameMainActivity.interstitialVisibility1 || GameMainActivity.interstitialVisibility2 || GameMainActivity.interstitialVisibility3) {

                        } else {
                            if (GameMainActivity.fullVideoVisibility) {

                            } else {

                            }
                        }
                    } else if (index == 1) {
                        if (GameMainActivity.interstitialVisibility1 || GameMainActivity.interstitialVisibility2 || GameMainActivity.interstitialVisibility3) {

                        } else {
                            if (GameMainActivity.fullVideoVisibility) {

                            } else {

                            }
                        }
                    } else if (index == 2) {
                        if (GameMainActivity.interstitialVisibility1 || GameMainActivity.interstitialVisibility2 || GameMainActivity.interstitialVisibility3) {

                        } else {
                            if (GameMainActivity.fullVideoVisibility) {

                            } else {

                            }
                        }
                    }
                }
            }, 500);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an ACTION_VIEW intent for the URL from the application context rather than an
     * activity. If MyApplication has no context yet, nothing is started.
     */
    private static void openWebView(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // 注意：添加这一句,否则报:android.util.AndroidRuntimeException: Calling startActivity () from(外部) outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = MyApplication.getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 显示隐私协议
     */
    public static void openPrivacy() {
        // The privacy page opens in whichever external app handles the URL, through openWebView.
        openWebView("https://203.0.113.10:8080/index.html");
    }

    /**
     * 震动
     */
    public static void getVibrate() {
        // Vibrates for 50 ms on the caller's thread, without posting to the handler, and needs
        // mMainActivity to be set.
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }


    /**
     * 获取自定义开关信息
     */
    public static void requestCustomData() {
        Log.d("TAG", "onSuccess--> requestCustomData: ");
        // The request is asynchronous; the fields change only later, inside the listener
        // callbacks.
        HNCUnionSDK.requestCustomData(mMainActivity, new IHNCustomListener() {

            @Override
            public void onSuccess(String result) {
                Log.d("TAG", "onSuccess--> requestCustomData: " + result);
                // The raw result is sent to the script before it is parsed, so the script receives
                // it even if the parsing below fails.
                KsUtils.callBackToJSOne("requestCustomData", result);

                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Expects an object whose "customEvents" array holds entries with "eventId", a
                    // boolean "eventSwitch" and a string "eventValue". A missing key throws and
                    // stops the loop.
                    JSONArray jsonArray = resultJson.getJSONArray("customEvents");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String eventId = jsonObject.getString("eventId");
                        // The four key checks are independent ifs. The keys are distinct strings,
                        // so at most one of them matches a given entry.
                        if (eventId.equals(eventSwitchKey)) {
                            boolean switch_ = jsonObject.getBoolean("eventSwitch");
                            String value = jsonObject.getString("eventValue");
                            eventSwitch5 = switch_;
                            if (TextUtils.isEmpty(value)) {
                                eventValue6 = 10;
                            } else {
                                // A non-numeric value throws NumberFormatException. It is
                                // caught below like a JSON error, so the loop stops and later
                                // entries are not read.
                                eventValue6 = Integer.parseInt(value);
                            }
                        }
                        if (eventId.equals(eventFullKey)) {
                            // getBoolean must still succeed here: a missing or non-boolean
                            // eventSwitch throws and ends the loop, even though this branch stores
                            // only the value.
                            boolean switch_ = jsonObject.getBoolean("eventSwitch");
                            String value = jsonObject.getString("eventValue");
                            if (TextUtils.isEmpty(value)) {
                                eventFullValue = 5;
                            } else {
                                eventFullValue = Integer.parseInt(value);
                            }
                        }

                        if (eventId.equals(eventVideoKey)) {
                            boolean switch_ = jsonObject.getBoolean("eventSwitch");
                            String value = jsonObject.getString("eventValue");
                            if (TextUtils.isEmpty(value)) {
                                eventVideoValue = 5;
                            } else {
                                eventVideoValue = Integer.parseInt(value);
                            }
                        }
                        if (eventId.equals(allAdSwitchKey)) {
                            boolean switch_ = jsonObject.getBoolean("eventSwitch");
                            String value = jsonObject.getString("eventValue");
                            if (TextUtils.isEmpty(value)) {
                                allAdSwitch=true;
                            } else {
                               // The value is treated as a percent chance. The roll is uniform
                               // over 1 to 100, so a value of 30 sets true on rolls 1 to 30, about
                               // 30% of the time; 0 never sets it and 100 or more always does. An
                               // empty value sets true outright.
                               Random random=new Random();
                                int roll=random.nextInt(100)+1;
                                if(roll<=Integer.parseInt(value)){
                                    allAdSwitch=true;
                                }else{
                                    allAdSwitch=false;
                                }

                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Fields assigned before the failing entry keep their new values, so a failure
                    // can leave the fields partly updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure, the fields keep their defaults or the values from an earlier fetch,
                // and nothing is sent to the script.
                Log.d("TAG", "获取自定义开关信息失败，" + errorMsg);
            }
        });
    }


}
