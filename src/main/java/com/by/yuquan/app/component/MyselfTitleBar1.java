/*
 * Renders the profile-header card: avatar, nickname, level, invite code and withdrawable balance,
 * plus buttons for login, settings, withdrawal, copying the code and inviting friends. Login state
 * is never held in a field; each step re-reads the cached user JSON under the USERINFO preference
 * and treats an unparseable or null result as logged out. The constructor binds views, creates the
 * handler, starts two service requests and draws once from the cache. Service callbacks post to
 * the handler, which updates the balance or redraws the header from the refreshed cache, so the
 * handler must exist before initData runs.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.PhoneLoginActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;
import app.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

/**
 *个人中心头部
 */
public class MyselfTitleBar1 extends LinearLayout implements View.OnClickListener{

    public ImageView user_logo;
    public TextView userName;
    public TextView user_yqm;
    public TextView user_level;
    private final ImageView ivCodeShowHide;
    /**
     * Unmasked invite code from the last initView; the show/hide toggle restores the label from it
     * after masking.
     */
    private String inviteCode;
    public LinearLayout lv_layout;
    private LinearLayout myselft_setting;
    private RelativeLayout top_barContent_layout;
    private LinearLayout userinfo_content_layout;
    private TextView yu_e_txt;
    private Button tixianBtn;
    /**
     * Created on the constructing thread's looper, so service callbacks change views on that
     * thread rather than their own.
     */
    private Handler handler;

    /**
     * Latest withdraw-info map from the service; only its credit3 value is displayed.
     */
    private HashMap shouyiData;

    private LinearLayout login_layout;
    public RelativeLayout yqm_layout;
    private Button fuzhi;
    private ImageView leve_img;
    private Context mContext;
    private TextView tv_balance_tips;
    private final ImageView myselftInviteFriend;

