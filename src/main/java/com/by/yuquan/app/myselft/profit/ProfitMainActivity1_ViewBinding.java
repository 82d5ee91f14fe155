/*
 * Connects a ProfitMainActivity1 instance to its layout. The constructor looks up each required
 * view under source, stores it in the activity's public fields, and installs debounced click
 * listeners that forward to the activity's @OnClick methods. The views that get listeners are also
 * kept in private fields so that unbind can detach those listeners later. unbind undoes the
 * binding: it nulls the activity's view fields, removes the listeners, and may run only once per
 * binding instance.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ProfitMainActivity1_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null marks the binding as cleared.
   */
  private ProfitMainActivity1 target;

  /**
   * Views holding a click listener, kept only so unbind can remove the listener; unbind
   * dereferences every one of them.
   */
  private View rightTextLayoutView;
  private View tixianView;
  private View tbLayoutView;
  private View jdLayoutView;
  private View pddLayoutView;
  private View remind1View;
  private View remind2View;
  private View remind3View;
  private View remind4View;
  private View remind5View;
  private View remind6View;
  private View remind7View;

  @UiThread
  public ProfitMainActivity1_ViewBinding(ProfitMainActivity1 target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitMainActivity1_ViewBinding(final ProfitMainActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source. The description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onMingxiBtnClick'");
    // castView throws if the found view is not a LinearLayout; the same view then serves both as
    // field and as click source.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMingxiBtnClick();
      }
    });
    // These views only fill fields and get no listener, so they are not kept for unbind.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.credit3 = Utils.findRequiredViewAsType(source, R.id.credit3, "field 'credit3'", TextView.class);
    target.sum_price = Utils.findRequiredViewAsType(source, R.id.sum_price, "field 'sum_price'", TextView.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", TextView.class);
    target.unliquidated = Utils.findRequiredViewAsType(source, R.id.unliquidated, "field 'unliquidated'", TextView.class);
    target.tb_sum_price = Utils.findRequiredViewAsType(source, R.id.tb_sum_price, "field 'tb_sum_price'", TextView.class);
    target.jd_sum_price = Utils.findRequiredViewAsType(source, R.id.jd_sum_price, "field 'jd_sum_price'", TextView.class);
    target.pdd_sum_price = Utils.findRequiredViewAsType(source, R.id.pdd_sum_price, "field 'pdd_sum_price'", TextView.class);
    target.last_month_Settlement = Utils.findRequiredViewAsType(source, R.id.last_month_Settlement, "field 'last_month_Settlement'", TextView.class);
    target.thismonth_settlement = Utils.findRequiredViewAsType(source, R.id.thismonth_settlement, "field 'thismonth_settlement'", TextView.class);
    target.last_month_payment = Utils.findRequiredViewAsType(source, R.id.last_month_payment, "field 'last_month_payment'", TextView.class);
    target.today_payment = Utils.findRequiredViewAsType(source, R.id.today_payment, "field 'today_payment'", TextView.class);
    target.today_payment_share = Utils.findRequiredViewAsType(source, R.id.today_payment_share, "field 'today_payment_share'", TextView.class);
    target.yesterday_payment = Utils.findRequiredViewAsType(source, R.id.yesterday_payment, "field 'yesterday_payment'", TextView.class);
    target.yesterday_share = Utils.findRequiredViewAsType(source, R.id.yesterday_share, "field 'yesterday_share'", TextView.class);
    target.tb_checked = Utils.findRequiredViewAsType(source, R.id.tb_checked, "field 'tb_checked'", LinearLayout.class);
    target.jd_checked = Utils.findRequiredViewAsType(source, R.id.jd_checked, "field 'jd_checked'", LinearLayout.class);
    target.pdd_checked = Utils.findRequiredViewAsType(source, R.id.pdd_checked, "field 'pdd_checked'", LinearLayout.class);
    // tixianBtn has no matching field on the activity; it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tixianBtn, "method 'onTixianClick'");
    tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTixianClick();
      }
    });
    // The three tabs share one handler method, and the clicked view is passed on so onTbJdPddClick
    // can switch on its id.
    view = Utils.findRequiredView(source, R.id.tb_layout, "method 'onTbJdPddClick'");
    tbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jd_layout, "method 'onTbJdPddClick'");
    jdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pdd_layout, "method 'onTbJdPddClick'");
    pddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    // The seven remind views all forward to onRemindClick with the clicked view, which picks the
    // title and text by id.
    view = Utils.findRequiredView(source, R.id.remind1, "method 'onRemindClick'");
    remind1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind2, "method 'onRemindClick'");
    remind2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind3, "method 'onRemindClick'");
    remind3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind4, "method 'onRemindClick'");
    remind4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind5, "method 'onRemindClick'");
    remind5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind6, "method 'onRemindClick'");
    remind6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    // Last listener; after this every @OnClick method on the activity has a source view wired.
    view = Utils.findRequiredView(source, R.id.remind7, "method 'onRemindClick'");
    remind7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitMainActivity1 target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the state check above fails on any later call.
    this.target = null;

    // Nulling the fields releases the activity's references to the views. Any later use of them in
    // the activity, such as in fillViews, would see null.
    target.right_text_layout = null;
    target.right_text = null;
    target.credit3 = null;
    target.sum_price = null;
    target.withdraw = null;
    target.unliquidated = null;
    target.tb_sum_price = null;
    target.jd_sum_price = null;
    target.pdd_sum_price = null;
    target.last_month_Settlement = null;
    target.thismonth_settlement = null;
    target.last_month_payment = null;
    target.today_payment = null;
    target.today_payment_share = null;
    target.yesterday_payment = null;
    target.yesterday_share = null;
    target.tb_checked = null;
    target.jd_checked = null;
    target.pdd_checked = null;

    // Removing each listener drops the anonymous listener, which holds the final target captured
    // in the constructor, from the view.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    tixianView.setOnClickListener(null);
    tixianView = null;
    tbLayoutView.setOnClickListener(null);
    tbLayoutView = null;
    jdLayoutView.setOnClickListener(null);
    jdLayoutView = null;
    pddLayoutView.setOnClickListener(null);
    pddLayoutView = null;
    remind1View.setOnClickListener(null);
    remind1View = null;
    remind2View.setOnClickListener(null);
    remind2View = null;
    remind3View.setOnClickListener(null);
    remind3View = null;
    remind4View.setOnClickListener(null);
    remind4View = null;
    remind5View.setOnClickListener(null);
    remind5View = null;
    remind6View.setOnClickListener(null);
    remind6View = null;
    // After the last view is released, this binding holds no references to the activity or its
    // views.
    remind7View.setOnClickListener(null);
    remind7View = null;
  }
}
