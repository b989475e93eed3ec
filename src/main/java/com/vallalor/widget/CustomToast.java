package com.vallalor.widget;

import android.content.Context;
import android.widget.Toast;

/** The app's toasts; duration 1 is long, 0 short. The caller shows the toast. */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
