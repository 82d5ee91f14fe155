/*
 * Fades and shrinks ViewPager pages by how far they sit from the centred slot. transformPage
 * clamps the offset to [-1, 1] and turns it into a closeness of 1 at the centre and 0 one page
 * away. It then interpolates alpha from 0.6 to 1 and scale from minScale to 1. setOptions can
 * switch either effect off and change the minimum scale.
 */
package com.by.yuquan.app.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MyTransform implements ViewPager.PageTransformer
{

    private boolean alphaEnabled=true;

    private boolean scaleEnabled=true;

    private float minScale = 0.88f;

    public static final float MAX_SCALE = 1.0f;

    public static final float MAX_ALPHA = 1.0f;

    public static final float MIN_ALPHA = 0.6f;


    /**
     * 设置是否透明，是否缩放，最小的程度
     */
    public void setOptions(boolean alphaEnabled, boolean scaleEnabled, float minScale)
    {
        this.alphaEnabled = alphaEnabled;
        this.scaleEnabled = scaleEnabled;
        this.minScale = minScale;
    }




    @Override
    public void transformPage(View page, float position)
    {
        if (position < -1.0f)
        {
            position = -1.0f;
        }
        else if (position > 1.0f)
        {
            position = 1.0f;
        }

        // Example: position -0.25 gives closeness 0.75, so alpha is 0.6 + 0.75 * 0.4 = 0.9.
        float realCurPosition = position < 0 ? position + 1.0f : 1.0f - position;

        if (alphaEnabled)
            page.setAlpha(MIN_ALPHA + (realCurPosition) * (MAX_ALPHA - MIN_ALPHA));

        if (scaleEnabled)
        {
            // Dividing by MAX_SCALE (1.0) changes nothing; with minScale 0.88 and closeness 0.75
            // the scale is 0.88 + 0.12 * 0.75 = 0.97.
            float scale = minScale + (MAX_SCALE - minScale) / MAX_SCALE * (realCurPosition);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

    }

}
