/* Stand-in for ImageShowPicker's base loader (the library is not served by any registry). */
package com.yzs.imageshowpickerview;

public abstract class ImageLoader implements ImageLoaderInterface {
}
