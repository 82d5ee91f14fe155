/*
 * Connects ShopWphInfoactivity's fields and click methods to its layout. The constructor looks up
 * each view by id and stores it in the activity's fields. It attaches debounced listeners that
 * call six of the activity's methods, keeping each clicked view in a field of its own. unbind
 * reverses both steps: it nulls every activity field, then detaches each listener it set. It must
 * run once, after the constructor.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

/**
 * ButterKnife binding of ShopWphInfoactivity: looks up its bound views and sets its click handlers.
 */
public class ShopWphInfoactivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the null check in unbind relies on it.
   */
  private ShopWphInfoactivity target;

  /**
   * This field and the five below keep the views that got listeners, because some of them are not
   * kept in any field of the activity, yet unbind must still reach them to remove the listener.
   */
  private View view_shareOnClick;

  private View view_gohome;

  private View view_shegnjiyunyingshang;

  private View view_purchase_btn;

  private View view__colletion_layout;

  private View view_back_layout;

  @UiThread
  public ShopWphInfoactivity_ViewBinding(ShopWphInfoactivity target) {
    // Without an explicit root, views are looked up from the whole window through its decor view,
    // so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopWphInfoactivity_ViewBinding(final ShopWphInfoactivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. A layout without any
    // one of these views fails here as a whole.
    target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
    target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
    target.shopinfo_jiage_x = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_x, "field 'shopinfo_jiage_x'", TextView.class);
    target.shopinfo_jiage_y = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_y, "field 'shopinfo_jiage_y'", TextView.class);
    target.shopinfo_yhq_num = Utils.findRequiredViewAsType(source, R.id.shopinfo_yhq_num, "field 'shopinfo_yhq_num'", TextView.class);
    target.coupon_at_time = Utils.findRequiredViewAsType(source, R.id.coupon_at_time, "field 'coupon_at_time'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
    target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
    target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.tv_commission_name = Utils.findRequiredViewAsType(source, R.id.tv_commission_name, "field 'tv_commission_name'", TextView.class);
    target.tv_commission_1 = Utils.findRequiredViewAsType(source, R.id.tv_commission_1, "field 'tv_commission_1'", TextView.class);
    target.tv_commission_2 = Utils.findRequiredViewAsType(source, R.id.tv_commission_2, "field 'tv_commission_2'", TextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.score_1 = Utils.findRequiredViewAsType(source, R.id.score_1, "field 'score_1'", TextView.class);
    target.score_2 = Utils.findRequiredViewAsType(source, R.id.score_2, "field 'score_2'", TextView.class);
    target.score_3 = Utils.findRequiredViewAsType(source, R.id.score_3, "field 'score_3'", TextView.class);
    target.score_1_txt = Utils.findRequiredViewAsType(source, R.id.score_1_txt, "field 'score_1_txt'", TextView.class);
    target.score_2_txt = Utils.findRequiredViewAsType(source, R.id.score_2_txt, "field 'score_2_txt'", TextView.class);
    target.score_3_txt = Utils.findRequiredViewAsType(source, R.id.score_3_txt, "field 'score_3_txt'", TextView.class);
    target.shopcomment_from_logo = Utils.findRequiredViewAsType(source, R.id.shopcomment_from_logo, "field 'shopcomment_from_logo'", ImageView.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
    target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
    target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", TextView.class);
    target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
    target.noquna_txt = Utils.findRequiredViewAsType(source, R.id.noquna_txt, "field 'noquna_txt'", TextView.class);
    target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
    // The id is onGetYhqLayout, while the field is ongetyhqlayout; the two differ only in letter
    // case.
    target.ongetyhqlayout = Utils.findRequiredViewAsType(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
    target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
    target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
    // A view used only for its click is kept in view_shareOnClick and is never stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.shareOnClick, "method 'shareOnClick'");
    view_shareOnClick = view;
    // ButterKnife's debouncing listener ignores further clicks until the main looper re-enables
    // it, so a quick double tap calls shareOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so it keeps the activity reachable until unbind removes
        // it.
        target.shareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gohome, "method 'gohome'");
    view_gohome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gohome();
      }
    });
    // This view is both a field and a click source. It is found once, then cast to TextView for
    // the field, with the same id and type checks.
    view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
    target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
    view_shegnjiyunyingshang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shegnjiyunyingshang();
      }
    });
    // Clicking the purchase view calls startApp, and the view is also kept as the LinearLayout
    // field purchase_btn.
    view = Utils.findRequiredView(source, R.id.purchase_btn, "field 'purchase_btn' and method 'startApp'");
    target.purchase_btn = Utils.castView(view, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
    view_purchase_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startApp();
      }
    });
    // Only the click is bound here. The collection text and image inside it were bound above as
    // separate fields.
    view = Utils.findRequiredView(source, R.id._colletion_layout, "method '_colletion_layout'");
    view__colletion_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._colletion_layout();
      }
    });
    // The back view's click goes to the activity's onBackClick, which is a method of its own and
    // not the system back key.
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
    view_back_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWphInfoactivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even while the activity object
    // itself lives on.
    target.shopinfo_scrollView = null;
    target.shopinfo_banner = null;
    target.goodName = null;
    target.good_from_logo = null;
    target.shopinfo_jiage_x = null;
    target.shopinfo_jiage_y = null;
    target.shopinfo_yhq_num = null;
    target.coupon_at_time = null;
    target.description = null;
    target.shengjizhuan = null;
    target.share_zhuan = null;
    target.zigou_zhuan = null;
    target.shopName = null;
    target.tv_commission_name = null;
    target.tv_commission_1 = null;
    target.tv_commission_2 = null;
    target.shopIcon = null;
    target.score_1 = null;
    target.score_2 = null;
    target.score_3 = null;
    target.score_1_txt = null;
    target.score_2_txt = null;
    target.score_3_txt = null;
    target.shopcomment_from_logo = null;
    target.purchase_btn = null;
    target.gotoTop_btn = null;
    target.shops_down_layout = null;
    target.shopinfo_tablayout = null;
    target.volume = null;
    target.shegnjiyunyingshang = null;
    target.rl_shengji = null;
    target.noquna_txt = null;
    target.superTitleLayout = null;
    target.ongetyhqlayout = null;
    target.yujishouyi = null;
    target.yugushouyi_layout = null;
    target._colletion_txt = null;
    target._colletion_img = null;

    // Removing each listener drops the reference that its anonymous class holds to the activity;
    // nulling the field then releases the view.
    view_shareOnClick.setOnClickListener(null);
    view_shareOnClick = null;

    view_gohome.setOnClickListener(null);
    view_gohome = null;

    view_shegnjiyunyingshang.setOnClickListener(null);
    view_shegnjiyunyingshang = null;

    view_purchase_btn.setOnClickListener(null);
    view_purchase_btn = null;

    view__colletion_layout.setOnClickListener(null);
    view__colletion_layout = null;

    view_back_layout.setOnClickListener(null);
    view_back_layout = null;
  }
}
