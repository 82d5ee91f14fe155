/*
 * Receives the archive fetch result for one message type and hands it to the fragment's handler,
 * so every view change runs on that handler's thread.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Message;

import app.api.goods.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageLoadCallback implements ApiCallback {
    public final SysTemMessageContentFragment fragment;
    public final int type;
    public MessageLoadCallback(SysTemMessageContentFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onSuccess(HashMap resultMaps) {
        // The result map is not read here; only the empty-state check for this callback's type is
        // posted.
        SysTemMessageContentFragment.getHandler(fragment).post(new EmptyStateUpdater(this));
    }

    @Override
    public void onFailure(HashMap resultMaps) {
        // The "data" list is sent as a what-0 message, which the fragment's handler appends to its
        // messages.
        ArrayList<String> newmessages = (ArrayList<String>) resultMaps.get("data");
        Message msg = new Message();
        msg.what = 0;
        msg.obj = newmessages;
        SysTemMessageContentFragment.getHandler(fragment).sendMessage(msg);
    }
}
