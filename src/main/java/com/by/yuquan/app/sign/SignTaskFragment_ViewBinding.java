/*
 * Connects a SignTaskFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that forward taps to the fragment's onClick handlers. References to the clickable views are kept
 * in this object so that unbind can later detach their listeners and clear the fragment fields.
 * unbind must come after construction and may run only once, because a second call throws.
 */
package com.by.yuquan.app.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.home.MyFontTextView;

/**
 * Holds the fragment until unbind. The seven View fields exist so unbind can remove the listeners
 * set here, including on buttons the fragment keeps no field for.
 */
public class SignTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
   * already released.
   */
  private SignTaskFragment target;

  /**
   * Same instance as target.btnSign, kept separately because unbind nulls the fragment fields
   * before it detaches listeners.
   */
  private View btnSignView;

  private View btnSignNoticeView;

  private View titleBarBackView;

  /**
   * The contact, exchange, exchange-detail and rule buttons have no fragment field, so these
   * references are the only handle unbind has on them.
   */
  private View btnContactUsView;

  private View btnExchangeView;

  private View btnExchangeDetailView;

  private View btnRuleView;

  /**
   * Must run on the main thread with source as the root of the fragment's layout. Any id missing
   * from that layout, or bound to a view of another class, makes the lookup throw with the quoted
   * field or method description in its message.
   */
  @UiThread
  public SignTaskFragment_ViewBinding(final SignTaskFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view: it is found once, cast into the fragment field
    // where one exists, remembered for unbind, then given its listener.
    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", MyFontTextView.class);
    target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", MyFontTextView.class);
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    target.rvCommonTask = Utils.findRequiredViewAsType(source, R.id.rv_common_task, "field 'rvCommonTask'", RecyclerView.class);
    target.rlBannerGroup = Utils.findRequiredViewAsType(source, R.id.rl_banner_group, "field 'rlBannerGroup'", RelativeLayout.class);
    target.rvNewTask = Utils.findRequiredViewAsType(source, R.id.rv_new_task, "field 'rvNewTask'", RecyclerView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", MyFontTextView.class);
    // Looked up untyped first so the same view instance can both fill btnSign and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", TextView.class);
    btnSignView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still being dispatched, so a quick double tap reaches onClick once. The tapped
    // view is passed on so onClick can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_notice, "field 'btnSignNotice' and method 'onClick'");
    target.btnSignNotice = Utils.castView(view, R.id.btn_sign_notice, "field 'btnSignNotice'", ImageView.class);
    btnSignNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFinishTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_task_num, "field 'tvFinishTaskNum'", TextView.class);
    // Unlike the other buttons, the back bar calls the no-argument onClick overload, so that
    // handler never receives the tapped view.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onClick'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Only a listener is bound here; the description names just the method because the fragment
    // holds no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_contact_us, "method 'onClick'");
    btnContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onClick'");
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exchange_detail, "method 'onClick'");
    btnExchangeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rule, "method 'onClick'");
    btnRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each list keeps layout order, so index 0 holds the view with suffix 1 and index 6 the one
    // with suffix 7. All four lists have seven entries, and entries at the same index share a
    // suffix.
    target.ivCoinList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_coin1, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin2, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin3, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin4, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin5, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin6, "field 'ivCoinList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_coin7, "field 'ivCoinList'", ImageView.class));
    target.tvLabelList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label4, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label5, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label6, "field 'tvLabelList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_label7, "field 'tvLabelList'", TextView.class));
    target.tvDateList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date3, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date4, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date5, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date6, "field 'tvDateList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_date7, "field 'tvDateList'", TextView.class));
    target.ivPbList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pb1, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb2, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb3, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb4, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb5, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb6, "field 'ivPbList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_pb7, "field 'ivPbList'", ImageView.class));
  }

  /**
   * Releases the fragment's views. The target is read into a local and cleared first, so a
   * repeated call throws instead of running on already-cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled, including the four lists.
    target.tvMoney = null;
    target.tvMoneyUnit = null;
    target.tvSignDay = null;
    target.rvCommonTask = null;
    target.rlBannerGroup = null;
    target.rvNewTask = null;
    target.tvCoin = null;
    target.btnSign = null;
    target.btnSignNotice = null;
    target.tvFinishTaskNum = null;
    target.titleBarBack = null;
    target.ivCoinList = null;
    target.tvLabelList = null;
    target.tvDateList = null;
    target.ivPbList = null;

    // Detaching each listener drops the reference to the fragment that the listener captured as
    // final target; each view reference is then nulled.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnSignNoticeView.setOnClickListener(null);
    btnSignNoticeView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    btnContactUsView.setOnClickListener(null);
    btnContactUsView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
    btnExchangeDetailView.setOnClickListener(null);
    btnExchangeDetailView = null;
    btnRuleView.setOnClickListener(null);
    btnRuleView = null;
  }
}
