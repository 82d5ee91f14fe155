/*
 * Connects HighCommissionFragment to its inflated layout. The constructor looks up each annotated
 * view, assigns it to the matching fragment field and attaches listeners that forward clicks and
 * check changes to the fragment's methods. unbind reverses this: it nulls those fields and
 * detaches the listeners, after which the fragment's view fields read null. The fragment creates
 * this binding through ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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

public class HighCommissionFragment_ViewBinding implements Unbinder {
  private HighCommissionFragment target;

  /**
   * Only the three views that get listeners are kept, so that unbind can detach those listeners.
   */
  private View titleBarBackView;

  private View rbTbView;

  private View rbPddView;

  /**
   * Each required lookup throws, naming the field, if the id is missing from the layout or has the
   * wrong view type. A broken layout therefore fails at bind time rather than later.
   */
  @UiThread
  public HighCommissionFragment_ViewBinding(final HighCommissionFragment target, View source) {
    this.target = target;

    View view;
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_tb, "field 'rbTb' and method 'onCheckedChanged'");
    target.rbTb = Utils.castView(view, R.id.rb_tb, "field 'rbTb'", RadioButton.class);
    rbTbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pdd, "field 'rbPdd' and method 'onCheckedChanged'");
    target.rbPdd = Utils.castView(view, R.id.rb_pdd, "field 'rbPdd'", RadioButton.class);
    rbPddView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.homeSearchContentLayout = Utils.findRequiredViewAsType(source, R.id.home_search_content_layout, "field 'homeSearchContentLayout'", AppBarLayout.class);
    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
    target.iv_goods_top = Utils.findRequiredViewAsType(source, R.id.iv_goods_top, "field 'iv_goods_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighCommissionFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is what lets the fragment's late callbacks detect that the view
    // is gone.
    target.titleLeft = null;
    target.titleBarBack = null;
    target.titleCenter = null;
    target.rbTb = null;
    target.rbPdd = null;
    target.homeSearchContentLayout = null;
    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;
    target.iv_goods_top = null;

    // Detaching the listeners removes the views' references to this binding and to the fragment.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    ((CompoundButton) rbTbView).setOnCheckedChangeListener(null);
    rbTbView = null;
    ((CompoundButton) rbPddView).setOnCheckedChangeListener(null);
    rbPddView = null;
  }
}
