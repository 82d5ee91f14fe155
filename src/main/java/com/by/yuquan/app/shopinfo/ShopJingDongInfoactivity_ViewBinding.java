/*
 * Connects a product-detail activity to its layout. The constructor looks up every listed view
 * under a root, writes each into the activity's fields, and attaches debounced click listeners
 * that forward to seven activity methods. Each clickable view is also kept in a field of this
 * class, so unbind can detach its listener. unbind nulls the activity reference first, then the
 * activity's view fields, then those listeners. A layout missing any listed id makes construction
 * throw, so the layout and this list of ids must change together.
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

public class ShopJingDongInfoactivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the binding has been
     * released.
     */
    private ShopJingDongInfoactivity target;
    /**
     * One field per clickable view. Four of them (collection, home, share, back) have no matching
     * field on the activity, so this is unbind's only reference to them.
     */
    private View ongetyhqlayoutView;
    private View gotoShopView;
    private View shegnjiyunyingshangView;
    private View colletionLayoutView;
    private View homeLayoutView;
    private View shareLayoutView;
    private View backLayoutView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs or the first required lookup throws.
     */
    @UiThread
    public ShopJingDongInfoactivity_ViewBinding(ShopJingDongInfoactivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ShopJingDongInfoactivity_ViewBinding(final ShopJingDongInfoactivity target, View source) {
        this.target = target;

        // One local is reused for each clickable-view lookup below; its value is copied into the
        // matching field before the next reuse.
        View view;
        // Lookups run top to bottom and stop at the first failure. An exception leaves earlier
        // activity fields set, later ones null, and no listeners attached past that point.
        target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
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
        target.noquna_txt = Utils.findRequiredViewAsType(source, R.id.noquna_txt, "field 'noquna_txt'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
        target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
        target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
        target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
        target.shopName_layout = Utils.findRequiredViewAsType(source, R.id.shopName_layout, "field 'shopName_layout'", RelativeLayout.class);
        target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shopLogo, "field 'shopLogo'", ImageView.class);
        // The field name differs from the id: shopName_txt is bound from R.id.shopName, and any
        // error message names the field.
        target.shopName_txt = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName_txt'", TextView.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
        target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
        target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
        target.purchase_btn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
        // The id is onGetYhqLayout while the field is ongetyhqlayout. castView then checks that
        // this same view is a LinearLayout before it is stored and wired to startApp.
        view = Utils.findRequiredView(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout' and method 'startApp'");
        target.ongetyhqlayout = Utils.castView(view, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
        ongetyhqlayoutView = view;
        // A debounced listener drops a rapid second tap before it reaches startApp again. The same
        // holds for each listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.startApp();
            }
        });
        view = Utils.findRequiredView(source, R.id.gotoShop, "field 'gotoShop' and method 'gotoShop'");
        target.gotoShop = Utils.castView(view, R.id.gotoShop, "field 'gotoShop'", TextView.class);
        gotoShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoShop();
            }
        });
        target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
        target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
        // The same view is both a field on the activity and the click target for the method of the
        // same name.
        view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
        target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
        shegnjiyunyingshangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shegnjiyunyingshang();
            }
        });
        target.tv_commission_name = Utils.findRequiredViewAsType(source, R.id.tv_commission_name, "field 'tv_commission_name'", TextView.class);
        target.tv_commission_1 = Utils.findRequiredViewAsType(source, R.id.tv_commission_1, "field 'tv_commission_1'", TextView.class);
        target.tv_commission_2 = Utils.findRequiredViewAsType(source, R.id.tv_commission_2, "field 'tv_commission_2'", TextView.class);
        // For these four views only a listener is set. The activity gets no field for them; only
        // its methods are called.
        view = Utils.findRequiredView(source, R.id._colletion_layout, "method '_colletion_layout'");
        colletionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target._colletion_layout();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_layout, "method 'gohome'");
        homeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gohome();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_layout, "method 'shareOnClick'");
        shareLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shareOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackClick'");
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopJingDongInfoactivity target = this.target;
        // Guards against a second unbind. The first call nulls target, so another call throws here
        // before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be collected even while the activity
        // object itself is still referenced.
        target.good_from_logo = null;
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
        target.noquna_txt = null;
        target.description = null;
        target.shengjizhuan = null;
        target.share_zhuan = null;
        target.zigou_zhuan = null;
        target.shops_down_layout = null;
        target.shopName_layout = null;
        target.shopLogo = null;
        target.shopName_txt = null;
        target.goodName = null;
        target._colletion_img = null;
        target._colletion_txt = null;
        target.purchase_btn = null;
        target.ongetyhqlayout = null;
        target.gotoShop = null;
        target.rl_shengji = null;
        target.yugushouyi_layout = null;
        target.shegnjiyunyingshang = null;
        target.tv_commission_name = null;
        target.tv_commission_1 = null;
        target.tv_commission_2 = null;

        // Each listener is an anonymous class holding the activity. Setting it to null breaks that
        // link from the view, and then the stored view is dropped. These calls assume the
        // constructor finished, because every stored view is used without a null check.
        ongetyhqlayoutView.setOnClickListener(null);
        ongetyhqlayoutView = null;
        gotoShopView.setOnClickListener(null);
        gotoShopView = null;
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
