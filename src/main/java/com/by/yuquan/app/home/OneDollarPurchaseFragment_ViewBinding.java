/*
 * Connects OneDollarPurchaseFragment to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it in the fragment's public field. It also
 * routes back-button clicks and radio checked changes to the fragment's handlers. The three views
 * that carry listeners are kept so unbind can detach those listeners. unbind clears everything
 * once, and a second call throws.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class OneDollarPurchaseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which makes it the guard against a second unbind.
   */
  private OneDollarPurchaseFragment target;

  private View viewTitleBarBack;

  private View viewRbTb;

  private View viewRbPdd;

  @UiThread
  public OneDollarPurchaseFragment_ViewBinding(final OneDollarPurchaseFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    // If the id is missing, the description string goes into the error that findRequiredView
    // raises.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    viewTitleBarBack = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive while one is already
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_tb, "field 'rbTb' and method 'onCheckedChanged'");
    target.rbTb = Utils.castView(view, R.id.rb_tb, "field 'rbTb'", RadioButton.class);
    viewRbTb = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pdd, "field 'rbPdd' and method 'onCheckedChanged'");
    target.rbPdd = Utils.castView(view, R.id.rb_pdd, "field 'rbPdd'", RadioButton.class);
    viewRbPdd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.iv_goods_top = Utils.findRequiredViewAsType(source, R.id.iv_goods_top, "field 'iv_goods_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneDollarPurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the guard above.
    this.target = null;

    target.titleLeft = null;
    target.titleBarBack = null;
    target.titleCenter = null;
    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;
    target.rbTb = null;
    target.rbPdd = null;
    target.iv_goods_top = null;

    // Listeners are detached so the views no longer call back into the fragment.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    ((CompoundButton) viewRbTb).setOnCheckedChangeListener(null);
    viewRbTb = null;
    ((CompoundButton) viewRbPdd).setOnCheckedChangeListener(null);
    viewRbPdd = null;
  }
}
