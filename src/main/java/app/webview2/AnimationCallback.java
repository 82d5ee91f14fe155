/*
 * Single-method hook invoked when a page or container animation finishes.
 */
package app.webview2;

public interface AnimationCallback {
    void onAnimationFinished();
}
