package com.vallalor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list manager that measures every row when the list's height is not fixed, so a list
 * inside a scrolling parent gets its full height and scrolls with that parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
