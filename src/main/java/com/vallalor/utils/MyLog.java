package com.vallalor.utils;

import android.util.Log;

/** The app's logger: android.util.Log, switched off as a whole by DEBUG. */
public class MyLog {
    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
