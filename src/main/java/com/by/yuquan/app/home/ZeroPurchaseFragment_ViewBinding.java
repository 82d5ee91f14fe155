/*
 * Connects ZeroPurchaseFragment's annotated fields and click methods to views in its inflated
 * layout, in the form ButterKnife expects of a binding class. The constructor finds each required
 * view, casts it to the field's type and attaches debounced listeners to the back bar and the
 * share area. unbind reverses all of this exactly once.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ZeroPurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private ZeroPurchaseFragment target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View titleBarBackView;
  private View shareView;

  @UiThread
  public ZeroPurchaseFragment_ViewBinding(final ZeroPurchaseFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the description names the field in
    // the error.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.ivGoodsTop = Utils.findRequiredViewAsType(source, R.id.iv_goods_top, "field 'ivGoodsTop'", ImageView.class);
    target.rvDataListFree = Utils.findRequiredViewAsType(source, R.id.rv_data_list_free, "field 'rvDataListFree'", RecyclerView.class);
    target.rvDataListHongbao = Utils.findRequiredViewAsType(source, R.id.rv_data_list_hongbao, "field 'rvDataListHongbao'", RecyclerView.class);
    // ll_zero_share has no field; only its click is bound, to onShare.
    view = Utils.findRequiredView(source, R.id.ll_zero_share, "method 'onShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeroPurchaseFragment target = this.target;
    // A second call finds target already null and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleBarBack = null;
    target.titleCenter = null;
    target.ivGoodsTop = null;
    target.rvDataListFree = null;
    target.rvDataListHongbao = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
