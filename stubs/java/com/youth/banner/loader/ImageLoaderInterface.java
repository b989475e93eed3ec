/*
 * Stand-in for the Banner library 1.4 (served by no registry; the served 2.x has another API):
 * makes a page's view and loads an image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
