/*
 * Connects an equity-center fragment to its layout: the constructor looks up each widget by
 * resource id in the root view and stores it in the fragment's fields, then attaches click
 * listeners to seven views that all forward to the fragment's single onClick. Every lookup is
 * required, so a missing id or a view of the wrong class makes ButterKnife's Utils throw during
 * construction. The binder keeps the fragment and the seven clickable views in its own fields so
 * that unbind can later clear the fragment's fields and detach the listeners. unbind may run only
 * once per binder; a second call throws.
 */
package com.by.yuquan.app.equity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class EquityCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * the bindings were already released.
     */
    private EquityCenterFragment target;

    /**
     * Kept only so unbind can remove the listeners; apart from the back button, none of these
     * views is stored on the fragment itself.
     */
    private View viewTitleBarBack;
    private View viewAddWechat1;
    private View viewYqFriend1;
    private View viewAddWechat2;
    private View viewYqFriend2;
    private View viewAddWechat3;
    private View viewYqFriend3;

    @UiThread
    public EquityCenterFragment_ViewBinding(final EquityCenterFragment target, View source) {
        this.target = target;

        // Scratch variable reused for every clickable view; each result is copied into its own
        // field before the next lookup overwrites it.
        View view;
        // Throws if no view has this id under source, or if it is not a ViewPager; the quoted text
        // names the field in that error message.
        target.viewPagerTop = Utils.findRequiredViewAsType(source, R.id.viewPager_top, "field 'viewPagerTop'", ViewPager.class);
        target.viewPagerBottom = Utils.findRequiredViewAsType(source, R.id.viewPager_bottom, "field 'viewPagerBottom'", ViewPager.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvLeftLevel = Utils.findRequiredViewAsType(source, R.id.tv_left_level, "field 'tvLeftLevel'", TextView.class);
        target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", ImageView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.tvCenterLevel = Utils.findRequiredViewAsType(source, R.id.tv_center_level, "field 'tvCenterLevel'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRightLevel = Utils.findRequiredViewAsType(source, R.id.tv_right_level, "field 'tvRightLevel'", TextView.class);
        target.llUpdate1 = Utils.findRequiredViewAsType(source, R.id.ll_update1, "field 'llUpdate1'", LinearLayout.class);
        target.llUpdate2 = Utils.findRequiredViewAsType(source, R.id.ll_update2, "field 'llUpdate2'", LinearLayout.class);
        target.llUpdate3 = Utils.findRequiredViewAsType(source, R.id.ll_update3, "field 'llUpdate3'", LinearLayout.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.userLogoBg = Utils.findRequiredViewAsType(source, R.id.user_logo_bg, "field 'userLogoBg'", RoundImageView.class);
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        target.progress11 = Utils.findRequiredViewAsType(source, R.id.progress1_1, "field 'progress11'", ProgressBar.class);
        target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv1_1, "field 'tv11'", TextView.class);
        target.progress12 = Utils.findRequiredViewAsType(source, R.id.progress1_2, "field 'progress12'", ProgressBar.class);
        target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv1_2, "field 'tv12'", TextView.class);
        target.progress211 = Utils.findRequiredViewAsType(source, R.id.progress2_11, "field 'progress211'", ProgressBar.class);
        target.progress212 = Utils.findRequiredViewAsType(source, R.id.progress2_12, "field 'progress212'", ProgressBar.class);
        target.progress221 = Utils.findRequiredViewAsType(source, R.id.progress2_21, "field 'progress221'", ProgressBar.class);
        target.progress222 = Utils.findRequiredViewAsType(source, R.id.progress2_22, "field 'progress222'", ProgressBar.class);
        // The back button is both a fragment field and a click target, so it is first found as a
        // plain View for the listener and then cast separately for the field.
        view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBar_back' and method 'onClick'");
        // The cast checks that the view really is a LinearLayout and fails with the field name in
        // the message if it is not.
        target.titleBar_back = Utils.castView(view, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
        viewTitleBarBack = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The seven listeners all call the same onClick, so the fragment must tell the
                // buttons apart by the clicked view's id.
                target.onClick(clicked);
            }
        });
        target.tv211 = Utils.findRequiredViewAsType(source, R.id.tv211, "field 'tv211'", TextView.class);
        target.tv212 = Utils.findRequiredViewAsType(source, R.id.tv212, "field 'tv212'", TextView.class);
        target.tv221 = Utils.findRequiredViewAsType(source, R.id.tv221, "field 'tv221'", TextView.class);
        target.tv222 = Utils.findRequiredViewAsType(source, R.id.tv222, "field 'tv222'", TextView.class);
        target.progress31 = Utils.findRequiredViewAsType(source, R.id.progress3_1, "field 'progress31'", ProgressBar.class);
        target.tv31 = Utils.findRequiredViewAsType(source, R.id.tv3_1, "field 'tv31'", TextView.class);
        target.progress32 = Utils.findRequiredViewAsType(source, R.id.progress3_2, "field 'progress32'", ProgressBar.class);
        target.tv32 = Utils.findRequiredViewAsType(source, R.id.tv3_2, "field 'tv32'", TextView.class);
        target.progress33 = Utils.findRequiredViewAsType(source, R.id.progress3_3, "field 'progress33'", ProgressBar.class);
        target.tv33 = Utils.findRequiredViewAsType(source, R.id.tv3_3, "field 'tv33'", TextView.class);
        target.bgUpdate = Utils.findRequiredViewAsType(source, R.id.bg_update, "field 'bgUpdate'", ImageView.class);
        target.bgCenter = Utils.findRequiredViewAsType(source, R.id.bg_center, "field 'bgCenter'", TextView.class);
        target.bg_center1 = Utils.findRequiredViewAsType(source, R.id.bg_center1, "field 'bg_center1'", TextView.class);
        target.bgLeft = Utils.findRequiredViewAsType(source, R.id.bg_left, "field 'bgLeft'", TextView.class);
        target.bgRight = Utils.findRequiredViewAsType(source, R.id.bg_right, "field 'bgRight'", TextView.class);
        // These six views have no fragment field, only a click handler, which is why the error
        // text mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_add_wechat1, "method 'onClick'");
        viewAddWechat1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yq_friend1, "method 'onClick'");
        viewYqFriend1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_wechat2, "method 'onClick'");
        viewAddWechat2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yq_friend2, "method 'onClick'");
        viewYqFriend2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_wechat3, "method 'onClick'");
        viewAddWechat3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_yq_friend3, "method 'onClick'");
        viewYqFriend3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Subclasses that override this must call it, or the fields and listeners below stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        EquityCenterFragment target = this.target;
        // Copying to a local and nulling this.target before the cleanup means a second unbind
        // fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every widget reference so the fragment does not keep a discarded view hierarchy
        // alive; fragment code that reads these fields after unbind sees null.
        target.viewPagerTop = null;
        target.viewPagerBottom = null;
        target.ivLeft = null;
        target.tvLeft = null;
        target.tvLeftLevel = null;
        target.ivCenter = null;
        target.tvCenter = null;
        target.tvCenterLevel = null;
        target.ivRight = null;
        target.tvRight = null;
        target.tvRightLevel = null;
        target.llUpdate1 = null;
        target.llUpdate2 = null;
        target.llUpdate3 = null;
        target.tvLevel = null;
        target.userLogoBg = null;
        target.userLogo = null;
        target.ivLevel = null;
        target.tvNickName = null;
        target.progress11 = null;
        target.tv11 = null;
        target.progress12 = null;
        target.tv12 = null;
        target.progress211 = null;
        target.progress212 = null;
        target.progress221 = null;
        target.progress222 = null;
        target.titleBar_back = null;
        target.tv211 = null;
        target.tv212 = null;
        target.tv221 = null;
        target.tv222 = null;
        target.progress31 = null;
        target.tv31 = null;
        target.progress32 = null;
        target.tv32 = null;
        target.progress33 = null;
        target.tv33 = null;
        target.bgUpdate = null;
        target.bgCenter = null;
        target.bg_center1 = null;
        target.bgLeft = null;
        target.bgRight = null;

        // Each anonymous listener captured the fragment, so removing it breaks the path from the
        // views back to the fragment.
        viewTitleBarBack.setOnClickListener(null);
        viewTitleBarBack = null;
        viewAddWechat1.setOnClickListener(null);
        viewAddWechat1 = null;
        viewYqFriend1.setOnClickListener(null);
        viewYqFriend1 = null;
        viewAddWechat2.setOnClickListener(null);
        viewAddWechat2 = null;
        viewYqFriend2.setOnClickListener(null);
        viewYqFriend2 = null;
        viewAddWechat3.setOnClickListener(null);
        viewAddWechat3 = null;
        viewYqFriend3.setOnClickListener(null);
        viewYqFriend3 = null;
    }
}
