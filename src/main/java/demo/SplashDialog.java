package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.by.xzfdk.mi.R;

/**
 * 闪屏弹窗: shown full screen from game start until the game's JS calls JSBridge.hideSplash.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        setCancelable(false);
        setContentView(R.layout.dialog_splash);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
