/*
 * Binds BindInviteCodeActivity's views with Butter Knife: it fills the activity's etInvitecode and
 * titleBarBack fields and routes taps on tv_next_write and submit to the activity's nextWrite and
 * submit methods through DebouncingOnClickListener, which drops rapid repeat clicks. The two
 * clickable views are kept in fields so that unbind can remove their listeners later. Each lookup
 * fails when its view is absent, and unbind clears the fields and listeners so the views no longer
 * reach the activity.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindInviteCodeActivity_ViewBinding implements Unbinder {
  private BindInviteCodeActivity target;

  private View viewNextWrite;

  private View viewSubmit;

  @UiThread
  public BindInviteCodeActivity_ViewBinding(BindInviteCodeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindInviteCodeActivity_ViewBinding(final BindInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.etInvitecode = Utils.findRequiredViewAsType(source, R.id.et_invitecode, "field 'etInvitecode'", EditText.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_write, "method 'nextWrite'");
    viewNextWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextWrite();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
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
    // target is nulled on the first unbind, so a second call throws here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInvitecode = null;
    target.titleBarBack = null;

    // The listeners are removed because each one holds the activity as its final captured target.
    viewNextWrite.setOnClickListener(null);
    viewNextWrite = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
