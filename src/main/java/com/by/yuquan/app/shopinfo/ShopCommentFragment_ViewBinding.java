/*
 * Looks up the comment fragment's views under a given root view, stores each in the fragment's
 * fields, and wires two clickable views to the fragment's gotoShop and lookcomment methods. The
 * constructor does every lookup up front, so a layout lacking any listed id fails when binding
 * rather than later. unbind reverses the work by clearing every field and both listeners. The pair
 * must be used in order: construct once, unbind once.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;

public class ShopCommentFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value afterwards marks the binding as released, which is how a
     * second unbind is detected.
     */
    private ShopCommentFragment target;
    private View gotoShopView;
    private View lookcommentView;

    @UiThread
    public ShopCommentFragment_ViewBinding(final ShopCommentFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent under source or the view is
        // not of the stated class; the quoted text names the field in that error. Lookups stop at
        // the first failure, so earlier fields stay set and later ones stay null.
        target.shopcomment_layout_nine_grid = Utils.findRequiredViewAsType(source, R.id.shopcomment_layout_nine_grid, "field 'shopcomment_layout_nine_grid'", MyNineGridLayout.class);
        target.totalCount = Utils.findRequiredViewAsType(source, R.id.totalCount, "field 'totalCount'", TextView.class);
        target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
        target.time_goodinfo = Utils.findRequiredViewAsType(source, R.id.time_goodinfo, "field 'time_goodinfo'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.pinglun_content = Utils.findRequiredViewAsType(source, R.id.pinglun_content, "field 'pinglun_content'", TextView.class);
        // Looked up once as a plain View so the same instance can both fill the field and take the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.gotoShop, "field 'gotoShop' and method 'gotoShop'");
        target.gotoShop = Utils.castView(view, R.id.gotoShop, "field 'gotoShop'", TextView.class);
        gotoShopView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap runs gotoShop once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoShop();
            }
        });
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
        target.score_1 = Utils.findRequiredViewAsType(source, R.id.score_1, "field 'score_1'", TextView.class);
        target.score_2 = Utils.findRequiredViewAsType(source, R.id.score_2, "field 'score_2'", TextView.class);
        target.score_3 = Utils.findRequiredViewAsType(source, R.id.score_3, "field 'score_3'", TextView.class);
        target.score_1_txt = Utils.findRequiredViewAsType(source, R.id.score_1_txt, "field 'score_1_txt'", TextView.class);
        target.score_2_txt = Utils.findRequiredViewAsType(source, R.id.score_2_txt, "field 'score_2_txt'", TextView.class);
        target.score_3_txt = Utils.findRequiredViewAsType(source, R.id.score_3_txt, "field 'score_3_txt'", TextView.class);
        target.shopcomment_from_logo = Utils.findRequiredViewAsType(source, R.id.shopcomment_from_logo, "field 'shopcomment_from_logo'", ImageView.class);
        // The fragment gets no field for this view. Only this reference is kept, so unbind can
        // remove its listener.
        lookcommentView = Utils.findRequiredView(source, R.id.lookcomment, "method 'lookcomment'");
        lookcommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.lookcomment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCommentFragment target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopcomment_layout_nine_grid = null;
        target.totalCount = null;
        target.user_logo = null;
        target.time_goodinfo = null;
        target.userName = null;
        target.pinglun_content = null;
        target.gotoShop = null;
        target.shopName = null;
        target.shopIcon = null;
        target.score_1 = null;
        target.score_2 = null;
        target.score_3 = null;
        target.score_1_txt = null;
        target.score_2_txt = null;
        target.score_3_txt = null;
        target.shopcomment_from_logo = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, so these views
        // no longer reach it after unbind.
        gotoShopView.setOnClickListener(null);
        gotoShopView = null;
        lookcommentView.setOnClickListener(null);
        lookcommentView = null;
    }
}