    public MyselfTitleBar1(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.myself_title_1, this);
        user_logo = (ImageView) findViewById(R.id.user_logo);
        userName = (TextView) findViewById(R.id.userName);
        myselftInviteFriend = (ImageView) findViewById(R.id.myselft_invite_friend);
        ivCodeShowHide = (ImageView) findViewById(R.id.iv_code_show_hide);
        user_yqm = (TextView) findViewById(R.id.user_yqm);
        user_level = (TextView) findViewById(R.id.user_level);
        lv_layout = (LinearLayout) findViewById(R.id.lv_layout);
        yqm_layout = (RelativeLayout) findViewById(R.id.yqm_layout);
        myselft_setting = (LinearLayout) findViewById(R.id.myselft_setting);
        top_barContent_layout = (RelativeLayout) findViewById(R.id.top_barContent_layout);
        userinfo_content_layout = (LinearLayout) findViewById(R.id.userinfo_content_layout);
        yu_e_txt = (TextView) findViewById(R.id.yu_e_txt);
        tv_balance_tips = (TextView) findViewById(R.id.tv_balance_tips);
        tixianBtn = findViewById(R.id.tixianBtn);
        login_layout = (LinearLayout) findViewById(R.id.login_layout);
        leve_img = (ImageView) findViewById(R.id.leve_img);
        myselft_setting.setOnClickListener(this);
        fuzhi = (Button) findViewById(R.id.fuzhi);
        fuzhi.setOnClickListener(this);
        user_logo.setOnClickListener(this);
        tixianBtn.setOnClickListener(this);
        login_layout.setOnClickListener(this);
        myselftInviteFriend.setOnClickListener(this);
        ivCodeShowHide.setOnClickListener(this);
        // Order matters: the handler must exist before initData's callbacks can post to it, and
        // initView draws from whatever is already cached while the requests are still pending.
        initHandler();
        initData();
        initView();
    }

    // 未登录时重置为默认显示
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Runs each time the window becomes visible. A valid cached profile returns early and
        // keeps the current content. Otherwise the header is reset to the logged-out look: zero
        // balance, default avatar, invite row removed, level row hidden but still taking space,
        // and the login prompt as the name.
        if (visibility == View.VISIBLE) {
             HashMap maps = null;
            String userinfoStr = String.valueOf(SharedPrefs.get(mContext,"USERINFO",""));
            try {
                // Malformed JSON throws and is swallowed, leaving maps null, so a corrupt cache
                // counts as logged out.
                maps = new Gson().fromJson(userinfoStr, HashMap.class);
            }catch (Exception w){

            }
            if(maps != null){
                return;
            }
            yu_e_txt.setText("余额:￥0.00");
            user_logo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo));
            yqm_layout.setVisibility(View.GONE);
            lv_layout.setVisibility(View.INVISIBLE);
            userName.setText("登录/注册");
            userName.setTextColor(Color.parseColor("#1f1f1f"));
        }
    }
    //自定义头部
    public void updateView(LinkedTreeMap maps) {
        // Two independent try blocks mean a bad bgColor value does not stop the background image
        // from loading, and the reverse.
        try {
            String bgColor = String.valueOf(maps.get("bgColor"));
            top_barContent_layout.setBackgroundColor(ColorUtil.formtColor(bgColor));
        }catch (Exception e){

        }
        try {
            String bg = String.valueOf(maps.get("bg"));
            // Glide delivers the drawable asynchronously; it is applied as the user-info panel's
            // background instead of being placed in an ImageView.
            SimpleTarget target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    userinfo_content_layout.setBackground(resource);
                }
            };
            Glide.with(this).load(bg).into(target);
        }catch (Exception e){

        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries the withdraw-info map to show the balance; what 1 has no payload
                // and redraws from the USERINFO cache just written.
                switch (msg.what){
                    case 0:
                        //余额
                        HashMap data = (HashMap)msg.obj;
                        initDataView(data);
                        break;
                    case 1:
                        initView();
                        break;
                }
                return false;
            }
        });
    }

    private void initDataView(HashMap data) {
        // A null map leaves both the previous balance text and shouyiData unchanged.
        if(data != null){
            shouyiData = data;
            yu_e_txt.setText("余额:￥"+shouyiData.get("credit3"));
        }
    }

    private void initData() {
        // Neither request reports failure; on error the balance and header keep whatever they last
        // showed.
        MySelfService.getInstance(getContext()).getWithDrawInfo(1, new ServiceCallBack() {
            @Override
            public void success(HashMap maps) {
                HashMap data = (HashMap) maps.get("data");
                // Only a non-null data map is forwarded, so a response without data changes
                // nothing on screen.
                if(data != null){
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(HashMap maps) {

            }
        });
        LoginService.getInstance(getContext()).getUserInfo(new ServiceCallBack() {
            @Override
            public void success(HashMap maps) {
                HashMap data = (HashMap) maps.get("data");
                if(data != null){
                    // The cache is written before the redraw message is sent, because initView
                    // reads only from preferences and never from this map.
                    SharedPrefs.put(mContext, "USERINFO",new Gson().toJson(data));
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HashMap maps) {
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Refetches balance and profile each time this view becomes visible, so values changed
        // elsewhere show up on return.
        if(visibility == View.VISIBLE){
            initData();
        }
    }

    private void initView() {
        String userinfoStr = String.valueOf(SharedPrefs.get(mContext,"USERINFO",""));
        HashMap maps = null;
        try {
            maps = new Gson().fromJson(userinfoStr, HashMap.class);
        }catch (Exception w){

        }
        // Logged-out path: the invite row is removed, the level row is hidden but keeps its space,
        // and the tip shows a fixed day.
        if(maps == null){
            yqm_layout.setVisibility(View.GONE);
            lv_layout.setVisibility(View.INVISIBLE);
            userName.setTextColor(Color.parseColor("#ff2557"));
            tv_balance_tips.setText("每月20号可提现上月结算收益 >");
            return;
        }
        yqm_layout.setVisibility(View.VISIBLE);
        lv_layout.setVisibility(View.VISIBLE);
        userName.setTextColor(Color.parseColor("#191919"));
        // The withdrawal day comes from withdraw_mode. For example, a value of 15 makes the tip
        // name the 15th of each month.
        tv_balance_tips.setText("每月"+maps.get("withdraw_mode")+"号可提现上月结算收益 >");
        String avatar = String.valueOf(maps.get("avatar"));//头像
        // Corners are rounded to 30dp, converted to pixels for the current screen, with a
        // center-crop rounded transform applied after them.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30))).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));
        GlideUrl glideUrl = null;
        // An empty avatar string leaves glideUrl null, so Glide shows the fallback image instead
        // of attempting a load.
        if (!TextUtils.isEmpty(avatar)){
            glideUrl = new GlideUrl(avatar, new LazyHeaders.Builder()
                    .build());
        }
        Glide.with(getContext())
                .load(glideUrl)
                .apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(user_logo);
        String userNickName = maps.get("nickname") == null ? "" : String.valueOf(maps.get("nickname"));//昵称
        // Name choice: use nickname if it is non-empty, else mobile, else a placeholder. For
        // example, an empty nickname with a stored mobile displays the mobile number.
        if(TextUtils.isEmpty(userNickName)){
            String mobile = maps.get("mobile") == null ? "" : String.valueOf(maps.get("mobile"));
            if(TextUtils.isEmpty(mobile)){
                userNickName = "暂无昵称";
            }else{
                userNickName = mobile;
            }
        }
        userName.setText(userNickName);
        // The preference defaults to true, and true shows the real code; false masks it as six
        // asterisks. onClick keeps this same mapping when toggling.
        boolean invite_hide = (boolean) SharedPrefs.get(getContext(), "invite_hide", true);
        inviteCode = String.valueOf(maps.get("invite_code"));
        if(invite_hide){
            user_yqm.setText(inviteCode);//邀请码
            ivCodeShowHide.setImageResource(R.drawable.ic_invitation_code_show);
        }else{
            user_yqm.setText("******");//邀请码
            ivCodeShowHide.setImageResource(R.drawable.ic_invitation_code_hide);
        }

        String lv = String.valueOf(maps.get("lv"));
        String lv_logo = String.valueOf(maps.get("lv_logo"));
        user_level.setText(lv);//等级
        // A level icon that fails to load, or a null URL, falls back to the default level image.
        Glide.with(getContext()).load(lv_logo).error(R.mipmap.leve1).fallback(R.mipmap.leve1).into(leve_img);//等级图标
    }

    public void settingClick(){
        String userinfoStr = String.valueOf(SharedPrefs.get(mContext,"USERINFO",""));
        HashMap maps = null;
        try {
            maps = new Gson().fromJson(userinfoStr, HashMap.class);
        }catch (Exception w){

        }
        // Logged-out users are sent to phone login instead of settings.
        if(maps == null){
            Intent intent = new Intent(mContext, PhoneLoginActivity.class);
            mContext.startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, SettingMainActivity.class);
            mContext.startActivity(intent);
        }
    }

    //复制
    public void onFuzhiClick(){
        // Casts the context to Activity, so this view must be built with an Activity context. The
        // label's current text is copied, so while the code is masked the asterisks are what gets
        // copied.
        ClipboardManager cm = (ClipboardManager) ((Activity)mContext).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", user_yqm.getText().toString());
        cm.setPrimaryClip(clipData);
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Login state is re-read from the cache on every click, so it reflects the most recent
        // profile fetch or logout.
        String userinfoStr = String.valueOf(SharedPrefs.get(mContext,"USERINFO",""));
        HashMap maps = null;
        try {
            maps = new Gson().fromJson(userinfoStr, HashMap.class);
        }catch (Exception w){

        }
        switch (v.getId()){
            case R.id.user_logo:
                // Tapping the avatar or the login area only opens login when logged out; a
                // logged-in tap does nothing.
                if(maps == null){
                    Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.login_layout:
                if(maps == null){
                    Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tixianBtn:
                // The return skips the withdrawal screen, so a logged-out user only reaches login.
                if(maps == null){
                    Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mContext, ExtractCash_tx_Activity.class);
                mContext.startActivity(intent);
                break;
            case R.id.fuzhi:
                onFuzhiClick();
                break;
            case R.id.myselft_setting:
                settingClick();
                break;
            case R.id.myselft_invite_friend:
                // Navigation goes through ActivityManager using a Linked record that names the
                // /invite route, rather than an explicit activity class.
                Linked linked = new Linked();
                linked.setLabel(null);
                linked.setType("0.0");
                linked.setUrl("/invite");
                ActivityManager.getInstance().startActivity(mContext, linked);
                break;
            case R.id.iv_code_show_hide:
                boolean invite_hide = (boolean) SharedPrefs.get(getContext(), "invite_hide", true);
                // Flips the persisted flag and updates the label and icon together, keeping them
                // consistent with what initView draws on its next run.
                if(invite_hide){
                    SharedPrefs.put(getContext(), "invite_hide",false);
                    user_yqm.setText("******");
                    ivCodeShowHide.setImageResource(R.drawable.ic_invitation_code_hide);
                }else{
                    SharedPrefs.put(getContext(), "invite_hide",true);
                    user_yqm.setText(inviteCode);
                    ivCodeShowHide.setImageResource(R.drawable.ic_invitation_code_show);
                }
                break;
        }
    }
}
