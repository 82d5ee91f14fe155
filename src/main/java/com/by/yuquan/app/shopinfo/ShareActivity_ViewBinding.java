/*
 * ButterKnife view binding for ShareActivity. It fills the activity's view fields from a root view
 * and routes clicks to onFuzhiClick and shareLayoutClick. The clickable views are also kept here
 * so that unbind can detach their listeners, which hold the activity. Bind once after the layout
 * is set, then unbind once.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove the listeners and release
   * the views.
   */
  private View viewFuzhi;

  private View viewBcLayout;

  private View viewPyqLayout;

  private View viewWeinxinLayout;

  private View viewQqLayout;

  private View viewQqkongjianLayout;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    // Every required lookup throws IllegalStateException, naming the quoted field or method, when
    // the id is missing or the view has an unexpected class.
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    // fuzhi is both a field and a click target: the view is fetched once, cast to TextView for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.fuzhi, "field 'fuzhi' and method 'onFuzhiClick'");
    target.fuzhi = Utils.castView(view, R.id.fuzhi, "field 'fuzhi'", TextView.class);
    viewFuzhi = view;
    // Debounced, so repeat taps that arrive before the listener re-enables run onFuzhiClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuzhiClick();
      }
    });
    target.from_logo = Utils.findRequiredViewAsType(source, R.id.from_logo, "field 'from_logo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_before_price = Utils.findRequiredViewAsType(source, R.id.tv_before_price, "field 'tv_before_price'", TextView.class);
    target.tv_after_price = Utils.findRequiredViewAsType(source, R.id.tv_after_price, "field 'tv_after_price'", TextView.class);
    target.yang_icon_text = Utils.findRequiredViewAsType(source, R.id.yang_icon_text, "field 'yang_icon_text'", TextView.class);
    target.home_tuijian_jiage = Utils.findRequiredViewAsType(source, R.id.home_tuijian_jiage, "field 'home_tuijian_jiage'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    // The five share layouts below all go to shareLayoutClick with the clicked view, which lets
    // the handler choose the share target.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.fuzhi = null;
    target.from_logo = null;
    target.title = null;
    target.tv_before_price = null;
    target.tv_after_price = null;
    target.yang_icon_text = null;
    target.home_tuijian_jiage = null;
    target.tishi = null;

    // Detaching listeners drops their captured reference to the activity before each stored view
    // is released.
    viewFuzhi.setOnClickListener(null);
    viewFuzhi = null;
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
  }
}
