/*
 * Runs a promotion page backed by two requests: onCreate starts the animated entry image and
 * fetchShareData, and every onResume calls fetchElemaInfo. Results reach a main-thread Handler as
 * message codes. Code 0 fills the code text, link and description; code 1 stores the share
 * payload; code 2, sent when the info request fails with code 2, stores activityLink and shows the
 * authorization dialog. The three tappable views follow one rule: act when link is set, otherwise
 * prompt for authorization when activityLink is set, otherwise do nothing.
 */
package com.by.yuquan.app.act;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.api.goods.UserApi;
import app.dialog.VerifyPromptDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *饿了么首页
 */
public class ElemaActivity extends BaseActivity {
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.btn_enter)
    public ImageView btnEnter;
    @BindView(R.id.tv_kouling)
    public TextView tvKouling;
    @BindView(R.id.tv_copy_password)
    public TextView tvCopyPassword;
    @BindView(R.id.tv_share_buddy)
    public TextView tvShareBuddy;
    @BindView(R.id.tv_rebate_description)
    public TextView tvRebateDescription;
    /**
     * Main-thread Handler that receives codes 0, 1 and 2 from the API callbacks and applies them
     * to views and fields.
     */
    private Handler handler;
    /**
     * Share payload from fetchShareData. It is null until that request succeeds, and shareGoods
     * reads its img, appDownDesc and appDownTitle entries.
     */
    private HashMap shareData;

    /**
     * Set from a successful info response. When non-empty, the buttons act directly.
     */
    private String link;
    /**
     * Set when the info request fails with code 2, and used as the target of the authorization
     * flow.
     */
    private String activityLink;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elema);
        ButterKnife.bind(this);
        setTitleText("饿了么");
        initHandler();
        // initHandler must run before initViews, because initViews starts a request whose callback
        // posts to handler.
        initViews();
    }

    @Override
    public void onClick(View view) {

    }

    private void loadShareInfo() {
        GoodsApi.getInstance(this).fetchElemaInfo(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
                // The code entry must be present and numeric. Only code 2 is forwarded, carrying
                // the authorization data; any other failure is dropped.
                int code = Integer.valueOf(String.valueOf(data.get("code")));
                if (code == 2) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = (HashMap) data.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(HashMap data) {
                int code = Integer.valueOf(String.valueOf(data.get("code")));
                if (code == 0 && data.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = (HashMap) data.get("data");
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        HashMap data = (HashMap) msg.obj;
                        String kouling = String.valueOf(data.get("kouling"));
                        link = String.valueOf(data.get("url"));
                        String remark = (String) data.get("content");
                        // The code is spliced into a fixed promotional sentence, so tvKouling
                        // holds the whole sentence, and that whole sentence is what the copy
                        // button puts on the clipboard.
                        tvKouling.setText(String.format("饿了么每天狂撒1亿红包，复制这段描述(%s)打开【Tao宝】，立抢饿了么大额优惠券",kouling));
                        // Turns each <br> into a newline, e.g. a<br>b shows as two lines.
                        tvRebateDescription.setText(remark.replaceAll("<br>", "\n"));
                        break;
                    case 1:
                        shareData = (HashMap) msg.obj;
                        break;
                    case 2:

                        HashMap authData = (HashMap) msg.obj;
                        activityLink = String.valueOf(authData.get("activity_link"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAuthDialog();
                            }
                        });
                        break;
                }
                return false;
            }
        });
    }

    private void loadShareData() {
        UserApi.getInstance(this).fetchShareData(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {
            }

            @Override
            public void onSuccess(HashMap data) {
                // Forwards the payload without checking the response code, so a null data entry
                // sets shareData back to null.
                Message message = new Message();
                message.what = 1;
                message.obj = (HashMap) data.get("data");
                handler.sendMessage(message);
            }
        });
    }

    private void initViews() {
        Glide.with(this).asGif().load(R.drawable.uc_elema_btn).into(btnEnter);
        loadShareData();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // Runs on each resume, not just once, so link and activityLink are refreshed whenever the
        // screen returns to the front.
        loadShareInfo();
    }

    @OnClick({R.id.btn_enter, R.id.tv_copy_password, R.id.tv_share_buddy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // link takes precedence: with both fields set, the action runs and no dialog is
                // shown. With neither set, the tap does nothing.
                if (!TextUtils.isEmpty(link)){
                    AlibcTradeSDKUtils.openUrl(link,this,false,false, AutoTitleWebViewActivity.class);
                }else if (!TextUtils.isEmpty(activityLink)){
                    showAuthDialog();
                }

                break;
            case R.id.tv_copy_password:
                if (!TextUtils.isEmpty(link)){
                    copyToClipboard(this,tvKouling.getText().toString());
                }else if (!TextUtils.isEmpty(activityLink)){
                    showAuthDialog();
                }
                break;
            case R.id.tv_share_buddy:
                if (!TextUtils.isEmpty(link)){
                    shareGoods();
                }else if (!TextUtils.isEmpty(activityLink)){
                    showAuthDialog();
                }
                break;
        }
    }

    private void shareGoods() {
        // When there is no payload yet, this only starts another fetch, and the user has to tap
        // again once it arrives.
        if (shareData == null) {
            loadShareData();
            return;
        }
        ArrayList<String> shareImages = new ArrayList<>();
        ArrayList imgs = (ArrayList) shareData.get("img");
        if (imgs.size() > 0) {
            // Only the last image is shared, e.g. [a, b, c] yields [c]. An empty list shares no
            // image.
            shareImages.add((String) imgs.get(imgs.size() - 1));
        }
        String appDownDesc = String.valueOf(shareData.get("appDownDesc"));
        String appDownTitle = String.valueOf(shareData.get("appDownTitle"));
        Intent intent = new Intent(ElemaActivity.this, ShareActivity_3.class);
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setDesc(appDownDesc);
        shareMessage.setTitle(appDownTitle);
        shareMessage.setImages(shareImages);
        intent.putExtra("obj", shareMessage);
        startActivity(intent);
    }

    private void showAuthDialog() {
        VerifyPromptDialog verifyPromptDialog = new VerifyPromptDialog(this,
                R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～",
                new VerifyPromptDialog.VerifyChoiceListener() {
                    @Override
                    public void onChoice(Dialog dialog, boolean isOk) {
                        if (isOk) {
                            // Confirming opens activityLink through AlibcTradeSDKUtils with
                            // AutoTitleWebViewActivity1 as the page; a negative choice does
                            // nothing here.
                            AlibcTradeSDKUtils.openUrl(activityLink,ElemaActivity.this,true,false, AutoTitleWebViewActivity1.class);
                        }
                    }
                });
        verifyPromptDialog.setIconRes(R.mipmap.icon_auth_taobao).show();
    }

    public void copyToClipboard(Context context, String param) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as an unlabeled plain-text clip, replacing the
        // previous primary clip.
        cmb.setPrimaryClip(ClipData.newPlainText(null, param));
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
