/*
 * Binds three SearchFansActivity fields to their views by id and clears them again. The
 * one-argument constructor searches the window's decor view, and each lookup requires the view to
 * exist and to have the field's type. unbind nulls the fields and drops the target, so calling it
 * twice throws IllegalStateException.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SearchFansActivity_ViewBinding implements Unbinder {
  private SearchFansActivity target;

  @UiThread
  public SearchFansActivity_ViewBinding(SearchFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFansActivity_ViewBinding(SearchFansActivity target, View source) {
    this.target = target;

    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind fail instead of running again.
    this.target = null;

    target.titleBarBack = null;
    target.rvView = null;
    target.searchEdit = null;
  }
}
