/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): SDK set-up.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i(TAG, "init type " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
