/*
 * Links KdHomeFragment's @BindView fields to the views of its inflated layout and clears those
 * links later. The constructor finds each id in the source view and casts it to the field's type;
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind sets every
 * field and the stored target to null, so the fragment's own code sees the views as gone after
 * that.
 */
package com.by.yuquan.app.bdqqjm;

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
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KdHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; the null check in unbind relies on it.
     */
    private KdHomeFragment target;

    /**
     * Must run on the main thread after inflation, with source as the root of the layout that
     * holds these ids.
     */
    @UiThread
    public KdHomeFragment_ViewBinding(KdHomeFragment target, View source) {
        this.target = target;

        // The string names the field in the error raised when its view can't be found or cast.
        target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
        target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
        target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.tvWaitNum = Utils.findRequiredViewAsType(source, R.id.tv_pending, "field 'tvWaitNum'", TextView.class);
        target.tvyiQUNum = Utils.findRequiredViewAsType(source, R.id.tv_fetched, "field 'tvyiQUNum'", TextView.class);
        target.ivWithdrawalLog = Utils.findRequiredViewAsType(source, R.id.iv_withdrawal_log, "field 'ivWithdrawalLog'", ImageView.class);
        target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
        target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
        target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.nestedscrollviewLayout = Utils.findRequiredViewAsType(source, R.id.nestedscrollview_layout, "field 'nestedscrollviewLayout'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llSearch2 = Utils.findRequiredViewAsType(source, R.id.ll_search_2, "field 'llSearch2'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KdHomeFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding holds no reference to the fragment after this.
        this.target = null;

        // Each field set in the constructor is set back to null here, so code that checks a view
        // for null can tell it has been unbound.
        target.titleBarTitle = null;
        target.titlebarBackIcon = null;
        target.titleBarBack = null;
        target.rightText = null;
        target.tvWaitNum = null;
        target.tvyiQUNum = null;
        target.ivWithdrawalLog = null;
        target.rightTextLayout = null;
        target.titleBarContent = null;
        target.titlebarLayout = null;
        target.recyclerview = null;
        target.nestedscrollviewLayout = null;
        target.refreshLayout = null;
        target.ivScanCode = null;
        target.searchEdit = null;
        target.tvSearch = null;
        target.llSearch2 = null;
    }
}
