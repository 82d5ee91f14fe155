/*
 * Wires BindInviteCodeActivity's five view fields to views found by ID and routes taps on the
 * submit button to its submit method. unbind clears the fields and detaches the listener.
 * ButterKnife.bind in the activity creates this binding and keeps it as the unbinder.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindInviteCodeActivity_ViewBinding implements Unbinder {
  private BindInviteCodeActivity target;

  private View viewSubmit;

  @UiThread
  public BindInviteCodeActivity_ViewBinding(BindInviteCodeActivity target) {
    // The activity's decor view serves as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindInviteCodeActivity_ViewBinding(final BindInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etInvitecode = Utils.findRequiredViewAsType(source, R.id.et_invitecode, "field 'etInvitecode'", EditText.class);
    target.tvInvitecode = Utils.findRequiredViewAsType(source, R.id.tv_invitecode, "field 'tvInvitecode'", TextView.class);
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    target.llHasbind = Utils.findRequiredViewAsType(source, R.id.ll_hasbind, "field 'llHasbind'", LinearLayout.class);
    // One lookup serves both the submit field and the click target. It is kept in viewSubmit so
    // unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap leads to one
    // submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindInviteCodeActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvitecode = null;
    target.tvInvitecode = null;
    target.llBind = null;
    target.llHasbind = null;
    target.submit = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
