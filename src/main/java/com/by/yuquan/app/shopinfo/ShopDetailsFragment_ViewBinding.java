/*
 * Binds the details fragment's two views from a root view and releases them later. The constructor
 * fills both fields and fails at once if either id is missing or of the wrong type, and unbind
 * clears them. No click listeners are set here. A second unbind throws, since the first one nulls
 * target.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
    private ShopDetailsFragment target;

    @UiThread
    public ShopDetailsFragment_ViewBinding(ShopDetailsFragment target, View source) {
        this.target = target;

        target.shopdetails_iamgee_list = Utils.findRequiredViewAsType(source, R.id.shopdetails_iamgee_list, "field 'shopdetails_iamgee_list'", RecyclerView.class);
        target.gooddetails_title_layout = Utils.findRequiredViewAsType(source, R.id.gooddetails_title_layout, "field 'gooddetails_title_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopdetails_iamgee_list = null;
        target.gooddetails_title_layout = null;

    }
}
