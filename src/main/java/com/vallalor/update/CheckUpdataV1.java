package com.vallalor.update;

import android.app.Activity;

import com.vallalor.activity.GDWelComeActivityV1;

/**
 * Start-up step after the splash's permission request. The backend offers no update service, so
 * it goes straight on with the banner splash's init.
 */
public class CheckUpdataV1 {

    public CheckUpdataV1(Activity activity) {
        ((GDWelComeActivityV1) activity).init();
    }
}
