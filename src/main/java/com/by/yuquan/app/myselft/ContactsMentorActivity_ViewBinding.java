/*
 * Binds ContactsMentorActivity's fields and click handlers to its views. The one-argument
 * constructor searches from the activity window's decor view. The two-argument constructor assigns
 * seven fields and attaches debouncing listeners that forward to fuzhi, onBtnGoAddClicked and
 * onIvCloseWinClicked. The three clickable views are kept so that unbind can detach their
 * listeners, and clearing target first means unbind can succeed only once.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class ContactsMentorActivity_ViewBinding implements Unbinder {
    private ContactsMentorActivity target;

    private View viewBtnGoAdd;
    private View viewIvCloseWin;
    private View viewFuzhi;

    @UiThread
    public ContactsMentorActivity_ViewBinding( ContactsMentorActivity target) {
        // The search covers the whole window, so this constructor works only after setContentView,
        // as in the activity's onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsMentorActivity_ViewBinding( final ContactsMentorActivity target, View source) {
        this.target = target;

        View view;
        target.service_time = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'service_time'", TextView.class);
        target.service_weixin = Utils.findRequiredViewAsType(source, R.id.service_weixin, "field 'service_weixin'", TextView.class);
        target.rivImageview = Utils.findRequiredViewAsType(source, R.id.riv_imageview, "field 'rivImageview'", RoundImageView.class);
        // One lookup serves both the field and the listener; castView then checks that the view is
        // an ImageView before assigning it.
        view = Utils.findRequiredView(source, R.id.iv_closeWin, "field 'ivCloseWin' and method 'onIvCloseWinClicked'");
        target.ivCloseWin = Utils.castView(view, R.id.iv_closeWin, "field 'ivCloseWin'", ImageView.class);
        viewIvCloseWin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onIvCloseWinClicked();
            }
        });
        // Same pattern as above: the view found here becomes the btnGoAdd field and also gets the
        // onBtnGoAddClicked listener.
        view = Utils.findRequiredView(source, R.id.btn_goAdd, "field 'btnGoAdd' and method 'onBtnGoAddClicked'");
        target.btnGoAdd = Utils.castView(view, R.id.btn_goAdd, "field 'btnGoAdd'", Button.class);
        viewBtnGoAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.onBtnGoAddClicked();
            }
        });
        target.iv_contact_mentor = Utils.findRequiredViewAsType(source, R.id.iv_contact_mentor, "field 'iv_contact_mentor'", ImageView.class);
        target.rlPartA = Utils.findRequiredViewAsType(source, R.id.rl_partA, "field 'rlPartA'", RelativeLayout.class);
        // The copy row gets only a listener, since the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.fuzhi, "method 'fuzhi'");
        viewFuzhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v) {
                target.fuzhi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsMentorActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.service_time = null;
        target.service_weixin = null;
        target.rivImageview = null;
        target.ivCloseWin = null;
        target.btnGoAdd = null;
        target.iv_contact_mentor = null;
        target.rlPartA = null;

        // Removing each listener drops its reference to the activity.
        viewIvCloseWin.setOnClickListener(null);
        viewIvCloseWin = null;
        viewBtnGoAdd.setOnClickListener(null);
        viewBtnGoAdd = null;
        viewFuzhi.setOnClickListener(null);
        viewFuzhi = null;
    }
}
