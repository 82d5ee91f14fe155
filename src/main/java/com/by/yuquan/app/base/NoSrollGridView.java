/*
 * GridView that measures itself with an effectively unbounded AT_MOST height. It therefore takes
 * the full height of all its rows and leaves scrolling to an enclosing scroll container.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView as tall as all its rows, for use inside a scrolling page. */
public class NoSrollGridView extends GridView {

    public NoSrollGridView(Context context) {
        super(context);
    }

    public NoSrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, so the size must fit in 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
