/*
 * Binds the cash-extraction fragment's views and click handlers from an inflated layout, and
 * releases them again. The constructor looks up each required view by id and stores it on the
 * target's fields. For five clickable views it also keeps a private reference and attaches a
 * debouncing listener that calls the matching target method. unbind must run once, after the
 * constructor: it nulls the target's fields and detaches the listeners, and a second call throws.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractCashFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here is how a repeated unbind is detected.
     */
    private ExtractCashFragment target;

    /**
     * Kept only so unbind can clear the listeners. The submit, tiquAll_layout and zhifu_layout
     * views have no field on the target, so these references are the only way to reach them at
     * unbind.
     */
    private View viewRightTextLayout;
    private View viewChangedZhiFuType;
    private View viewTiquAllLayout;
    private View viewSubmit;
    private View viewZhifuLayout;

    @UiThread
    public ExtractCashFragment_ViewBinding(final ExtractCashFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is
        // missing from source. castView then checks that the view is a LinearLayout before the
        // field is set.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        viewRightTextLayout = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one's reset is
        // processed on the main thread, so a quick double tap calls right_text_layout only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.right_text_layout();
            }
        });
        // Each of these lookups throws if the view is absent or of another type, so the layout
        // must keep every one of these ids.
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.jifenbaoNum = Utils.findRequiredViewAsType(source, R.id.jifenbaoNum, "field 'jifenbaoNum'", TextView.class);
        target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
        target.tixianzhong = Utils.findRequiredViewAsType(source, R.id.tixianzhong, "field 'tixianzhong'", TextView.class);
        target.zhifubao_logo = Utils.findRequiredViewAsType(source, R.id.zhifubao_logo, "field 'zhifubao_logo'", ImageView.class);
        target.zhifuName = Utils.findRequiredViewAsType(source, R.id.zhifuName, "field 'zhifuName'", TextView.class);
        // Same pattern as right_text_layout: this one view serves both as a target field and as a
        // click source.
        view = Utils.findRequiredView(source, R.id.changedZhiFuType, "field 'changedZhiFuType' and method 'changedZhiFuType'");
        target.changedZhiFuType = Utils.castView(view, R.id.changedZhiFuType, "field 'changedZhiFuType'", TextView.class);
        viewChangedZhiFuType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changedZhiFuType();
            }
        });
        target.tixian_guize = Utils.findRequiredViewAsType(source, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
        target.tishi_guize = Utils.findRequiredViewAsType(source, R.id.tishi_guize, "field 'tishi_guize'", TextView.class);
        target.zhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghao, "field 'zhanghao'", TextView.class);
        target.tixian_edt = Utils.findRequiredViewAsType(source, R.id.tixian_edt, "field 'tixian_edt'", EditText.class);
        target.jifenbaoNum_txt = Utils.findRequiredViewAsType(source, R.id.jifenbaoNum_txt, "field 'jifenbaoNum_txt'", TextView.class);
        target.ketixian_txt = Utils.findRequiredViewAsType(source, R.id.ketixian_txt, "field 'ketixian_txt'", TextView.class);
        target.tixianzhong_txt = Utils.findRequiredViewAsType(source, R.id.tixianzhong_txt, "field 'tixianzhong_txt'", TextView.class);
        target.tv_ali_modify = Utils.findRequiredViewAsType(source, R.id.tv_ali_modify, "field 'tv_ali_modify'", TextView.class);
        // Bound for its click only; the view is not stored on the target.
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        // Tapping this layout calls onAllClick; like submit, it has no target field.
        view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'onAllClick'");
        viewTiquAllLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllClick();
            }
        });
        // Tapping this layout calls zhifuLayoutClick; it is also a click-only binding.
        view = Utils.findRequiredView(source, R.id.zhifu_layout, "method 'zhifuLayoutClick'");
        viewZhifuLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zhifuLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractCashFragment target = this.target;
        // A second call fails here instead of nulling the fields of a target that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so any later unbind hits the check above.
        this.target = null;

        // Nulling these fields lets the fragment outlive its view hierarchy without holding on to
        // those views.
        target.right_text_layout = null;
        target.right_text = null;
        target.jifenbaoNum = null;
        target.ketixian = null;
        target.tixianzhong = null;
        target.zhifubao_logo = null;
        target.zhifuName = null;
        target.changedZhiFuType = null;
        target.tixian_guize = null;
        target.tishi_guize = null;
        target.zhanghao = null;
        target.tixian_edt = null;
        target.jifenbaoNum_txt = null;
        target.ketixian_txt = null;
        target.tixianzhong_txt = null;
        target.tv_ali_modify = null;

        // Listeners are removed before the references are dropped, because each listener captures
        // the target and would keep it reachable from the view.
        viewRightTextLayout.setOnClickListener(null);
        viewRightTextLayout = null;
        viewChangedZhiFuType.setOnClickListener(null);
        viewChangedZhiFuType = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewTiquAllLayout.setOnClickListener(null);
        viewTiquAllLayout = null;
        viewZhifuLayout.setOnClickListener(null);
        viewZhifuLayout = null;
    }
}
