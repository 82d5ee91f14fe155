/*
 * Binds TikTokClassifyFragment's nine view fields from its layout and routes clicks on
 * titleBar_back to the fragment's back method. The back view is kept in titleBarView so unbind can
 * detach the listener after nulling every field; a second unbind throws because target is already
 * cleared.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class TikTokClassifyFragment_ViewBinding implements Unbinder {
    private TikTokClassifyFragment target;

    private View titleBarView;

    @UiThread
    public TikTokClassifyFragment_ViewBinding(final TikTokClassifyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if titleBar_back is absent, and castView then checks that it is
        // a LinearLayout; the message strings only name the field and method in that error.
        view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBar_back' and method 'back'");
        target.titleBar_back = Utils.castView(view, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
        titleBarView = view;
        // DebouncingOnClickListener lets one click through and ignores others until it re-enables
        // itself on the next main-loop pass, so a quick double tap calls back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Each remaining view is looked up by id and type-checked the same way, so a missing one
        // throws at bind time.
        target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", TextView.class);
        target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
        target.search_quxiao_btn = Utils.findRequiredViewAsType(source, R.id.search_quxiao_btn, "field 'search_quxiao_btn'", LinearLayout.class);
        target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
        target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
        target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
        target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TikTokClassifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar_back = null;
        target.title_left = null;
        target.search_edit = null;
        target.search_quxiao_btn = null;
        target.search_submit_text = null;
        target.title_center = null;
        target.search_layout = null;
        target.material_tablayout = null;
        target.viewPage = null;

        // Removing the listener drops its reference to the fragment, so the detached view no
        // longer keeps the fragment reachable.
        titleBarView.setOnClickListener(null);
        titleBarView = null;
    }
}
