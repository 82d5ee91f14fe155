/*
 * DrawerLayout subclass that can change the reported drawer lock modes through left and right
 * swipe flags. When custom drag is turned off, it also swallows touches on the content while a
 * drawer is open. setCustomDragEnabled(false) creates a ViewDragHelper that is used only to find
 * the touched child. The touch overrides reach that helper only while custom drag is off, which
 * means it has always been created by then. getDrawerLockMode checks the swipe flags against the
 * open state before falling back to the stored mode.
 */
package com.uzmap.pkg.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.widget.ViewDragHelper;

import java.lang.reflect.Field;

public class LockableDrawerLayout extends DrawerLayout {
	
	private boolean leftSwipeEnabled = true;
	private boolean rightSwipeEnabled = true;
	private boolean customDragEnabled = true;
	
	private ViewDragHelper dragHelper;

	public LockableDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockableDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
	}
	
	/**
	 * Content views are the children whose layout gravity is NO_GRAVITY, while drawer children
	 * carry a side gravity.
	 */
	private boolean isContentChild(View child){
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		return lp.gravity == Gravity.NO_GRAVITY;
	}
	
	public void setRightSwipeEnabled(boolean rightSwipeEnabled) {
		if (rightSwipeEnabled != this.rightSwipeEnabled) {
			this.rightSwipeEnabled = rightSwipeEnabled;
		}
	}

	public boolean isLeftDrawerOpen(){
		return isDrawerOpen(Gravity.LEFT);
	}


	public void setCustomDragEnabled(boolean enabled){
		if (enabled != customDragEnabled) {
			customDragEnabled = enabled;
			
			if (!enabled) {
				// The callback never captures a view, so this helper drags nothing. Turning custom
				// drag back on keeps the old helper, but it is not used again.
				dragHelper = ViewDragHelper.create(LockableDrawerLayout.this, 1.0f, new ViewDragHelper.Callback() {
					@Override
					public boolean tryCaptureView(View child, int pointerId) { return false; }
				});
				// track both the left and the right edge
				dragHelper.setEdgeTrackingEnabled(3);
			}
		}
	}
	
	public boolean isRightDrawerOpen(){
		return isDrawerOpen(Gravity.RIGHT);
	}

	/**
	 * Writes DrawerLayout's private mMinDrawerMargin field by reflection. If the field is missing
	 * or cannot be accessed, the exception is printed and the margin stays unchanged.
	 */
	public final void setMinDrawerMargin(int margin) {
		try {
			Field fieldMinDrawerMargin = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
			fieldMinDrawerMargin.setAccessible(true);
			fieldMinDrawerMargin.setInt(this, margin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setLeftSwipeEnabled(boolean leftSwipeEnabled) {
        if (leftSwipeEnabled != this.leftSwipeEnabled) {
        	this.leftSwipeEnabled = leftSwipeEnabled;
        }
    }
	
	@Override
	public int getDrawerLockMode(int edgeGravity) {
		
		// With left swipe off and both drawers closed, every edge reports LOCKED_OPEN. With right
		// swipe off and a drawer open, every edge reports LOCKED_CLOSED. The left check wins when
		// both apply, and edgeGravity is used only in the fallback.
		if (!leftSwipeEnabled && !isAnyDrawerOpen()){
			return LOCK_MODE_LOCKED_OPEN;
	    }
		
		if (!rightSwipeEnabled && isAnyDrawerOpen()) {
			return LOCK_MODE_LOCKED_CLOSED;
		}
		
	    return super.getDrawerLockMode(edgeGravity);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (customDragEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		
		// getAction is compared without masking, so only a first-pointer ACTION_DOWN matches this
		// case.
		final int actionMasked = event.getAction();
		switch (actionMasked) {
			case MotionEvent.ACTION_DOWN: {
				final float x = event.getX();
				final float y = event.getY();
				final View touchedView = dragHelper.findTopChildUnder((int) x, (int) y);
				// Intercepting a down on the content while a drawer is open sends the rest of the
				// gesture to this view's onTouchEvent instead of to the content.
				if (touchedView != null && isContentChild(touchedView) && isAnyDrawerOpen()) {
					return true;
				}
				break;
			}
		}
		
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (customDragEnabled) {
			return super.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				final float x = event.getX();
				final float y = event.getY();
				final View touchedView = dragHelper.findTopChildUnder((int) x, (int) y);
				// Consumes the release on the content without calling super, so the base layout
				// never sees this up event.
				if (touchedView != null && isContentChild(touchedView) && isAnyDrawerOpen()) {
					return true;
				}
				break;
			}
		}
		
		return super.onTouchEvent(event);
	}
	
	/**
	 * Checks only the LEFT and RIGHT gravities.
	 */
	public boolean isAnyDrawerOpen(){
		return isLeftDrawerOpen() || isRightDrawerOpen();
	}
}
