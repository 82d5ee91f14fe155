/*
 * ButterKnife view binding for ShareActivity_2. The constructor looks up each required view under
 * a root view, stores it in the activity's fields and attaches listeners that forward clicks and
 * check changes to the activity's handler methods. Views that carry a listener are also kept in
 * private fields here, so unbind can detach those listeners and drop every reference. Binding
 * happens once, after the activity's layout is set, and unbind may run only once.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShareActivity_2_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind clears this first, and a null value is how a repeated unbind is
   * detected.
   */
  private ShareActivity_2 target;

  /**
   * This and the following View fields each hold a view that received a listener, kept only so
   * unbind can remove that listener and release the view.
   */
  private View viewCopeTkl;

  private View viewShowShouyiBox;

  private View viewShowPathBox;

  private View viewShowTklBox;

  private View viewShowTjwaBox;

  private View viewBcLayout;

  private View viewPyqLayout;

  private View viewWeinxinLayout;

  private View viewQqLayout;

  private View viewQqkongjianLayout;

  private View viewDownCopyWenanLayout;

  private View viewCopyWenanButton;

  @UiThread
  public ShareActivity_2_ViewBinding(ShareActivity_2 target) {
    // Lookups start at the window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_2_ViewBinding(ShareActivity_2 target, View source) {
    // Each findRequiredView or findRequiredViewAsType call throws IllegalStateException when its
    // id is absent from the source hierarchy, or when a typed lookup finds a view of another
    // class. The quoted strings only name the field or method in that error, so a layout missing
    // any of these ids fails here at construction rather than later.
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_before_price = Utils.findRequiredViewAsType(source, R.id.tv_before_price, "field 'tv_before_price'", TextView.class);
    target.tv_after_price = Utils.findRequiredViewAsType(source, R.id.tv_after_price, "field 'tv_after_price'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.coupon_money_txt = Utils.findRequiredViewAsType(source, R.id.coupon_money_txt, "field 'coupon_money_txt'", TextView.class);
    target.top_coupon_money_layout = Utils.findRequiredViewAsType(source, R.id.top_coupon_money_layout, "field 'top_coupon_money_layout'", RelativeLayout.class);
    target.zaisheng_left_txt = Utils.findRequiredViewAsType(source, R.id.zaisheng_left_txt, "field 'zaisheng_left_txt'", TextView.class);
    target.zaisheng_txt = Utils.findRequiredViewAsType(source, R.id.zaisheng_txt, "field 'zaisheng_txt'", TextView.class);
    // cope_tkl is both a field and a click target, so the view is fetched untyped once, cast for
    // the field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.cope_tkl, "field 'cope_tkl' and method 'cope_tkl'");
    target.cope_tkl = Utils.castView(view, R.id.cope_tkl, "field 'cope_tkl'", Button.class);
    viewCopeTkl = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs cope_tkl once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cope_tkl();
      }
    });
    target.downloadpath_left_txt = Utils.findRequiredViewAsType(source, R.id.downloadpath_left_txt, "field 'downloadpath_left_txt'", TextView.class);
    target.downloadpath_txt = Utils.findRequiredViewAsType(source, R.id.downloadpath_txt, "field 'downloadpath_txt'", TextView.class);
    target.show_path_box_layout = Utils.findRequiredViewAsType(source, R.id.show_path_box_layout, "field 'show_path_box_layout'", LinearLayout.class);
    target.lingquan_txt = Utils.findRequiredViewAsType(source, R.id.lingquan_txt, "field 'lingquan_txt'", TextView.class);
    target.tuijian_txt = Utils.findRequiredViewAsType(source, R.id.tuijian_txt, "field 'tuijian_txt'", TextView.class);
    target.zaisheng_layout = Utils.findRequiredViewAsType(source, R.id.zaisheng_layout, "field 'zaisheng_layout'", LinearLayout.class);
    target.downloadpath_layout = Utils.findRequiredViewAsType(source, R.id.downloadpath_layout, "field 'downloadpath_layout'", LinearLayout.class);
    target.tishi_layout = Utils.findRequiredViewAsType(source, R.id.tishi_layout, "field 'tishi_layout'", LinearLayout.class);
    target.tuijian_layout = Utils.findRequiredViewAsType(source, R.id.tuijian_layout, "field 'tuijian_layout'", LinearLayout.class);
    target.quanxuan_layout = Utils.findRequiredViewAsType(source, R.id.quanxuan_layout, "field 'quanxuan_layout'", LinearLayout.class);
    target.quanxuan_box = Utils.findRequiredViewAsType(source, R.id.quanxuan_box, "field 'quanxuan_box'", CheckBox.class);
    target.scrollview_layout = Utils.findRequiredViewAsType(source, R.id.scrollview_layout, "field 'scrollview_layout'", ScrollView.class);
    target.tkl_checkbox_layout = Utils.findRequiredViewAsType(source, R.id.tkl_checkbox_layout, "field 'tkl_checkbox_layout'", LinearLayout.class);
    target.show_tjwa_box_layout = Utils.findRequiredViewAsType(source, R.id.show_tjwa_box_layout, "field 'show_tjwa_box_layout'", LinearLayout.class);
    target.selectImg_txt = Utils.findRequiredViewAsType(source, R.id.selectImg_txt, "field 'selectImg_txt'", TextView.class);
    target.llShare1 = Utils.findRequiredViewAsType(source, R.id.ll_share_1, "field 'llShare1'", LinearLayout.class);
    // show_shouyi_box has no activity field; it is looked up only to attach the listener, and the
    // cast to CompoundButton throws ClassCastException if the layout puts a non-checkable view
    // under this id.
    view = Utils.findRequiredView(source, R.id.show_shouyi_box, "method 'onCheckBoxCheckedChanged'");
    viewShowShouyiBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    // All four boxes share one handler, which gets the toggled button and its new state; the
    // button passed in is what tells the handler which box changed.
    view = Utils.findRequiredView(source, R.id.show_path_box, "method 'onCheckBoxCheckedChanged'");
    viewShowPathBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tkl_box, "method 'onCheckBoxCheckedChanged'");
    viewShowTklBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_tjwa_box, "method 'onCheckBoxCheckedChanged'");
    viewShowTjwaBox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckBoxCheckedChanged(p0, p1);
      }
    });
    // The six layouts from here on all call shareLayoutClick with the clicked view, so that one
    // handler picks the share action from the view it receives.
    view = Utils.findRequiredView(source, R.id.bc_layout, "method 'shareLayoutClick'");
    viewBcLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_layout, "method 'shareLayoutClick'");
    viewPyqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weinxin_layout, "method 'shareLayoutClick'");
    viewWeinxinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "method 'shareLayoutClick'");
    viewQqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqkongjian_layout, "method 'shareLayoutClick'");
    viewQqkongjianLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_copy_wenan_layout, "method 'shareLayoutClick'");
    viewDownCopyWenanLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLayoutClick(p0);
      }
    });
    // Unlike the share layouts, this button calls onFuzhiClick without passing the view.
    view = Utils.findRequiredView(source, R.id.copy_wenan_button, "method 'onFuzhiClick'");
    viewCopyWenanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuzhiClick();
      }
    });
  }

  /**
   * Overrides of unbind must call through to this one so these references are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareActivity_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second call fails at the check above even if the work
    // below is cut short.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views of the bound hierarchy after
    // unbind.
    target.listView = null;
    target.title = null;
    target.tv_before_price = null;
    target.tv_after_price = null;
    target.tishi = null;
    target.coupon_money_txt = null;
    target.top_coupon_money_layout = null;
    target.zaisheng_left_txt = null;
    target.zaisheng_txt = null;
    target.cope_tkl = null;
    target.downloadpath_left_txt = null;
    target.downloadpath_txt = null;
    target.show_path_box_layout = null;
    target.lingquan_txt = null;
    target.tuijian_txt = null;
    target.zaisheng_layout = null;
    target.downloadpath_layout = null;
    target.tishi_layout = null;
    target.tuijian_layout = null;
    target.quanxuan_layout = null;
    target.quanxuan_box = null;
    target.scrollview_layout = null;
    target.tkl_checkbox_layout = null;
    target.show_tjwa_box_layout = null;
    target.selectImg_txt = null;
    target.llShare1 = null;

    // The anonymous listeners capture the activity, so detaching them also removes the views'
    // references back to it; each stored view is then dropped.
    viewCopeTkl.setOnClickListener(null);
    viewCopeTkl = null;
    ((CompoundButton) viewShowShouyiBox).setOnCheckedChangeListener(null);
    viewShowShouyiBox = null;
    ((CompoundButton) viewShowPathBox).setOnCheckedChangeListener(null);
    viewShowPathBox = null;
    ((CompoundButton) viewShowTklBox).setOnCheckedChangeListener(null);
    viewShowTklBox = null;
    ((CompoundButton) viewShowTjwaBox).setOnCheckedChangeListener(null);
    viewShowTjwaBox = null;
    viewBcLayout.setOnClickListener(null);
    viewBcLayout = null;
    viewPyqLayout.setOnClickListener(null);
    viewPyqLayout = null;
    viewWeinxinLayout.setOnClickListener(null);
    viewWeinxinLayout = null;
    viewQqLayout.setOnClickListener(null);
    viewQqLayout = null;
    viewQqkongjianLayout.setOnClickListener(null);
    viewQqkongjianLayout = null;
    viewDownCopyWenanLayout.setOnClickListener(null);
    viewDownCopyWenanLayout = null;
    viewCopyWenanButton.setOnClickListener(null);
    viewCopyWenanButton = null;
  }
}
