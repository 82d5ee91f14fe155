/*
 * Connects LaxinActivity2 to its layout. The constructor looks up each required view under a root
 * view and stores it in a field of the activity. For fifteen of those views it also attaches a
 * click listener that forwards the clicked view to onViewClicked or onViewInviteAvatar on the
 * activity. Views that carry a listener are kept in fields of this class as well, so unbind can
 * later detach exactly those listeners. Binding must happen after the activity's content view
 * exists, and unbind reverses both steps once by nulling the activity's view fields and removing
 * the listeners.
 */
package com.by.yuquan.app.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

/**
 * Implements Unbinder so the activity can keep one handle and release every bound view reference
 * and listener through a single unbind call.
 */
public class LaxinActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared first in unbind, so a null here
   * means the bindings are already gone and any further unbind call throws.
   */
  private LaxinActivity2 target;

  /**
   * Each of these fifteen View fields keeps a view that was given a click listener; unbind nulls
   * the activity's own fields before removing listeners, so these copies are how it reaches the
   * views again.
   */
  private View laxinRuleView;

  private View boxImg1View;

  private View boxImg2View;

  private View boxImg3View;

  private View boxImg4View;

  private View boxImg5View;

  private View inviteAvatar1View;

  private View inviteAvatar2View;

  private View inviteAvatar3View;

  private View inviteAvatar4View;

  private View inviteAvatar5View;

  private View inviteWaitView;

  private View invitationValidView;

  private View inviteFriendsTextView;

  private View inviteFriendsLayoutView;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found; setContentView must already have run, or the required lookups below fail.
   */
  @UiThread
  public LaxinActivity2_ViewBinding(LaxinActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the quoted
   * field when an id cannot be found or has the wrong type; a failure partway leaves the earlier
   * fields and listeners set on the target, and no binding object is returned.
   */
  @UiThread
  public LaxinActivity2_ViewBinding(final LaxinActivity2 target, View source) {
    // Stored before any lookup so unbind has something to clear; target is also captured by every
    // anonymous listener below, which is why the parameter is final.
    this.target = target;

    // view is reused for each view that needs both a field and a listener: it is found untyped,
    // cast for the activity field, saved in this class, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.view_laxin_rule, "field 'viewLaxinRule' and method 'onViewClicked'");
    target.viewLaxinRule = Utils.castView(view, R.id.view_laxin_rule, "field 'viewLaxinRule'", ImageView.class);
    laxinRuleView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread, so a fast double tap reaches the handler once;
    // onViewClicked receives the rule image, the five box images and both invite-friends views,
    // and tells them apart only by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a listener need only findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference here.
    target.rlvListView = Utils.findRequiredViewAsType(source, R.id.rlv_list_view, "field 'rlvListView'", RecyclerView.class);
    target.tvHighMoney = Utils.findRequiredViewAsType(source, R.id.tv_high_money, "field 'tvHighMoney'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tv_Activity_time, "field 'tvActivityTime'", TextView.class);
    target.tvBoxTips1 = Utils.findRequiredViewAsType(source, R.id.tv_box_tips_1, "field 'tvBoxTips1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_box_img_1, "field 'ivBoxImg1' and method 'onViewClicked'");
    target.ivBoxImg1 = Utils.castView(view, R.id.iv_box_img_1, "field 'ivBoxImg1'", ImageView.class);
    boxImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxRandomMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_box_random_money_1, "field 'tvBoxRandomMoney1'", TextView.class);
    target.llBoxMoney1 = Utils.findRequiredViewAsType(source, R.id.ll_box_money_1, "field 'llBoxMoney1'", LinearLayout.class);
    target.tvBoxTips2 = Utils.findRequiredViewAsType(source, R.id.tv_box_tips_2, "field 'tvBoxTips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_box_img_2, "field 'ivBoxImg2' and method 'onViewClicked'");
    target.ivBoxImg2 = Utils.castView(view, R.id.iv_box_img_2, "field 'ivBoxImg2'", ImageView.class);
    boxImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxRandomMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_box_random_money_2, "field 'tvBoxRandomMoney2'", TextView.class);
    target.llBoxMoney2 = Utils.findRequiredViewAsType(source, R.id.ll_box_money_2, "field 'llBoxMoney2'", LinearLayout.class);
    target.tvBoxTips3 = Utils.findRequiredViewAsType(source, R.id.tv_box_tips_3, "field 'tvBoxTips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_box_img_3, "field 'ivBoxImg3' and method 'onViewClicked'");
    target.ivBoxImg3 = Utils.castView(view, R.id.iv_box_img_3, "field 'ivBoxImg3'", ImageView.class);
    boxImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxRandomMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_box_random_money_3, "field 'tvBoxRandomMoney3'", TextView.class);
    target.llBoxMoney3 = Utils.findRequiredViewAsType(source, R.id.ll_box_money_3, "field 'llBoxMoney3'", LinearLayout.class);
    // Open labels for boxes 1 to 3 are bound before box 4, and those for 4 and 5 after box 5;
    // lookup order only changes which missing id is reported first.
    target.tvBoxOpen1 = Utils.findRequiredViewAsType(source, R.id.tv_box_open_1, "field 'tvBoxOpen1'", TextView.class);
    target.tvBoxOpen2 = Utils.findRequiredViewAsType(source, R.id.tv_box_open_2, "field 'tvBoxOpen2'", TextView.class);
    target.tvBoxOpen3 = Utils.findRequiredViewAsType(source, R.id.tv_box_open_3, "field 'tvBoxOpen3'", TextView.class);
    target.tvBoxTips4 = Utils.findRequiredViewAsType(source, R.id.tv_box_tips_4, "field 'tvBoxTips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_box_img_4, "field 'ivBoxImg4' and method 'onViewClicked'");
    target.ivBoxImg4 = Utils.castView(view, R.id.iv_box_img_4, "field 'ivBoxImg4'", ImageView.class);
    boxImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxRandomMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_box_random_money_4, "field 'tvBoxRandomMoney4'", TextView.class);
    target.llBoxMoney4 = Utils.findRequiredViewAsType(source, R.id.ll_box_money_4, "field 'llBoxMoney4'", LinearLayout.class);
    target.tvBoxTips5 = Utils.findRequiredViewAsType(source, R.id.tv_box_tips_5, "field 'tvBoxTips5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_box_img_5, "field 'ivBoxImg5' and method 'onViewClicked'");
    target.ivBoxImg5 = Utils.castView(view, R.id.iv_box_img_5, "field 'ivBoxImg5'", ImageView.class);
    boxImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBoxRandomMoney5 = Utils.findRequiredViewAsType(source, R.id.tv_box_random_money_5, "field 'tvBoxRandomMoney5'", TextView.class);
    target.llBoxMoney5 = Utils.findRequiredViewAsType(source, R.id.ll_box_money_5, "field 'llBoxMoney5'", LinearLayout.class);
    target.tvBoxOpen4 = Utils.findRequiredViewAsType(source, R.id.tv_box_open_4, "field 'tvBoxOpen4'", TextView.class);
    target.tvBoxOpen5 = Utils.findRequiredViewAsType(source, R.id.tv_box_open_5, "field 'tvBoxOpen5'", TextView.class);
    // From here the five avatars, the wait image and the validity text forward to
    // onViewInviteAvatar instead, so that method receives seven different source views.
    view = Utils.findRequiredView(source, R.id.iv_invite_avatar_1, "field 'ivInviteAvatar1' and method 'onViewInviteAvatar'");
    target.ivInviteAvatar1 = Utils.castView(view, R.id.iv_invite_avatar_1, "field 'ivInviteAvatar1'", ImageView.class);
    inviteAvatar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_avatar_2, "field 'ivInviteAvatar2' and method 'onViewInviteAvatar'");
    target.ivInviteAvatar2 = Utils.castView(view, R.id.iv_invite_avatar_2, "field 'ivInviteAvatar2'", ImageView.class);
    inviteAvatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_avatar_3, "field 'ivInviteAvatar3' and method 'onViewInviteAvatar'");
    target.ivInviteAvatar3 = Utils.castView(view, R.id.iv_invite_avatar_3, "field 'ivInviteAvatar3'", ImageView.class);
    inviteAvatar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_avatar_4, "field 'ivInviteAvatar4' and method 'onViewInviteAvatar'");
    target.ivInviteAvatar4 = Utils.castView(view, R.id.iv_invite_avatar_4, "field 'ivInviteAvatar4'", ImageView.class);
    inviteAvatar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_avatar_5, "field 'ivInviteAvatar5' and method 'onViewInviteAvatar'");
    target.ivInviteAvatar5 = Utils.castView(view, R.id.iv_invite_avatar_5, "field 'ivInviteAvatar5'", ImageView.class);
    inviteAvatar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_wait, "field 'ivInviteWait' and method 'onViewInviteAvatar'");
    target.ivInviteWait = Utils.castView(view, R.id.iv_invite_wait, "field 'ivInviteWait'", ImageView.class);
    inviteWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation_valid, "field 'tvInvitationValid' and method 'onViewInviteAvatar'");
    target.tvInvitationValid = Utils.castView(view, R.id.tv_invitation_valid, "field 'tvInvitationValid'", TextView.class);
    invitationValidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewInviteAvatar(p0);
      }
    });
    target.tvRedEnvelope = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope, "field 'tvRedEnvelope'", TextView.class);
    target.tvRewardDescription = Utils.findRequiredViewAsType(source, R.id.tv_reward_description, "field 'tvRewardDescription'", TextView.class);
    // The invite-friends text and the invite-friends layout both go to onViewClicked, so a tap on
    // either reaches the same handler with a different view id.
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends' and method 'onViewClicked'");
    target.tvInviteFriends = Utils.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    inviteFriendsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends' and method 'onViewClicked'");
    target.llInviteFriends = Utils.castView(view, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
    inviteFriendsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_list_tips = Utils.findRequiredViewAsType(source, R.id.tv_list_tips, "field 'tv_list_tips'", TextView.class);
    // The view under this id must be a SwipeRefreshLayoutHorizontal, the app's own class, or the
    // cast check fails.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
  }

  /**
   * Call at most once; an override in a subclass must call through (CallSuper). References are
   * released in two passes: the activity's fields first, then the listeners through this class's
   * own copies.
   */
  @Override
  @CallSuper
  public void unbind() {
    LaxinActivity2 target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared right away so any later call hits the check above.
    this.target = null;

    // Drops the activity's reference to every bound view; activity code that reads these fields
    // afterwards gets null.
    target.viewLaxinRule = null;
    target.rlvListView = null;
    target.tvHighMoney = null;
    target.tvActivityTime = null;
    target.tvBoxTips1 = null;
    target.ivBoxImg1 = null;
    target.tvBoxRandomMoney1 = null;
    target.llBoxMoney1 = null;
    target.tvBoxTips2 = null;
    target.ivBoxImg2 = null;
    target.tvBoxRandomMoney2 = null;
    target.llBoxMoney2 = null;
    target.tvBoxTips3 = null;
    target.ivBoxImg3 = null;
    target.tvBoxRandomMoney3 = null;
    target.llBoxMoney3 = null;
    target.tvBoxOpen1 = null;
    target.tvBoxOpen2 = null;
    target.tvBoxOpen3 = null;
    target.tvBoxTips4 = null;
    target.ivBoxImg4 = null;
    target.tvBoxRandomMoney4 = null;
    target.llBoxMoney4 = null;
    target.tvBoxTips5 = null;
    target.ivBoxImg5 = null;
    target.tvBoxRandomMoney5 = null;
    target.llBoxMoney5 = null;
    target.tvBoxOpen4 = null;
    target.tvBoxOpen5 = null;
    target.ivInviteAvatar1 = null;
    target.ivInviteAvatar2 = null;
    target.ivInviteAvatar3 = null;
    target.ivInviteAvatar4 = null;
    target.ivInviteAvatar5 = null;
    target.ivInviteWait = null;
    target.tvInvitationValid = null;
    target.tvRedEnvelope = null;
    target.tvRewardDescription = null;
    target.tvInviteFriends = null;
    target.llInviteFriends = null;
    target.tv_list_tips = null;
    target.swiperefreshlayout = null;

    // Removing each listener breaks the view-to-listener-to-activity link that the anonymous
    // classes formed by capturing target; each copy is then nulled so this object holds no views
    // either.
    laxinRuleView.setOnClickListener(null);
    laxinRuleView = null;
    boxImg1View.setOnClickListener(null);
    boxImg1View = null;
    boxImg2View.setOnClickListener(null);
    boxImg2View = null;
    boxImg3View.setOnClickListener(null);
    boxImg3View = null;
    boxImg4View.setOnClickListener(null);
    boxImg4View = null;
    boxImg5View.setOnClickListener(null);
    boxImg5View = null;
    inviteAvatar1View.setOnClickListener(null);
    inviteAvatar1View = null;
    inviteAvatar2View.setOnClickListener(null);
    inviteAvatar2View = null;
    inviteAvatar3View.setOnClickListener(null);
    inviteAvatar3View = null;
    inviteAvatar4View.setOnClickListener(null);
    inviteAvatar4View = null;
    inviteAvatar5View.setOnClickListener(null);
    inviteAvatar5View = null;
    inviteWaitView.setOnClickListener(null);
    inviteWaitView = null;
    invitationValidView.setOnClickListener(null);
    invitationValidView = null;
    inviteFriendsTextView.setOnClickListener(null);
    inviteFriendsTextView = null;
    inviteFriendsLayoutView.setOnClickListener(null);
    inviteFriendsLayoutView = null;
  }
}
