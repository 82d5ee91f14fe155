package app.debug.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that fills its parent and tells subclasses when its own animation has ended.
 */
public class LayoutBounds extends FrameLayout {

    public LayoutBounds(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }
}
