/*
 * Binds the exclusive-team fans fragment's views from its root view into the fragment's fields,
 * and sends clicks on the join-time, fan-count and screen rows to one handler. The constructor
 * must run on the UI thread after the fragment's layout is inflated, because every lookup is
 * required and throws when an id is absent. The three clickable rows are also kept here as private
 * fields, so unbind can detach their listeners after it has nulled the fragment's references.
 */
package com.by.yuquan.app.myselft.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExclusiveTeamFansFragment_ViewBinding implements Unbinder {
  private ExclusiveTeamFansFragment target;

  /**
   * Kept only so unbind can clear this row's click listener after rlJoinTime on the fragment has
   * been set to null.
   */
  private View joinTimeView;

  private View fansNumView;

  private View screenView;

  @UiThread
  public ExclusiveTeamFansFragment_ViewBinding(final ExclusiveTeamFansFragment target, View source) {
    this.target = target;

    View view;
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    // Looked up once as a plain View so one reference serves both the typed field and the
    // listener; the description string names both uses for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.rl_joinTime, "field 'rlJoinTime' and method 'onViewClicked'");
    target.rlJoinTime = Utils.castView(view, R.id.rl_joinTime, "field 'rlJoinTime'", RelativeLayout.class);
    joinTimeView = view;
    // Debounced so a rapid double tap does not call onViewClicked twice; the clicked view is
    // passed through so the shared handler can tell the three rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fansNum, "field 'rlFansNum' and method 'onViewClicked'");
    target.rlFansNum = Utils.castView(view, R.id.rl_fansNum, "field 'rlFansNum'", RelativeLayout.class);
    fansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_screen, "field 'rlScreen' and method 'onViewClicked'");
    target.rlScreen = Utils.castView(view, R.id.rl_screen, "field 'rlScreen'", RelativeLayout.class);
    screenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_joinTime, "field 'tvJoinTime'", TextView.class);
    target.ivShiJian1 = Utils.findRequiredViewAsType(source, R.id.iv_shiJian1, "field 'ivShiJian1'", ImageView.class);
    target.ivShiJian2 = Utils.findRequiredViewAsType(source, R.id.iv_shiJian2, "field 'ivShiJian2'", ImageView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fansNum, "field 'tvFansNum'", TextView.class);
    target.ivRenShu1 = Utils.findRequiredViewAsType(source, R.id.iv_renShu1, "field 'ivRenShu1'", ImageView.class);
    target.ivRenShu2 = Utils.findRequiredViewAsType(source, R.id.iv_renShu2, "field 'ivRenShu2'", ImageView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExclusiveTeamFansFragment target = this.target;
    // A second unbind fails here instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvView = null;
    target.rlJoinTime = null;
    target.rlFansNum = null;
    target.rlScreen = null;
    target.tvJoinTime = null;
    target.ivShiJian1 = null;
    target.ivShiJian2 = null;
    target.tvFansNum = null;
    target.ivRenShu1 = null;
    target.ivRenShu2 = null;
    target.tvScreen = null;
    target.ivScreen = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // click classes.
    joinTimeView.setOnClickListener(null);
    joinTimeView = null;
    fansNumView.setOnClickListener(null);
    fansNumView = null;
    screenView.setOnClickListener(null);
    screenView = null;
  }
}
