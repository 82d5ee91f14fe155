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

/**
 * Connects ChangePWDActivity's three input fields and code button to views in its layout. It
 * attaches debounced listeners that call getYzmBtn and submit. unbind clears the fields and
 * listeners and throws if called twice.
 */
public class ChangePWDActivity_ViewBinding implements Unbinder {
  private ChangePWDActivity target;

  private View getYzmBtnView;

  private View submitView;

  @UiThread
  public ChangePWDActivity_ViewBinding(ChangePWDActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePWDActivity_ViewBinding(final ChangePWDActivity target, View source) {
    this.target = target;

    View view;
    // The view with id userPhone is bound to the field userOldPhone.
    target.userOldPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userOldPhone'", EditText.class);
    target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
    target.userNewPWD = Utils.findRequiredViewAsType(source, R.id.userNewPWD, "field 'userNewPWD'", EditText.class);
    // The code button is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmBtn'");
    target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
    getYzmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through to the activity's handler.
        target.getYzmBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePWDActivity target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userOldPhone = null;
    target.userYZM = null;
    target.userNewPWD = null;
    target.getYzmBtn = null;

    // Clearing the listeners drops their references to the activity.
    getYzmBtnView.setOnClickListener(null);
    getYzmBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
