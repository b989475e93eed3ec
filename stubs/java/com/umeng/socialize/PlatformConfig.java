/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): the share platforms' app keys. No platform SDK is linked
 * in, so nothing uses them.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }
}
