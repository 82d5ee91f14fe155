// Stand-in for the APICloud engine (com.uzmap.pkg, proprietary host engine, in no registry), under the names the
// code uses (some are the vendor jar's shortened names): plain, with the members the code calls.
package com.uzmap.pkg.uzapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the sent/delivered broadcasts of a text message and hands them to its listener. */
public class UPMessage extends BroadcastReceiver {
    private Object listener;

    public UPMessage(Object listener) {
        this.listener = listener;
    }

    /** The listener now in use. */
    public Object a() {
        return listener;
    }

    /** Sets the listener. */
    public void b(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
