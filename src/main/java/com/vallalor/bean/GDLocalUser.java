package com.vallalor.bean;

import android.Manifest;

/** State shared by the screens for as long as the app runs. */
public class GDLocalUser {
    /** The main screen's tab to show when it opens: 0 listen, 1 topic, 2 hotspot, 3 live, 4 mine. */
    public static int TabNum = 2;
    /** The last SMS code the server sent; null until one arrives. */
    public static String BQ_SJ_YZM;
    /** Set once the X5 web core has loaded. */
    public static boolean X5INIT = false;
    /** The runtime permissions asked for at start and before picking pictures. */
    public static String[] mPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** The value of query parameter name in url, or "" when the url or the parameter is missing. */
    public static String getValueByName(String url, String name) {
        if (url == null || url.indexOf('?') < 0) {
            return "";
        }
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }
}
