/*
 * Binds the eight view fields of a ChildMineExpressListAdapter.ViewHolder to the views under a
 * source view, and later clears them. The constructor keeps the holder and looks up each id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type. unbind
 * drops the holder and nulls every field.
 */
package com.by.yuquan.app.bdqqjm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ChildMineExpressListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChildMineExpressListAdapter.ViewHolder target;

  @UiThread
  public ChildMineExpressListAdapter$ViewHolder_ViewBinding(ChildMineExpressListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when this id cannot be found
    // or cast.
    target.ivTicketCopy = Utils.findRequiredViewAsType(source, R.id.iv_ticket_copy, "field 'ivTicketCopy'", ImageView.class);
    target.tvTicketNo = Utils.findRequiredViewAsType(source, R.id.tv_ticket_no, "field 'tvTicketNo'", TextView.class);
    target.tvLookDetails = Utils.findRequiredViewAsType(source, R.id.tv_look_details, "field 'tvLookDetails'", TextView.class);
    target.tvSendNo = Utils.findRequiredViewAsType(source, R.id.tv_send_no, "field 'tvSendNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.TvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'TvPhone'", TextView.class);
    target.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address, "field 'tvPickupAddress'", TextView.class);
    target.tvOneClickPickup = Utils.findRequiredViewAsType(source, R.id.tv_one_click_pickup, "field 'tvOneClickPickup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMineExpressListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails fast
    // instead of repeating the work.
    this.target = null;

    target.ivTicketCopy = null;
    target.tvTicketNo = null;
    target.tvLookDetails = null;
    target.tvSendNo = null;
    target.tvTime = null;
    target.TvPhone = null;
    target.tvPickupAddress = null;
    target.tvOneClickPickup = null;
  }
}
