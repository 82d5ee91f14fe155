/*
 * Binds the views and click handlers of an ExtractCash_tx_Fragment from a root view, and later
 * releases them. The constructor looks up each required view by id, casts it to the declared type
 * and stores it in the fragment's field. For five clickable views it also attaches a debouncing
 * listener that forwards the click to a fragment method, and keeps that view in its own field.
 * unbind may run once after construction: it nulls the fragment's fields, detaches the five
 * listeners and drops the kept views.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractCash_tx_Fragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ExtractCash_tx_Fragment target;

  /**
   * This view and the four below are kept only so that unbind can remove their listeners.
   */
  private View rightTextLayoutView;

  private View changedZhiFuTypeView;

  private View tiquAllLayoutView;

  private View submitView;

  private View zhifuLayoutView;

  @UiThread
  public ExtractCash_tx_Fragment_ViewBinding(final ExtractCash_tx_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
    // castView reuses the view already found and checks that it is a LinearLayout before storing
    // it in the fragment.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so the fragment method is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right_text_layout();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.zhanghuyue = Utils.findRequiredViewAsType(source, R.id.zhanghuyue, "field 'zhanghuyue'", TextView.class);
    target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
    target.tixianzhong = Utils.findRequiredViewAsType(source, R.id.tixianzhong, "field 'tixianzhong'", TextView.class);
    target.tixian_guize = Utils.findRequiredViewAsType(source, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changedZhiFuType, "field 'changedZhiFuType' and method 'changedZhiFuType'");
    target.changedZhiFuType = Utils.castView(view, R.id.changedZhiFuType, "field 'changedZhiFuType'", TextView.class);
    changedZhiFuTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changedZhiFuType();
      }
    });
    target.zhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghao, "field 'zhanghao'", TextView.class);
    target.zhifubao_logo = Utils.findRequiredViewAsType(source, R.id.zhifubao_logo, "field 'zhifubao_logo'", ImageView.class);
    target.zhifuName = Utils.findRequiredViewAsType(source, R.id.zhifuName, "field 'zhifuName'", TextView.class);
    target.rule_txt = Utils.findRequiredViewAsType(source, R.id.rule_txt, "field 'rule_txt'", TextView.class);
    target.cash_number = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cash_number'", EditText.class);
    target.zhanghuyue_txt = Utils.findRequiredViewAsType(source, R.id.zhanghuyue_txt, "field 'zhanghuyue_txt'", TextView.class);
    target.ketixian_txt = Utils.findRequiredViewAsType(source, R.id.ketixian_txt, "field 'ketixian_txt'", TextView.class);
    target.tixianzhong_txt = Utils.findRequiredViewAsType(source, R.id.tixianzhong_txt, "field 'tixianzhong_txt'", TextView.class);
    target.tv_ali_modify = Utils.findRequiredViewAsType(source, R.id.tv_ali_modify, "field 'tv_ali_modify'", TextView.class);
    // Only a click method is bound for this id, so no fragment field is set and the view is kept
    // here just for unbind.
    view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'tiquAll_layout'");
    tiquAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tiquAll_layout();
      }
    });
    // The view with id submit is wired to the fragment's tixian method, not to a method named
    // after the id.
    view = Utils.findRequiredView(source, R.id.submit, "method 'tixian'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tixian();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifu_layout, "method 'zhifuLayoutClick'");
    zhifuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhifuLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCash_tx_Fragment target = this.target;
    // A second unbind fails here instead of nulling fields that belong to a later binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so a repeat call sees null even if the rest of
    // this method throws.
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.zhanghuyue = null;
    target.ketixian = null;
    target.tixianzhong = null;
    target.tixian_guize = null;
    target.changedZhiFuType = null;
    target.zhanghao = null;
    target.zhifubao_logo = null;
    target.zhifuName = null;
    target.rule_txt = null;
    target.cash_number = null;
    target.zhanghuyue_txt = null;
    target.ketixian_txt = null;
    target.tixianzhong_txt = null;
    target.tv_ali_modify = null;

    // The anonymous listeners hold the fragment, so removing them frees the fragment from views
    // that may outlive it.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    changedZhiFuTypeView.setOnClickListener(null);
    changedZhiFuTypeView = null;
    tiquAllLayoutView.setOnClickListener(null);
    tiquAllLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    zhifuLayoutView.setOnClickListener(null);
    zhifuLayoutView = null;
  }
}
