/*
 * ButterKnife-style view binding for TupianMoFangActivity that finds each required view by id
 * under a root view and stores it in the activity's public fields. Utils.findRequiredView and
 * findRequiredViewAsType fail with the given field description when a view is absent or has the
 * wrong type. The back layout gets a debounced click listener that calls back(). unbind nulls
 * every field and removes that listener, and it can run only once per binding.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class TupianMoFangActivity_ViewBinding implements Unbinder {
  private TupianMoFangActivity target;

  private View titleBarBackView;

  @UiThread
  public TupianMoFangActivity_ViewBinding(TupianMoFangActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TupianMoFangActivity_ViewBinding(final TupianMoFangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBar_back' and method 'back'");
    target.titleBar_back = Utils.castView(view, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    // Kept so unbind can detach the click listener from this same view.
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title_center = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'title_center'", TextView.class);
    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.nomessageLayout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessageLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TupianMoFangActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar_back = null;
    target.title_center = null;
    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.nomessageLayout = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
