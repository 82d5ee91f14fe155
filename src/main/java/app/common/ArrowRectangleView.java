/*
 * Draws a filled rounded box with a triangular arrow rising from its top edge and an optional
 * blurred outline, and stacks its children in a single column inside it. The constructor fills the
 * size and color fields from XML attributes. onMeasure adds the arrow and corner allowance,
 * padding and shadow to the children's total. onLayout places visible children top to bottom, and
 * dispatchDraw paints the background before letting the children draw over it.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;

/**
 * Rounded rectangle with an arrow on its top edge and an optional shadow;
 * children are stacked vertically inside it.
 */
public class ArrowRectangleView extends ViewGroup {

    /**
     * Arrow size in pixels: the tip is at y 0 and the base at y arrowHeight, which is also where
     * the box body starts.
     */
    private int arrowHeight = 20;
    private int arrowWidth = 40;

    /**
     * Distance in pixels from the view's right edge to the left corner of the arrow's base.
     */
    private int arrowOffset = 0;

    private int cornerRadius = 18;

    private int backgroundColor = Color.WHITE;

    /**
     * A shadowRadius of 0 turns the blurred outline off; any positive value is also taken off the
     * body's right and bottom edges and added to the measured size.
     */
    private int shadowRadius = 0;
    private int shadowColor = Color.BLACK;

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ArrowRectangleView, defStyle, 0);

        // Only attributes actually set in XML or a style are visited, so each field keeps its
        // default unless overridden; sizes come back as whole pixels.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // attribute indices within R.styleable.ArrowRectangleView
            switch (attr) {
                case 0:
                    arrowHeight = a.getDimensionPixelSize(attr, arrowHeight);
                    break;

                case 1:
                    arrowOffset = a.getDimensionPixelSize(attr, arrowOffset);
                    break;

                case 2:
                    arrowWidth = a.getDimensionPixelSize(attr, arrowWidth);
                    break;

                case 3:
                    backgroundColor = a.getColor(attr, backgroundColor);
                    break;

                case 4:
                    cornerRadius = a.getDimensionPixelSize(attr, cornerRadius);
                    break;

                case 5:
                    shadowColor = a.getColor(attr, shadowColor);
                    break;

                case 6:
                    shadowRadius = a.getDimensionPixelSize(attr, shadowRadius);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // BlurMaskFilter is not supported by hardware-accelerated drawing, so the view is switched
        // to a software layer before any painting.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // DST_OVER puts each new shape underneath what is already on the canvas, so the shadow
        // drawn later ends up behind the body instead of over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        //draw the rectangular
        paint.setColor(backgroundColor);
        // The body spans from below the arrow to the measured size minus the shadow allowance,
        // e.g. a 300 by 200 view with defaults and no shadow gives 0,20 to 300,200.
        RectF rectangular = new RectF(0, arrowHeight, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius);
        canvas.drawRoundRect(rectangular, cornerRadius, cornerRadius, paint);

        //draw the triangle
        Path path = new Path();
        // The base runs from mainLineX to mainLineX + arrowWidth with the tip above its midpoint;
        // with width 300, offset 60 and defaults that is 240 to 280, tip at 260,0.
        final int mainLineX = getMeasuredWidth() - arrowOffset;
        path.moveTo(mainLineX, arrowHeight);
        path.lineTo(mainLineX + arrowWidth, arrowHeight);
        path.lineTo(mainLineX + arrowWidth / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
        // OUTER blur paints only the halo outside the shape, in shadowColor, around a rectangle
        // inset by shadowRadius on the left and top.
        if (shadowRadius > 0) {
            //draw shadow
            paint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.OUTER));
            paint.setColor(shadowColor);
            RectF shadowRect = new RectF(shadowRadius, shadowRadius + arrowHeight, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius);
            canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, paint);
        }

        // Children are drawn last, on top of the body, arrow and shadow.
        super.dispatchDraw(canvas);
    }

    /**
     * These generateLayoutParams overrides and checkLayoutParams give every child
     * MarginLayoutParams, which onMeasure casts to without checking.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int itemCount = getChildCount();
        // The first child starts below the arrow plus half the corner radius: 20 + 9 = 29 with the
        // defaults. Each following child starts where the previous visible one ends; GONE
        // children are skipped.
        int top = arrowHeight + cornerRadius / 2;
        for (int i = 0; i < itemCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childTop = top;
            int childBottom = childTop + child.getMeasuredHeight();
            top = childBottom;
            // Every child is stretched from x 0 to the view width minus half the corner radius and
            // the shadow, e.g. 300 - 9 - 0 = 291, whatever its measured width; margins and padding
            // are not applied here.
            child.layout(0, childTop, r - l - cornerRadius / 2 - shadowRadius, childBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int itemCount = getChildCount();
        int width;
        // Height starts with the arrow plus a full corner radius, 20 + 18 = 38 with defaults; one
        // child of height 100 with margins 5 and 5 and no padding or shadow gives 148.
        int parentHeight = arrowHeight + cornerRadius;
        int parentWidth = 0;

        for (int i = 0; i < itemCount; i++) {
            final View child = getChildAt(i);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild applies this view's padding and the child's size params but not its
            // margins, so the margins are added by hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            parentWidth = Math.max(parentWidth, width);
            parentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Width is the widest child including its margins, plus horizontal padding and the shadow
        // allowance.
        parentWidth += getPaddingLeft() + getPaddingRight() + shadowRadius;
        parentHeight += getPaddingTop() + getPaddingBottom() + shadowRadius;
        setMeasuredDimension(parentWidth, parentHeight);
    }
}
