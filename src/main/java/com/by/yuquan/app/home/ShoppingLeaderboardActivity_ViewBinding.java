/*
 * Connects a ShoppingLeaderboardActivity to its fourteen image views. Each view is found by id,
 * cast to its field's class and stored in the activity. Each also gets a debounced click listener
 * that forwards the tapped view to onViewClicked. Every listened view is kept in a field here as
 * well, so unbind can detach its listener and drop the reference. The constructor must run after
 * the activity's layout is set, and unbind may be called only once, since a second call throws.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShoppingLeaderboardActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind clears it, and that null doubles as the already-unbound marker.
   */
  private ShoppingLeaderboardActivity target;

  /**
   * There is one such field per listened view. They let unbind call setOnClickListener(null) on
   * each view without reading the activity's fields, which it nulls first.
   */
  private View viewIvTaobao;

  private View viewIvTb0;

  private View viewIvTb1;

  private View viewIvTb2;

  private View viewIvTb3;

  private View viewIvTb4;

  private View viewIvTb5;

  private View viewIvPdd0;

  private View viewIvPdd1;

  private View viewIvPdd2;

  private View viewIvJd;

  private View viewIvJd0;

  private View viewIvJd1;

  private View viewIvJd2;

  /**
   * Uses the window's decor view as the search root, so it can find the views only after
   * setContentView has placed the layout in the window.
   */
  @UiThread
  public ShoppingLeaderboardActivity_ViewBinding(ShoppingLeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingLeaderboardActivity_ViewBinding(final ShoppingLeaderboardActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent, so all fourteen ids
    // must exist in the layout the activity inflated.
    view = Utils.findRequiredView(source, R.id.iv_taobao, "field 'ivTaobao' and method 'onViewClicked'");
    // This one view is checked against plain ImageView, while the rest are checked against
    // AppCompatImageView. The check throws if the inflated view is not an instance of the named
    // class.
    target.ivTaobao = Utils.castView(view, R.id.iv_taobao, "field 'ivTaobao'", ImageView.class);
    viewIvTaobao = view;
    // The listener passes on the tapped view itself, and onViewClicked picks its action from that
    // view's id. Being debounced, the listener ignores a click that comes before the previous one
    // has been handled and re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each block below repeats the same four steps for one id. Adding a view means adding its
    // block here, a field of the same class in the activity, and a null-out pair in unbind.
    view = Utils.findRequiredView(source, R.id.iv_tb_0, "field 'ivTb0' and method 'onViewClicked'");
    target.ivTb0 = Utils.castView(view, R.id.iv_tb_0, "field 'ivTb0'", AppCompatImageView.class);
    viewIvTb0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_1, "field 'ivTb1' and method 'onViewClicked'");
    target.ivTb1 = Utils.castView(view, R.id.iv_tb_1, "field 'ivTb1'", AppCompatImageView.class);
    viewIvTb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_2, "field 'ivTb2' and method 'onViewClicked'");
    target.ivTb2 = Utils.castView(view, R.id.iv_tb_2, "field 'ivTb2'", AppCompatImageView.class);
    viewIvTb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_3, "field 'ivTb3' and method 'onViewClicked'");
    target.ivTb3 = Utils.castView(view, R.id.iv_tb_3, "field 'ivTb3'", AppCompatImageView.class);
    viewIvTb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_4, "field 'ivTb4' and method 'onViewClicked'");
    target.ivTb4 = Utils.castView(view, R.id.iv_tb_4, "field 'ivTb4'", AppCompatImageView.class);
    viewIvTb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tb_5, "field 'ivTb5' and method 'onViewClicked'");
    target.ivTb5 = Utils.castView(view, R.id.iv_tb_5, "field 'ivTb5'", AppCompatImageView.class);
    viewIvTb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pdd_0, "field 'ivPdd0' and method 'onViewClicked'");
    target.ivPdd0 = Utils.castView(view, R.id.iv_pdd_0, "field 'ivPdd0'", AppCompatImageView.class);
    viewIvPdd0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pdd_1, "field 'ivPdd1' and method 'onViewClicked'");
    target.ivPdd1 = Utils.castView(view, R.id.iv_pdd_1, "field 'ivPdd1'", AppCompatImageView.class);
    viewIvPdd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pdd_2, "field 'ivPdd2' and method 'onViewClicked'");
    target.ivPdd2 = Utils.castView(view, R.id.iv_pdd_2, "field 'ivPdd2'", AppCompatImageView.class);
    viewIvPdd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jd, "field 'ivJd' and method 'onViewClicked'");
    target.ivJd = Utils.castView(view, R.id.iv_jd, "field 'ivJd'", AppCompatImageView.class);
    viewIvJd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jd_0, "field 'ivJd0' and method 'onViewClicked'");
    target.ivJd0 = Utils.castView(view, R.id.iv_jd_0, "field 'ivJd0'", AppCompatImageView.class);
    viewIvJd0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jd_1, "field 'ivJd1' and method 'onViewClicked'");
    target.ivJd1 = Utils.castView(view, R.id.iv_jd_1, "field 'ivJd1'", AppCompatImageView.class);
    viewIvJd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jd_2, "field 'ivJd2' and method 'onViewClicked'");
    target.ivJd2 = Utils.castView(view, R.id.iv_jd_2, "field 'ivJd2'", AppCompatImageView.class);
    viewIvJd2 = view;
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
    ShoppingLeaderboardActivity target = this.target;
    // This is reached only on a repeat call, because the first call sets this.target to null on
    // the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object
    // itself is still referenced.
    target.ivTaobao = null;
    target.ivTb0 = null;
    target.ivTb1 = null;
    target.ivTb2 = null;
    target.ivTb3 = null;
    target.ivTb4 = null;
    target.ivTb5 = null;
    target.ivPdd0 = null;
    target.ivPdd1 = null;
    target.ivPdd2 = null;
    target.ivJd = null;
    target.ivJd0 = null;
    target.ivJd1 = null;
    target.ivJd2 = null;

    // Detaching the listeners breaks each view's link back to the activity through the captured
    // target. Views kept alive elsewhere then no longer keep the activity alive.
    viewIvTaobao.setOnClickListener(null);
    viewIvTaobao = null;
    viewIvTb0.setOnClickListener(null);
    viewIvTb0 = null;
    viewIvTb1.setOnClickListener(null);
    viewIvTb1 = null;
    viewIvTb2.setOnClickListener(null);
    viewIvTb2 = null;
    viewIvTb3.setOnClickListener(null);
    viewIvTb3 = null;
    viewIvTb4.setOnClickListener(null);
    viewIvTb4 = null;
    viewIvTb5.setOnClickListener(null);
    viewIvTb5 = null;
    viewIvPdd0.setOnClickListener(null);
    viewIvPdd0 = null;
    viewIvPdd1.setOnClickListener(null);
    viewIvPdd1 = null;
    viewIvPdd2.setOnClickListener(null);
    viewIvPdd2 = null;
    viewIvJd.setOnClickListener(null);
    viewIvJd = null;
    viewIvJd0.setOnClickListener(null);
    viewIvJd0 = null;
    viewIvJd1.setOnClickListener(null);
    viewIvJd1 = null;
    viewIvJd2.setOnClickListener(null);
    viewIvJd2 = null;
  }
}
