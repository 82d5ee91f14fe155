/*
 * Binds the sign-in fragment's views to its fields and routes clicks on the rules area, the sign
 * button and the back view to guizeOnClick, onQiandaoClick and back. Unlike the activity binding,
 * it needs the root view passed in, which the fragment supplies from onCreateView. Every lookup is
 * required and throws IllegalStateException when an id is missing or the view has the wrong type.
 * unbind nulls the fields and detaches the three listeners, and it throws if run a second time.
 */
package com.by.yuquan.app.myselft.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.NoSrollListView;

public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the marker the repeat-unbind check uses.
   */
  private SigninFragment target;

  /**
   * This and the next two fields keep the click-bound views only so unbind can detach their
   * listeners.
   */
  private View rightTextLayoutView;

  private View qiandaoBtnView;

  private View titleBarBackView;

  @UiThread
  public SigninFragment_ViewBinding(SigninFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once untyped and then cast, so the field and the click listener share one view
    // instance.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'guizeOnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // The debouncing listener drops clicks that come before the main thread has re-enabled
    // clicking, so a double tap runs guizeOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guizeOnClick();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.eventday_list = Utils.findRequiredViewAsType(source, R.id.eventday_list, "field 'eventday_list'", NoSrollListView.class);
    target.newwork_list = Utils.findRequiredViewAsType(source, R.id.newwork_list, "field 'newwork_list'", NoSrollListView.class);
    target.jifen_number = Utils.findRequiredViewAsType(source, R.id.jifen_number, "field 'jifen_number'", TextView.class);
    target.jiandao_info = Utils.findRequiredViewAsType(source, R.id.jiandao_info, "field 'jiandao_info'", TextView.class);
    target.tv_wd_text = Utils.findRequiredViewAsType(source, R.id.tv_wd_text, "field 'tv_wd_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiandao_btn, "field 'qiandao_btn' and method 'onQiandaoClick'");
    target.qiandao_btn = Utils.castView(view, R.id.qiandao_btn, "field 'qiandao_btn'", Button.class);
    qiandaoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQiandaoClick();
      }
    });
    target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    // titleBar_back has no fragment field; only its click is wired, calling back, which finishes
    // the host activity.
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
    SigninFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.titlebar_layout = null;
    target.scrollview = null;
    target.eventday_list = null;
    target.newwork_list = null;
    target.jifen_number = null;
    target.jiandao_info = null;
    target.tv_wd_text = null;
    target.qiandao_btn = null;
    target.titlebar_back_icon = null;
    target.titleBar_title = null;

    // Detaching the listeners removes the anonymous classes' reference to the fragment.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    qiandaoBtnView.setOnClickListener(null);
    qiandaoBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
