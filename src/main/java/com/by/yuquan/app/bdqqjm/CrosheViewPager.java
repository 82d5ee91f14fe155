package com.by.yuquan.app.bdqqjm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can be locked: while locked, swipes do not change the page and only
 * setCurrentItem (the bottom tab bar) does.
 */
public class CrosheViewPager extends ViewPager {

    private boolean locked;

    public CrosheViewPager(Context context) {
        super(context);
    }

    public CrosheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
