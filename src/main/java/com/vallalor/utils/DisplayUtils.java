package com.vallalor.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Screen sizes, and the 16:9 height of full-width images and players. */
public class DisplayUtils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Sets the view's height to 9/16 of the screen width. */
    public static void setHeight16and9(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = getScreenW(context) * 9 / 16;
        view.setLayoutParams(params);
    }
}
