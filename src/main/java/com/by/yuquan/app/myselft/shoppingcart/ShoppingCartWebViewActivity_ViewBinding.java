/*
 * Binds the shopping-cart activity's views to its fields and wires click handlers on five views to
 * its methods, then reverses both in unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Each lookup is required, so a
 * missing id or a view of the wrong type stops construction with an IllegalStateException naming
 * the field or method. Click-bound views are kept in their own fields only so unbind can detach
 * their listeners, and unbind may run just once.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShoppingCartWebViewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ShoppingCartWebViewActivity target;

  /**
   * This and the four View fields below hold the views given click listeners, kept only so unbind
   * can detach them.
   */
  private View rightSearchImgView;

  private View getquanView;

  private View closeListviewLayoutView;

  private View searchBtnView;

  private View titleBarBackView;

  @UiThread
  public ShoppingCartWebViewActivity_ViewBinding(ShoppingCartWebViewActivity target) {
    // The decor view covers the whole window, so this only works after the activity has set its
    // content view; before that the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartWebViewActivity_ViewBinding(final ShoppingCartWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the exception message raised when the view is absent or is not a
    // TextView.
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
    // A view that is both a field and a click target is looked up once untyped and then cast, so
    // the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.right_search_img, "field 'right_search_img' and method 'reFlash'");
    target.right_search_img = Utils.castView(view, R.id.right_search_img, "field 'right_search_img'", ImageView.class);
    rightSearchImgView = view;
    // The debouncing listener drops clicks that arrive before the main thread has run its pending
    // re-enable, so a fast double tap calls reFlash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reFlash();
      }
    });
    target.no_top_content = Utils.findRequiredViewAsType(source, R.id.no_top_content, "field 'no_top_content'", LinearLayout.class);
    target.has_top_content = Utils.findRequiredViewAsType(source, R.id.has_top_content, "field 'has_top_content'", LinearLayout.class);
    target.quan_number = Utils.findRequiredViewAsType(source, R.id.quan_number, "field 'quan_number'", TextView.class);
    target.kesheng_number = Utils.findRequiredViewAsType(source, R.id.kesheng_number, "field 'kesheng_number'", TextView.class);
    target.yongjin = Utils.findRequiredViewAsType(source, R.id.yongjin, "field 'yongjin'", TextView.class);
    target.youhuiquan_number = Utils.findRequiredViewAsType(source, R.id.youhuiquan_number, "field 'youhuiquan_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getquan, "field 'getquan' and method 'getquan'");
    target.getquan = Utils.castView(view, R.id.getquan, "field 'getquan'", TextView.class);
    getquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getquan();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    // This view and the two after it are bound only for clicks: no activity field receives them.
    view = Utils.findRequiredView(source, R.id.close_listview_layout, "method 'close_listview_layout'");
    closeListviewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_listview_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'searchBtn'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.title_center = null;
    target.search_layout = null;
    target.search_submit_text = null;
    target.right_search_img = null;
    target.no_top_content = null;
    target.has_top_content = null;
    target.quan_number = null;
    target.kesheng_number = null;
    target.yongjin = null;
    target.youhuiquan_number = null;
    target.getquan = null;
    target.webView = null;
    target.list_layout = null;
    target.listView = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so it can be
    // collected once its bindings are released.
    rightSearchImgView.setOnClickListener(null);
    rightSearchImgView = null;
    getquanView.setOnClickListener(null);
    getquanView = null;
    closeListviewLayoutView.setOnClickListener(null);
    closeListviewLayoutView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
