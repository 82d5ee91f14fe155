/*
 * Binds AddAccountNumberActivity's views by ID. The constructor looks up each required view in the
 * source, stores it in the matching public field, and attaches debounced listeners that call
 * getYzmClick and onSubmitClick. The one-argument form uses the window's decor view as the source.
 * unbind nulls the fields and removes both listeners, and a second call throws because target is
 * already cleared.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AddAccountNumberActivity_ViewBinding implements Unbinder {
  private AddAccountNumberActivity target;

  private View getYzmBtnView;

  private View submitView;

  @UiThread
  public AddAccountNumberActivity_ViewBinding(AddAccountNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountNumberActivity_ViewBinding(final AddAccountNumberActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails at once if the layout lacks this ID, and the message names both the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    getYzmBtnView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap runs
    // getYzmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getYzmClick();
      }
    });
    target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
    target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getYzmBtn = null;
    target.zfb_username = null;
    target.zfb_number = null;
    target.userPhone = null;
    target.userYZM = null;
    target.submit = null;

    // The two click views are kept apart from the target fields so their listeners can still be
    // removed after those fields are nulled.
    getYzmBtnView.setOnClickListener(null);
    getYzmBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
