/*
 * Looks up the activity's views by resource ID, stores them in the activity's fields, and sends
 * clicks from five buttons (btn_all, btn_taobao, btn_pdd, btn_jd and titleBar_back) to the
 * activity's single onViewClicked method. The binding keeps its own references to those five
 * buttons so that unbind can detach their listeners later. Construction must come after the
 * activity's layout exists. unbind is allowed exactly once, and a second call throws.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShopPriceParityActivity_ViewBinding implements Unbinder {
  /**
   * Target activity. unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private ShopPriceParityActivity activity;

  /**
   * Held only so unbind can remove the listener. The other four button fields below serve the same
   * purpose.
   */
  private View allButton;

  private View taobaoButton;

  private View pddButton;

  private View jdButton;

  private View backButton;

  @UiThread
  public ShopPriceParityActivity_ViewBinding(ShopPriceParityActivity target) {
    // Searches the window's decor view, so the activity must already have set its content view or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPriceParityActivity_ViewBinding(final ShopPriceParityActivity target, View source) {
    this.activity = target;

    // Each required lookup throws IllegalStateException if the ID is absent or the view is not the
    // requested class. The quoted string names the field in that message.
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.lv_listView = Utils.findRequiredViewAsType(source, R.id.lv_listView, "field 'lv_listView'", ListView.class);

    target.ll_home_tj_item = Utils.findRequiredViewAsType(source, R.id.ll_home_tj_item, "field 'll_home_tj_item'", LinearLayout.class);
    target.goodsLogo = Utils.findRequiredViewAsType(source, R.id.goodsLogo, "field 'goodsLogo'", ImageView.class);
    target.goods_share_zhuan = Utils.findRequiredViewAsType(source, R.id.goods_share_zhuan, "field 'goods_share_zhuan'", TextView.class);
    target.form_shop_logo = Utils.findRequiredViewAsType(source, R.id.form_shop_logo, "field 'form_shop_logo'", ImageView.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.yang_icon_text = Utils.findRequiredViewAsType(source, R.id.yang_icon_text, "field 'yang_icon_text'", TextView.class);
    target.home_tuijian_jiage = Utils.findRequiredViewAsType(source, R.id.home_tuijian_jiage, "field 'home_tuijian_jiage'", TextView.class);
    target.home_tuijian_sc_jiage = Utils.findRequiredViewAsType(source, R.id.home_tuijian_sc_jiage, "field 'home_tuijian_sc_jiage'", TextView.class);
    target.good_yishou = Utils.findRequiredViewAsType(source, R.id.good_yishou, "field 'good_yishou'", TextView.class);
    target.goods_coupon_money = Utils.findRequiredViewAsType(source, R.id.goods_coupon_money, "field 'goods_coupon_money'", TextView.class);
    target.shengjizhuang = Utils.findRequiredViewAsType(source, R.id.shengjizhuang, "field 'shengjizhuang'", TextView.class);
    target.yuguzhuang = Utils.findRequiredViewAsType(source, R.id.yuguzhuang, "field 'yuguzhuang'", TextView.class);

    // All five buttons share one handler, so onViewClicked must tell them apart by the clicked
    // view's ID.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onViewClicked'");
    allButton = view;
    // The debouncing listener drops repeat clicks that arrive before its pending re-enable runs,
    // which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_taobao, "method 'onViewClicked'");
    taobaoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdd, "method 'onViewClicked'");
    pddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jd, "method 'onViewClicked'");
    jdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPriceParityActivity target = activity;
    // Clearing activity first makes a second unbind fail at this check instead of touching views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the fields lets the activity drop its references to the detached view tree.
    target.titleBar_title = null;
    target.lv_listView = null;

    target.ll_home_tj_item = null;
    target.goodsLogo = null;
    target.goods_share_zhuan = null;
    target.form_shop_logo = null;
    target.goods_title = null;
    target.yang_icon_text = null;
    target.home_tuijian_jiage = null;
    target.home_tuijian_sc_jiage = null;
    target.good_yishou = null;
    target.goods_coupon_money = null;
    target.shengjizhuang = null;
    target.yuguzhuang = null;

    // Removing each listener releases the anonymous listener's hold on the target activity before
    // the button reference is dropped.
    allButton.setOnClickListener(null);
    allButton = null;
    taobaoButton.setOnClickListener(null);
    taobaoButton = null;
    pddButton.setOnClickListener(null);
    pddButton = null;
    jdButton.setOnClickListener(null);
    jdButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
