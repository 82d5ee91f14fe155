/*
 * ListView that asks for a practically unlimited AT_MOST height, so it grows to fit every item and
 * an outer scrolling page does the scrolling.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView as tall as all its items, for use inside a scrolling page. */
public class NoSrollListView extends ListView {

    public NoSrollListView(Context context) {
        super(context);
    }

    public NoSrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can hold, since its two highest bits carry the mode
        // instead of size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
