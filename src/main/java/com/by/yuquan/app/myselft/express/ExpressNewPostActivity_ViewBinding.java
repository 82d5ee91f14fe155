/*
 * Connects the views of an ExpressNewPostActivity layout to fields on that activity, and sends
 * taps on eight views to its single onViewClicked handler. The constructor looks up each id under
 * a source view and stores it in the matching target field. For every clickable view it also keeps
 * its own reference, so that unbind can later remove that view's listener. unbind must run once,
 * after construction: it nulls the target's fields and the kept views, and a second call throws.
 */
package com.by.yuquan.app.myselft.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressNewPostActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared, which
   * unbind checks first.
   */
  private ExpressNewPostActivity target;

  /**
   * This and the following seven fields exist only so unbind can detach each click listener;
   * reloadView and scanView have no matching field on the target.
   */
  private View scanCodeView;

  private View searchView;

  private View pendingView;

  private View fetchedView;

  private View titleBarBackView;

  private View rightTextLayoutView;

  private View reloadView;

  private View scanView;

  @UiThread
  public ExpressNewPostActivity_ViewBinding(ExpressNewPostActivity target) {
    // Uses the window's decor view as the root so any id in the activity's content can be found;
    // it must run after the content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressNewPostActivity_ViewBinding(final ExpressNewPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, naming the field and
    // method in the description string; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
    target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
    scanCodeView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // finished dispatching; all eight listeners call the same onViewClicked, which must tell
    // sources apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // call; no local reference is kept because there is no listener to remove.
    target.rvListPending = Utils.findRequiredViewAsType(source, R.id.rv_list_pending, "field 'rvListPending'", RecyclerView.class);
    target.tvFetchedNum = Utils.findRequiredViewAsType(source, R.id.tv_Fetched_num, "field 'tvFetchedNum'", TextView.class);
    target.rvListFetched = Utils.findRequiredViewAsType(source, R.id.rv_list_fetched, "field 'rvListFetched'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    pendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fetched, "field 'tvFetched' and method 'onViewClicked'");
    target.tvFetched = Utils.castView(view, R.id.tv_fetched, "field 'tvFetched'", TextView.class);
    fetchedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
    target.titleBarBack = Utils.castView(view, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'rightTextLayout' and method 'onViewClicked'");
    target.rightTextLayout = Utils.castView(view, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    rightTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    target.searchEditSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_edit_search_icon, "field 'searchEditSearchIcon'", ImageView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.ll_search_1 = Utils.findRequiredViewAsType(source, R.id.ll_search_1, "field 'll_search_1'", LinearLayout.class);
    target.ll_search_2 = Utils.findRequiredViewAsType(source, R.id.ll_search_2, "field 'll_search_2'", LinearLayout.class);
    target.nestedscrollview_layout = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_layout, "field 'nestedscrollview_layout'", NestedScrollView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    // tv_reload and iv_scan are wired only for clicks, with no target field, so this local
    // reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressNewPostActivity target = this.target;
    // Clearing this.target straight after the check makes unbind single-use, so a second call
    // fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so it must not run after
    // unbind.
    target.ivScanCode = null;
    target.tvSearch = null;
    target.rvListPending = null;
    target.tvFetchedNum = null;
    target.rvListFetched = null;
    target.tvPending = null;
    target.tvFetched = null;
    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.ivWithdrawalLog = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.searchEditSearchIcon = null;
    target.searchEdit = null;
    target.ll_search_1 = null;
    target.ll_search_2 = null;
    target.nestedscrollview_layout = null;
    target.refresh_layout = null;

    // Each listener captures the target, so clearing the listeners removes the link from the views
    // back to the activity.
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    pendingView.setOnClickListener(null);
    pendingView = null;
    fetchedView.setOnClickListener(null);
    fetchedView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
