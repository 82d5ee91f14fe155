/*
 * Wires MyselftFragment1's five view fields and its settings-icon click, and undoes both on
 * unbind.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyselftFragment1_ViewBinding implements Unbinder {
  private MyselftFragment1 target;

  /**
   * Kept only so unbind can detach the click listener from the settings icon.
   */
  private View settingView;

  @UiThread
  public MyselftFragment1_ViewBinding(final MyselftFragment1 target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
    target.mySelftHeader = Utils.findRequiredViewAsType(source, R.id.my_selft_header, "field 'mySelftHeader'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    View view;
    // One lookup serves both the imageView field and the click handler, and the message names both
    // so a missing view reports each use.
    view = Utils.findRequiredView(source, R.id.iv_myself_setting, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.iv_myself_setting, "field 'imageView'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener collapses rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_layout, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselftFragment1 target = this.target;
    // A second unbind throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group = null;
    target.mySelftHeader = null;
    target.tvNickName = null;
    target.imageView = null;
    target.nestedScrollView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
