/*
 * Runnable posted to the system message fragment's handler that, for a type 1 request only, shows
 * the no-message layout and hides the list.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.view.View;

public class EmptyStateUpdater implements Runnable {
    public final MessageLoadCallback callback;
    public EmptyStateUpdater(MessageLoadCallback callback) {
            this.callback = callback;
    }

    @Override
    public void run() {
        if(this.callback.type==1) {
            this.callback.fragment.nomessage_layout.setVisibility(View.VISIBLE);
            this.callback.fragment.listview.setVisibility(View.GONE);
        }
    }
}
