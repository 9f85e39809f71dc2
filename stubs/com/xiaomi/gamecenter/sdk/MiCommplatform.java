// Stand-in for Xiaomi's game-center SDK, a sign-in service that is not rebuilt: it remembers the
// user's agreement, and login fails, as there is no account service here.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

public class MiCommplatform {
    public static final int LOGIN_FAILED = -1;
    public static final int NOT_AGREED = -2;

    private static final MiCommplatform instance = new MiCommplatform();
    private boolean agreed;

    public interface LoginListener {
        void finishLogin(int code, Object accountInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
        Log.i("MiCommplatform", "onUserAgreed");
    }

    public void miLogin(Activity activity, LoginListener listener) {
        Log.i("MiCommplatform", "miLogin");
        listener.finishLogin(agreed ? LOGIN_FAILED : NOT_AGREED, null);
    }
}
