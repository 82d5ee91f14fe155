/*
 * Binds the activity's parent layout to its rlParent field and releases it. The constructor looks
 * up the view with id rl_parent under a source view and stores it, and unbind clears it again.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyMsgDetailListActivity_ViewBinding implements Unbinder {
  private MyMsgDetailListActivity target;

  @UiThread
  public MyMsgDetailListActivity_ViewBinding(MyMsgDetailListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgDetailListActivity_ViewBinding(MyMsgDetailListActivity target, View source) {
    this.target = target;

    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
  }
}
