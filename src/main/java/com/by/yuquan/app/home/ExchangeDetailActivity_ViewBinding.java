/*
 * Connects an ExchangeDetailActivity to its layout. It looks up nine required views by id and
 * assigns them to the activity's fields. It then routes clicks on the coin tab, the withdrawal tab
 * and the back button to onViewClick. The three clickable views are kept so unbind can detach
 * their listeners. unbind clears fields and listeners and may run once; after that target is null
 * and a second call throws IllegalStateException.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  private ExchangeDetailActivity target;

  private View coinTabView;

  private View hbTabView;

  private View backView;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    // When no root view is given, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeDetailActivity_ViewBinding(final ExchangeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up when binding.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvHb = Utils.findRequiredViewAsType(source, R.id.tv_hb, "field 'tvHb'", TextView.class);
    target.rvCoin = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'rvCoin'", RecyclerView.class);
    target.rvHb = Utils.findRequiredViewAsType(source, R.id.rv_hb, "field 'rvHb'", RecyclerView.class);
    target.tvTabLeft = Utils.findRequiredViewAsType(source, R.id.tv_tab_left, "field 'tvTabLeft'", TextView.class);
    target.tvTabRight = Utils.findRequiredViewAsType(source, R.id.tv_tab_right, "field 'tvTabRight'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_coin, "method 'onViewClick'");
    coinTabView = view;
    // Debounced so that rapid repeated taps do not each switch tabs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hb, "method 'onViewClick'");
    hbTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'onViewClick'");
    backView = view;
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
    ExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvCoin = null;
    target.tvHb = null;
    target.rvCoin = null;
    target.rvHb = null;
    target.tvTabLeft = null;
    target.tvTabRight = null;
    target.ll1 = null;
    target.ll2 = null;
    target.refreshLayout = null;

    // Removing the listeners drops the references from these views back to the activity.
    coinTabView.setOnClickListener(null);
    coinTabView = null;
    hbTabView.setOnClickListener(null);
    hbTabView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
