/*
 * Turns each ViewPager page about its Y axis and shrinks it as it moves off centre. transformPage
 * rotates by -45 degrees per page of offset, then clamps the position to [-1, 1] and maps its
 * distance from centre linearly from scale 0.85 at the centre down to 0.60 one page away.
 */
package com.by.yuquan.app.base.gallery.transformer;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
*@desc 不同的滚动方式
*/
public class RotationPageTransformer implements ViewPager.PageTransformer  {

    /** 最小的缩放值 */
    private static final float MIN_SCALE = 0.60f;
    private static final float MAX_SCALE = 0.85f;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void transformPage(View view, float position) {
        //1、修改Y轴的偏转
        view.setRotationY(-position * 45);
        //2、修改缩放比例
        // scale的范围MIN_SCALE----MAX_SCLAE
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // tempScale is 1 minus the distance from centre: -0.4 or 0.4 gives 0.6, so the scale is
        // 0.60 + 0.6 * 0.25 = 0.75.
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = (MAX_SCALE - MIN_SCALE) / 1;
        //一次函数y=kx+b
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.getParent().requestLayout();
        }
    }
}
