/*
 * Wires the views of an EquityCenterFragment1 layout into that fragment's fields and routes three
 * clickable views to its onViewClicked. unbind undoes this wiring. The constructor runs on the UI
 * thread with the inflated root and assigns each view looked up by id. unbind nulls those fields,
 * detaches the listeners and may be called only once. Target fields are written directly, so their
 * names and types must match the fragment's declarations.
 */
package com.by.yuquan.app.equity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class EquityCenterFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards means the bindings are already cleared.
   */
  private EquityCenterFragment1 target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewInviteFriends;

  private View viewTitleBarBack;

  private View viewContactTutor;

  @UiThread
  public EquityCenterFragment1_ViewBinding(final EquityCenterFragment1 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id or the view has a different type, and the
    // quoted text names the field in that error. So every id here must exist in the layout. Adding
    // a field also means adding a matching null line in unbind.
    target.userLogoBg = Utils.findRequiredViewAsType(source, R.id.user_logo_bg, "field 'userLogoBg'", RoundImageView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.tvMemberOne = Utils.findRequiredViewAsType(source, R.id.tv_member_one, "field 'tvMemberOne'", TextView.class);
    target.tvMemberTwo = Utils.findRequiredViewAsType(source, R.id.tv_member_two, "field 'tvMemberTwo'", TextView.class);
    target.tvMemberThree = Utils.findRequiredViewAsType(source, R.id.tv_member_three, "field 'tvMemberThree'", TextView.class);
    target.tvMemberFour = Utils.findRequiredViewAsType(source, R.id.tv_member_four, "field 'tvMemberFour'", TextView.class);
    target.tvMemberFive = Utils.findRequiredViewAsType(source, R.id.tv_member_five, "field 'tvMemberFive'", TextView.class);
    target.tvMemberSix = Utils.findRequiredViewAsType(source, R.id.tv_member_six, "field 'tvMemberSix'", TextView.class);
    target.tvMemberSeven = Utils.findRequiredViewAsType(source, R.id.tv_member_seven, "field 'tvMemberSeven'", TextView.class);
    target.tvMemberEight = Utils.findRequiredViewAsType(source, R.id.tv_member_eight, "field 'tvMemberEight'", TextView.class);
    target.tvReward1 = Utils.findRequiredViewAsType(source, R.id.tv_reward_1, "field 'tvReward1'", TextView.class);
    target.tvReward2 = Utils.findRequiredViewAsType(source, R.id.tv_reward_2, "field 'tvReward2'", TextView.class);
    target.tvCrownText7 = Utils.findRequiredViewAsType(source, R.id.tv_crown_text_7, "field 'tvCrownText7'", TextView.class);
    target.tvCrownText8 = Utils.findRequiredViewAsType(source, R.id.tv_crown_text_8, "field 'tvCrownText8'", TextView.class);
    target.tvCrownText9 = Utils.findRequiredViewAsType(source, R.id.tv_crown_text_9, "field 'tvCrownText9'", TextView.class);
    target.tvUpgradeTarget = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_target, "field 'tvUpgradeTarget'", TextView.class);
    target.ivMemberVip = Utils.findRequiredViewAsType(source, R.id.iv_member_vip, "field 'ivMemberVip'", ImageView.class);
    target.tvDirectTeam = Utils.findRequiredViewAsType(source, R.id.tv_direct_team, "field 'tvDirectTeam'", TextView.class);
    target.tvPriceTeam = Utils.findRequiredViewAsType(source, R.id.tv_price_team, "field 'tvPriceTeam'", TextView.class);
    target.progressDirect = Utils.findRequiredViewAsType(source, R.id.progress_direct, "field 'progressDirect'", ProgressBar.class);
    target.progressPrice = Utils.findRequiredViewAsType(source, R.id.progress_price, "field 'progressPrice'", ProgressBar.class);
    target.tvDirectCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_direct_completed_num, "field 'tvDirectCompletedNum'", TextView.class);
    target.tvPriceCompleted = Utils.findRequiredViewAsType(source, R.id.tv_price_completed, "field 'tvPriceCompleted'", TextView.class);
    target.tvIndirectTeam = Utils.findRequiredViewAsType(source, R.id.tv_indirect_team, "field 'tvIndirectTeam'", TextView.class);
    target.progressIndirect = Utils.findRequiredViewAsType(source, R.id.progress_indirect, "field 'progressIndirect'", ProgressBar.class);
    target.tvIndirectCompletedNum = Utils.findRequiredViewAsType(source, R.id.tv_indirect_completed_num, "field 'tvIndirectCompletedNum'", TextView.class);
    target.iv_progress_price = Utils.findRequiredViewAsType(source, R.id.iv_progress_price, "field 'iv_progress_price'", ImageView.class);
    target.llShow = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.mySelftHeader = Utils.findRequiredViewAsType(source, R.id.my_selft_header, "field 'mySelftHeader'", RelativeLayout.class);
    target.ivMemberLevel = Utils.findRequiredViewAsType(source, R.id.iv_member_level, "field 'ivMemberLevel'", ImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    // Lookup and cast are separate steps so the same View can be stored in the field and also
    // receive a listener.
    view = Utils.findRequiredView(source, R.id.tv_invite_friends, "field 'tvInviteFriends' and method 'onViewClicked'");
    target.tvInviteFriends = Utils.castView(view, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    viewInviteFriends = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the current one finishes.
    // All three listeners call the same onViewClicked, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_bdq_member = Utils.findRequiredViewAsType(source, R.id.tv_bdq_member, "field 'tv_bdq_member'", TextView.class);
    target.tv_equity = Utils.findRequiredViewAsType(source, R.id.tv_equity, "field 'tv_equity'", TextView.class);
    target.llShowCondition = Utils.findRequiredViewAsType(source, R.id.ll_show_condition, "field 'llShowCondition'", LinearLayout.class);
    // The title-bar back control is bound as a LinearLayout, and its clicks go to the same handler
    // as the others.
    view = Utils.findRequiredView(source, R.id.titleBar_back, "field 'titleBar_back' and method 'onViewClicked'");
    target.titleBar_back = Utils.castView(view, R.id.titleBar_back, "field 'titleBar_back'", LinearLayout.class);
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_chudan = Utils.findRequiredViewAsType(source, R.id.tv_chudan, "field 'tv_chudan'", TextView.class);
    target.tvUserNote = Utils.findRequiredViewAsType(source, R.id.tv_user_note, "field 'tvUserNote'", TextView.class);
    target.iv_guan = Utils.findRequiredViewAsType(source, R.id.iv_guan, "field 'iv_guan'", ImageView.class);
    target.ivLevelLogo1 = Utils.findRequiredViewAsType(source, R.id.iv_level_logo_1, "field 'ivLevelLogo1'", ImageView.class);
    target.ivLevelLogo2 = Utils.findRequiredViewAsType(source, R.id.iv_level_logo_2, "field 'ivLevelLogo2'", ImageView.class);
    target.ivLevelLogo3 = Utils.findRequiredViewAsType(source, R.id.iv_level_logo_3, "field 'ivLevelLogo3'", ImageView.class);
    target.iv_crown_8 = Utils.findRequiredViewAsType(source, R.id.iv_crown_8, "field 'iv_crown_8'", ImageView.class);
    target.iv_crown_9 = Utils.findRequiredViewAsType(source, R.id.iv_crown_9, "field 'iv_crown_9'", ImageView.class);
    // This view gets a listener but no field, so the fragment sees it only as v in the click
    // callback.
    view = Utils.findRequiredView(source, R.id.tv_contact_tutor, "method 'onViewClicked'");
    viewContactTutor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    EquityCenterFragment1 target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to each bound view, in the same order they were assigned.
    target.userLogoBg = null;
    target.userLogo = null;
    target.tvMemberOne = null;
    target.tvMemberTwo = null;
    target.tvMemberThree = null;
    target.tvMemberFour = null;
    target.tvMemberFive = null;
    target.tvMemberSix = null;
    target.tvMemberSeven = null;
    target.tvMemberEight = null;
    target.tvReward1 = null;
    target.tvReward2 = null;
    target.tvCrownText7 = null;
    target.tvCrownText8 = null;
    target.tvCrownText9 = null;
    target.tvUpgradeTarget = null;
    target.ivMemberVip = null;
    target.tvDirectTeam = null;
    target.tvPriceTeam = null;
    target.progressDirect = null;
    target.progressPrice = null;
    target.tvDirectCompletedNum = null;
    target.tvPriceCompleted = null;
    target.tvIndirectTeam = null;
    target.progressIndirect = null;
    target.tvIndirectCompletedNum = null;
    target.iv_progress_price = null;
    target.llShow = null;
    target.tvNickName = null;
    target.mySelftHeader = null;
    target.ivMemberLevel = null;
    target.tvVipName = null;
    target.tvInviteFriends = null;
    target.tv_bdq_member = null;
    target.tv_equity = null;
    target.llShowCondition = null;
    target.titleBar_back = null;
    target.tv_chudan = null;
    target.tvUserNote = null;
    target.iv_guan = null;
    target.ivLevelLogo1 = null;
    target.ivLevelLogo2 = null;
    target.ivLevelLogo3 = null;
    target.iv_crown_8 = null;
    target.iv_crown_9 = null;

    // Each listener refers to the fragment, so it is removed before the stored view reference is
    // dropped. The views then no longer point back to the fragment.
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewContactTutor.setOnClickListener(null);
    viewContactTutor = null;
  }
}
