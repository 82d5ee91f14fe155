/*
 * Binds the detail activity's tab strip and view pager by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. unbind may run only once.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class ExtractcashDetailedActivity_ViewBinding implements Unbinder {
    private ExtractcashDetailedActivity target;

    @UiThread
    public ExtractcashDetailedActivity_ViewBinding(ExtractcashDetailedActivity target) {
        // Delegates to the two-argument constructor, with the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtractcashDetailedActivity_ViewBinding(ExtractcashDetailedActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or if the view has another type.
        target.extract_detailed_tablayout = Utils.findRequiredViewAsType(source, R.id.extract_detailed_tablayout, "field 'extract_detailed_tablayout'", SlidingTabLayout.class);
        target.extract_detailed_viewpager = Utils.findRequiredViewAsType(source, R.id.extract_detailed_viewpager, "field 'extract_detailed_viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractcashDetailedActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.extract_detailed_tablayout = null;
        target.extract_detailed_viewpager = null;
    }
}
