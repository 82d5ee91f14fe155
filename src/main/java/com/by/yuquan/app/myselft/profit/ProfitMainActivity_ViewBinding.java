/*
 * Connects the views of ProfitMainActivity's layout to the activity's fields and routes taps on
 * its clickable views to the activity's handler methods. The main constructor looks up each view
 * by id under a source view and assigns it, checked against its expected type, to a field of the
 * target. For clickable views it installs a debounced listener and also keeps the view in a
 * private field here. unbind later nulls the target's fields and detaches those listeners. The
 * constructor must run after the activity's content view is set, and unbind may run only once.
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

public class ProfitMainActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ProfitMainActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View viewRightTextLayout;

  private View viewTixianBtn;

  private View viewTbLayout;

  private View viewJdLayout;

  private View viewPddLayout;

  /**
   * The reminder views all call the same handler, which gets the tapped view as its argument to
   * tell them apart.
   */
  private View viewRemind1;

  private View viewRemind2;

  private View viewRemind3;

  private View viewRemind4;

  private View viewRemind5;

  private View viewRemind6;

  private View viewRemind7;

  @UiThread
  public ProfitMainActivity_ViewBinding(ProfitMainActivity target) {
    // Uses the window's decor view as the search root, so every required id must already be in the
    // inflated content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitMainActivity_ViewBinding(final ProfitMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and the
    // method so that error says what was being bound.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onMingxiBtnClick'");
    // The same view serves as both field and click target, so it is looked up once and then cast,
    // which fails if it is not a LinearLayout.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    viewRightTextLayout = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the details
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMingxiBtnClick();
      }
    });
    // From here to the checked layouts the views are only assigned to fields; none of them gets a
    // listener.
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
    // The withdraw button has no field in the activity, so this private field is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tixianBtn, "method 'onTixianClick'");
    viewTixianBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTixianClick();
      }
    });
    // The three platform layouts share onTbJdPddClick; passing p0 lets the handler see which of
    // them was tapped.
    view = Utils.findRequiredView(source, R.id.tb_layout, "method 'onTbJdPddClick'");
    viewTbLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jd_layout, "method 'onTbJdPddClick'");
    viewJdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pdd_layout, "method 'onTbJdPddClick'");
    viewPddLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTbJdPddClick(p0);
      }
    });
    // Each reminder view gets its own listener instance, but all of them forward the clicked view
    // to onRemindClick.
    view = Utils.findRequiredView(source, R.id.remind1, "method 'onRemindClick'");
    viewRemind1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind2, "method 'onRemindClick'");
    viewRemind2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind3, "method 'onRemindClick'");
    viewRemind3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind4, "method 'onRemindClick'");
    viewRemind4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind5, "method 'onRemindClick'");
    viewRemind5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind6, "method 'onRemindClick'");
    viewRemind6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind7, "method 'onRemindClick'");
    viewRemind7 = view;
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
    ProfitMainActivity target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later unbind hits the check above even if the steps
    // below fail.
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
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

    // The anonymous listeners capture the target, so each one is removed before its view reference
    // is dropped; this expects the constructor to have set every view field.
    viewRightTextLayout.setOnClickListener(null);
    viewRightTextLayout = null;
    viewTixianBtn.setOnClickListener(null);
    viewTixianBtn = null;
    viewTbLayout.setOnClickListener(null);
    viewTbLayout = null;
    viewJdLayout.setOnClickListener(null);
    viewJdLayout = null;
    viewPddLayout.setOnClickListener(null);
    viewPddLayout = null;
    viewRemind1.setOnClickListener(null);
    viewRemind1 = null;
    viewRemind2.setOnClickListener(null);
    viewRemind2 = null;
    viewRemind3.setOnClickListener(null);
    viewRemind3 = null;
    viewRemind4.setOnClickListener(null);
    viewRemind4 = null;
    viewRemind5.setOnClickListener(null);
    viewRemind5 = null;
    viewRemind6.setOnClickListener(null);
    viewRemind6 = null;
    viewRemind7.setOnClickListener(null);
    viewRemind7 = null;
  }
}
