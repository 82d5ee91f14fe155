/*
 * Connects FindOrderFragment's annotated fields and its search-click method to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each id and fails at once
 * if a view is absent or of the wrong type. unbind clears the fragment's fields and the click
 * listener, and may run only once per binding.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderFragment_ViewBinding implements Unbinder {
    private FindOrderFragment target;

    private View viewSearchLayout;

    @UiThread
    public FindOrderFragment_ViewBinding(final FindOrderFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view is not the given class,
        // naming the field in the message.
        target.search_eit = Utils.findRequiredViewAsType(source, R.id.search_eit, "field 'search_eit'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onSearchClick'");
        viewSearchLayout = view;
        // The debouncing listener drops a click that comes right after another, so one quick
        // double tap calls onSearchClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindOrderFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_eit = null;
        target.title = null;
        target.content = null;
        target.img = null;

        // Removing the listener stops the search view from holding a reference to the fragment
        // after unbinding.
        viewSearchLayout.setOnClickListener(null);
        viewSearchLayout = null;
    }
}
