/*
 * Binds the URL text field and the submit button of TestWebViewActiuvity and undoes both on
 * unbind.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TestWebViewActiuvity_ViewBinding implements Unbinder {
  private TestWebViewActiuvity target;

  private View submitView;

  @UiThread
  public TestWebViewActiuvity_ViewBinding(TestWebViewActiuvity target) {
    // Uses the decor view as the root for lookups, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestWebViewActiuvity_ViewBinding(final TestWebViewActiuvity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an EditText.
    target.weburl = Utils.findRequiredViewAsType(source, R.id.weburl, "field 'weburl'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
    submitView = view;
    // Repeated quick taps are debounced, so onSubmitClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWebViewActiuvity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weburl = null;

    // Removes the listener so the button no longer reaches the activity after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
