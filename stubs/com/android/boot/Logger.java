// Stand-in for the com.android.boot ad library's logger: writes to Android's log.
package com.android.boot;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("Logger", msg);
    }
}
