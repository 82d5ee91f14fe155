/*
 * Looks up the express-post screen's views under a root view and stores them in the activity's
 * fields. Seven clickable views each get a debounced click listener, and every listener forwards
 * to the activity's single onViewClicked. References to those clickable views are kept here so
 * unbind can detach their listeners. Binding happens in the constructor; unbind must run at most
 * once, after which all bound fields on the activity are null.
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

/**
 * The target field doubles as the bound/unbound flag: it is non-null from construction until
 * unbind, and unbind checks it to refuse a second call.
 */
public class ExpressPostActivity_ViewBinding implements Unbinder {
    private ExpressPostActivity target;
    /**
     * These seven views are held only so unbind can remove their click listeners; tvReloadView has
     * no matching activity field, while the other six also go into one.
     */
    private View tvReloadView;
    private View titleBarBackView;
    private View rightTextLayoutView;
    private View tvSearchView;
    private View tvFetchedView;
    private View tvPendingView;
    private View ivScanCodeView;

    @UiThread
    public ExpressPostActivity_ViewBinding(ExpressPostActivity target) {
        // Uses the window's decor view as the search root, so it only finds the views once the
        // activity has called setContentView; before that the lookups below fail and
        // findRequiredView throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressPostActivity_ViewBinding(final ExpressPostActivity target, View source) {
        this.target = target;
        // Clickable views take two steps: the untyped View is kept in this class for the listener,
        // and the cast result is stored in the activity's field.
        View view = Utils.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onViewClicked'");
        target.ivScanCode = Utils.castView(view, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
        this.ivScanCodeView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been released, then calls doClick; because all seven listeners call the same
        // onViewClicked, that method must tell the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view2, R.id.tv_search, "field 'tvSearch'", TextView.class);
        this.tvSearchView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one call, and no reference is
        // kept here since there is no listener to remove later.
        target.rvListPending = Utils.findRequiredViewAsType(source, R.id.rv_list_pending, "field 'rvListPending'", RecyclerView.class);
        target.tvFetchedNum = Utils.findRequiredViewAsType(source, R.id.tv_Fetched_num, "field 'tvFetchedNum'", TextView.class);
        target.rvListFetched = Utils.findRequiredViewAsType(source, R.id.rv_list_fetched, "field 'rvListFetched'", RecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
        target.tvPending = Utils.castView(view3, R.id.tv_pending, "field 'tvPending'", TextView.class);
        this.tvPendingView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_fetched, "field 'tvFetched' and method 'onViewClicked'");
        target.tvFetched = Utils.castView(view4, R.id.tv_fetched, "field 'tvFetched'", TextView.class);
        this.tvFetchedView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
        target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBarBack' and method 'onViewClicked'");
        target.titleBarBack = Utils.castView(view5, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
        this.titleBarBackView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
        View view6 = Utils.findRequiredView(source, R.id.right_text_layout, "field 'rightTextLayout' and method 'onViewClicked'");
        target.rightTextLayout = Utils.castView(view6, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
        this.rightTextLayoutView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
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
        // tv_reload is bound only for its click, so it has no activity field and nothing to null
        // on the target in unbind.
        View view7 = Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'");
        this.tvReloadView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and clearing the field first marks the binding as unbound
        // before the activity's fields are nulled; a second call then throws instead of
        // dereferencing null.
        ExpressPostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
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
        // Listeners are removed as well as references dropped because each anonymous listener
        // captures the activity, which would otherwise stay reachable from the views.
        this.ivScanCodeView.setOnClickListener(null);
        this.ivScanCodeView = null;
        this.tvSearchView.setOnClickListener(null);
        this.tvSearchView = null;
        this.tvPendingView.setOnClickListener(null);
        this.tvPendingView = null;
        this.tvFetchedView.setOnClickListener(null);
        this.tvFetchedView = null;
        this.titleBarBackView.setOnClickListener(null);
        this.titleBarBackView = null;
        this.rightTextLayoutView.setOnClickListener(null);
        this.rightTextLayoutView = null;
        this.tvReloadView.setOnClickListener(null);
        this.tvReloadView = null;
    }
}
