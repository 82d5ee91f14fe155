/*
 * The constructor assigns the target's listView from the source view and throws if that id is
 * missing or not a ListView. unbind clears the field and works only once.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.by.yuquan.app.R;

/**
 * ButterKnife binding of HomeContentFrament: looks up its bound views.
 */
public class HomeContentFrament_ViewBinding implements Unbinder {
  private HomeContentFrament target;

  @UiThread
  public HomeContentFrament_ViewBinding(HomeContentFrament target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContentFrament target = this.target;
    // A second unbind throws IllegalStateException because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
