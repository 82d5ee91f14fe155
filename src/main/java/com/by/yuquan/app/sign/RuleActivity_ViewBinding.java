/*
 * Wires RuleActivity's back button for ButterKnife. The constructor finds the required view and
 * sets a debouncing listener that calls target.onClick(), and unbind removes it. backView is kept
 * only so unbind can detach that listener; a second unbind throws.
 */
package com.by.yuquan.app.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class RuleActivity_ViewBinding implements Unbinder {
    private RuleActivity target;

    private View backView;

    @UiThread
    public RuleActivity_ViewBinding(RuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RuleActivity_ViewBinding(final RuleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'onClick'");
        backView = view;
        // The debouncing listener drops rapid repeat clicks, so one fast double tap does not call
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The anonymous listener holds target, so removing it stops the view from keeping the
        // activity reachable.
        backView.setOnClickListener(null);
        backView = null;
    }
}
