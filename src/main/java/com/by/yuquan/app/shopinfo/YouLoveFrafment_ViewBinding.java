/*
 * Binds and clears the fragment's list view field for ButterKnife. The constructor finds the
 * ListView by id in the inflated root and assigns it to the fragment, and unbind sets it back to
 * null. Because unbind clears target first, a second call throws IllegalStateException.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class YouLoveFrafment_ViewBinding implements Unbinder {
    private YouLoveFrafment target;

    @UiThread
    public YouLoveFrafment_ViewBinding(YouLoveFrafment target, View source) {
        this.target = target;

        target.shop_tuijian_listview = Utils.findRequiredViewAsType(source, R.id.shop_tuijian_listview, "field 'shop_tuijian_listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YouLoveFrafment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shop_tuijian_listview = null;
    }
}
