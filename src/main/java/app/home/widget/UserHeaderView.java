/*
 * Header of a user page showing avatar, name, invite code, level badge and balance, with click
 * targets for settings, copy, withdraw, login and invite. loadUserData fires two independent
 * requests. The credit-records reply goes as message 0 to showBalance. The user-info reply is
 * saved as JSON under USERINFO, and message 1 makes bindUserInfo rebuild the header from that
 * stored copy. Whether USERINFO parses to a non-null map is the login test used by bindUserInfo,
 * the clicks, openSetting and window visibility. The invite-code masking flag persists under
 * "invite_hide" and is shared by bindUserInfo and the toggle click.
 */
package app.home.widget;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.R;
import app.api.goods.AccountApi;
import app.api.goods.UserApi;
import app.common.RoundCornerCropTransform;
import com.by.yuquan.app.component.model.Linked;
import app.config.LinkRouter;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import app.util.ColorUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class UserHeaderView extends LinearLayout implements View.OnClickListener {

    public ImageView logoImage;
    private final ImageView inviteToggleIcon;
    public TextView nameText;
    public LinearLayout levelLayout;
    public RelativeLayout inviteCodeLayout;
    public TextView inviteCodeText;
    public TextView levelText;
    private final ImageView inviteFriendIcon;
    private LinearLayout settingLayout;
    private Context context;
    private RelativeLayout topBarLayout;
    private LinearLayout userInfoLayout;
    private Handler handler;
    /**
     * Last credit-records map passed to showBalance.
     */
    private HashMap data;
    /**
     * Set by bindUserInfo from invite_code, or to an empty string when that field is missing; it
     * stays null until a logged-in bind has run.
     */
    private String inviteCode;
    private TextView balanceText;
    private TextView balanceTipsText;
    private Button withdrawButton;
    private LinearLayout loginLayout;
    private ImageView levelImage;
    private Button copyButton;

    public UserHeaderView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.myself_title_1, this);
        //用户头部布局
        logoImage = findViewById(R.id.user_logo);
        nameText = findViewById(R.id.userName);
        inviteFriendIcon = findViewById(R.id.myselft_invite_friend);
        inviteToggleIcon = findViewById(R.id.iv_code_show_hide);
        inviteCodeText = findViewById(R.id.user_yqm);
        levelText = findViewById(R.id.user_level);
        levelLayout = findViewById(R.id.lv_layout);
        inviteCodeLayout = findViewById(R.id.yqm_layout);
        settingLayout = (LinearLayout) findViewById(R.id.myselft_setting);
        topBarLayout = findViewById(R.id.top_barContent_layout);
        userInfoLayout = findViewById(R.id.userinfo_content_layout);
        balanceText = findViewById(R.id.yu_e_txt);
        balanceTipsText = findViewById(R.id.tv_balance_tips);
        withdrawButton = findViewById(R.id.tixianBtn);
        loginLayout = findViewById(R.id.login_layout);
        levelImage=findViewById(R.id.leve_img);

        settingLayout.setOnClickListener(this);
        copyButton = findViewById(R.id.fuzhi);
        copyButton.setOnClickListener(this);
        logoImage.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        inviteFriendIcon.setOnClickListener(this);
        inviteToggleIcon.setOnClickListener(this);

        // The handler has to exist before loadUserData, whose callbacks post to it. bindUserInfo
        // then fills the header from cached USERINFO at once, so it is not blank while the
        // requests run.
        initHandler();
        loadUserData();
        bindUserInfo();
    }

    private void loadUserData() {
        UserApi api = UserApi.getInstance(getContext());
        api.fetchCreditRecords(1, new app.api.goods.ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                HashMap hashMap = (HashMap) data.get("data");
                if (hashMap != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = hashMap;
                    handler.sendMessage(message);
                }
            }
        });

        // This reply and the credit-records reply can arrive in either order, because each one
        // updates a different part of the header.
        AccountApi carApi = AccountApi.getInstance(getContext());
        carApi.fetchUserInfo(new app.api.goods.ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                HashMap hashMap = (HashMap) data.get("data");
                if (hashMap != null) {
                    // Saved first because bindUserInfo, run by message 1, reads SharedPrefs and
                    // not the message.
                    SharedPrefs.put(context, "USERINFO", new Gson().toJson(hashMap));
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    private void showBalance(HashMap map) {
        if (map != null) {
            UserHeaderView.this.data = map;
            // Shows credit3 after a fixed prefix; a missing key shows as "null".
            balanceText.setText("余额:￥" + map.get("credit3"));
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showBalance((HashMap) msg.obj);
                        break;
                    case 1:
                        bindUserInfo();
                        break;
                }
                return false;
            }
        });
    }

    private void bindUserInfo() {
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        HashMap hashMap = null;
        try {
            // Gson returns null for empty input, so an unset USERINFO takes the logged-out branch;
            // malformed JSON throws, is caught, and also leaves hashMap null.
            hashMap = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {

        }
        if (hashMap == null) {
            inviteCodeLayout.setVisibility(GONE);
            levelLayout.setVisibility(INVISIBLE);
            nameText.setTextColor(Color.parseColor("#ff2557"));
            // Logged out, the tip uses a fixed day of 20; logged in, it inserts withdraw_mode as
            // the day.
            balanceTipsText.setText("每月20号可提现上月结算收益 >");
        } else {

            inviteCodeLayout.setVisibility(VISIBLE);
            levelLayout.setVisibility(VISIBLE);
            nameText.setTextColor(Color.parseColor("#191919"));
            balanceTipsText.setText("每月" + hashMap.get("withdraw_mode") + "号可提现上月结算收益 >");
            //头像
            String avatar = String.valueOf(hashMap.get("avatar"));
            // Both transforms take a 30 dp radius converted to pixels by ScreenUtils.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dp(30)))
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dp(30)));
            // An empty avatar loads null, which shows the fallback userlogo. A missing avatar
            // becomes the string "null", is requested as a URL, and the error drawable covers a
            // failed load.
            RequestBuilder<Drawable> imageBuilder = Glide.with(getContext())
                    .load(!TextUtils.isEmpty(avatar) ?
                            new GlideUrl(avatar, new LazyHeaders.Builder().build()) : null)
                    .apply(options)
                    .error(R.mipmap.userlogo)
                    .fallback(R.mipmap.userlogo);
            imageBuilder.into(logoImage);
            //名字
            Object nickname = hashMap.get("nickname");
            // Example: with nickname and mobile both missing, the name shows the fixed
            // placeholder.
            String name = nickname == null ? "" : String.valueOf(nickname);
            // The fallback applies to an empty or missing value.
            if (TextUtils.isEmpty(name)) {
                Object mobile = hashMap.get("mobile");
                name = mobile == null ? "" : String.valueOf(mobile);
                if (TextUtils.isEmpty(name)) {
                    name = "暂无昵称";
                }
            }
            nameText.setText(name);

            // A true flag, which is also the default when unset, shows the code in plain text with
            // the show icon; false masks it as six asterisks. The cast requires the stored value
            // to be a boolean.
            boolean hideCode = (boolean) SharedPrefs.get(getContext(), "invite_hide", true);
            inviteCode = hashMap.get("invite_code") == null ? "" : String.valueOf(hashMap.get("invite_code"));
            if (hideCode) {
                inviteCodeText.setText(inviteCode);
                inviteToggleIcon.setImageResource(R.drawable.ic_invitation_code_show);
            } else {
                inviteCodeText.setText("******");
                inviteToggleIcon.setImageResource(R.drawable.ic_invitation_code_hide);
            }

            //等级
            String lv_text = String.valueOf(hashMap.get("lv"));
            String lv_img = String.valueOf(hashMap.get("lv_logo"));
            // A missing lv shows as "null".
            levelText.setText(lv_text);

            RequestBuilder<Drawable> builder2 = Glide.with(getContext())
                    .load(lv_img)
                    .error(R.mipmap.leve1)
                    .fallback(R.mipmap.leve1);
            builder2.into(levelImage);
            // The static level image is set as the background, so it stays behind whatever Glide
            // loads into the view.
            levelImage.setBackgroundResource(R.mipmap.leve1);
        }

    }

    //复制
    public void copyInviteCode() {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other Context.
        ClipboardManager clip = (ClipboardManager) ((Activity) context).getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the invite code itself, even while the screen masks it.
        clip.setPrimaryClip(ClipData.newPlainText("text", inviteCode));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    //未登录去登录,否则进入设置
    public void openSetting() {
        // Uses the same USERINFO parse test as bindUserInfo to choose between login and settings.
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        HashMap hashMap = null;
        try {
            hashMap = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {

        }
        if (hashMap == null) {
            Intent wxIntent = new Intent(context, WxLoginActivity.class);
            context.startActivity(wxIntent);
        } else {
            Intent settingIntent = new Intent(context, SettingMainActivity.class);
            context.startActivity(settingIntent);
        }
    }

    public void applyStyle(LinkedTreeMap style) {
        // Each style part has its own try, so a bad bgColor does not stop the background image
        // from loading.
        try {
            String bgColor = String.valueOf(style.get("bgColor"));
            //背景色
            topBarLayout.setBackgroundColor(ColorUtils.parseColor(bgColor));
        } catch (Exception e) {

        }
        try {
            String bg = String.valueOf(style.get("bg"));
            // The target sets the loaded drawable as the layout background, which an ImageView
            // target could not do for a LinearLayout.
            SimpleTarget<Drawable> drawableTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    userInfoLayout.setBackground(resource);
                }
            };
            Glide.with(this).load(bg).into(drawableTarget);

        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View view) {
        // The stored user is parsed once per click; only user_logo, login_layout and tixianBtn use
        // it.
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        HashMap hashMap = null;
        try {
            hashMap = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {

        }
        switch (view.getId()) {
            case R.id.user_logo:
                if (hashMap == null) {
                    Intent wxIntent = new Intent(context, WxLoginActivity.class);
                    context.startActivity(wxIntent);
                }
                break;
            case R.id.login_layout:
                if (hashMap == null) {
                    Intent wxIntent = new Intent(context, WxLoginActivity.class);
                    context.startActivity(wxIntent);
                }
                break;
            case R.id.myselft_invite_friend:
                // 邀请链接
                Linked linked=new Linked();
                linked.setLabel(null);
                // The invite link opens whether or not the user is logged in.
                linked.setType("0.0");
                linked.setUrl("/invite");

                LinkRouter.getInstance().openLink(context,linked);

                break;
            case R.id.tixianBtn:
                if (hashMap == null) {
                    Intent wxIntent = new Intent(context, WxLoginActivity.class);
                    context.startActivity(wxIntent);
                } else {
                    Intent tixianIntent = new Intent(context, ExtractCash_tx_Activity.class);
                    context.startActivity(tixianIntent);
                }
                break;
            case R.id.fuzhi:
                copyInviteCode();
                break;
            case R.id.iv_code_show_hide:
                // Flips the stored flag and the display together, so the next bindUserInfo shows
                // the same state after a refresh.
                if ((boolean) SharedPrefs.get(getContext(), "invite_hide", true)) {
                    SharedPrefs.put(getContext(), "invite_hide", false);
                    inviteCodeText.setText("******");
                    inviteToggleIcon.setImageResource(R.drawable.ic_invitation_code_hide);
                } else {
                    SharedPrefs.put(getContext(), "invite_hide", true);
                    inviteCodeText.setText(inviteCode);
                    inviteToggleIcon.setImageResource(R.drawable.ic_invitation_code_show);
                }

                break;
            case R.id.myselft_setting:
                openSetting();
                break;
        }
    }



    /**
     * Called when this view or an ancestor changes visibility; each change to VISIBLE refetches
     * both requests.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            loadUserData();
        }
    }
    /**
     * Resets the header to its logged-out look when stored user info does not parse, without any
     * network request.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
            HashMap hashMap = null;
            try {
                hashMap = new Gson().fromJson(userinfo, HashMap.class);
            } catch (Exception e) {

            }
            if (hashMap == null) {
                balanceText.setText("余额:￥0.00");
                logoImage.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo));
                inviteCodeLayout.setVisibility(GONE);
                levelLayout.setVisibility(INVISIBLE);
                // Sets the name text and color shown when logged out; bindUserInfo's logged-out
                // branch sets a different color and leaves the name text alone.
                nameText.setText("登录/注册");
                nameText.setTextColor(Color.parseColor("#1f1f1f"));
            }
        }
    }

}
