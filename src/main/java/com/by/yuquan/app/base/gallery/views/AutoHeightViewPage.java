/*
 * A ViewPager whose height is the screen height in full-screen mode, and otherwise the measured
 * height of the page at the current item. That page is measured once, at the given width and with
 * no height limit, and the result is cached so later passes reuse it. setfull switches full-screen
 * mode and tells the adapter its data changed.
 */
package com.by.yuquan.app.base.gallery.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import app.util.ScreenUtils;

public class AutoHeightViewPage extends ViewPager {
    /**
     * cachedHeight 全屏模式不用计算出高度，因此默认是0
     */
    private int cachedHeight=0;
    /**
     * 标示设置viewPager为全屏模式，默认false
     */
    private boolean confined=false;
    public AutoHeightViewPage(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (confined){
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(ScreenUtils.getInstance(getContext()).getScreenHeight(),
                            MeasureSpec.EXACTLY));
            return;
        }
        // A non-zero cached height is kept even when the current item changes, so later pages get
        // the first page's height; a zero result is measured again on the next pass.
        if(cachedHeight!=0){
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(cachedHeight,
                            MeasureSpec.EXACTLY));
            return;
        }
        int height = 0;
        View tmpView=null;
        int currentItem = getCurrentItem();
        // With no adapter the pager measures normally and nothing is cached.
        if(getAdapter()==null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The adapter returns either a View or a Fragment; a Fragment with no view yet leaves the
        // height at 0.
        Object item=getAdapter().instantiateItem(this, currentItem);
        if(item instanceof View){
            tmpView=(View)item;
        }else if(item instanceof Fragment){
            tmpView=((Fragment)item).getView();
        }
        if(tmpView!=null){
            // UNSPECIFIED lets the page report its full natural height.
            tmpView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = tmpView.getMeasuredHeight();
            if (h > height) height = h;
        }
        cachedHeight=height;
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setfull(boolean b) {
        confined=b;
        // Needs an adapter to be set, since getAdapter() is used directly.
        getAdapter().notifyDataSetChanged();
    }
}
