/*
 * Shrinks and fades ViewPager pages as they move away from the centre. Within one page of centre
 * the scale falls from 1.0 to 0.65 and the alpha from 1 to minAlpha, both linear in the distance,
 * while farther pages keep both minimums. A sideways translation pulls each partly shown page back
 * toward the centre.
 */
package com.by.yuquan.app.base.gallery.transformer;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
*@desc 图片向里滚动
*/
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    /**
     * Alpha for pages one page or more from centre; the default of 1 means pages never fade.
     */
    private float minAlpha = 1f;
    private static final float MAX_SCALE = 1.0f;// 缩放最大比例
    private static final float MIN_SCALE = 0.65f;// 缩放最小比例

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float minAlpha) {
        this.minAlpha = minAlpha;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        if (position < -1) { //[-Infinity,-1)
            //当前页左侧，使用最小缩放和最小透明度
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(minAlpha);
        } else if (position < 1) {//[-1,1)
            //计算并设置页面缩放大小
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));

            //计算页面移动位移,抵消View本身的缩放移动效果
            if (position > 0) {// 页面从向右滑动过程中
                // Scaling about the view's centre leaves a gap of width * (1 - scale) / 2 on each
                // side, so a page on the right moves left by that much, e.g. 1000 px wide at scale
                // 0.86 moves 70 px.
                view.setTranslationX(-view.getWidth() * (1 - scaleFactor) / 2);
            } else {//页面从左向右滑动过程中
                view.setTranslationX(view.getWidth() * (1 - scaleFactor) / 2);
            }

            // For example, position = 0.4 gives a scale of 0.65 + 0.35*0.6 = 0.86. With minAlpha 0.5 the
            // alpha is 0.5 + 0.5*0.6 = 0.8.
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);

            //计算和HashMap显示内容控件的透明度，
            // 透明度的改变顺序依然需要与位置滑动的顺序对应，
            // 距离中心越远，透明度越高
            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));
        } else { //[1,+Infinity)
            // 超过最右侧时使用最小缩放和最小透明度
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(minAlpha);
        }
    }
}
