/*
 * Binds the views of a SearchResultFragment layout to its fields, in ButterKnife's Unbinder form.
 * The constructor looks up every view in source by id, checks its type and assigns it. Only the
 * go-to-top button also gets a debounced click listener, which calls the fragment's gotoTop_btn.
 * unbind nulls every field, removes that listener and drops the target, and it can run only once;
 * the fields are usable between construction and unbind.
 */
package com.by.yuquan.app.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind treats null as the
   * already-cleared marker.
   */
  private SearchResultFragment target;

  /**
   * Keeps the go-to-top button so that unbind can detach its listener after the fragment's field
   * has been nulled.
   */
  private View viewGotoTopBtn;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    // This local is used only for the one view that both fills a field and gets a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from source or the view is not of the given class, so the layout and the field types must
    // stay in step.
    target.search_result_listview = Utils.findRequiredViewAsType(source, R.id.search_result_listview, "field 'search_result_listview'", RecyclerView.class);
    target.search_result_chenged_layout = Utils.findRequiredViewAsType(source, R.id.search_result_chenged_layout, "field 'search_result_chenged_layout'", LinearLayout.class);
    target.search_result_zh_text = Utils.findRequiredViewAsType(source, R.id.search_result_zh_text, "field 'search_result_zh_text'", TextView.class);
    target.search_result_yjbl_txt = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_txt, "field 'search_result_yjbl_txt'", TextView.class);
    target.search_result_qhj_txt = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_txt, "field 'search_result_qhj_txt'", TextView.class);
    target.search_result_xl_txt = Utils.findRequiredViewAsType(source, R.id.search_result_xl_txt, "field 'search_result_xl_txt'", TextView.class);
    // search_result_shaixuan_txt and search_result_shaixuan_layout below, like the quanwang views,
    // are bound only here and not in HomeTianmaoSearchFragment's binding, so the two fragment
    // layouts differ in these views.
    target.search_result_shaixuan_txt = Utils.findRequiredViewAsType(source, R.id.search_result_shaixuan_txt, "field 'search_result_shaixuan_txt'", TextView.class);
    target.search_result_zh_img = Utils.findRequiredViewAsType(source, R.id.search_result_zh_img, "field 'search_result_zh_img'", ImageView.class);
    target.search_result_chenged_img = Utils.findRequiredViewAsType(source, R.id.search_result_chenged_img, "field 'search_result_chenged_img'", ImageView.class);
    target.yongjin_1 = Utils.findRequiredViewAsType(source, R.id.yongjin_1, "field 'yongjin_1'", ImageView.class);
    target.yongjin_2 = Utils.findRequiredViewAsType(source, R.id.yongjin_2, "field 'yongjin_2'", ImageView.class);
    target.youhuiquan_1 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_1, "field 'youhuiquan_1'", ImageView.class);
    target.youhuiquan_2 = Utils.findRequiredViewAsType(source, R.id.youhuiquan_2, "field 'youhuiquan_2'", ImageView.class);
    target.xiaoliang_1 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_1, "field 'xiaoliang_1'", ImageView.class);
    target.xiaoliang_2 = Utils.findRequiredViewAsType(source, R.id.xiaoliang_2, "field 'xiaoliang_2'", ImageView.class);
    target.paixu_layout_2 = Utils.findRequiredViewAsType(source, R.id.paixu_layout_2, "field 'paixu_layout_2'", LinearLayout.class);
    target.search_result_zh_layout = Utils.findRequiredViewAsType(source, R.id.search_result_zh_layout, "field 'search_result_zh_layout'", LinearLayout.class);
    target.search_result_yjbl_layout = Utils.findRequiredViewAsType(source, R.id.search_result_yjbl_layout, "field 'search_result_yjbl_layout'", LinearLayout.class);
    target.search_result_qhj_layout = Utils.findRequiredViewAsType(source, R.id.search_result_qhj_layout, "field 'search_result_qhj_layout'", LinearLayout.class);
    target.search_result_xl_layout = Utils.findRequiredViewAsType(source, R.id.search_result_xl_layout, "field 'search_result_xl_layout'", LinearLayout.class);
    target.search_result_shaixuan_layout = Utils.findRequiredViewAsType(source, R.id.search_result_shaixuan_layout, "field 'search_result_shaixuan_layout'", LinearLayout.class);
    target.quanwang_search_layout = Utils.findRequiredViewAsType(source, R.id.quanwang_search_layout, "field 'quanwang_search_layout'", LinearLayout.class);
    target.quanwang_search_txt = Utils.findRequiredViewAsType(source, R.id.quanwang_search_txt, "field 'quanwang_search_txt'", TextView.class);
    // nomessage_layout is bound like the other views; showing or hiding it is up to the fragment.
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    // The view's id is gotoTop_btn while the field is floatingactionbutton; the id identifies the
    // view in the layout, the field is the Java member, and the description string names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.gotoTop_btn, "field 'floatingactionbutton' and method 'gotoTop_btn'");
    // The cast throws IllegalStateException unless the layout's view is a FloatingActionButton.
    target.floatingactionbutton = Utils.castView(view, R.id.gotoTop_btn, "field 'floatingactionbutton'", FloatingActionButton.class);
    viewGotoTopBtn = view;
    // The listener is debounced, so a quick double tap reaches gotoTop_btn once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTop_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after this.target has been
    // cleared.
    SearchResultFragment target = this.target;
    // A second call to unbind finds target null and throws, so the binding is never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the inflated views be garbage-collected while the fragment stays
    // alive; code that reads them afterwards gets null.
    target.search_result_listview = null;
    target.search_result_chenged_layout = null;
    target.search_result_zh_text = null;
    target.search_result_yjbl_txt = null;
    target.search_result_qhj_txt = null;
    target.search_result_xl_txt = null;
    target.search_result_shaixuan_txt = null;
    target.search_result_zh_img = null;
    target.search_result_chenged_img = null;
    target.yongjin_1 = null;
    target.yongjin_2 = null;
    target.youhuiquan_1 = null;
    target.youhuiquan_2 = null;
    target.xiaoliang_1 = null;
    target.xiaoliang_2 = null;
    target.paixu_layout_2 = null;
    target.search_result_zh_layout = null;
    target.search_result_yjbl_layout = null;
    target.search_result_qhj_layout = null;
    target.search_result_xl_layout = null;
    target.search_result_shaixuan_layout = null;
    target.quanwang_search_layout = null;
    target.quanwang_search_txt = null;
    target.nomessage_layout = null;
    target.floatingactionbutton = null;

    // The listener is detached as well, because the anonymous listener holds the fragment and the
    // button would otherwise keep the fragment reachable.
    viewGotoTopBtn.setOnClickListener(null);
    viewGotoTopBtn = null;
  }
}
