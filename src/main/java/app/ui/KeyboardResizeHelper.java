/*
 * Shrinks an activity's content to the visible window area while more than a quarter of the screen
 * is covered, and restores it afterwards. attach keeps one helper per activity in a static table
 * keyed by the activity's hash code. The constructor registers the helper as a global layout
 * listener on the first child of the content frame. Each layout pass then resizes that child
 * through its layout params. detach removes the helper and restores the original height.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class KeyboardResizeHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private int originalHeight;
    private View contentView;
    private static Hashtable<String, KeyboardResizeHelper> instances = new Hashtable<>();

    /**
     * If the child's params are not FrameLayout.LayoutParams, the cast fails and the error is
     * printed. The listener is then never registered, yet the instance is still returned.
     */
    private KeyboardResizeHelper(FrameLayout content) {
        contentView = content.getChildAt(0);

        try {
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            originalHeight = contentParams.height;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * A stored helper is kept only while it still wraps the activity's current content child;
     * otherwise it is detached and replaced. Nothing is stored when the content frame is missing
     * or empty.
     */
    public static void attach(Activity activity) {
        String key = String.valueOf(activity.hashCode());
        if (instances.containsKey(key)) {
            if (instances.get(key).isAttachedTo(activity)) {
                return;
            }
            detach(activity);
        }
        KeyboardResizeHelper instance = create(activity);
        if (instance == null) return;
        instances.put(key, instance);
    }

    private void adjustForKeyboard() {
        int bottom = getVisibleBottom();
        // Skipping an unchanged bottom matters because requestLayout below triggers another layout
        // pass, and so another call here.
        if (lastVisibleBottom == bottom) return;

        int screenHeight = contentView.getRootView().getHeight();

        // Example: a root height of 2000 and a visible bottom of 1200 give 800 hidden, which is
        // more than 500, so the height becomes 1200. A bottom of 1950 hides only 50 and restores
        // the original height.
        int keypadHeight = screenHeight - bottom;

        // more than a quarter of the screen hidden is taken as the soft keyboard being shown
        if (keypadHeight > screenHeight / 4) {
            contentParams.height = screenHeight - keypadHeight;
        } else {
            contentParams.height = originalHeight;
        }

        contentView.requestLayout();
        lastVisibleBottom = bottom;
    }

    public static void detach(Activity activity) {
        String key = String.valueOf(activity.hashCode());
        KeyboardResizeHelper instance = instances.remove(key);
        if (instance != null) {
            instance.restoreLayout();
        }
    }

    private static KeyboardResizeHelper create(Activity activity) {
        FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);

        if (contentView == null) return null;

        if (contentView.getChildCount() == 0) return null;

        return new KeyboardResizeHelper(contentView);
    }

    // bottom of the visible frame at the last layout pass
    private int lastVisibleBottom;
    private FrameLayout.LayoutParams contentParams;

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    public void restoreLayout() {
        if (contentView != null) {
            contentParams.height = originalHeight;
            contentView.requestLayout();
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Compares by identity with the activity's current first content child, so a replaced content
     * view counts as not attached.
     */
    public boolean isAttachedTo(Activity activity) {
        FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        return contentView != null && this.contentView == contentView.getChildAt(0);
    }

    @Override
    public void onGlobalLayout() {
        adjustForKeyboard();
    }
}
