/*
 * Stand-in for xUtils 2's ViewUtils (xUtils 2 is served by no registry): sets every @ViewInject
 * field of a handler and its superclasses to the view found by id.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View root) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root == null ? null : root.findViewById(inject.value());
                if (view == null) {
                    Log.e(TAG, "no view for " + c.getSimpleName() + "." + field.getName());
                    continue;
                }
                if (!field.getType().isInstance(view)) {
                    Log.e(TAG, c.getSimpleName() + "." + field.getName() + " is " + field.getType().getName()
                            + ", view is " + view.getClass().getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot set " + field.getName(), e);
                }
            }
        }
    }
}
