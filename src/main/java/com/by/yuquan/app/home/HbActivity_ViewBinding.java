/*
 * Binds HbActivity's list and tab fields and its two click methods. The one-argument constructor
 * uses the window's decor view as the root. The root view gets a listener that calls onClick(),
 * and titleBar_back gets one that calls onViewClick(View). unbind clears both fields and both
 * listeners, and throws if the bindings are already cleared.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class HbActivity_ViewBinding implements Unbinder {
  private HbActivity target;

  private View viewSource;

  private View viewTitleBarBack;

  @UiThread
  public HbActivity_ViewBinding(HbActivity target) {
    // The activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HbActivity_ViewBinding(final HbActivity target, View source) {
    this.target = target;

    View view;
    target.rvHb = Utils.findRequiredViewAsType(source, R.id.rv_hb, "field 'rvHb'", RecyclerView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    viewSource = source;
    // onClick() names no id, so its listener goes on the root view itself.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The back button has no field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'onViewClick'");
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHb = null;
    target.tab = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
  }
}
