/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): share settings.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
