/*
 * Connects ProfitRecordActivity's list, calendar, date-picker layout, empty-state layout and
 * title-bar views to its fields. It routes debounced taps on the title-bar layout, confirm and
 * cancel to selectDate, confirm and cancel. unbind reverses this once and throws on a second call.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ProfitRecordActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private ProfitRecordActivity target;

  /**
   * Clickable views are held here so their listeners can be removed in unbind.
   */
  private View viewRightTextLayout;

  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public ProfitRecordActivity_ViewBinding(ProfitRecordActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitRecordActivity_ViewBinding(final ProfitRecordActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once because it is both a bound field and a click target; findRequiredView throws
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'selectDate'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    viewRightTextLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    // These views are only assigned and checked against their types; none of them gets a listener.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.profit_record_listview = Utils.findRequiredViewAsType(source, R.id.profit_record_listview, "field 'profit_record_listview'", RecyclerView.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectDate, "field 'selectDate'", CalendarView.class);
    target.selectDate_layout = Utils.findRequiredViewAsType(source, R.id.selectDate_layout, "field 'selectDate_layout'", LinearLayout.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    // confirm and cancel have no fields in the activity, so these private fields are the only
    // references kept to them.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitRecordActivity target = this.target;
    // A second unbind fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.profit_record_listview = null;
    target.selectDate = null;
    target.selectDate_layout = null;
    target.nomessage_layout = null;

    // Listeners capture the target, so they are detached before the view references are dropped.
    viewRightTextLayout.setOnClickListener(null);
    viewRightTextLayout = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
