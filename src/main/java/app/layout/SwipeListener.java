package app.layout;

import android.view.View;

/** Reports a {@link SwipeLayout} being dragged, swiped away (closed) or settled back (opened). */
public interface SwipeListener {
    void onOpened(View layout);

    void onDrag(View layout, float percent);

    void onClosed(View layout);
}
