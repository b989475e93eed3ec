/* Stand-in for the app's picker image loader: loads a picked image with Glide. */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Loader extends ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
