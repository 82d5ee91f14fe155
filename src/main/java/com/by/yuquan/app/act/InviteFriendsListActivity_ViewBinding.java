/*
 * Assigns the activity's six annotated view fields by looking up each id under a root view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails while the binding is built, not later when the field is used.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class InviteFriendsListActivity_ViewBinding implements Unbinder {
  private InviteFriendsListActivity target;

  @UiThread
  public InviteFriendsListActivity_ViewBinding(InviteFriendsListActivity target) {
    // Without an explicit root, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsListActivity_ViewBinding(InviteFriendsListActivity target, View source) {
    this.target = target;

    target.searchResultListview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'searchResultListview'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    target.nomessageLogo = Utils.findRequiredViewAsType(source, R.id.nomessage_logo, "field 'nomessageLogo'", ImageView.class);
    target.nomessageTxt = Utils.findRequiredViewAsType(source, R.id.nomessage_txt, "field 'nomessageTxt'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsListActivity target = this.target;
    // unbind works once: target is nulled before the fields are cleared, so a second call throws
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultListview = null;
    target.swiperefreshlayout = null;
    target.nomessageLogo = null;
    target.nomessageTxt = null;
    target.tv_tips = null;
    target.nomessage_layout = null;
  }
}
