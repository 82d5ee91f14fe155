/*
 * A click listener type that also declares a callback carrying an integer result and data.
 */
package app.debug.ui;

import android.view.View;

public interface Clickable extends View.OnClickListener {
    interface Callback {
        void onResult(int result, Object data);
    }
}
