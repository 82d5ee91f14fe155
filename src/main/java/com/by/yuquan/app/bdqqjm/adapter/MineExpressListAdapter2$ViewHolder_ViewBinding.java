/*
 * Looks up and stores the five view fields of a MineExpressListAdapter2.ViewHolder, then clears
 * them on unbind. Every lookup is required, so a layout without one of these ids, or with a view
 * of the wrong type, throws during binding. After unbind the holder's fields are all null.
 */
package com.by.yuquan.app.bdqqjm.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MineExpressListAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private MineExpressListAdapter2.ViewHolder target;

  @UiThread
  public MineExpressListAdapter2$ViewHolder_ViewBinding(MineExpressListAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.lineShow = Utils.findRequiredViewAsType(source, R.id.line_show, "field 'lineShow'", LinearLayoutCompat.class);
    target.tvWaitNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_num, "field 'tvWaitNum'", AppCompatTextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    // rvItemItem takes the nested list view whose id is recyclerview.
    target.rvItemItem = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvItemItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExpressListAdapter2.ViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.lineShow = null;
    target.tvWaitNum = null;
    target.ivFlag = null;
    target.rvItemItem = null;
  }
}
