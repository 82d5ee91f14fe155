/*
 * Binds OrderActivity's list and address button for ButterKnife and later clears them. The
 * one-argument constructor searches from the window's decor view, so it only works after the
 * content view is set. Each required lookup throws if the id is missing or the view has another
 * type. unbind nulls both fields and throws on a second call.
 */
package com.by.yuquan.app.shopinfo.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        target.order_tcfl_listview = Utils.findRequiredViewAsType(source, R.id.order_tcfl_listview, "field 'order_tcfl_listview'", ListView.class);
        target.order_addAddress_btn = Utils.findRequiredViewAsType(source, R.id.order_addAddress_btn, "field 'order_addAddress_btn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any repeat call fail the null check
        // above.
        this.target = null;

        target.order_tcfl_listview = null;
        target.order_addAddress_btn = null;
    }
}
