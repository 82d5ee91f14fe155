/*
 * Connects a HomeFrament to views in its layout: the constructor looks up four views by id, casts
 * each to its field type and stores it on the fragment. It also routes clicks on
 * tv_tb_authorization to onViewClicked through a debouncing listener. unbind undoes this once,
 * clearing the fields and the listener.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  private View viewTbAuthorization;

  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, naming both the field and the click method in the message.
    view = Utils.findRequiredView(source, R.id.tv_tb_authorization, "field 'tvTbAuthorization' and method 'onViewClicked'");
    target.tvTbAuthorization = Utils.castView(view, R.id.tv_tb_authorization, "field 'tvTbAuthorization'", TextView.class);
    // Kept so unbind can remove the click listener it sets here.
    viewTbAuthorization = view;
    // Repeated taps in quick succession are dropped, so a burst of clicks opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlTaobaoAuthorization = Utils.findRequiredViewAsType(source, R.id.rl_taobao_authorization, "field 'rlTaobaoAuthorization'", RelativeLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'group'", LinearLayout.class);
    target.home_parent_layout = Utils.findRequiredViewAsType(source, R.id.home_parent_layout, "field 'home_parent_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrament target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTbAuthorization = null;
    target.rlTaobaoAuthorization = null;
    target.group = null;
    target.home_parent_layout = null;

    viewTbAuthorization.setOnClickListener(null);
    viewTbAuthorization = null;
  }
}
