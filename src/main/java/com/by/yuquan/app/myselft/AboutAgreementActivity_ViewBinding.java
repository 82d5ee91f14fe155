/*
 * Binds the activity's tvContent to the TextView with id tv_content, and unbind clears it.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * unbind may run only once; a second call throws IllegalStateException.
 */
public class AboutAgreementActivity_ViewBinding implements Unbinder {
    private AboutAgreementActivity target;

    @UiThread
    public AboutAgreementActivity_ViewBinding(AboutAgreementActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutAgreementActivity_ViewBinding(AboutAgreementActivity target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
