/* Stand-in for ImageShowPicker's image-loading hook (the library is not served by any registry). */
package com.yzs.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderInterface {
    void displayImage(Context context, String path, ImageView imageView);
}
