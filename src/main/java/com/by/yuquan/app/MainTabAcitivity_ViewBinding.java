/*
 * Wires MainTabAcitivity's bottom_tab and content_layout to views found by id under a root view,
 * and clears those fields on unbind.
 */
package com.by.yuquan.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.component.BottomTab_1;

public class MainTabAcitivity_ViewBinding implements Unbinder {
    private MainTabAcitivity target;

    @UiThread
    public MainTabAcitivity_ViewBinding(MainTabAcitivity target) {
        // Uses the window's decor view as root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainTabAcitivity_ViewBinding(MainTabAcitivity target, View source) {
        this.target = target;
        target.bottom_tab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottom_tab'",
                BottomTab_1.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'",
                FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTabAcitivity target = this.target;
        // A second unbind throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_tab = null;
        target.content_layout = null;
    }
}
