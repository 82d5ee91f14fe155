/*
 * A plain black frame that swallows every touch so nothing beneath it receives input, and that
 * reports a single dismissal to whatever listener was registered.
 */
package app.debug.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BlockingOverlay extends FrameLayout {
    private DismissListener listener;

    public interface DismissListener {
        void onDismiss();
    }

    public BlockingOverlay(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
    }

    /**
     * The listener runs first and is then cleared, so a second dismiss call does nothing until a
     * new listener is set.
     */
    public void dismiss() {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        this.listener = null;
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Returning true claims every event, including ones outside any child, so touches never reach
     * views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
