/*
 * Gives page transformer classes by name for Banner.setBannerAnimation, which creates them by
 * reflection.
 */
package com.by.yuquan.app.base.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations of the Banner (setBannerAnimation). */
public class BannerTransformer {

    /** The plain slide of a ViewPager. */
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT = DefaultTransformer.class;
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT_ANIMATION = DEFAULT;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Puts every property back to its neutral value on each frame, so pages just slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
