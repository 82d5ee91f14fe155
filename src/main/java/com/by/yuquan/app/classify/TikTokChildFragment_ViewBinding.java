/*
 * Fills TikTokChildFragment's three bound view fields from its inflated layout and clears them
 * again on unbind. Each findRequiredViewAsType looks the view up by id and throws if it is missing
 * or of another type, naming the field in the message.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class TikTokChildFragment_ViewBinding implements Unbinder {
    private TikTokChildFragment target;

    @UiThread
    public TikTokChildFragment_ViewBinding(TikTokChildFragment target, View source) {
        this.target = target;

        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
        target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
        target.search_result_listview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'search_result_listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TikTokChildFragment target = this.target;
        // A second unbind throws, because target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swiperefreshlayout = null;
        target.nomessage_layout = null;
        target.search_result_listview = null;
    }
}
