package app.view;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame whose children are placed by their width, height and left/top offsets. */
public class ViewLayout extends FrameLayout {

    public ViewLayout(Context context) {
        super(context);
    }

    /** Size plus the left and top offset of a child. */
    public static class Margins extends MarginLayoutParams {
        public Margins(int width, int height, int left, int top) {
            super(width, height);
            leftMargin = left;
            topMargin = top;
        }
    }
}
