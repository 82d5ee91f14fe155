/*
 * Fills MyProfitFragment's list view and its empty-state logo, text and layout fields from the
 * fragment's inflated view. unbind nulls them again.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyProfitFragment_ViewBinding implements Unbinder {
  private MyProfitFragment target;

  /**
   * Only a root-view constructor exists. The fragment passes in the view it inflated, since a
   * fragment has no window of its own to search.
   */
  @UiThread
  public MyProfitFragment_ViewBinding(MyProfitFragment target, View source) {
    this.target = target;

    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
    target.rv_listview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'rv_listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call and each field
    // reference is dropped only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;
    target.rv_listview = null;
  }
}
