/*
 * An item decoration that puts offset pixels on the left, right and bottom of every item, and on
 * top only for adapter position 0, so neighbouring items end up exactly one offset apart.
 */
package com.by.yuquan.app.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public SpaceItemDecoration(int offset){
        this.offset=offset;
    }
      public  int offset;//间距大小，px为单位
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left=offset;
        outRect.right=offset;
        outRect.bottom=offset;
        // With offset 10, the first item gets 10 px above it and later items get none. The 10 px
        // gap between items comes from the previous item's bottom.
        if (parent.getChildAdapterPosition(view)==0){
            outRect.top=offset;
        }
    }
}
