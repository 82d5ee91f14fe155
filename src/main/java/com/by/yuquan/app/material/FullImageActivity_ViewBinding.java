/*
 * Binds a FullImageActivity: it stores the PhotoView in the activity's field and routes clicks on
 * the down_img view to target.down_img. unbind clears both and detaches the listener.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.by.yuquan.app.R;

public class FullImageActivity_ViewBinding implements Unbinder {
  private FullImageActivity target;

  private View downImgView;

  @UiThread
  public FullImageActivity_ViewBinding(FullImageActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullImageActivity_ViewBinding(final FullImageActivity target, View source) {
    this.target = target;

    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.down_img, "method 'down_img'");
    downImgView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls down_img only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_img();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoview = null;

    // Removing the listener means the view stops holding the activity through it.
    downImgView.setOnClickListener(null);
    downImgView = null;
  }
}
