/*
 * Stand-in for ImageShowPicker's click callbacks (the library is not served by any registry).
 * remainNum is the number of free places less one, so remainNum + 1 more images fit.
 */
package com.yzs.imageshowpickerview;

import java.util.List;

public interface ImageShowPickerListener {
    void addOnClickListener(int remainNum);

    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    void delOnClickListener(int position, int remainNum);
}
