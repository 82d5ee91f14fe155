/*
 * Binds three views of FanyongActivity from a root view, with no click handlers. unbind nulls them
 * and throws if it is called a second time.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FanyongActivity_ViewBinding implements Unbinder {
  private FanyongActivity target;

  @UiThread
  public FanyongActivity_ViewBinding(FanyongActivity target) {
    // The window's decor view is the root in which each id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanyongActivity_ViewBinding(FanyongActivity target, View source) {
    this.target = target;

    // The field no_msg_layout is filled from the view with id nomessage_layout. Each lookup throws
    // if its id is missing.
    target.no_msg_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'no_msg_layout'", LinearLayout.class);
    target.nomessage_txt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanyongActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_msg_layout = null;
    target.nomessage_txt = null;
    target.listview = null;
  }
}
