/*
 * Binds BindUnbindWxActivity's button field and sends its debounced taps to onViewClicked. unbind
 * clears the field and removes the listener.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindUnbindWxActivity_ViewBinding implements Unbinder {
  private BindUnbindWxActivity target;

  private View viewBtnBindWX;

  @UiThread
  public BindUnbindWxActivity_ViewBinding(BindUnbindWxActivity target) {
    // The activity's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindUnbindWxActivity_ViewBinding(final BindUnbindWxActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup serves both the field and the click target, and throws if the ID is
    // absent.
    view = Utils.findRequiredView(source, R.id.btn_bindWX, "field 'btnBindWX' and method 'onViewClicked'");
    target.btnBindWX = Utils.castView(view, R.id.btn_bindWX, "field 'btnBindWX'", Button.class);
    viewBtnBindWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindUnbindWxActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBindWX = null;

    // The listener is detached so the button no longer references the activity.
    viewBtnBindWX.setOnClickListener(null);
    viewBtnBindWX = null;
  }
}
