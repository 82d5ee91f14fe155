/*
 * Runs an invite-campaign screen: it fetches gift info through GiftRequests and share info through
 * UserApi, then shows up to five reward boxes, the user's invite counts and avatars, a leaderboard
 * and the campaign text. Network callbacks never touch views themselves; they post Messages to one
 * Handler whose what code picks the binder, so every screen update runs on the thread that built
 * the handler. Responses fill shared fields (giftRules, giftId, shareInfo, ruleContent) that later
 * taps read, so taps before the first response do nothing or pass null along. Opening a box sends
 * an exchange request, shows the won price in a dialog and reloads gift info when that dialog
 * closes; pull-to-refresh reloads the same gift info.
 */
package com.by.yuquan.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.LeaderboardListAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.dialog.RuleDialog;
import app.dialog.OpenBoxDialog;
import app.api.goods.GiftRequests;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import app.util.RefreshLayoutEvents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each box n has a tips text, an open-state label, an image and a money row with its amount, and
 * bindGiftDetail sets all of them from gift_rule entry n-1.
 */
public class LaxinActivity2 extends BaseActivity {

    @BindView(R.id.iv_invite_wait)
    public ImageView ivInviteWait;
    @BindView(R.id.iv_invite_avatar_1)
    public ImageView ivInviteAvatar1;
    @BindView(R.id.iv_invite_avatar_2)
    public ImageView ivInviteAvatar2;
    @BindView(R.id.iv_invite_avatar_3)
    public ImageView ivInviteAvatar3;
    @BindView(R.id.iv_invite_avatar_4)
    public ImageView ivInviteAvatar4;
    @BindView(R.id.iv_invite_avatar_5)
    public ImageView ivInviteAvatar5;
    @BindView(R.id.ll_invite_friends)
    public LinearLayout llInviteFriends;
    @BindView(R.id.tv_box_tips_1)
    public TextView tvBoxTips1;
    @BindView(R.id.tv_box_open_1)
    public TextView tvBoxOpen1;
    @BindView(R.id.iv_box_img_1)
    public ImageView ivBoxImg1;
    @BindView(R.id.tv_invite_friends)
    public TextView tvInviteFriends;
    @BindView(R.id.tv_box_random_money_1)
    public TextView tvBoxRandomMoney1;
    @BindView(R.id.ll_box_money_1)
    public LinearLayout llBoxMoney1;
    @BindView(R.id.tv_red_envelope)
    public TextView tvRedEnvelope;
    @BindView(R.id.tv_box_tips_2)
    public TextView tvBoxTips2;
    @BindView(R.id.tv_box_open_2)
    public TextView tvBoxOpen2;
    @BindView(R.id.iv_box_img_2)
    public ImageView ivBoxImg2;
    @BindView(R.id.tv_box_random_money_2)
    public TextView tvBoxRandomMoney2;
    @BindView(R.id.ll_box_money_2)
    public LinearLayout llBoxMoney2;
    @BindView(R.id.tv_box_tips_3)
    public TextView tvBoxTips3;
    @BindView(R.id.tv_box_open_3)
    public TextView tvBoxOpen3;
    @BindView(R.id.iv_box_img_3)
    public ImageView ivBoxImg3;
    @BindView(R.id.tv_box_random_money_3)
    public TextView tvBoxRandomMoney3;
    @BindView(R.id.ll_box_money_3)
    public LinearLayout llBoxMoney3;
    @BindView(R.id.tv_box_tips_4)
    public TextView tvBoxTips4;
    @BindView(R.id.tv_box_open_4)
    public TextView tvBoxOpen4;
    @BindView(R.id.iv_box_img_4)
    public ImageView ivBoxImg4;
    @BindView(R.id.tv_box_random_money_4)
    public TextView tvBoxRandomMoney4;
    @BindView(R.id.ll_box_money_4)
    public LinearLayout llBoxMoney4;
    @BindView(R.id.tv_box_tips_5)
    public TextView tvBoxTips5;
    @BindView(R.id.tv_box_open_5)
    public TextView tvBoxOpen5;
    @BindView(R.id.iv_box_img_5)
    public ImageView ivBoxImg5;
    @BindView(R.id.tv_box_random_money_5)
    public TextView tvBoxRandomMoney5;
    @BindView(R.id.ll_box_money_5)
    public LinearLayout llBoxMoney5;
    @BindView(R.id.tv_high_money)
    public TextView tvHighMoney;
    @BindView(R.id.tv_reward_description)
    public TextView tvRewardDescription;
    @BindView(R.id.tv_Activity_time)
    public TextView tvActivityTime;
    @BindView(R.id.tv_invitation_valid)
    public TextView tvInvitationValid;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.view_laxin_rule)
    public ImageView viewLaxinRule;
    @BindView(R.id.rlv_list_view)
    public RecyclerView rlvListView;
    @BindView(R.id.tv_list_tips)
    public TextView tv_list_tips;
    /**
     * Leaderboard rows shown in the list; updateLeaderboard clears and refills this same object
     * rather than replacing it, because onCreate hands exactly this list to the adapter.
     */
    private ArrayList<HashMap> leaderboardData = new ArrayList();
    /**
     * Share payload from the share-info response; it stays null until that response arrives, and
     * shareActivity does nothing while it is null.
     */
    private HashMap shareInfo;
    private LeaderboardListAdapter adapter;
    /**
     * Routes every network result to the thread that created it; built by initHandler, which must
     * run before the first request, since the callbacks post straight to this field.
     */
    private Handler handler;
    /**
     * Set from "gift_rule" on each gift response and empty until the first one. Box clicks index
     * into it by box order, 0 to 4.
     */
    private ArrayList giftRules = new ArrayList();
    /**
     * Rule text from "gift_content", shown by the rule dialog; null until the first gift response
     * is bound.
     */
    private String ruleContent;
    /**
     * Set when an invited friend fills the matching avatar slot; a tap on a slot whose flag is
     * false opens sharing instead.
     */
    private boolean hasAvatar1;
    private boolean hasAvatar2;
    private boolean hasAvatar3;
    private boolean hasAvatar4;
    private boolean hasAvatar5 = false;
    /**
     * Campaign id from "gift_id" in the gift response, sent with every box-open request and passed
     * to the friends list; null before the first response.
     */
    private String giftId;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laxin2);
        // ButterKnife binding must come before any use of the @BindView fields, such as the
        // refresh layout configured below.
        ButterKnife.bind(this);
        setTitle("星选邀新计划");
        // The handler must exist before loadGiftData and loadShareInfo start, because their
        // callbacks post to it. Since it runs on this thread's looper, its messages are handled
        // only after onCreate returns, by which time the adapter below has been set.
        initHandler();
        loadGiftData();
        // The listener below updates the header's text, icon and progress views as the pull passes
        // the release point and while a refresh runs.
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {
                // The hint shows the release-to-refresh text while enable is true and the
                // pull-to-refresh text otherwise.
                headTextView.setText(enable ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int i) {
            }

            @Override
            public void onRefresh() {
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // The refresh spinner is cleared in handler case 0 (or 3 on a failure) when this
                // request's response arrives.
                loadGiftData();
            }
        });
        rlvListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the leaderboardData object itself, so later in-place changes
        // followed by notifyDataSetChanged update the rows.
        adapter = new LeaderboardListAdapter(this, leaderboardData);
        rlvListView.setAdapter(adapter);
        // Share info is fetched once here; a pull refresh reloads only the gift info.
        loadShareInfo();
        // Glide plays the animated rule image; tapping it opens the rule dialog in onViewClicked.
        Glide.with(this).asGif().load(R.drawable.ic_gif_laxin_relu).into(viewLaxinRule);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean handleMessage(Message msg) {
                // what codes: 0 is gift info, 1 is share info, 2 is a box-open result with the box
                // position in arg1, 3 is a failed gift request. Returning false also lets
                // Handler.handleMessage run.
                switch (msg.what) {
                    case 0:
                        // Any exception from ending the refresh is swallowed so the gift data
                        // below is still bound.
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        HashMap objData = (HashMap) msg.obj;
                        // String.valueOf lets p_state match whether the server sends the number 0
                        // or the text "0"; any other value shows a toast and closes the screen.
                        String pState = String.valueOf(objData.get("p_state"));
                        if (pState.equals("0")) {
                            HashMap arr = (HashMap) objData.get("arr");
                            ArrayList van = (ArrayList) objData.get("van");
                            HashMap user = (HashMap) objData.get("user");
                            // The response splits into "arr" for the boxes and campaign text,
                            // "user" for invite totals and avatars, and "van" for the leaderboard
                            // rows, bound in that order.
                            onGiftDetailLoaded(arr);
                            onInviteInfoLoaded(user);
                            onLeaderboardLoaded(van);
                        } else {
                            Toast.makeText(LaxinActivity2.this, "活动未开启或已结束", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        break;
                    case 1:
                        // Share info is only stored here; nothing on screen changes until a share
                        // tap reads it.
                        HashMap shareInfoMap = (HashMap) msg.obj;
                        setShareInfo(shareInfoMap);
                        break;
                    case 2:
                        HashMap objectMap = (HashMap) msg.obj;
                        HashMap data = (HashMap) objectMap.get("data");
                        String msgData = String.valueOf(objectMap.get("msg"));
                        int position = msg.arg1;
                        if (data != null) {
                            // State 1 shows the server's msg as a toast; state 0 means the box
                            // opened and its price goes into a dialog. Other states, or a missing
                            // data map, show nothing.
                            int state = Integer.valueOf(String.valueOf(data.get("state")));
                            if (state == 1) {
                                Toast.makeText(LaxinActivity2.this, msgData, Toast.LENGTH_SHORT).show();
                            } else if (state == 0) {
                                String price = String.valueOf(data.get("price"));
                                OpenBoxDialog openBoxDialog = new OpenBoxDialog(LaxinActivity2.this);
                                openBoxDialog.showMoney(price);
                                // Reloading after the dialog closes redraws every box from the
                                // server's current state, so the screen picks up the change the
                                // exchange made.
                                openBoxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // 刷新数据
                                        loadGiftData();
                                    }
                                });
                            }
                        }
                        break;
                    case 3:
                        // The refresh ends, so it can be pulled again (the request toasts a
                        // refusal's message).
                        swiperefreshlayout.setRefreshing(false);
                        headProgressView.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        // The share payload is the response's "data" map. A failure posts nothing, leaving
        // shareInfo null so share taps keep doing nothing.
        UserApi.getInstance(this).fetchAddress(new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                Message message = new Message();
                message.what = 1;
                HashMap data = (HashMap) response.get("data");
                message.obj = data;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap response) {
            }
        });
    }

    /**
     * Replaces the held share payload with the latest one; this runs in the handler callback, on
     * the same thread that reads the field in shareActivity.
     */
    private void setShareInfo(HashMap info) {
        this.shareInfo = info;
    }

    /**
     * 加载礼包信息
     */
    public void loadGiftData() {
        // Called on start, on pull-to-refresh and after a box dialog closes. The "data" part of
        // the response is posted as what=0, a failure as what=3.
        GiftRequests.getInstance(this).fetchGiftInfo(new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                // Only the "data" part is posted; its p_state then decides in handler case 0
                // whether the screen binds or closes.
                Object data = response.get("data");
                Message message = new Message();
                message.obj = data;
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap response) {
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 拆开礼物包
     */
    public void openGiftBox(final int position, String num, String id) {
        // num and id go to the exchange request, while position only rides along as arg1 of the
        // what=2 message. A failed request posts nothing, so neither a dialog nor a toast appears.
        GiftRequests.getInstance(this).exchangeGift(num, id, new ApiCallback() {
            @Override
            public void onSuccess(HashMap response) {
                Message message = new Message();
                message.obj = response;
                message.what = 2;
                message.arg1 = position;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap response) {
            }
        });
    }

    /**
     * 绑定邀请信息
     */
    private void bindInviteInfo(HashMap map) {

        // Each value goes through String.valueOf, so a missing key shows as the text null instead
        // of throwing.
        String total = String.valueOf(map.get("total"));
        String num = String.valueOf(map.get("num"));
        String totalprice = String.valueOf(map.get("totalprice"));
        // total and num fill the two placeholders of the invitation_valid string, in that order.
        tvInvitationValid.setText(String.format(getResources().getString(R.string.invitation_valid), total, num));
        tvRedEnvelope.setText("我的红包：¥" + totalprice);
        // The "list" entries feed the avatar row; loadInviteAvatars handles a null or empty list.
        ArrayList list = (ArrayList) map.get("list");
        loadInviteAvatars(list);
    }

    /**
     * 加载头像
     */
    private void loadInviteAvatars(ArrayList list) {
        // The rounding radius is 12dp converted to pixels for this screen, and
        // DiskCacheStrategy.ALL with the memory cache on lets repeated refreshes reuse loaded
        // avatars.
        RequestOptions cropOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(this).dpToPx(12))).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(this).dpToPx(12)));
        if (list != null && list.size() > 0) {
            GlideUrl imgUrl = null;
            String mAvatar;
            if (list.size() > 0) {
                // Each filled slot loads its entry's avatar; an empty avatar leaves imgUrl null so
                // Glide shows the userlogo fallback, and a failed load shows the same image.
                // Example: a two-entry list fills slots 1 and 2, sets hasAvatar1 and hasAvatar2,
                // and leaves slots 3 and 4 as they were.
                HashMap map0 = (HashMap) list.get(0);
                mAvatar = String.valueOf(map0.get("avatar"));
                if (!TextUtils.isEmpty(mAvatar)) {
                    imgUrl = new GlideUrl(mAvatar, new LazyHeaders.Builder()
                            .build());
                }
                Glide.with(this).load(imgUrl).apply(cropOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivInviteAvatar1);
                hasAvatar1 = true;
            }
            if (list.size() > 1) {
                HashMap map1 = (HashMap) list.get(1);
                mAvatar = String.valueOf(map1.get("avatar"));
                // imgUrl is reset for each slot so an empty avatar here never reuses the previous
                // slot's URL.
                imgUrl = null;
                if (!TextUtils.isEmpty(mAvatar)) {
                    imgUrl = new GlideUrl(mAvatar, new LazyHeaders.Builder()
                            .build());
                }
                Glide.with(this).load(imgUrl).apply(cropOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivInviteAvatar2);
                hasAvatar2 = true;
            }
            if (list.size() > 2) {
                HashMap map2 = (HashMap) list.get(2);
                mAvatar = String.valueOf(map2.get("avatar"));
                imgUrl = null;
                if (!TextUtils.isEmpty(mAvatar)) {
                    imgUrl = new GlideUrl(mAvatar, new LazyHeaders.Builder()
                            .build());
                }
                Glide.with(this).load(imgUrl).apply(cropOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivInviteAvatar3);
                hasAvatar3 = true;
            }
            if (list.size() > 3) {
                HashMap map3 = (HashMap) list.get(3);
                mAvatar = String.valueOf(map3.get("avatar"));
                imgUrl = null;
                if (!TextUtils.isEmpty(mAvatar)) {
                    imgUrl = new GlideUrl(mAvatar, new LazyHeaders.Builder()
                            .build());
                }
                Glide.with(this).load(imgUrl).apply(cropOptions).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(ivInviteAvatar4);
                hasAvatar4 = true;
            }
            if (list.size() > 4) {
                hasAvatar5 = false;
            }
        } else {
            // With no invited friends, slot 1 counts as empty, so a tap on it opens sharing.
            hasAvatar1 = false;
        }
    }

    /**
     * 邀请人的数据
     */
    private void updateLeaderboard(ArrayList<HashMap> data) {
        // Old rows are dropped whenever any exist, so a refresh returning a null or empty list
        // empties the leaderboard; new rows are then appended in server order.
        if (leaderboardData != null && leaderboardData.size() > 0) {
            leaderboardData.clear();
            if (data != null && data.size() > 0) {
                leaderboardData.addAll(data);
            }
        } else if (data != null && data.size() > 0) {
            leaderboardData.addAll(data);
        }
        // Notify runs even when nothing changed, redrawing the whole list.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_invite_friends, R.id.ll_invite_friends, R.id.iv_box_img_1, R.id.iv_box_img_2,
            R.id.iv_box_img_3, R.id.iv_box_img_4, R.id.iv_box_img_5, R.id.view_laxin_rule})
    public void onViewClicked(View view) {
        // 防止快速点击
        long currentTime = System.currentTimeMillis();
        // Example: taps at 5000 ms and 5800 ms differ by 800, which is not over 1000, so the
        // second is dropped; lastClickTime starts at 0, so the first tap passes. The avatar
        // handler below has no such guard.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.view_laxin_rule:
                    RuleDialog ruleDialog = new RuleDialog(this);
                    // ruleContent is null until the first gift response binds it.
                    ruleDialog.showText(ruleContent);
                    break;
                case R.id.ll_invite_friends:
                case R.id.tv_invite_friends:
                    /** 分享页面*/
                    shareActivity();
                    break;
                case R.id.iv_box_img_1:
                    // Before the first gift response giftRules is empty, so no box opens. The
                    // size checks also cover having fewer than five rules.
                    if (giftRules.size() > 0) {
                        HashMap giftRule1 = (HashMap) giftRules.get(0);
                        String num = String.valueOf(giftRule1.get("num"));
                        openGiftBox(1, num, giftId);
                    }
                    break;
                case R.id.iv_box_img_2:
                    // Each box sends its rule's num from gift_rule together with the current
                    // giftId; the size guard skips boxes beyond the number of rules received.
                    if (giftRules.size() > 1) {
                        HashMap giftRule2 = (HashMap) giftRules.get(1);
                        String num2 = String.valueOf(giftRule2.get("num"));
                        openGiftBox(2, num2, giftId);
                    }
                    break;
                case R.id.iv_box_img_3:
                    if (giftRules.size() > 2) {
                        HashMap giftRule3 = (HashMap) giftRules.get(2);
                        String num3 = String.valueOf(giftRule3.get("num"));
                        openGiftBox(1, num3, giftId);
                    }
                    break;
                case R.id.iv_box_img_4:
                    if (giftRules.size() > 3) {
                        HashMap giftRule4 = (HashMap) giftRules.get(3);
                        String num4 = String.valueOf(giftRule4.get("num"));
                        openGiftBox(1, num4, giftId);
                    }
                    break;
                case R.id.iv_box_img_5:
                    if (giftRules.size() > 4) {
                        HashMap giftRule5 = (HashMap) giftRules.get(4);
                        String num5 = String.valueOf(giftRule5.get("num"));
                        openGiftBox(5, num5, giftId);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_invite_avatar_1, R.id.iv_invite_avatar_2, R.id.iv_invite_avatar_3,
            R.id.iv_invite_avatar_4, R.id.iv_invite_avatar_5, R.id.tv_invitation_valid, R.id.iv_invite_wait})
    public void onViewInviteAvatar(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_invite_avatar_1:
                // A tapped avatar slot opens sharing only when no invited friend fills it; taps on
                // filled slots do nothing.
                if (!hasAvatar1) {
                    shareActivity();
                }
                break;
            case R.id.iv_invite_avatar_2:
                if (!hasAvatar2) {
                    shareActivity();
                }
                break;
            case R.id.iv_invite_avatar_3:
                if (!hasAvatar3) {
                    shareActivity();
                }
                break;
            case R.id.iv_invite_avatar_4:
                if (!hasAvatar4) {
                    shareActivity();
                }
                break;
            case R.id.iv_invite_avatar_5:
                if (!hasAvatar5) {
                    shareActivity();
                }
                break;
            case R.id.iv_invite_wait:
            case R.id.tv_invitation_valid:
                // 展示邀请好友列表
                intent = new Intent(this, InviteFriendsListActivity.class);
                intent.putExtra("gift_id", giftId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 标记礼物包已开启
     */
    private void markBoxOpened(int position, String price) {
        // Positions 1 to 5 map to the five boxes, and any other value changes nothing. Each branch
        // applies the same opened look that bindGiftDetail gives a rule with state 1: label,
        // colour #b84d29, visible amount and the open image.
        if (position == 1) {
            tvBoxOpen1.setText("已开启");
            tvBoxOpen1.setTextColor(Color.parseColor("#b84d29"));
            llBoxMoney1.setVisibility(View.VISIBLE);
            tvBoxRandomMoney1.setText(price);
            ivBoxImg1.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_1));
        } else if (position == 2) {
            tvBoxOpen2.setText("已开启");
            tvBoxOpen2.setTextColor(Color.parseColor("#b84d29"));
            llBoxMoney2.setVisibility(View.VISIBLE);
            tvBoxRandomMoney2.setText(price);
            ivBoxImg2.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_2));
        } else if (position == 3) {
            tvBoxOpen3.setText("已开启");
            tvBoxOpen3.setTextColor(Color.parseColor("#b84d29"));
            llBoxMoney3.setVisibility(View.VISIBLE);
            tvBoxRandomMoney3.setText(price);
            ivBoxImg3.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_3));
        } else if (position == 4) {
            tvBoxOpen4.setText("已开启");
            tvBoxOpen4.setTextColor(Color.parseColor("#b84d29"));
            llBoxMoney4.setVisibility(View.VISIBLE);
            tvBoxRandomMoney4.setText(price);
            ivBoxImg4.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_4));
        } else if (position == 5) {
            tvBoxOpen5.setText("已开启");
            tvBoxOpen5.setTextColor(Color.parseColor("#b84d29"));
            llBoxMoney5.setVisibility(View.VISIBLE);
            tvBoxRandomMoney5.setText(price);
            ivBoxImg5.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_5));
        }
    }

    /**
     * Gives code holding the activity its handler, so it can post messages with the what codes
     * handled in initHandler.
     */
    public static Handler getHandler(LaxinActivity2 activity) {
        return activity.handler;
    }

    /**
     * Time of the last accepted tap in onViewClicked, in milliseconds since the epoch.
     */
    private long lastClickTime = 0;

    private void shareActivity() {
        // Does nothing until the share response has set shareInfo.
        if (shareInfo != null) {
            ArrayList<String> imgArr = new ArrayList<>();
            ArrayList imgArray = (ArrayList) shareInfo.get("img");
            // Only the first share image is passed on, and none when the "img" list is empty.
            if (imgArray.size() > 0) {
                imgArr.add((String) imgArray.get(0));
            }
            String desc = String.valueOf(shareInfo.get("appDownDesc"));
            String title = String.valueOf(shareInfo.get("appDownTitle"));
            Intent intent = new Intent(this, ShareActivity_3.class);
            ShareMessage shareMessage = new ShareMessage();
            shareMessage.setDesc(desc);
            shareMessage.setTitle(title);
            shareMessage.setImages(imgArr);
            // The ShareMessage carries title, description and images to the share screen under the
            // extra key "obj".
            intent.putExtra("obj", shareMessage);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void bindGiftDetail(HashMap map) {
        // giftId and giftRules set here are the state later read by box taps and by the
        // friends-list tap.
        giftId = String.valueOf(map.get("gift_id"));
        String createdTime = String.valueOf(map.get("created_time"));
        String stopTime = String.valueOf(map.get("stop_time"));
        tvActivityTime.setText("活动时间:" + createdTime + "-" + stopTime);
        String highPrice = String.valueOf(map.get("high_price"));
        tvHighMoney.setText(highPrice);
        // A missing or empty rank falls back to 10; for example, rank "20" gives a note naming the
        // top 20 entries, while null gives the top 10.
        String rank = (String) map.get("rank");
        if (TextUtils.isEmpty(rank)){
            rank = "10";
        }
        tv_list_tips.setText("(注：仅展示前" + rank + "名)");
        // giftRules is replaced by the response's list; boxes are bound from its first five
        // entries in order, and any further entries are ignored.
        giftRules = (ArrayList) map.get("gift_rule");
        int state = 0;
        if (giftRules.size() > 0) {
            HashMap giftRule1 = (HashMap) giftRules.get(0);
            // The box_tips string takes the rule's num and up as its two placeholders.
            tvBoxTips1.setText(String.format(getResources().getString(R.string.box_tips), String.valueOf(giftRule1.get("num")), String.valueOf(giftRule1.get("up"))));
            // 0未开启，1已开启
            String state_1 = String.valueOf(giftRule1.get("state"));
            // An empty or non-numeric state counts as 0, so the box falls back to the grey closed
            // look instead of failing the whole bind.
            if (!TextUtils.isEmpty(state_1)) {
                try {
                    state = Integer.valueOf(state_1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    state = 0;
                }
            } else {
                state = 0;
            }
            // State 0 is the grey closed box, 1 the opened box with its price, and 2 the closed
            // box with the #b84d29 label colour; any other number leaves this box's views as they
            // were.
            if (state == 0) {
                tvBoxOpen1.setText("待开启");
                tvBoxOpen1.setTextColor(Color.parseColor("#999999"));
                llBoxMoney1.setVisibility(View.GONE);
                ivBoxImg1.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_1));
            } else if (state == 1) {
                String price = String.valueOf(giftRule1.get("price"));
                tvBoxOpen1.setText("已开启");
                tvBoxOpen1.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney1.setVisibility(View.VISIBLE);
                tvBoxRandomMoney1.setText(price);
                ivBoxImg1.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_1));
            } else if (state == 2) {
                tvBoxOpen1.setText("待开启");
                tvBoxOpen1.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney1.setVisibility(View.GONE);
                ivBoxImg1.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_1));
            }
        }
        if (giftRules.size() > 1) {
            HashMap giftRule2 = (HashMap) giftRules.get(1);
            tvBoxTips2.setText(String.format(getResources().getString(R.string.box_tips), String.valueOf(giftRule2.get("num")), String.valueOf(giftRule2.get("up"))));
            // state is shared across the five blocks, but each block reassigns it before reading,
            // so one box's value never leaks into the next.
            String state_2 = String.valueOf(giftRule2.get("state"));
            if (!TextUtils.isEmpty(state_2)) {
                try {
                    state = Integer.valueOf(state_2);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    state = 0;
                }
            } else {
                state = 0;
            }
            if (state == 0) {
                tvBoxOpen2.setText("待开启");
                tvBoxOpen2.setTextColor(Color.parseColor("#999999"));
                llBoxMoney2.setVisibility(View.GONE);
                ivBoxImg2.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_2));
            } else if (state == 1) {
                String price = String.valueOf(giftRule2.get("price"));
                tvBoxOpen2.setText("已开启");
                tvBoxOpen2.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney2.setVisibility(View.VISIBLE);
                tvBoxRandomMoney2.setText(price);
                ivBoxImg2.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_2));
            } else if (state == 2) {
                tvBoxOpen2.setText("待开启");
                tvBoxOpen2.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney2.setVisibility(View.GONE);
                ivBoxImg2.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_2));
            }
        }
        if (giftRules.size() > 2) {
            HashMap giftRule3 = (HashMap) giftRules.get(2);
            tvBoxTips3.setText(String.format(getResources().getString(R.string.box_tips), String.valueOf(giftRule3.get("num")), String.valueOf(giftRule3.get("up"))));
            String state_3 = String.valueOf(giftRule3.get("state"));
            if (!TextUtils.isEmpty(state_3)) {
                try {
                    state = Integer.valueOf(state_3);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    state = 0;
                }
            } else {
                state = 0;
            }
            if (state == 0) {
                tvBoxOpen3.setText("待开启");
                tvBoxOpen3.setTextColor(Color.parseColor("#999999"));
                llBoxMoney3.setVisibility(View.GONE);
                ivBoxImg3.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_3));
            } else if (state == 1) {
                String price = String.valueOf(giftRule3.get("price"));
                tvBoxOpen3.setText("已开启");
                tvBoxOpen3.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney3.setVisibility(View.VISIBLE);
                tvBoxRandomMoney3.setText(price);
                ivBoxImg3.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_3));
            } else if (state == 2) {
                tvBoxOpen3.setText("待开启");
                tvBoxOpen3.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney3.setVisibility(View.GONE);
                ivBoxImg3.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_3));
            }
        }
        if (giftRules.size() > 3) {
            HashMap giftRule4 = (HashMap) giftRules.get(3);
            tvBoxTips4.setText(String.format(getResources().getString(R.string.box_tips), String.valueOf(giftRule4.get("num")), String.valueOf(giftRule4.get("up"))));
            String state_4 = String.valueOf(giftRule4.get("state"));
            if (!TextUtils.isEmpty(state_4)) {
                try {
                    state = Integer.valueOf(state_4);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    state = 0;
                }
            } else {
                state = 0;
            }
            if (state == 0) {
                tvBoxOpen4.setText("待开启");
                tvBoxOpen4.setTextColor(Color.parseColor("#999999"));
                llBoxMoney4.setVisibility(View.GONE);
                ivBoxImg4.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_4));
            } else if (state == 1) {
                String price = String.valueOf(giftRule4.get("price"));
                tvBoxOpen4.setText("已开启");
                tvBoxOpen4.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney4.setVisibility(View.VISIBLE);
                tvBoxRandomMoney4.setText(price);
                ivBoxImg4.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_4));
            } else if (state == 2) {
                tvBoxOpen4.setText("待开启");
                tvBoxOpen4.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney4.setVisibility(View.GONE);
                ivBoxImg4.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_4));
            }
        }
        if (giftRules.size() > 4) {
            HashMap giftRule5 = (HashMap) giftRules.get(4);
            tvBoxTips5.setText(String.format(getResources().getString(R.string.box_tips), String.valueOf(giftRule5.get("num")), String.valueOf(giftRule5.get("up"))));
            String state_5 = String.valueOf(giftRule5.get("state"));
            if (!TextUtils.isEmpty(state_5)) {
                try {
                    state = Integer.valueOf(state_5);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    state = 0;
                }
            } else {
                state = 0;
            }
            if (state == 0) {
                tvBoxOpen5.setText("待开启");
                tvBoxOpen5.setTextColor(Color.parseColor("#999999"));
                llBoxMoney5.setVisibility(View.GONE);
                ivBoxImg5.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_5));
            } else if (state == 1) {
                String price = String.valueOf(giftRule5.get("price"));
                tvBoxOpen5.setText("已开启");
                tvBoxOpen5.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney5.setVisibility(View.VISIBLE);
                tvBoxRandomMoney5.setText(price);
                ivBoxImg5.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_open_5));
            } else if (state == 2) {
                tvBoxOpen5.setText("待开启");
                tvBoxOpen5.setTextColor(Color.parseColor("#b84d29"));
                llBoxMoney5.setVisibility(View.GONE);
                ivBoxImg5.setImageDrawable(getResources().getDrawable(R.drawable.ic_box_closed_5));
            }
        }
        // ruleContent is only kept here for the rule dialog, not shown on the page.
        ruleContent = String.valueOf(map.get("gift_content"));
        String bonusNotes = String.valueOf(map.get("bonus_notes"));
        // The first regex removes the literal four-character text backslash, r, backslash, n, not
        // real line breaks; each "<br />" then becomes "<br></br>" before Html.fromHtml renders
        // it. Example: a\r\nb<br />c becomes ab<br></br>c.
        tvRewardDescription.setText(Html.fromHtml(bonusNotes.replaceAll("\\\\r\\\\n", "").replaceAll("<br />", "<br></br>")));

    }

    /**
     * 加载宝箱信息
     */
    private void onGiftDetailLoaded(HashMap map) {
        // Binds the "arr" part of the gift response; handler case 0 calls this before the invite
        // and leaderboard parts.
        bindGiftDetail(map);
    }

    /**
     * 加载邀请人信息
     */
    private void onInviteInfoLoaded(HashMap map) {
        // Binds the "user" part: invite counts, red-envelope total and avatars.
        bindInviteInfo(map);
    }

    /**
     * 加载排行榜
     */
    private void onLeaderboardLoaded(ArrayList map) {
        // Hands the "van" rows to the leaderboard list.
        updateLeaderboard(map);
    }
}
