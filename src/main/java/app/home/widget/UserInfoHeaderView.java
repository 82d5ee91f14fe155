/*
 * Builds the profile header (avatar, nickname, invite code, level progress, balance and four
 * configurable statistics) as a LinearLayout that inflates its own layout and handles its own
 * clicks. Two requests feed it: the profit reply goes through handler message 0 to the balance
 * text, and the user-info reply is stored as JSON under the "USERINFO" preference before message 1
 * rebinds the view from that cache. refreshStats refetches user info and message 2 fills the four
 * statistic numbers by the tags that updateItems puts on them, so updateItems must run before
 * those numbers can be filled. Several click paths re-parse the cached JSON and send the user to
 * the login screen when it yields no map.
 */
package app.home.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.equity.EquityCenterActivity;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.common.RoundCornerCropTransform;
import app.util.ColorUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.HashMap;

/**
 * 个人中心头部用户信息区
 * 封装：头像/昵称/等级/余额/邀请码/数据统计等
 */
public class UserInfoHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from the constructor; copyInviteCode casts it to Activity, so the view must be created
     * with an Activity context.
     */
    private Context context;
    /**
     * The "data" map from the last successful profit reply, set in setBalance and passed to the
     * profit details screen; null until such a reply arrives.
     */
    private HashMap userData;
    /**
     * Built in initHandler without an explicit Looper, so it uses the looper of the thread that
     * constructs the view, and network callbacks apply their results on that thread.
     */
    private Handler handler;
    /**
     * Invite code taken from the cached user info, "" when the key is absent; read by the
     * show/hide toggle and by copyInviteCode.
     */
    private String inviteCode;

    // View 引用
    private RelativeLayout topBarLayout;
    private TextView inviteCodeText;
    private LinearLayout settingLayout;
    private ImageView userLogo;
    private TextView userNameText;
    private ImageView codeShowHideIcon;
    private ImageView userLevelIcon;
    private RelativeLayout inviteCodeLayout;
    private LinearLayout userInfoContentLayout;
    private TextView balanceText;
    private RoundImageView userLogoBg;
    private RelativeLayout userInfoBgTop;
    private LinearLayout loginLayout;
    private LinearLayout inviteLayout;
    private ImageView copyIcon;
    private ImageView withdrawButton;
    private RelativeLayout lookDetailsLayout;
    private TextView oneNumberText;
    private TextView oneTextView;
    private TextView twoNumberText;
    private TextView twoTextView;
    private TextView threeNumberText;
    private TextView threeTextView;
    private TextView fourNumberText;
    private TextView fourTextView;
    private ProgressBar levelProgress;
    private TextView levelProgressText;
    private TextView currentLevelText;
    private TextView nextLevelText;
    private TextView updateText;
    private TextView levelNoteText;
    private LinearLayout goLayout;
    private ImageView levelIcon;
    private ImageView levelJinIcon;
    private ImageView arrowIcon;
    private RelativeLayout levelLayout;
    private RelativeLayout noJinLayout;

    /**
     * Views are looked up before anything touches them, and initHandler runs before fetchData so
     * the callbacks always find a handler. bindUserInfo then paints from whatever user info is
     * already cached, so earlier data shows until the new replies arrive.
     */
    public UserInfoHeaderView(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.myself_title_2, this);

        // 初始化View
        topBarLayout = findViewById(R.id.top_barContent_layout);
        inviteCodeText = findViewById(R.id.user_yqm);
        settingLayout = findViewById(R.id.myselft_setting);
        userLogo = findViewById(R.id.user_logo);
        userNameText = findViewById(R.id.userName);
        codeShowHideIcon = findViewById(R.id.iv_code_show_hide);
        userLevelIcon = findViewById(R.id.user_level);
        inviteCodeLayout = findViewById(R.id.yqm_layout);
        userInfoContentLayout = findViewById(R.id.userinfo_content_layout);
        balanceText = findViewById(R.id.tv_yu_money);
        userLogoBg = findViewById(R.id.user_logo_bg);
        userInfoBgTop = findViewById(R.id.userinfo_bg_top);
        loginLayout = findViewById(R.id.login_layout);
        inviteLayout = findViewById(R.id.yaoqingma_layout);
        copyIcon = findViewById(R.id.fuzhi);
        withdrawButton = findViewById(R.id.tixianBtn);
        lookDetailsLayout = findViewById(R.id.lookDetails);
        oneNumberText = findViewById(R.id.one_numer);
        oneTextView = findViewById(R.id.one_txt);
        twoNumberText = findViewById(R.id.two_numer);
        twoTextView = findViewById(R.id.two_txt);
        threeNumberText = findViewById(R.id.three_numer);
        threeTextView = findViewById(R.id.three_txt);
        fourNumberText = findViewById(R.id.four_numer);
        fourTextView = findViewById(R.id.four_txt);
        levelProgress = findViewById(R.id.level_pb);
        levelProgressText = findViewById(R.id.tv_level_pb);
        currentLevelText = findViewById(R.id.tv_current_level);
        nextLevelText = findViewById(R.id.tv_next_level);
        updateText = findViewById(R.id.tv_update);
        levelNoteText = findViewById(R.id.tv_level_note);
        goLayout = findViewById(R.id.ll_go);
        levelIcon = findViewById(R.id.iv_level);
        levelJinIcon = findViewById(R.id.level_jin);
        arrowIcon = findViewById(R.id.iv_arrow);
        levelLayout = findViewById(R.id.rl_level);
        noJinLayout = findViewById(R.id.rl_no_jin);

        // 设置点击监听
        settingLayout.setOnClickListener(this);
        lookDetailsLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        copyIcon.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        userLogo.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        codeShowHideIcon.setOnClickListener(this);

        // 初始化Handler
        initHandler();

        // 网络请求
        fetchData();

        // 绑定用户信息
        bindUserInfo();
    }

    /**
     * Starts two independent requests; both failure callbacks do nothing, which leaves the current
     * display as it was.
     */
    private void fetchData() {
        // 获取余额数据
        UserApi.getInstance(getContext()).fetchProfitInfo(1, new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                // The payload sits under the reply's "data" key; when it is absent no message is
                // posted and the balance keeps its old text.
                HashMap rdata = (HashMap) (data.get("data"));
                if (rdata != null) {
                    // Views are not touched here; the map is handed to the handler, which calls
                    // setBalance.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = rdata;
                    handler.sendMessage(msg);
                }
            }
        });

        // 获取用户信息并缓存
        AccountApi.getInstance(getContext()).fetchUserInfo(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                HashMap rdata = (HashMap) (data.get("data"));
                if (rdata != null) {
                    // The user map is stored as JSON text so every reader in this class parses the
                    // same cached string; message 1 then rebinds the header from it.
                    String jss = new Gson().toJson(rdata);
                    SharedPrefs.put(context, "USERINFO", jss);
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Formats "credit3" behind a yuan sign, e.g. "12.50" becomes "￥12.50". When the key is
     * missing, %s prints "null". Only a non-null map is kept in userData.
     */
    private void setBalance(HashMap data) {
        if (data != null) {
            String credit3 = String.format("￥%s", data.get("credit3"));
            balanceText.setText(credit3);
            userData = data;
        }
    }

    /**
     * Message codes: 0 sets the balance from msg.obj, 1 rebinds everything from the cache, and 2
     * refills only the four statistic numbers from the cache.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // 设置余额
                        setBalance((HashMap) msg.obj);
                        break;
                    case 1:
                        bindUserInfo();
                        break;
                    case 2: {
                        // 更新4个统计数字
                        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                        // Any exception, such as unparsable JSON or a statistic view without a
                        // tag, silently skips the whole statistic update.
                        try {
                            HashMap data = new Gson().fromJson(userinfo, HashMap.class);
                            String one_tag = (String) oneNumberText.getTag();
                            String two_tag = (String) twoNumberText.getTag();
                            String three_tag = (String) threeNumberText.getTag();
                            String four_tag = (String) fourNumberText.getTag();
                            setStatValue(one_tag, oneNumberText, data);
                            setStatValue(two_tag, twoNumberText, data);
                            setStatValue(three_tag, threeNumberText, data);
                            setStatValue(four_tag, fourNumberText, data);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
                // Returning false lets the Handler go on to its own handleMessage, which for a
                // plain Handler does nothing more.
                return false;
            }
        });
    }

    /**
     * Reads the cached JSON and paints the header. A null map only hides the invite row and level
     * badge; the avatar, name and balance are left unchanged.
     */
    private void bindUserInfo() {
        // 等级进度
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));

        HashMap data = null;
        try {
            // data is assigned before the progress parse, so a bad lv_up_rate still leaves data
            // set and the rest of the method runs. With nothing cached, Gson yields null, the next
            // line throws, and data stays null.
            data = new Gson().fromJson(userinfo, HashMap.class);
            String lv_rate_data = (String) data.get("lv_up_rate");
            // Progress moves only when lv_up_rate is a string of an integer, e.g. "45" sets
            // progress 45 and the label "45%". A numeric JSON value comes back from Gson as a
            // Double, so the cast throws and the update is skipped.
            int lv_rate = Integer.parseInt(lv_rate_data);
            levelProgress.setProgress(lv_rate);
            levelProgressText.setText(String.format("%s%%", lv_rate));
        } catch (Exception e) {
        }

        if (data == null) {
            inviteCodeLayout.setVisibility(GONE);
            userLevelIcon.setVisibility(INVISIBLE);
            return;
        } else {
            inviteCodeLayout.setVisibility(VISIBLE);
            userLevelIcon.setVisibility(VISIBLE);
        }

        // 用户头像
        String avatar = String.valueOf(data.get("avatar"));
        com.bumptech.glide.load.model.GlideUrl glideUrl = null;
        // Both the corner rounding and the crop transform use a radius of 30dp, converted to
        // pixels through ScreenUtils.
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dp2px(30))).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dp2px(30)));
        if (!TextUtils.isEmpty(avatar)) {
            // 有动态头像
            String headerImgUrl = avatar;
            glideUrl = new com.bumptech.glide.load.model.GlideUrl(headerImgUrl,
                    new com.bumptech.glide.load.model.LazyHeaders.Builder().build());
        }

        // When glideUrl is still null, Glide treats the null model as a fallback case and shows
        // R.mipmap.userlogo; the same drawable covers load errors.
        com.bumptech.glide.Glide.with(getContext())
                .load(glideUrl)
                .apply(options)
                .error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(userLogo);

        // 用户昵称
        String nickname = data.get("nickname") == null ? "" : String.valueOf(data.get("nickname"));
        if (TextUtils.isEmpty(nickname)) {
            nickname = data.get("mobile") == null ? "" : String.valueOf(data.get("mobile"));
            if (TextUtils.isEmpty(nickname)) {
                nickname = "暂无昵称";
            }
        }
        userNameText.setText(nickname);
        // Despite its name, a true "invite_hide" value means the code is shown; it defaults to
        // true, so the code is visible until the eye icon is first tapped.
        boolean showyqm = (boolean) SharedPrefs.get(this.getContext(), "invite_hide", true);
        inviteCode = data.get("invite_code") == null ? "" : String.valueOf(data.get("invite_code"));
        if (showyqm) {
            inviteCodeText.setText(inviteCode);
            codeShowHideIcon.setImageResource(R.mipmap.visiable);
        } else {
            inviteCodeText.setText("******");
            codeShowHideIcon.setImageResource(R.mipmap.invisiable);
        }

        //  用户等级
        String level = String.valueOf(data.get("lv"));
        String lv = "initView:lv" + level;
        if (level.contains("铜")) {
            userLevelIcon.setBackgroundResource(R.mipmap.tong);
            levelLayout.setBackgroundResource(R.mipmap.bg_level1);
            levelIcon.setBackgroundResource(R.mipmap.i_tong);
            currentLevelText.setText("铜扁担");
            nextLevelText.setText("银扁担");
            levelNoteText.setText("升级银扁担享更多权益");
        } else if (level.contains("银")) {
            userLevelIcon.setBackgroundResource(R.mipmap.yin);
            levelLayout.setBackgroundResource(R.mipmap.bg_level1);
            levelIcon.setBackgroundResource(R.mipmap.i_yin);
            currentLevelText.setText("银扁担");
            nextLevelText.setText("金扁担");
            levelNoteText.setText("升级金扁担享更多VIP权益");
        } else if (level.contains("金")) {
            userLevelIcon.setBackgroundResource(R.mipmap.jing);
            levelLayout.setBackgroundResource(R.mipmap.bg_level3);
            levelIcon.setBackgroundResource(R.mipmap.i_jin);
            currentLevelText.setVisibility(GONE);
            nextLevelText.setText("当前等级为：VIP金扁担");
            arrowIcon.setBackgroundResource(R.mipmap.go_dark);
            nextLevelText.setTextColor(Color.parseColor("#692E11"));
            noJinLayout.setVisibility(GONE);
            levelJinIcon.setVisibility(VISIBLE);
            updateText.setText("去查看");
            updateText.setTextColor(Color.parseColor("#512D16"));
            levelNoteText.setText("邀请好友赚取更多收益");
        } else {
            userLevelIcon.setBackgroundResource(R.mipmap.tong);
            levelLayout.setBackgroundResource(R.mipmap.bg_level1);
            levelIcon.setBackgroundResource(R.mipmap.i_tong);
            currentLevelText.setText("铜扁担");
            nextLevelText.setText("银扁担");
            nextLevelText.setTextColor(Color.parseColor("#ffffce64"));
        }
    }

    /**
     * Maps a tag code from updateItems to a key in the user map and writes "￥" plus its value,
     * e.g. tag "6" with sum_price "88.8" shows "￥88.8". A code outside "1" to "8" leaves the text
     * as it is. A null tag makes the string switch throw, which the caller in message 2 catches. A
     * missing key shows "￥null".
     */
    private void setStatValue(String service_type, TextView one, HashMap data) {

        switch (service_type) {
            case "1":
                try {
                    String today_payment_share = String.valueOf(data.get("today_payment_share"));
                    one.setText("￥" + today_payment_share);
                } catch (Exception e) {
                }
                break;
            case "2":
                try {
                    String last_month_Settlement = String.valueOf(data.get("last_month_Settlement"));
                    one.setText("￥" + last_month_Settlement);
                } catch (Exception e) {
                }
                break;
            case "3":
                try {
                    String last_month_payment = String.valueOf(data.get("last_month_payment"));
                    one.setText("￥" + last_month_payment);
                } catch (Exception e) {
                }
                break;
            case "4":
                try {
                    String thismonth_payment = String.valueOf(data.get("thismonth_payment"));
                    one.setText("￥" + thismonth_payment);
                } catch (Exception e) {
                }
                break;
            case "5":
                try {
                    String yesterday_share = String.valueOf(data.get("yesterday_share"));
                    one.setText("￥" + yesterday_share);
                } catch (Exception e) {
                }
                break;
            case "6":
                try {
                    String sum_price = String.valueOf(data.get("sum_price"));
                    one.setText("￥" + sum_price);
                } catch (Exception e) {
                }
                break;
            case "7":
                try {
                    String withdraw = String.valueOf(data.get("withdraw"));
                    one.setText("￥" + withdraw);
                } catch (Exception e) {
                }
                break;
            case "8":
                try {
                    String unliquidated = String.valueOf(data.get("unliquidated"));
                    one.setText("￥" + unliquidated);
                } catch (Exception e) {
                }
                break;
        }
    }

    // 复制邀请码
    public void copyInviteCode() {
        // The cast needs an Activity context; any other context type throws ClassCastException
        // here.
        ClipboardManager cm = (ClipboardManager) ((Activity) context).getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", inviteCode));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        String userinfo;
        HashMap data = null;
        userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        try {
            data = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {
        }
        switch (v.getId()) {
            // Flips the preference and updates the text and icon directly, with no rebind; the new
            // state also applies the next time bindUserInfo runs.
            case R.id.iv_code_show_hide:
                if ((boolean) SharedPrefs.get(getContext(), "invite_hide", true)) {
                    // 隐藏邀请码
                    SharedPrefs.put(getContext(), "invite_hide", false);
                    inviteCodeText.setText("******");
                    codeShowHideIcon.setImageResource(R.mipmap.invisiable);

                } else {
                    SharedPrefs.put(getContext(), "invite_hide", true);
                    inviteCodeText.setText(inviteCode);
                    codeShowHideIcon.setImageResource(R.mipmap.visiable);
                }
                break;
            // Opens the equity screen without any login check.
            case R.id.rl_level:
                // 权益
                Intent intent = new Intent(getContext(), EquityCenterActivity.class);
                context.startActivity(intent);
                break;
            case R.id.myselft_setting:
                // 打开设置
                openSettings();
                break;
            case R.id.tixianBtn:
                // 提现

                if (data == null) {
                    Intent jump = new Intent(context, WxLoginActivity.class);
                    context.startActivity(jump);
                    return;
                }
                context.startActivity(new Intent(context, ExtractCash_tx_Activity.class));
                break;
            case R.id.fuzhi:
                // 复制邀请码
                copyInviteCode();
                break;
            case R.id.lookDetails:
                // 查看详情
                String user = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                if (TextUtils.isEmpty(user)) {//登录
                    Intent jump1 = new Intent(context, WxLoginActivity.class);
                    context.startActivity(jump1);
                    return;
                }
                Intent myprofit = new Intent(getContext(), MyProfitActivity.class);
                // The profit map is attached only after a profit reply has arrived; otherwise the
                // screen starts without the extra.
                if (userData != null) {
                    myprofit.putExtra("data", userData);
                }
                context.startActivity(myprofit);
                break;
            // When logged in, a tap on this row does nothing.
            case R.id.login_layout:
                if (data == null) {
                    Intent jump1 = new Intent(context, WxLoginActivity.class);
                    context.startActivity(jump1);

                }
                break;
            // As with the login row, the avatar only reacts while logged out.
            case R.id.user_logo:
                if (data == null) {
                    Intent jump1 = new Intent(context, WxLoginActivity.class);
                    context.startActivity(jump1);

                }
                break;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // 重新刷新余额
            fetchData();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refreshStats();
            String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
            HashMap data = null;
            try {
                data = new Gson().fromJson(userinfo, HashMap.class);
            } catch (Exception e) {
            }
            if (data == null) {
                // These resets replace what bindUserInfo left, so a logged-out header shows a zero
                // balance and the sign-in prompt.
                balanceText.setText("￥0.00");
                userLogo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo));
                inviteCodeLayout.setVisibility(GONE);
                userLevelIcon.setVisibility(INVISIBLE);
                this.userNameText.setText("登录/注册");
            }
        }
    }

    /**
     * With an empty cache the four numbers are zeroed and no request is made. Otherwise the user
     * info is fetched again, re-cached, and message 2 fills the numbers; the avatar, name and
     * level are not rebound on this path.
     */
    public void refreshStats() {
        // 更新基本数据
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        if (TextUtils.isEmpty(userinfo)) {
            oneNumberText.setText("￥0.00");
            twoNumberText.setText("￥0.00");
            threeNumberText.setText("￥0.00");
            fourNumberText.setText("￥0.00");
        } else {
            AccountApi.getInstance(getContext()).fetchUserInfo(new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                }

                @Override
                public void onSuccess(HashMap data) {
                    HashMap rdata = (HashMap) (data.get("data"));
                    if (rdata != null) {
                        String jss = new Gson().toJson(rdata);
                        SharedPrefs.put(context, "USERINFO", jss);
                        handler.sendEmptyMessage(2);
                    }
                }
            });
        }
    }

    /**
     * Opens settings only when the cached user info parses into a map, and the login screen
     * otherwise.
     */
    public void openSettings() {
        String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
        HashMap data = null;
        try {
            data = new Gson().fromJson(userinfo, HashMap.class);
        } catch (Exception e) {
        }
        if (data == null) {
            Intent jump1 = new Intent(context, WxLoginActivity.class);
            context.startActivity(jump1);

            return;
        }
        Intent intent = new Intent(context, SettingMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Expects "items1" and "items2", each holding entries "0" and "1" with "type", "color" and
     * "text". Row one feeds slots one and two, row two feeds slots three and four. Every value is
     * read before any view changes, so a missing entry throws and leaves all four slots as they
     * were. A failure in the later steps can leave the earlier slots updated.
     */
    public void updateItems(LinkedTreeMap items) {
        String s1 = "updateView:" + items.toString();
        try {
            LinkedTreeMap item1 = (LinkedTreeMap) items.get("items1");
            LinkedTreeMap item2 = (LinkedTreeMap) items.get("items2");
            // 第1行
            // 第1个
            LinkedTreeMap item1_0 = (LinkedTreeMap) item1.get("0");
            // If "type" arrives as a JSON number, Gson's map parsing gives a Double and the tag
            // becomes text such as "6.0", which setStatValue does not match.
            String one_tag = String.valueOf(item1_0.get("type"));
            String one_color = String.valueOf(item1_0.get("color"));
            String one_text = String.valueOf(item1_0.get("text"));
            // 第2个
            LinkedTreeMap item1_1 = (LinkedTreeMap) item1.get("1");
            String two_tag = String.valueOf(item1_1.get("type"));
            String two_color = String.valueOf(item1_1.get("color"));
            String two_text = String.valueOf(item1_1.get("text"));

            // 第2行
            // 第1个
            LinkedTreeMap item2_0 = (LinkedTreeMap) item2.get("0");
            String three_tag = String.valueOf(item2_0.get("type"));
            String three_color = String.valueOf(item2_0.get("color"));
            String three_text = String.valueOf(item2_0.get("text"));

            // 第2个
            LinkedTreeMap item2_1 = (LinkedTreeMap) item2.get("1");
            String four_tag = String.valueOf(item2_1.get("type"));
            String four_color = String.valueOf(item2_1.get("color"));
            String four_text = String.valueOf(item2_1.get("text"));


            // The type is kept as the number view's tag; message 2 later reads it to choose which
            // user-info field that slot shows.
            oneNumberText.setTextColor(ColorUtils.parseColor(one_color));
            oneTextView.setText(one_text);
            oneNumberText.setTag(one_tag);

            twoNumberText.setTextColor(ColorUtils.parseColor(two_color));
            twoTextView.setText(two_text);
            twoNumberText.setTag(two_tag);

            threeNumberText.setTextColor(ColorUtils.parseColor(three_color));
            threeTextView.setText(three_text);
            threeNumberText.setTag(three_tag);

            fourNumberText.setTextColor(ColorUtils.parseColor(four_color));
            fourTextView.setText(four_text);
            fourNumberText.setTag(four_tag);

        } catch (Exception e) {
        }

    }
}
