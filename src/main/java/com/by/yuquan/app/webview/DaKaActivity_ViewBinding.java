/*
 * Binds DaKaActivity's views and click handlers in the form ButterKnife generates: the constructor
 * fills the activity's view fields and routes three row clicks to onViewClick, and unbind clears
 * them again. The three clickable views are kept as fields so unbind can remove their listeners.
 */
package com.by.yuquan.app.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.home.MyFontTextView;

public class DaKaActivity_ViewBinding implements Unbinder {
  private DaKaActivity target;

  private View onceView;
  private View sanView;
  private View kjView;

  @UiThread
  public DaKaActivity_ViewBinding(DaKaActivity target) {
    // When only the activity is given, views are searched from its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaKaActivity_ViewBinding(final DaKaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.tv1BmTime = Utils.findRequiredViewAsType(source, R.id.tv1_bm_time, "field 'tv1BmTime'", MyFontTextView.class);
    target.tv1DkTime = Utils.findRequiredViewAsType(source, R.id.tv1_dk_time, "field 'tv1DkTime'", MyFontTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tv2BmTime = Utils.findRequiredViewAsType(source, R.id.tv2_bm_time, "field 'tv2BmTime'", MyFontTextView.class);
    target.tv2DkTime = Utils.findRequiredViewAsType(source, R.id.tv2_dk_time, "field 'tv2DkTime'", MyFontTextView.class);
    target.tvBmPerson = Utils.findRequiredViewAsType(source, R.id.tv_bm_person, "field 'tvBmPerson'", TextView.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_once, "method 'onViewClick'");
    onceView = view;
    // The debouncing listener ignores further clicks until the main thread posts its reset, so a
    // quick double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_san, "method 'onViewClick'");
    sanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kj, "method 'onViewClick'");
    kjView = view;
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
    DaKaActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1BmTime = null;
    target.tv1DkTime = null;
    target.tvMoney = null;
    target.tv2BmTime = null;
    target.tv2DkTime = null;
    target.tvBmPerson = null;
    target.titlebarLayout = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // listeners.
    onceView.setOnClickListener(null);
    onceView = null;
    sanView.setOnClickListener(null);
    sanView = null;
    kjView.setOnClickListener(null);
    kjView = null;
  }
}
