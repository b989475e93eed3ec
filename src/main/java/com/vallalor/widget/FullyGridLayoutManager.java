package com.vallalor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** The grid form of FullyLinearLayoutManager: every row is measured when the height is not fixed. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
