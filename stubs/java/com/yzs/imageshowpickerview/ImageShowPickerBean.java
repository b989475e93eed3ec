/* Stand-in for ImageShowPicker's item type (the library is not served by any registry). */
package com.yzs.imageshowpickerview;

public abstract class ImageShowPickerBean {
    public abstract String getImageShowPickerUrl();
}
