/*
 * Same gap-and-strip decoration as the single-divider version, but sized by divider_height_1. It
 * leaves the last two attached children without a painted strip while still reserving space below
 * every item.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.R;

public class MyItemDecoration1 extends RecyclerView.ItemDecoration {

    private Paint paint;
    private int dividerHeight;

    public MyItemDecoration1(Context context) {
        paint = new Paint();
        // 根据资源文件设置分隔线颜色
        paint.setColor(context.getResources().getColor(R.color.transparent));
        // 根据资源文件设置分隔线高度
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_height_1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 设置分隔线高度
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // 在除最后两个以外的item下面绘制分隔线
        for (int i = 0; i < childCount -2; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            // Each strip runs from the child's bottom edge down dividerHeight pixels, across the
            // parent's width inside its horizontal padding.
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
