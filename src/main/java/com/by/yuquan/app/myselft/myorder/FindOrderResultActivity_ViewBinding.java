/*
 * Connects FindOrderResultActivity's nine annotated view fields and its two button methods to
 * views found in the activity's window, and undoes that on unbind. The constructor fails at once
 * if any required id is missing or has the wrong type. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind clears every field and may run only once.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderResultActivity_ViewBinding implements Unbinder {
    private FindOrderResultActivity target;

    private View viewGetOrderBtn;
    private View viewReGetOrder;

    @UiThread
    public FindOrderResultActivity_ViewBinding(FindOrderResultActivity target) {
        // The window's decor view is used as the search root, so ids anywhere in the content view
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindOrderResultActivity_ViewBinding(final FindOrderResultActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent or its view is not the stated class, naming the
        // field in the message.
        target.nomessage_layout_result = Utils.findRequiredViewAsType(source, R.id.nomessage_layout_result, "field 'nomessage_layout_result'", LinearLayout.class);
        target.order_info_layout = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'order_info_layout'", LinearLayout.class);
        target.order_id_txt = Utils.findRequiredViewAsType(source, R.id.order_id_txt, "field 'order_id_txt'", TextView.class);
        target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
        target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
        target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
        target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
        target.goodImg = Utils.findRequiredViewAsType(source, R.id.goodImg, "field 'goodImg'", ImageView.class);
        // The local view variable is reused for each button, so each one is copied into its own
        // field before the next lookup.
        view = Utils.findRequiredView(source, R.id.getOrderBtn, "method 'getOrderBtn'");
        viewGetOrderBtn = view;
        // Debouncing drops a click that follows right after another, so a quick double tap sends
        // one fetchOrderDetail request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getOrderBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.reGetOrder, "method 'reGetOrder'");
        viewReGetOrder = view;
        // The retry button gets the same debouncing, limiting repeated queryOrder calls from rapid
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reGetOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindOrderResultActivity target = this.target;
        // A second unbind finds target null and throws, so release happens once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nomessage_layout_result = null;
        target.order_info_layout = null;
        target.order_id_txt = null;
        target.order_state = null;
        target.jiage = null;
        target.yujishouyi = null;
        target.create_time = null;
        target.goodName = null;
        target.goodImg = null;

        // Clearing both listeners stops the buttons from holding references to the activity after
        // unbinding.
        viewGetOrderBtn.setOnClickListener(null);
        viewGetOrderBtn = null;
        viewReGetOrder.setOnClickListener(null);
        viewReGetOrder = null;
    }
}
