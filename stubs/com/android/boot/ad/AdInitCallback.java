// Stand-in for the com.android.boot ad library: holds the ad manager that AdManager.init creates.
package com.android.boot.ad;

public class AdInitCallback {
    public static AdManager adManagerInstance;
}
