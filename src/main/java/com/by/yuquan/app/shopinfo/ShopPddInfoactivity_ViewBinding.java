/*
 * Binds the views of the ShopPddInfoactivity layout to that activity's fields and wires six
 * clickable views to its handler methods, then undoes all of it in unbind. The constructor looks
 * up each ID under a root view, casts it to the field's declared type and assigns it straight into
 * the target, so those target fields cannot be private. Views that carry a click handler are also
 * kept in fields here, because unbind needs them to detach listeners after the target's own fields
 * are nulled. The constructor must finish before unbind, and unbind may run only once.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

public class ShopPddInfoactivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings were already cleared.
   */
  private ShopPddInfoactivity target;

  /**
   * This and the next five fields keep the click-bound views only so unbind can remove their
   * listeners; four of them have no field on the target at all.
   */
  private View onGetYhqLayoutView;

  private View shegnjiyunyingshangView;

  private View colletionLayoutView;

  private View homeLayoutView;

  private View shareLayoutView;

  private View backLayoutView;

  /**
   * Uses the activity window's decor view as the search root, so every bound ID must exist in the
   * activity's content once setContentView has run.
   */
  @UiThread
  public ShopPddInfoactivity_ViewBinding(ShopPddInfoactivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails fast: a missing ID or a view of another type throws IllegalStateException
   * naming the field or method quoted in the description string, so the layout and the activity's
   * fields must stay in step. An exception here leaves every later view unbound.
   */
  @UiThread
  public ShopPddInfoactivity_ViewBinding(final ShopPddInfoactivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field cast and a click listener.
    View view;
    target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
    target.shopcomment_from_logo = Utils.findRequiredViewAsType(source, R.id.shopcomment_from_logo, "field 'shopcomment_from_logo'", ImageView.class);
    target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
    target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
    target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
    target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", TextView.class);
    target.shopinfo_jiage_x = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_x, "field 'shopinfo_jiage_x'", TextView.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.shopinfo_jiage_y = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_y, "field 'shopinfo_jiage_y'", TextView.class);
    target.shopinfo_yhq_num = Utils.findRequiredViewAsType(source, R.id.shopinfo_yhq_num, "field 'shopinfo_yhq_num'", TextView.class);
    target.coupon_at_time = Utils.findRequiredViewAsType(source, R.id.coupon_at_time, "field 'coupon_at_time'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
    target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
    target.noquna_txt = Utils.findRequiredViewAsType(source, R.id.noquna_txt, "field 'noquna_txt'", TextView.class);
    target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
    target.score_1 = Utils.findRequiredViewAsType(source, R.id.score_1, "field 'score_1'", TextView.class);
    target.score_2 = Utils.findRequiredViewAsType(source, R.id.score_2, "field 'score_2'", TextView.class);
    target.score_3 = Utils.findRequiredViewAsType(source, R.id.score_3, "field 'score_3'", TextView.class);
    target.score_1_txt = Utils.findRequiredViewAsType(source, R.id.score_1_txt, "field 'score_1_txt'", TextView.class);
    target.score_2_txt = Utils.findRequiredViewAsType(source, R.id.score_2_txt, "field 'score_2_txt'", TextView.class);
    target.score_3_txt = Utils.findRequiredViewAsType(source, R.id.score_3_txt, "field 'score_3_txt'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.purchase_btn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
    target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
    target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener; castView throws if the view in the layout is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout' and method 'startApp'");
    target.ongetyhqlayout = Utils.castView(view, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
    // Kept here because unbind nulls target.ongetyhqlayout before it detaches the listeners.
    onGetYhqLayoutView = view;
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap calls startApp once. The anonymous class captures
    // target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startApp();
      }
    });
    target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
    target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
    target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
    // Same pattern as above: one view serves as the target's TextView field and as the trigger for
    // its shegnjiyunyingshang method.
    view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
    target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
    shegnjiyunyingshangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shegnjiyunyingshang();
      }
    });
    target.tv_commission_name = Utils.findRequiredViewAsType(source, R.id.tv_commission_name, "field 'tv_commission_name'", TextView.class);
    target.tv_commission_1 = Utils.findRequiredViewAsType(source, R.id.tv_commission_1, "field 'tv_commission_1'", TextView.class);
    target.tv_commission_2 = Utils.findRequiredViewAsType(source, R.id.tv_commission_2, "field 'tv_commission_2'", TextView.class);
    // This view and the next three get no field on the target; they are looked up only to attach a
    // handler, so the description string names just the method.
    view = Utils.findRequiredView(source, R.id._colletion_layout, "method '_colletion_layout'");
    colletionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._colletion_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_layout, "method 'gohome'");
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gohome();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'shareOnClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  /**
   * Reads and then nulls the target first, so a second call hits the null check and throws rather
   * than touching the views twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopPddInfoactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer points into the view hierarchy after
    // unbind.
    target.good_from_logo = null;
    target.shopcomment_from_logo = null;
    target.shopinfo_tablayout = null;
    target.shopinfo_banner = null;
    target.superTitleLayout = null;
    target.shopinfo_scrollView = null;
    target.gotoTop_btn = null;
    target.volume = null;
    target.shopinfo_jiage_x = null;
    target.yujishouyi = null;
    target.shopinfo_jiage_y = null;
    target.shopinfo_yhq_num = null;
    target.coupon_at_time = null;
    target.description = null;
    target.share_zhuan = null;
    target.zigou_zhuan = null;
    target.noquna_txt = null;
    target.shengjizhuan = null;
    target.shopName = null;
    target.shopIcon = null;
    target.score_1 = null;
    target.score_2 = null;
    target.score_3 = null;
    target.score_1_txt = null;
    target.score_2_txt = null;
    target.score_3_txt = null;
    target.goodName = null;
    target.purchase_btn = null;
    target._colletion_img = null;
    target._colletion_txt = null;
    target.ongetyhqlayout = null;
    target.rl_shengji = null;
    target.shops_down_layout = null;
    target.yugushouyi_layout = null;
    target.shegnjiyunyingshang = null;
    target.tv_commission_name = null;
    target.tv_commission_1 = null;
    target.tv_commission_2 = null;

    // Each anonymous listener captures the activity, so removing them stops a view that outlives
    // the binding from calling into it. These six fields are non-null here because the constructor
    // either assigned all of them or threw.
    onGetYhqLayoutView.setOnClickListener(null);
    onGetYhqLayoutView = null;
    shegnjiyunyingshangView.setOnClickListener(null);
    shegnjiyunyingshangView = null;
    colletionLayoutView.setOnClickListener(null);
    colletionLayoutView = null;
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
