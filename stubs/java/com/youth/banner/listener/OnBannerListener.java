/*
 * Stand-in for the Banner library 1.4 (served by no registry; the served 2.x has another API):
 * a tap on a banner page, with the page's index in the image list.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
