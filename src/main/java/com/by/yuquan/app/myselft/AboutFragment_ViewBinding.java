/*
 * Binds AboutFragment to its inflated layout in the way ButterKnife bindings work. The constructor
 * looks up the two labels by id and puts a debouncing click listener on each of the four clickable
 * rows, and each listener forwards to the fragment method of the same name. The clicked views are
 * kept in fields so that unbind can remove their listeners later. unbind works only once: it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which marks the binding as cleared.
     */
    private AboutFragment target;

    private View viewUpdateApp;
    private View viewJiaoyixieyi;
    private View viewYinsizhengce;
    private View viewUserxieyi;

    @UiThread
    public AboutFragment_ViewBinding( final AboutFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws at bind time, with the quoted description in
        // the message, instead of leaving a null field to fail later.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.isupdate_app_txt = Utils.findRequiredViewAsType(source, R.id.isupdate_app_txt, "field 'isupdate_app_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jiaoyixieyi, "method 'jiaoyixieyi'");
        viewJiaoyixieyi = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap does not open the agreement screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.jiaoyixieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.userxieyi, "method 'userxieyi'");
        viewUserxieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.userxieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.yinsizhengce, "method 'yinsizhengce'");
        viewYinsizhengce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.yinsizhengce();
            }
        });
        // Only the listener is bound for this row; no fragment field holds the view.
        view = Utils.findRequiredView(source, R.id.updateApp, "method 'updateApp'");
        viewUpdateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.updateApp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the target's fields are reset.
        AboutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;
        target.isupdate_app_txt = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it reachable.
        viewJiaoyixieyi.setOnClickListener(null);
        viewJiaoyixieyi = null;
        viewUserxieyi.setOnClickListener(null);
        viewUserxieyi = null;
        viewYinsizhengce.setOnClickListener(null);
        viewYinsizhengce = null;
        viewUpdateApp.setOnClickListener(null);
        viewUpdateApp = null;
    }
}
