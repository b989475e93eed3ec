/* Stand-in for the app's picker item: a path or URL of one picked image. */
package com.yzs.imageshowpickerview;

public class ImageBean extends ImageShowPickerBean {
    private String url;

    public ImageBean(String url) {
        this.url = url;
    }

    @Override
    public String getImageShowPickerUrl() {
        return url;
    }
}
