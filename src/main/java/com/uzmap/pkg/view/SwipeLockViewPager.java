/*
 * ViewPager whose swiping can be switched off, and while off it neither intercepts nor handles
 * touches. While swiping is on, each intercept check asks the parent not to intercept. The
 * built-in listener clears that request once a scroll settles at a zero pixel offset. The same
 * listener forwards page selection to onPageSelected2, which is an empty hook for subclasses.
 */
package com.uzmap.pkg.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class SwipeLockViewPager extends ViewPager {
	private boolean swipeEnabled = true;

	public SwipeLockViewPager(Context context) {
		this(context, null);
	}

	public SwipeLockViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// 禁止DrawingCache
		setAnimationCacheEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setFocusable(false);
		
		setOverScrollMode(OVER_SCROLL_NEVER);
		// A zero pixel offset means the pager rests exactly on a page. Both scrolling callbacks
		// and settling can report it.
		OnPageChangeListener proxy = new SimpleOnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if( 0 == positionOffsetPixels ){
					// 确保在页面切换时，父容器不会锁定触摸事件。
					updateParentIntercept(SwipeLockViewPager.this, false);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				SwipeLockViewPager.this.onPageSelected2(position);
			}
		};
		this.addOnPageChangeListener(proxy);
	}
	
	/**
	 * Static entry point that sets or clears the parent-intercept request for the given pager. The
	 * pager must be non-null.
	 */
	public static void updateParentIntercept(SwipeLockViewPager pager, boolean lock){
		pager.setParentDisallowIntercept(lock);
	}

	private final void setParentDisallowIntercept(boolean disallowIntercept){
		final ViewParent parent = getParent();
		if (null != parent) {
			parent.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}
	
	public void onPageSelected2(int pageIndex) {}

	/**
	 * A no-op page change listener that callers may subclass.
	 */
	public static class SimplePageListener extends SimpleOnPageChangeListener {}
	public void addPageListener(SimplePageListener l){
		addOnPageChangeListener(l);
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		if (swipeEnabled != this.swipeEnabled) {
			this.swipeEnabled = swipeEnabled;
		}
	}
	
	public final boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false without calling super lets touches pass on. The parent's intercept
		// request is left as it was.
		if (!swipeEnabled)
			return false;
		
		setParentDisallowIntercept(true);
		
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled)
			return false;

		return super.onTouchEvent(ev);
	}
}
