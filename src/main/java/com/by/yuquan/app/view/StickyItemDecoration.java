/*
 * Paints group header views as bitmaps over a RecyclerView's children, taking the header view and
 * the group name for each adapter position from a StickyGroupCallback. getItemOffsets reserves
 * headerHeight pixels above the item at adapter position 1 only. onDrawOver walks the visible
 * children in order. For each child that starts a new group name, it measures the header, lays it
 * out at headerHeight, renders it to its drawing cache and draws that bitmap just above the child.
 */
package com.by.yuquan.app.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint backgroundPaint;

    /**
     * 悬浮头部高度
     */
    private int headerHeight = 130;
    private final Paint textPaint;
    private StickyGroupCallback callback;

    public StickyItemDecoration(StickyGroupCallback callback){
        this.callback = callback;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#3F51B5"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(45);
    }

    /**
     * Both methods take an adapter position; a null header ends the current drawing pass.
     */
    public interface StickyGroupCallback{
        //获取相应位置的头部信息
        View getGroupHeader(int position);

        //获取组信息
        String getGroupName(int position);
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //只为位置1的项预留头部高度
        if (parent.getChildAdapterPosition(view)!=1){
            return;
        }
        outRect.top = headerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getLeft()+ parent.getPaddingLeft();
        int right  = parent.getRight() - parent.getPaddingRight();

        String preGroupName = null;
        String currentGroupName;
        for (int i = 0;i < childCount;i ++){
            View childView = parent.getChildAt(i);
            // A child whose top is at 300 gets its header drawn from 170 to 300.
            int top = childView.getTop() - headerHeight;
            int position = parent.getChildAdapterPosition(childView);
            int position2 =  parent.getChildLayoutPosition(parent.getChildAt(i));
            // Only the first visible child is skipped, and only when it is the first item in the
            // layout.
            if (i==0&&position2==0){
                continue;
            }
            currentGroupName = callback.getGroupName(position);
            // Compares with the last group drawn, so a run of children in one group gets a single
            // header above its first child.
            if (TextUtils.equals(preGroupName,currentGroupName)){
                continue;
            }
            preGroupName = callback.getGroupName(position);
            View groupHeader = callback.getGroupHeader(position);
            // Returns instead of skipping, so no later child gets a header in this pass.
            if (groupHeader==null){
                return;
            }
            //设置宽高
            groupHeader.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,headerHeight));
            groupHeader.setDrawingCacheEnabled(true);
            //测量视图大小
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            groupHeader.measure(widthSpec,heightSpec);
            // Laid out from 0 to the parent's right edge, then drawn offset by left, the parent's
            // left plus its padding.
            groupHeader.layout(0,0,right,headerHeight);
            groupHeader.buildDrawingCache();
            Bitmap bitmap = groupHeader.getDrawingCache();
            c.drawBitmap(bitmap,left,top,null);
        }

    }
}
