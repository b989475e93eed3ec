package com.vallalor.update;

import android.app.Activity;

import com.vallalor.activity.GDWelComeActivity;

/**
 * Start-up step after the splash's permission request. The backend offers no update service, so
 * it goes straight on with the splash's init.
 */
public class CheckUpdata {

    public CheckUpdata(Activity activity) {
        ((GDWelComeActivity) activity).init();
    }
}
