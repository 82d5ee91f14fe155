/*
 * Deprecated callback receiving an int position; ValueListener declares the same onValue(int)
 * method.
 */
package app.dialog.callback;

/**
 * 回调
 */

@Deprecated
public interface LegacyValueCallback {
    void onValue(int position);
}
