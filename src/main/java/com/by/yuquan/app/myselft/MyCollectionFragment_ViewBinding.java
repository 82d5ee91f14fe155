/*
 * Binds the collection fragment's views to its fields and routes clicks on the edit label,
 * select-all box and delete button to its methods. The constructor finds each required id in
 * source, casts it, and wraps each click in a DebouncingOnClickListener. It keeps every clickable
 * view in a private field so unbind can detach its listener after the fragment's fields are
 * nulled. Calling unbind twice throws because target is cleared first.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyCollectionFragment_ViewBinding implements Unbinder {
  private MyCollectionFragment target;

  /**
   * Kept only for unbind, which removes the edit-label listener after right_text_layout on the
   * fragment is nulled.
   */
  private View rightTextLayoutView;

  private View allCheckboxView;

  private View delButtonView;

  @UiThread
  public MyCollectionFragment_ViewBinding(final MyCollectionFragment target, View source) {
    this.target = target;

    View view;
    // The same view is both stored as a field and given a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.collection_listview = Utils.findRequiredViewAsType(source, R.id.collection_listview, "field 'collection_listview'", RecyclerView.class);
    target.collection_bottom_layout = Utils.findRequiredViewAsType(source, R.id.collection_bottom_layout, "field 'collection_bottom_layout'", RelativeLayout.class);
    // Clicks on the select-all box reach selectAllChanged after the box has already toggled its
    // checked state.
    view = Utils.findRequiredView(source, R.id.collectiond_all_checkbox, "field 'collectiond_all_checkbox' and method 'selectAllChanged'");
    target.collectiond_all_checkbox = Utils.castView(view, R.id.collectiond_all_checkbox, "field 'collectiond_all_checkbox'", CheckBox.class);
    allCheckboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllChanged();
      }
    });
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    // delButton has no field on the fragment, only a click method, so delButtonView is the only
    // reference for unbinding it.
    view = Utils.findRequiredView(source, R.id.delButton, "method 'delButton'");
    delButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionFragment target = this.target;
    // Clearing target before any other step makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.collection_listview = null;
    target.collection_bottom_layout = null;
    target.collectiond_all_checkbox = null;
    target.nomessage_layout = null;

    // The listeners capture the fragment, so they are removed from the views rather than left
    // attached.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    allCheckboxView.setOnClickListener(null);
    allCheckboxView = null;
    delButtonView.setOnClickListener(null);
    delButtonView = null;
  }
}
