/*
 * Stand-in for the Banner library 1.4 (served by no registry; the served 2.x has another API):
 * the page transition animations.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    /** The page leaving to the left slides away; the one coming in rises from behind, fading and growing. */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            if (position <= -1 || position >= 1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
