/*
 * Gates entry to GameMainActivity behind a one-time privacy consent kept in the "aa" preferences
 * under "agree". onCreate reads that flag and opens the editor before calling setPrivacy, which
 * either shows a full-screen dialog with a WebView page and two buttons, or forwards straight to
 * the game. Consent saves the flag, notifies MiCommplatform, starts the game and closes this
 * activity; refusal ends the process.
 */
package lanvolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.boot.Logger;
import com.by.xzfdk.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class ProtocolActivity extends Activity {


    /**
     * Static, so every instance shares these; they are assigned in onCreate and must be set before
     * setPrivacy, because the consent listener writes through editor.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Read once per onCreate and not updated on consent, since the activity finishes right after
     * agreeing.
     */
    private boolean isAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /**
         * 逻辑 第一次进来  isAgree为false 弹出协议界面
         * 再次进来  isAgree为true 就进入应用的MainActivity
         */
        sharedPreferences = getSharedPreferences("aa", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data shows the dialog.
        isAgree = sharedPreferences.getBoolean("agree", false);
        editor = sharedPreferences.edit();
        setPrivacy();
    }


    /**
     * Shows the privacy agreement dialog, or starts the game if already agreed.
     */
    private void setPrivacy() {
        if (!isAgree) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_protocol, null);
            WebView wvPrivacyContent = view.findViewById(R.id.wv_privacy_content);
            wvPrivacyContent.setBackgroundColor(0); // 设置背景色
            WebSettings webSettings = wvPrivacyContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            //解决跳转外部浏览器问题
            wvPrivacyContent.setWebViewClient(new WebViewClient() {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    webView.loadUrl(s);
                    return true;
                }
            });

            wvPrivacyContent.loadUrl("https://203.0.113.10:8080/index.html");

            // With setCancelable(false) the back key and outside taps cannot close the dialog, so
            // only the two buttons leave it.
            AlertDialog dialog = new AlertDialog.Builder(
                    this, R.style.FullScreenDialog).setView(view)
                    .setCancelable(false)
                    .show();
            // The window exists only after show(), so the full-screen layout and transparent
            // background are applied afterwards.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Button bt_refuse = view.findViewById(R.id.bt_refuse);
            bt_refuse.setOnClickListener(v -> {
                System.exit(0);
                finish();
            });
            Button bt_consent = view.findViewById(R.id.bt_consent);
            bt_consent.setOnClickListener(v -> {
                // commit() writes synchronously, so on the next launch isAgree reads true and the
                // else branch runs.
                editor.putBoolean("agree", true).commit();
                MiCommplatform.getInstance().onUserAgreed(this);
                Intent i = new Intent(this, GameMainActivity.class);
                startActivity(i);
                Logger.log("onUserAgreed =>");
                dialog.dismiss();
                finish();
            });
        } else {
            // finish() drops this activity from the back stack, so pressing back in the game does
            // not return here.
            Intent intent = new Intent(ProtocolActivity.this, GameMainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
