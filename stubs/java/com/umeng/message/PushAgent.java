/*
 * Stand-in for the Umeng SDK (share is served by no registry; the served common and push SDKs fail
 * the JVM verifier under Robolectric): the push agent. There is no push
 * service here, so registration always fails, answered on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service");
            }
        });
    }
}
