/*
 * Wires the activity's two header fields to views found under a source view, and routes clicks on
 * the right-hand layout to the activity's right_text_layout method. unbind undoes this. The target
 * field also serves as the bound flag, so a second unbind throws IllegalStateException.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class JiaquanFenhongActivity_ViewBinding implements Unbinder {
  private JiaquanFenhongActivity target;

  private View rightTextLayoutView;

  @UiThread
  public JiaquanFenhongActivity_ViewBinding(JiaquanFenhongActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaquanFenhongActivity_ViewBinding(final JiaquanFenhongActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is missing; the same
    // view supplies both the field and the click target.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    // Kept so unbind can detach the click listener after the target's fields are cleared.
    rightTextLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start the
    // rules screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.right_text_layout();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaquanFenhongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;

    // Detaching the listener drops the anonymous class's reference to the old activity.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
  }
}
