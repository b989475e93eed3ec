package com.vallalor.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing of 4dp around each card of a grid, so neighbouring cards stand 8dp apart. */
public class CardViewtemDecortion extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (4 * parent.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
