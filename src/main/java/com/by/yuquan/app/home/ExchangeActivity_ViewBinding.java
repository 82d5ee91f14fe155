/*
 * Connects an ExchangeActivity to its layout. The constructor finds the required views by id and
 * assigns them to the activity's fields. It routes clicks on the back button and btn_hb to
 * onViewClick and keeps those two views so unbind can detach them. unbind clears fields and
 * listeners and may run only once, because a second call throws.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View titleBackView;

  private View btnHbView;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // When no root is given, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.rvExchangeHb = Utils.findRequiredViewAsType(source, R.id.rv_exchange_hb, "field 'rvExchangeHb'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'onViewClick'");
    titleBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so
    // rapid repeated taps do not each reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hb, "method 'onViewClick'");
    btnHbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoin = null;
    target.rvExchangeHb = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnHbView.setOnClickListener(null);
    btnHbView = null;
  }
}
