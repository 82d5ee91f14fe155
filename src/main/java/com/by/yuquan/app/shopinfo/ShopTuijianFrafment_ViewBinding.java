/*
 * Connects ShopTuijianFrafment to its inflated view. The constructor receives the root view passed
 * to ButterKnife.bind and assigns the list view field, and unbind clears that field again. No
 * click listeners are set.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.by.yuquan.app.R;

/**
 * ButterKnife binding of ShopTuijianFrafment: looks up its bound views and sets its click handlers.
 */
public class ShopTuijianFrafment_ViewBinding implements Unbinder {
  private ShopTuijianFrafment target;

  @UiThread
  public ShopTuijianFrafment_ViewBinding(final ShopTuijianFrafment target, View source) {
    this.target = target;

    // Throws if the root has no view with this id or it is not a ListView, so a layout change
    // fails at bind time rather than later.
    target.shop_tuijian_listview = Utils.findRequiredViewAsType(source, R.id.shop_tuijian_listview, "field 'shop_tuijian_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTuijianFrafment target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_tuijian_listview = null;
  }
}
