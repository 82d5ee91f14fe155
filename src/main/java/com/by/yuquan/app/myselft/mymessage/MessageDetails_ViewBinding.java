/*
 * Binds the three text views of MessageDetails by id under a source view, which defaults to the
 * activity's decor view, and clears them again in unbind.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MessageDetails_ViewBinding implements Unbinder {
  private MessageDetails target;

  @UiThread
  public MessageDetails_ViewBinding(MessageDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetails_ViewBinding(MessageDetails target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TextView, and the error message
    // names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetails target = this.target;
    // A cleared target marks this binder as used up, so calling unbind twice throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.content = null;
  }
}
