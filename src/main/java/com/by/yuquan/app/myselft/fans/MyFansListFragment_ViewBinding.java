/*
 * Connects MyFansListFragment to its inflated view. Views that are both fields and click targets
 * are found once, cast into the target's field and given a debouncing listener that calls
 * onViewClicked; rl_search is only a click target, so it is kept just in a binding field. unbind
 * clears the target, every bound field and every listener, and it can run only once.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyFansListFragment_ViewBinding implements Unbinder {
  private MyFansListFragment target;

  private View viewLookInviter;

  private View viewUserImg;

  private View viewSearchEdit;

  private View viewSearch;

  @UiThread
  public MyFansListFragment_ViewBinding(final MyFansListFragment target, View source) {
    this.target = target;

    View view;
    target.tvMyFansNum = Utils.findRequiredViewAsType(source, R.id.tv_myFansNum, "field 'tvMyFansNum'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_lookInviter, "field 'tvLookInviter' and method 'onViewClicked'");
    target.tvLookInviter = Utils.castView(view, R.id.tv_lookInviter, "field 'tvLookInviter'", TextView.class);
    viewLookInviter = view;
    // Debouncing drops a rapid second click, so one burst of taps starts at most one
    // MyFanDetailActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_userImg, "field 'rivUserImg' and method 'onViewClicked'");
    target.rivUserImg = Utils.castView(view, R.id.riv_userImg, "field 'rivUserImg'", RoundImageView.class);
    viewUserImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.stlTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_tabLayout, "field 'stlTabLayout'", SlidingTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEdit' and method 'onViewClicked'");
    target.searchEdit = Utils.castView(view, R.id.search_edit, "field 'searchEdit'", EditText.class);
    viewSearchEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_search has no field in the fragment, so the view is kept only in viewSearch for unbind.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansListFragment target = this.target;
    // A second call throws, because the first call left target as null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyFansNum = null;
    target.tvLookInviter = null;
    target.rivUserImg = null;
    target.collapsingToolBar = null;
    target.stlTabLayout = null;
    target.appbar = null;
    target.vpViewPager = null;
    target.titleBarBack = null;
    target.searchEdit = null;

    // Detaching the listeners removes the views' references back to the fragment's onViewClicked.
    viewLookInviter.setOnClickListener(null);
    viewLookInviter = null;
    viewUserImg.setOnClickListener(null);
    viewUserImg = null;
    viewSearchEdit.setOnClickListener(null);
    viewSearchEdit = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
