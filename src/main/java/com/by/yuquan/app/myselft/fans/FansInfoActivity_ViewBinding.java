/*
 * Binds the fan-detail activity's thirteen views by id into its public fields. It attaches
 * debounced click listeners to the phone row, the WeChat row and the title-bar back button. Both
 * rows call copeClick with the clicked view, and the back button calls back. unbind clears each
 * field and listener and can run only once.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FansInfoActivity_ViewBinding implements Unbinder {
  private FansInfoActivity target;

  private View phoneNumLayoutView;

  private View weixinLayoutView;

  private View backView;

  @UiThread
  public FansInfoActivity_ViewBinding(FansInfoActivity target) {
    // This form searches the window's whole decor view, so setContentView must already have run,
    // as it does in FansInfoActivity.onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansInfoActivity_ViewBinding(final FansInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the expected type, so
    // a layout change shows up at bind time instead of as a null later.
    target.fanName = Utils.findRequiredViewAsType(source, R.id.fanName, "field 'fanName'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fanNum = Utils.findRequiredViewAsType(source, R.id.fanNum, "field 'fanNum'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.phoneNuber = Utils.findRequiredViewAsType(source, R.id.phoneNuber, "field 'phoneNuber'", TextView.class);
    target.weixNumber = Utils.findRequiredViewAsType(source, R.id.weixNumber, "field 'weixNumber'", TextView.class);
    target.benyue_yg = Utils.findRequiredViewAsType(source, R.id.benyue_yg, "field 'benyue_yg'", TextView.class);
    target.jinri_sy = Utils.findRequiredViewAsType(source, R.id.jinri_sy, "field 'jinri_sy'", TextView.class);
    target.shangyue_js = Utils.findRequiredViewAsType(source, R.id.shangyue_js, "field 'shangyue_js'", TextView.class);
    target.shangyue_yg = Utils.findRequiredViewAsType(source, R.id.shangyue_yg, "field 'shangyue_yg'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    // Looked up as a plain View because no field is bound to it; only the listener and the
    // reference kept for unbind need it.
    view = Utils.findRequiredView(source, R.id.phoneNum_layout, "method 'copeClick'");
    phoneNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_layout, "method 'copeClick'");
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FansInfoActivity target = this.target;
    // Stops a second unbind, which would otherwise reach the view references below after they were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanName = null;
    target.lv = null;
    target.time = null;
    target.fanNum = null;
    target.orderNum = null;
    target.phoneNuber = null;
    target.weixNumber = null;
    target.benyue_yg = null;
    target.jinri_sy = null;
    target.shangyue_js = null;
    target.shangyue_yg = null;
    target.tishi = null;
    target.user_logo = null;

    // The listeners hold the activity through the anonymous classes, so they are removed before
    // the references are dropped.
    phoneNumLayoutView.setOnClickListener(null);
    phoneNumLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
