/*
 * A frame that caches its measured width and height on first read, optionally converting them to
 * dp, and clears that cache and its bounds whenever the size changes or a refresh is requested. A
 * registered listener hears about size changes through a posted task, so the callback runs after
 * the current layout pass rather than inside it.
 */
package app.debug.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.webview2.DeviceInfo;
import app.webview2.ViewBounds;

public class SizedFrame extends FrameLayout {
    private int cachedHeight = -1;
    private int cachedWidth = -1;
    private SizeListener sizeListener;
    private DeviceInfo deviceInfo = DeviceInfo.getInstance();
    private ViewBounds bounds = new ViewBounds(DeviceInfo.getInstance().density);

    public interface SizeListener {
        void onSizeReady(int width, int height, int oldW, int oldH);
    }

    public SizedFrame(Context context) {
        super(context);
    }

    /**
     * Values of zero or less count as unknown, so a frame not yet laid out recomputes on every
     * call instead of caching 0.
     */
    public int getScaledHeight(boolean adjust) {
        if (this.cachedHeight <= 0) {
            this.cachedHeight = getBottom() - getTop();
        }
        if (adjust) {
            return this.deviceInfo.pxToDp(this.cachedHeight);
        }
        return this.cachedHeight;
    }

    public void refresh() {
        resetCache();
    }

    public void setSizeListener(SizeListener listener) {
        this.sizeListener = listener;
    }

    public int getScaledWidth(boolean adjust) {
        if (this.cachedWidth <= 0) {
            this.cachedWidth = getRight() - getLeft();
        }
        if (adjust) {
            return this.deviceInfo.pxToDp(this.cachedWidth);
        }
        return this.cachedWidth;
    }

    public void resetCache() {
        this.cachedHeight = -1;
        this.cachedWidth = -1;
        this.bounds.clear();
    }

    /**
     * Like refresh, this only clears the cache; the argument has no effect.
     */
    public void refreshScaled(boolean refresh) {
        resetCache();
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldW, final int oldH) {
        // The cache is cleared before the superclass runs so any read during or after this change
        // recomputes from the new bounds.
        resetCache();
        super.onSizeChanged(width, height, oldW, oldH);
        if (this.sizeListener != null) {
            // Posting defers the callback until after layout; the listener is read when the task
            // runs, not when it is posted.
            post(new Runnable() {
                @Override
                public void run() {
                    SizedFrame.this.sizeListener.onSizeReady(width, height, oldW, oldH);
                }
            });
        }
    }
}
