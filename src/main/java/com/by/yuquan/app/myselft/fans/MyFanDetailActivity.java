/*
 * Shows one user's profile and estimated earnings. onCreate binds the views and calls initData,
 * which reads the uid and referrer flag from the launching intent, sets the referrer block's
 * visibility and then calls loadFanDetail. loadFanDetail asks UserApi for the user and, on
 * success, posts a Runnable to the activity's Handler, which fills the text views and the avatar.
 * The copy buttons in onViewClicked read back the text the loader put into the value views, so
 * they depend on the loader's placeholder strings; the close button finishes the activity.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.DateUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public class MyFanDetailActivity extends BaseActivity {
    @BindView(R.id.tv_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_lastMonthEstimateProfit)
    public TextView tvLastMonthEstimateProfit;
    @BindView(R.id.tv_cumulativeEstimateProfit)
    public TextView tvCumulativeEstimateProfit;
    @BindView(R.id.tv_inviteIdValue)
    public TextView tvInviteIdValue;
    @BindView(R.id.tv_wxNumValue)
    public TextView tvWxNumValue;
    @BindView(R.id.tv_phoneNumValue)
    public TextView tvPhoneNumValue;
    @BindView(R.id.tv_registerTime)
    public TextView tvRegisterTime;
    @BindView(R.id.riv_img)
    public RoundImageView rivImg;
    @BindView(R.id.ll_referrer)
    public LinearLayout ll_referrer;
    /**
     * Filled from the "uid" extra; Bundle.getInt returns 0 when that extra is absent.
     */
    private int userId;
    /**
     * Created in initData before loadFanDetail runs, on the thread that runs onCreate, so work
     * posted from the API callback runs on that thread.
     */
    private Handler handler;

    /**
     * Static accessor that the anonymous callback in loadFanDetail uses to reach this activity's
     * Handler.
     */
    public static Handler getHandler(MyFanDetailActivity activity) {
        return activity.handler;
    }

    /**
     * True when the screen was opened to show someone's inviter rather than one of their fans.
     */
    private boolean isReferrer ;

    private void initData() {
        handler = new Handler();
        Bundle extras = getIntent().getExtras();
        userId = extras.getInt("uid");
        // getBoolean returns false when the extra is absent, so the referrer block is shown by
        // default.
        isReferrer = extras.getBoolean("referrer");
        if(isReferrer){
            // INVISIBLE hides the block but keeps its space in the layout, unlike GONE.
            ll_referrer.setVisibility(View.INVISIBLE);
        }else{
            ll_referrer.setVisibility(View.VISIBLE);
        }

        loadFanDetail();

    }


    /**
     * 加载粉丝信息
     * */
    private void loadFanDetail() {
        // The result map is expected to hold "data" containing "userInfo", "moneying" and
        // "moneyed"; nothing is drawn until the callback fires.
        UserApi.getInstance(this).fetchUserById(userId, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // Posting moves the view updates off the callback's thread onto the Handler's
                // thread.
                getHandler(MyFanDetailActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap map = (HashMap) result.get("data");
                            // A missing or empty "data" map leaves every view with its layout
                            // text.
                            if(map!=null&&map.size()>0){
                                HashMap userInfo = (HashMap) map.get("userInfo");
                                String moneying = String.valueOf(map.get("moneying"));
                                String moneyed = String.valueOf(map.get("moneyed"));

                                tvUserName.setText(String.valueOf(userInfo.get("nickname")));

                                // A missing mobile becomes the empty string, which later selects
                                // the "未填写" placeholder.
                                String phoneNum = userInfo.get("mobile") == null ? "" : String.valueOf(userInfo.get("mobile"));
                                StringBuilder sb = new StringBuilder();
                                //中间四位用*号隐藏
                                if(!TextUtils.isEmpty(phoneNum)){
                                    // Keeps the first three characters, replaces characters 3 to 6
                                    // with four asterisks and keeps the rest: "12345678901"
                                    // becomes "123****8901". A non-empty number shorter than 7
                                    // characters throws here and the catch below skips every later
                                    // field.
                                    sb.append(phoneNum.substring(0,3));
                                    sb.append("****");
                                    sb.append(phoneNum.substring(7,phoneNum.length()));
                                }
                                tvPhoneNumValue.setText(TextUtils.isEmpty(phoneNum)?"未填写":sb.toString());//手机号
                                // The "未绑定" placeholder written here is the same text the copy
                                // handler compares against to refuse copying.
                                tvInviteIdValue.setText(TextUtils.isEmpty(String.valueOf(userInfo.get("invite_code")))?"未绑定":String.valueOf(userInfo.get("invite_code")));//邀请码
                                tvWxNumValue.setText(!TextUtils.isEmpty(String.valueOf(userInfo.get("wx_number")))?String.valueOf(userInfo.get("wx_number")):"未填写");//微信号
                                String imgUrl = String.valueOf(userInfo.get("avatar"));
                                // override(200, 200) limits the decoded size, and thumbnail(0.1f)
                                // first shows a copy at a tenth of that size; the logo covers both
                                // loading and failure.
                                Glide.with(MyFanDetailActivity.this)
                                        .load(imgUrl)
                                        .placeholder(R.mipmap.logo)
                                        .error(R.mipmap.logo)
                                        .override(200, 200)
                                        .thumbnail(0.1f)
                                        .into(rivImg);
                                // created_at must parse as a long; a non-numeric value throws
                                // NumberFormatException, so the two profit views set after this
                                // line keep their layout text.
                                String registerTime = DateUtils.formatDate(
                                        Long.valueOf(String.valueOf(userInfo.get("created_at"))), DateUtils.DEFAULT_PATTERN);//注册时间
                                // When the formatted date is empty the view is cleared instead of
                                // showing a bare "注册时间：" prefix.
                                tvRegisterTime.setText(TextUtils.isEmpty(registerTime)?"":("注册时间："+registerTime));
                                tvLastMonthEstimateProfit.setText(moneying);//上月预估
                                tvCumulativeEstimateProfit.setText(moneyed);//累计预估
                            }

                        } catch (Exception e) {
                            // An exception stops filling at the step that failed; views set before
                            // it keep their new values.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化控件
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fan_detail);

        // Binding must happen before initData, because initData touches ll_referrer right away.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    /**
     * All four ids share this handler; the switch on view.getId() picks the action.
     */
    @OnClick({R.id.tv_copyInviteId, R.id.tv_copyWxNum, R.id.tv_copyPhoneNum, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copyInviteId://复制邀请码
                // Reads the text as displayed, so an invite code that has not loaded yet copies
                // whatever the layout shows unless it is empty or the placeholder.
                String inviteId = tvInviteIdValue.getText().toString().trim();
                // Both the loader's placeholder and an empty value give the "无法复制" toast instead
                // of touching the clipboard.
                if ("未绑定".equals(inviteId)||TextUtils.isEmpty(inviteId)) {
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("text",inviteId );
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    // The toast is centred with Gravity.CENTER rather than shown at its default
                    // position.
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_copyPhoneNum://复制手机号
                // The phone view holds the masked form, so the copied text includes the asterisks,
                // e.g. "123****8901".
                String phoneNum = tvPhoneNumValue.getText().toString().trim();
                if ("未填写".equals(phoneNum)||TextUtils.isEmpty(phoneNum)) {
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //获取剪贴板管理器
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData clipData = ClipData.newPlainText("text", phoneNum);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_copyWxNum://复制微信
                // Same check as the phone number; "未填写" is the placeholder the loader writes for a
                // missing WeChat id.
                String wxNum = tvWxNumValue.getText().toString().trim();
                if ("未填写".equals(wxNum)||TextUtils.isEmpty(wxNum)) {
                    Toast toast = Toast.makeText(this, "无法复制", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    //获取剪贴板管理器
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData clipData = ClipData.newPlainText("text", wxNum);
                    // 将ClipData内容放到系统剪贴板里。
                    clipboardManager.setPrimaryClip(clipData);
                    Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.iv_close:
                // Closes this screen and returns to whichever screen started it.
                finish();
                break;
        }
    }
}
