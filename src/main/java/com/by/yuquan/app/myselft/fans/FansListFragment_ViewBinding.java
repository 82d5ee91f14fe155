/*
 * Connects FansListFragment's annotated fields and click handlers to the views of a given layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target; it fails if a view is absent or has another type. The seven category buttons and the
 * two contact rows get debounced listeners that forward to onTpypeChanged or copeClick. Those
 * views are kept here so unbind can detach them. unbind reverses all of this once: it clears the
 * target's fields and listeners, and a second call throws.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FansListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FansListFragment target;

  /**
   * Views that received a listener, held only so unbind can remove it.
   */
  private View fansJinriView;
  private View fansZuitianView;
  private View fansZhidaiView;
  private View fansZhidaiXiajiView;
  private View zongrenshuView;
  private View zhijiedaiView;
  private View liebianrenshuView;
  private View phoneNumLayoutView;
  private View weixinLayoutView;

  @UiThread
  public FansListFragment_ViewBinding(final FansListFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.edit_content_del = Utils.findRequiredViewAsType(source, R.id.edit_content_del, "field 'edit_content_del'", LinearLayout.class);
    target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
    target.titleBar_back = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
    // Where a view also gets a listener, findRequiredView and castView are used in two steps; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.fans_jinri, "field 'fans_jinri' and method 'onTpypeChanged'");
    target.fans_jinri = Utils.castView(view, R.id.fans_jinri, "field 'fans_jinri'", RadioButton.class);
    fansJinriView = view;
    // DebouncingOnClickListener ignores a click that arrives right after one it already handled,
    // so a quick double tap doesn't send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_zuitian, "field 'fans_zuitian' and method 'onTpypeChanged'");
    target.fans_zuitian = Utils.castView(view, R.id.fans_zuitian, "field 'fans_zuitian'", RadioButton.class);
    fansZuitianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_zhidai, "field 'fans_zhidai' and method 'onTpypeChanged'");
    target.fans_zhidai = Utils.castView(view, R.id.fans_zhidai, "field 'fans_zhidai'", RadioButton.class);
    fansZhidaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_zhidai_xiaji, "field 'fans_zhidai_xiaji' and method 'onTpypeChanged'");
    target.fans_zhidai_xiaji = Utils.castView(view, R.id.fans_zhidai_xiaji, "field 'fans_zhidai_xiaji'", RadioButton.class);
    fansZhidaiXiajiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zongrenshu, "field 'zongrenshu' and method 'onTpypeChanged'");
    target.zongrenshu = Utils.castView(view, R.id.zongrenshu, "field 'zongrenshu'", RadioButton.class);
    zongrenshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhijiedaili, "field 'zhijiedaili' and method 'onTpypeChanged'");
    target.zhijiedaili = Utils.castView(view, R.id.zhijiedaili, "field 'zhijiedaili'", RadioButton.class);
    zhijiedaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.liebianrenshu, "field 'liebianrenshu' and method 'onTpypeChanged'");
    target.liebianrenshu = Utils.castView(view, R.id.liebianrenshu, "field 'liebianrenshu'", RadioButton.class);
    liebianrenshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTpypeChanged(clicked);
      }
    });
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    target.user_yqm = Utils.findRequiredViewAsType(source, R.id.user_yqm, "field 'user_yqm'", TextView.class);
    target.tjy_lv = Utils.findRequiredViewAsType(source, R.id.tjy_lv, "field 'tjy_lv'", TextView.class);
    target.rl_tjr = Utils.findRequiredViewAsType(source, R.id.rl_tjr, "field 'rl_tjr'", RelativeLayout.class);
    target.tjr_weixin = Utils.findRequiredViewAsType(source, R.id.tjr_weixin, "field 'tjr_weixin'", TextView.class);
    target.tjr_phone = Utils.findRequiredViewAsType(source, R.id.tjr_phone, "field 'tjr_phone'", TextView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    target.fans_list = Utils.findRequiredViewAsType(source, R.id.fans_list, "field 'fans_list'", RecyclerView.class);
    // The two contact rows have no field, only a listener, so only the view is kept.
    view = Utils.findRequiredView(source, R.id.phoneNum_layout, "method 'copeClick'");
    phoneNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "method 'copeClick'");
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copeClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansListFragment target = this.target;
    // Unbinding twice is an error, since the target's fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.search_edit = null;
    target.edit_content_del = null;
    target.search_quxiao_btn = null;
    target.titleBar_back = null;
    target.search_submit_text = null;
    target.fans_jinri = null;
    target.fans_zuitian = null;
    target.fans_zhidai = null;
    target.fans_zhidai_xiaji = null;
    target.zongrenshu = null;
    target.zhijiedaili = null;
    target.liebianrenshu = null;
    target.user_logo = null;
    target.user_yqm = null;
    target.tjy_lv = null;
    target.rl_tjr = null;
    target.tjr_weixin = null;
    target.tjr_phone = null;
    target.nomessage_layout = null;
    target.fans_list = null;

    // Removing the listeners stops a retained view from calling into the fragment after unbind.
    fansJinriView.setOnClickListener(null);
    fansJinriView = null;
    fansZuitianView.setOnClickListener(null);
    fansZuitianView = null;
    fansZhidaiView.setOnClickListener(null);
    fansZhidaiView = null;
    fansZhidaiXiajiView.setOnClickListener(null);
    fansZhidaiXiajiView = null;
    zongrenshuView.setOnClickListener(null);
    zongrenshuView = null;
    zhijiedaiView.setOnClickListener(null);
    zhijiedaiView = null;
    liebianrenshuView.setOnClickListener(null);
    liebianrenshuView = null;
    phoneNumLayoutView.setOnClickListener(null);
    phoneNumLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
  }
}
