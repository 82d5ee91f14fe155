// Small working replacement for kyleduo's SwitchButton (com.kyleduo.switchbutton, not served by any registry
// here): a two-state button that flips on a click and reports isChecked/setChecked like a CompoundButton; it
// draws a rounded track (green when checked) with a white thumb at the checked side.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the state without telling the OnCheckedChangeListener. */
    public void setCheckedNoEvent(boolean checked) {
        OnCheckedChangeListener listener = null;
        try {
            java.lang.reflect.Field f = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            f.setAccessible(true);
            listener = (OnCheckedChangeListener) f.get(this);
        } catch (Exception e) {
            // keep the listener
        }
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec), resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = isChecked() ? w - r : r;
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
