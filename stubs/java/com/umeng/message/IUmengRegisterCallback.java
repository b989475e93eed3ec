/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): the push registration result.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMessage);
}
