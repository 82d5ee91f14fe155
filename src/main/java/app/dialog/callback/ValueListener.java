/*
 * Callback that receives an int position through its single onValue method.
 */
package app.dialog.callback;

/**
 * 回调
 */

public interface ValueListener {
    void onValue(int position);
}
