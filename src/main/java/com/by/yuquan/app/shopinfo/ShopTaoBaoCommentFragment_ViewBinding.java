/*
 * Wires the comment fragment's fields to views found in its inflated root, and forwards taps on
 * gotoShop and lookcomment to the fragment's methods of the same names. gotoShop is both a field
 * and a click target, so it is found once and then cast. lookcomment is only a click target and is
 * never stored on the fragment. unbind clears every field and both listeners, and it may run only
 * once.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;

public class ShopTaoBaoCommentFragment_ViewBinding implements Unbinder {

  /**
   * unbind sets this back to null, and a null here marks the bindings as already cleared.
   */
  private ShopTaoBaoCommentFragment fragment;
  /**
   * Kept only so unbind can remove the click listener. lookCommentView serves the same purpose.
   */
  private View gotoShopView;
  private View lookCommentView;

  @UiThread
  public ShopTaoBaoCommentFragment_ViewBinding(ShopTaoBaoCommentFragment target, View source) {
    this.fragment = target;

    target.shopcomment_layout_nine_grid =
        Utils.findRequiredViewAsType(source, R.id.shopcomment_layout_nine_grid,
            "field 'shopcomment_layout_nine_grid'", MyNineGridLayout.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'",
        TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'",
        ImageView.class);
    target.time_goodinfo =
        Utils.findRequiredViewAsType(source, R.id.time_goodinfo, "field 'time_goodinfo'",
            TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'",
        TextView.class);
    target.pinglun_content =
        Utils.findRequiredViewAsType(source, R.id.pinglun_content, "field 'pinglun_content'",
            TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'",
        TextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'",
        ImageView.class);
    target.score_1 =
        Utils.findRequiredViewAsType(source, R.id.score_1, "field 'score_1'", TextView.class);
    target.score_2 =
        Utils.findRequiredViewAsType(source, R.id.score_2, "field 'score_2'", TextView.class);
    target.score_3 =
        Utils.findRequiredViewAsType(source, R.id.score_3, "field 'score_3'", TextView.class);
    target.score_1_txt =
        Utils.findRequiredViewAsType(source, R.id.score_1_txt, "field 'score_1_txt'",
            TextView.class);
    target.score_2_txt =
        Utils.findRequiredViewAsType(source, R.id.score_2_txt, "field 'score_2_txt'",
            TextView.class);
    target.score_3_txt =
        Utils.findRequiredViewAsType(source, R.id.score_3_txt, "field 'score_3_txt'",
            TextView.class);
    View view;
    // The description covers both uses, so a failure message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.gotoShop, "field 'gotoShop' and method 'gotoShop'");
    // castView checks the class of the view already found rather than searching again.
    target.gotoShop = Utils.castView(view, R.id.gotoShop, "field 'gotoShop'", TextView.class);
    gotoShopView = view;
    // The debouncing listener adds its own repeat-tap suppression on top of the one-second check
    // inside gotoShop and lookcomment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoShop();
      }
    });
    target.shopcomment_from_logo =
        Utils.findRequiredViewAsType(source, R.id.shopcomment_from_logo, "field "
            + "'shopcomment_from_logo'", ImageView.class);
    target.ll_no_pl_detail =
        Utils.findRequiredViewAsType(source, R.id.ll_no_pl_detail, "field 'll_no_pl_detail'",
            LinearLayout.class);
    target.ll_ok_pl_detail =
        Utils.findRequiredViewAsType(source, R.id.ll_ok_pl_detail, "field 'll_ok_pl_detail'",
            LinearLayout.class);
    target.ll_no_dp_detail =
        Utils.findRequiredViewAsType(source, R.id.ll_no_dp_detail, "field 'll_no_dp_detail'",
            LinearLayout.class);
    target.ll_ok_dp_detail =
        Utils.findRequiredViewAsType(source, R.id.ll_ok_dp_detail, "field 'll_ok_dp_detail'",
            LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lookcomment, "method 'lookcomment'");
    lookCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookcomment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTaoBaoCommentFragment target = fragment;
    // A second unbind throws here, because the first call set fragment to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.shopcomment_layout_nine_grid = null;
    target.totalCount = null;
    target.user_logo = null;
    target.time_goodinfo = null;
    target.userName = null;
    target.pinglun_content = null;
    target.shopName = null;
    target.shopIcon = null;
    target.score_1 = null;
    target.score_2 = null;
    target.score_3 = null;
    target.score_1_txt = null;
    target.score_2_txt = null;
    target.score_3_txt = null;
    // Once these fields are cleared, any later call that touches them without a catch, such as
    // setShopType, throws NullPointerException.
    target.gotoShop = null;
    target.shopcomment_from_logo = null;
    target.ll_no_pl_detail = null;
    target.ll_ok_pl_detail = null;
    target.ll_no_dp_detail = null;
    target.ll_ok_dp_detail = null;

    // Detaching the listeners releases the anonymous listeners' references to the fragment.
    gotoShopView.setOnClickListener(null);
    gotoShopView = null;
    lookCommentView.setOnClickListener(null);
    lookCommentView = null;
  }
}
