/*
 * A RecyclerView that reports horizontal swipes to an OnSlideListener when the finger lifts. Once
 * a listener is installed, it also turns taps into clicks on the child under the finger, because
 * interception can take the touch away from that child. Interception depends on
 * setOnleftrightfloorlister having created the GestureDetector. If a PageRecyclerView has been
 * set, every intercept check asks it and its parents not to take the gesture.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalRecyclerView extends RecyclerView {

    private GestureDetector gestureDetector;
    /**
     * Coordinates of the latest ACTION_DOWN and ACTION_UP in view-local pixels. Each gesture
     * overwrites them, so they only ever describe the last one.
     */
    public float downX,upX,downY,upY;
    private OnSlideListener listener;
    /**
     * The child under the most recent touch event, recorded only while the detector exists. The
     * tap callback reads it through getTouchedChild.
     */
    private View touchedChild;
    private com.bycc.recyclerpager.PageRecyclerView viewPager;
    public HorizontalRecyclerView( Context context ) {
        super( context );
    }

    public HorizontalRecyclerView( Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
    }

    public HorizontalRecyclerView( Context context, @Nullable AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        return super.dispatchTouchEvent( ev );
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent e ) {
        // This runs on every intercept check, not only ACTION_DOWN. The disallow flag travels from
        // the PageRecyclerView up through its parents.
        if(viewPager!=null)
            viewPager.requestDisallowInterceptTouchEvent(true);

        // Without the tap detector, interception is left to RecyclerView so children get touches.
        // With it, interception gives the same result as onTouchEvent, so any true result takes
        // the rest of the gesture from the children.
        if(gestureDetector==null)
            return super.onInterceptTouchEvent(e);
        return onTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent( MotionEvent e ) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当手指按下的时候
                downX=e.getX();
                downY=e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 当手指离开的时候
                upX = e.getX();
                upY = e.getY();
                // A leftward swipe needs the finger to move more than 150 px left, and further
                // horizontally than vertically. The third test multiplies the vertical/horizontal
                // ratio by 180/π and needs the result under 30, that is, a ratio below about 0.52.
                // For example, dx = -200 and dy = 50 give 0.25, which becomes 14.3, so
                // onSlide(false) fires. The mirrored branch below reports onSlide(true) for a
                // rightward move.
                if ( downX - upX > 150
                        && (Math.abs(upX - downX) > Math.abs(downY - upY))
                        && (Math.toDegrees(Math.abs(upY - downY) / Math.abs(upX - downX)) < 30)){
                    // Without a listener, the event is not consumed here. It goes on to the tap
                    // detector and RecyclerView's own handling.
                    if(listener!=null) {
                        listener.onSlide(false);
                        return true;
                    }
                } else if ( upX - downX > 150
                        && (Math.abs(upX - downX) > Math.abs(downY - upY))
                        && (Math.toDegrees(Math.abs(upY - downY) / Math.abs(upX - downX)) < 30)) {
                    if(listener!=null) {
                        listener.onSlide(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        
        if(gestureDetector!=null){
            // The child is looked up before the detector sees the event. On ACTION_UP,
            // onSingleTapUp fires inside this call and needs the child under the lifting finger.
            touchedChild=findChildViewUnder(e.getX(),e.getY());
            gestureDetector.onTouchEvent(e);
        }
        
        // Every event not consumed above still reaches RecyclerView, so ordinary scrolling keeps
        // working.
        return super.onTouchEvent( e );
    }

    public static View getTouchedChild(HorizontalRecyclerView recyclerView){
        return recyclerView.touchedChild;
    }

    //点击事件
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp( MotionEvent e ) {
            if(getTouchedChild(HorizontalRecyclerView.this)!=null)
                getTouchedChild(HorizontalRecyclerView.this).performClick();

            // onTouchEvent ignores the detector's return value, so the booleans returned in this
            // listener do not change whether an event is consumed.
            return false;
        }
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
        @Override
        public void onLongPress(MotionEvent e) {
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    };

    /**
     * Creates the GestureDetector as well, which turns on tap-to-click and onTouchEvent-based
     * interception. The detector is created even when listener is null, and each call replaces it.
     */
    public void setOnleftrightfloorlister(OnSlideListener listener){
        gestureDetector=new GestureDetector(getContext(),gestureListener);
        this.listener=listener;
    }
    public void setViewPager(com.bycc.recyclerpager.PageRecyclerView kuryViewPager){
        viewPager=kuryViewPager;
    }
    public interface OnSlideListener{
        public void onSlide( boolean isLeft);
    }
}
