package com.vallalor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opens screens; finish = true closes the calling screen once the new one is started. */
public class ActivityUtil {

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /** The same for going back to a screen: the new screen slides in from the left. */
    public static void startActivityBack(Activity activity, Class<?> cls, Bundle bundle, boolean finish) {
        startActivity(activity, cls, bundle, finish);
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
