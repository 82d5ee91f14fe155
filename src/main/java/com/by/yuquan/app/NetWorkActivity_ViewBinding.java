/*
 * Binds NetWorkActivity's two text views by id and sends clicks on both to onViewClicked, which
 * switches on the view id. The view references are kept so unbind can detach the listeners and
 * clear the target's fields. After unbind, the binding cannot be used again.
 */
package com.by.yuquan.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetWorkActivity_ViewBinding implements Unbinder {
    private NetWorkActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View refreshView;
    private View settingsView;

    @UiThread
    public NetWorkActivity_ViewBinding(NetWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetWorkActivity_ViewBinding(final NetWorkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.tv_network_refresh, "field 'tvNetworkRefresh' and method " +
                "'onViewClicked'");
        target.tvNetworkRefresh = Utils.castView(view, R.id.tv_network_refresh, "field 'tvNetworkRefresh'", TextView
                .class);
        refreshView = view;
        // DebouncingOnClickListener drops further clicks on debounced views until the current one
        // is handled, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_network_settings, "field 'tvNetworkSettings' and method " +
                "'onViewClicked'");
        target.tvNetworkSettings = Utils.castView(view, R.id.tv_network_settings, "field 'tvNetworkSettings'", TextView
                .class);
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NetWorkActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNetworkRefresh = null;
        target.tvNetworkSettings = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        refreshView.setOnClickListener(null);
        refreshView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
