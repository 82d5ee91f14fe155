/*
 * Binds BindingZfbActivity's six view fields and wires two debounced click targets: getYzmBtn to
 * getYzmClick, and the submit view to submit. The submit view is only used for its listener and no
 * field holds it. unbind clears the fields and removes both listeners, and throws if it is called
 * twice.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindingZfbActivity_ViewBinding implements Unbinder {
  private BindingZfbActivity target;

  private View viewGetYzmBtn;

  private View viewSubmit;

  @UiThread
  public BindingZfbActivity_ViewBinding(BindingZfbActivity target) {
    // The activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingZfbActivity_ViewBinding(final BindingZfbActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view has another type, with the
    // quoted description in the message.
    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    target.zfb_userID = Utils.findRequiredViewAsType(source, R.id.zfb_userID, "field 'zfb_userID'", EditText.class);
    // One lookup serves as both field and click target, and is kept in viewGetYzmBtn so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    viewGetYzmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getYzmClick();
      }
    });
    // The activity has no submit field, so only this view reference is kept, for removing its
    // listener.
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
    BindingZfbActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above.
    this.target = null;

    target.zfb_username = null;
    target.zfb_number = null;
    target.userPhone = null;
    target.userYZM = null;
    target.zfb_userID = null;
    target.getYzmBtn = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    viewGetYzmBtn.setOnClickListener(null);
    viewGetYzmBtn = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
