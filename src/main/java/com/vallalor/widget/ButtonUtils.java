package com.vallalor.widget;

import android.os.SystemClock;
import android.util.SparseArray;

/** Drops a second click on the same view id within a short interval. */
public class ButtonUtils {
    private static final long DIFF = 800;
    private static final SparseArray<Long> lastClick = new SparseArray<>();

    public static boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClick.get(viewId);
        lastClick.put(viewId, now);
        return last != null && now - last < DIFF;
    }
}
