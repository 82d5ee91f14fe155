/*
 * Shows the signed-in user's profile, invite code, level and four earnings figures, and routes
 * taps to login, settings or the profit screen. Logged-in state is read afresh each time by
 * parsing the USERINFO preference with Gson, and a null result counts as logged out. onCreateView
 * builds the handler, then requestUserData starts two API calls whose callbacks post to that
 * handler. Message 0 carries earnings for showProfit, and message 1 follows a refresh of USERINFO
 * and makes loadUserInfo redraw the profile. showProfit keeps the earnings map so the details tap
 * can pass it on.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.profit.MyProfitActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.api.goods.AccountApi;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.home.section.editor.ModuleRenderer;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.HashMap;

@Deprecated
public class MyselftFragment extends BaseFragment {
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.user_yqm)
    public TextView user_yqm;
    @BindView(R.id.benyuyugu)
    public TextView benyuyugu;
    @BindView(R.id.shangyueyugu)
    public TextView shangyueyugu;
    @BindView(R.id.shangyuejiesuan)
    public TextView shangyuejiesuan;
    @BindView(R.id.jinriyugu)
    public TextView jinriyugu;
    @BindView(R.id.user_level)
    public TextView user_level;
    @BindView(R.id.grounp)
    public LinearLayout group;
    @BindView(R.id.lv_layout)
    public LinearLayout lv_layout;
    @BindView(R.id.yqm_layout)
    public RelativeLayout yqm_layout;
    /**
     * Last earnings map shown by showProfit; it is passed to MyProfitActivity as the "data" extra
     * and stays null until the first message 0 is handled.
     */
    private HashMap profitData;

    /**
     * Redraws the profile card from stored USERINFO and is reached only through handler message 1,
     * after fetchUserInfo has saved fresh data. When parsing fails or yields null, the invite-code
     * and level rows are hidden but keep their space (INVISIBLE).
     */
    private void loadUserInfo() {
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userData == null) {
            yqm_layout.setVisibility(View.INVISIBLE);
            lv_layout.setVisibility(View.INVISIBLE);
        } else {
            yqm_layout.setVisibility(View.VISIBLE);
            lv_layout.setVisibility(View.VISIBLE);
            String avatar = String.valueOf(userData.get("avatar"));
            // The avatar is cropped with rounded corners of 30dp converted to pixels and cached on
            // disk in every form.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(getContext()).dpToPx(30)))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(getContext()).dpToPx(30)));
            GlideUrl glideUrl = null;
            // With no URL the model stays null, so Glide shows the fallback drawable; a failed
            // load shows the error drawable, and both are the default user logo.
            if (!TextUtils.isEmpty(avatar)) {
                glideUrl = new GlideUrl(avatar, new LazyHeaders.Builder()
                        .build());
            }
            Glide.with(this)
                    .load(glideUrl)
                    .apply(options)
                    .error(R.mipmap.userlogo)
                    .fallback(R.mipmap.userlogo)
                    .into(user_logo);
            // The name falls back from nickname to mobile to a fixed placeholder: a map with an
            // empty nickname and a mobile number shows the number.
            String displayName = userData.get("nickname") == null ? "" : String.valueOf(userData.get("nickname"));
            if (TextUtils.isEmpty(displayName)) {
                String mobile = userData.get("mobile") == null ? "" : String.valueOf(userData.get("mobile"));
                if(TextUtils.isEmpty(mobile)) {
                    displayName = "暂无昵称";
                } else {
                    displayName = mobile;
                }

            }
            userName.setText(displayName);
            String invite_code = String.valueOf(userData.get("invite_code"));
            user_yqm.setText(invite_code);
            String lv = String.valueOf(userData.get("lv"));
            user_level.setText(lv);
        }
    }

    /**
     * Either fills logged-out placeholders or, for a stored user, fires two requests; a parse
     * exception returns before any view is touched.
     */
    private void requestUserData() {
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
            return;
        }
        // Logged out: a login prompt and a zero amount in each of the four earnings fields.
        if (userData == null) {
            user_logo.setBackgroundResource(R.mipmap.userlogo);
            userName.setText("登录/注册");
            benyuyugu.setText("￥0.00");
            shangyueyugu.setText("￥0.00");
            shangyuejiesuan.setText("￥0.00");
            jinriyugu.setText("￥0.00");
        } else {
            // The earnings map is taken from the onFailure result and posted as message 0 to the
            // handler, which runs showProfit on the thread that created it.
            UserApi.getInstance(getContext()).fetchOrderStatus(1, new ApiCallback() {
                @Override
                public void onFailure(HashMap result) {
                    HashMap data = (HashMap) result.get("data");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }

                @Override
                public void onSuccess(HashMap result) {

                }
            });
            AccountApi.getInstance(getContext()).fetchUserInfo(new ApiCallback() {
                @Override
                public void onFailure(HashMap result) {
                    HashMap data = (HashMap) result.get("data");
                    if (data != null) {
                        // The refreshed user map replaces USERINFO before message 1 is sent, so
                        // loadUserInfo reads the new values; a null data map leaves both
                        // untouched.
                        SharedPrefs.put(getContext(), "USERINFO", new Gson().toJson(data));
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onSuccess(HashMap result) {

                }
            });
        }
    }

    /**
     * Writes each amount as "￥" followed by the value's string form; a null map leaves the views
     * and profitData unchanged.
     */
    private void showProfit(HashMap data) {
        if (data != null) {
            this.profitData = data;
            Object byOrderSettlement = data.get("thismonth_payment");
            benyuyugu.setText("￥" + byOrderSettlement);
            byOrderSettlement = data.get("last_month_payment");
            shangyueyugu.setText("￥" + byOrderSettlement);
            byOrderSettlement = data.get("last_month_Settlement");
            shangyuejiesuan.setText("￥" + byOrderSettlement);
            byOrderSettlement = data.get("today_payment_share");
            jinriyugu.setText("￥" + byOrderSettlement);
        }
    }

    /**
     * Created in initHandler before requestUserData runs, since the API callbacks post to it.
     */
    private Handler handler;

    /**
     * The Handler takes the looper of the calling thread, here the one running onCreateView. Views
     * are touched only while getView() is non-null, so messages that arrive after the view is gone
     * are dropped.
     */
    private void initHandler() throws Exception {
        // 0: profit data arrived, 1: stored user info was refreshed
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (getView() == null) {
                    return false;
                }
                switch (message.what) {
                    case 0:
                        HashMap mapData = (HashMap) message.obj;
                        showProfit(mapData);
                        break;
                    case 1:
                        loadUserInfo();
                        break;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the @BindView fields and click
        // handlers, so every view field is set before the steps below.
        View rootView = inflater.inflate(R.layout.myselftfragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Rendering is gated on homeHeaderModules being non-null, while the list rendered into
        // group is myselfModules.
        if(AppApplication.homeHeaderModules != null){
            ModuleRenderer renderer=new ModuleRenderer(getContext(),group);
            renderer.render(AppApplication.myselfModules);
        }
        // initHandler must come before requestUserData because both API callbacks post to handler.
        try {
            initHandler();
        } catch (Exception e) {

        }

        requestUserData();
        return rootView;
    }

    /**
     * Both ids open the login screen only when no user map parses; for a logged-in user the tap
     * does nothing.
     */
    @OnClick({R.id.login_layout, R.id.user_logo})
    public void onLoginClick(View view) {
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        switch (view.getId()) {
            case R.id.login_layout:
                //登录
                if (userData == null) {
                    Intent intent = new Intent(getActivity(), WxLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.user_logo:
                if (userData == null) {
                    Intent intent = new Intent(getActivity(), WxLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * A logged-out user goes to login; a logged-in user gets MyProfitActivity, with the earnings
     * map added only once showProfit has stored one.
     */
    @OnClick(R.id.lookDetails)
    public void onProfotClick() {
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userData == null) {
            Intent intent = new Intent(getActivity(), WxLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), MyProfitActivity.class);
            if (profitData != null) {
                intent.putExtra("data", profitData);
            }
            startActivity(intent);
        }

    }

    /**
     * Same login check as the other taps: the login screen when USERINFO does not parse to a map,
     * settings otherwise.
     */
    @OnClick(R.id.myselft_setting)
    public void settingClick(){
        String lastUserStr = String.valueOf(SharedPrefs.get(getContext(), "USERINFO", ""));
        HashMap userData = null;
        try {
            userData = new Gson().fromJson(lastUserStr, HashMap.class);
        } catch (Exception e) {
        }
        if (userData == null) {
            Intent intent = new Intent(getActivity(), WxLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SettingMainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Copies whatever the invite-code view shows at that moment, so before loadUserInfo has run it
     * copies the view's initial text; a short toast confirms the copy.
     */
    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", user_yqm.getText().toString()));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
