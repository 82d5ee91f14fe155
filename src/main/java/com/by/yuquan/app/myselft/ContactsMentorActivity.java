/*
 * Shows the mentor-contact screen. On creation it sizes and sets the header image, then asks
 * UserApi.fetchPaymentList for contact details, and the callback passes the returned "data" map to
 * a main-thread Handler as message code 0, which fills the labels. The handler must exist before
 * the request starts. Tapping the copy row or the add button puts the ID shown in service_weixin
 * on the clipboard and launches the com.tencent.mm launcher activity. The add button and the close
 * icon also hide the rlPartA panel.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.HashMap;

public class ContactsMentorActivity extends BaseActivity {

    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;


    @BindView(R.id.riv_imageview)
    public RoundImageView rivImageview;

    @BindView(R.id.iv_closeWin)
    public ImageView ivCloseWin;

    @BindView(R.id.btn_goAdd)
    public Button btnGoAdd;


    @BindView(R.id.iv_contact_mentor)
    public ImageView iv_contact_mentor;

    @BindView(R.id.rl_partA)
    public RelativeLayout rlPartA;

    /**
     * Created on the main thread in initHandler; the network callback only sends messages to it,
     * so label updates happen on the main thread.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customerservicefragment_layout);
        unbinder = ButterKnife.bind(this);
        setTitle("联系导师");
        // Gives the image a fixed pixel size from the qb_px dimensions, replacing the size
        // declared in the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.qb_px_300), getResources().getDimensionPixelSize(R.dimen.qb_px_59));
        iv_contact_mentor.setLayoutParams(layoutParams);
        iv_contact_mentor.setImageResource(R.mipmap.icon_contact_teacher);

        // Order matters: onSuccess dereferences handler, so it must be created before the request
        // is sent.
        initHandler();
        loadContactInfo();
    }

    @Override
    public void onClick( View v) {

    }

    @OnClick(R.id.fuzhi)
    public void fuzhi() {
        copyWeixinAndOpen();
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        copyWeixinAndOpen();
        // Hides the panel only after the copy and launch steps have run.
        rlPartA.setVisibility(View.GONE);
    }

    private void copyWeixinAndOpen() {
        // Copies whatever the label shows at the moment of the tap, which is the layout text if
        // the contact details have not arrived yet.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", service_weixin.getText().toString());
        cm.setPrimaryClip(mClipData);
        Intent intent = new Intent();
        //点击之后直接跳转微信
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK starts the other app in its own task instead of stacking it on this screen's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        rlPartA.setVisibility(View.GONE);
    }

    private void loadContactInfo() {
        UserApi.getInstance(this).fetchPaymentList(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // A null "data" sends no message, so the labels keep their layout text.
                if (result.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = result.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HashMap result) {

            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage( Message msg) {
                if (msg.what == 0) {
                    HashMap serviceInfo = (HashMap) msg.obj;
                    // String.valueOf turns a missing key into the text "null"; for example, a map
                    // without "wechat" makes the label, and any later copy, read "null".
                    String openDays = String.valueOf(serviceInfo.get("openday"));
                    String openTime = String.valueOf(serviceInfo.get("opentime"));
                    String wechat = String.valueOf(serviceInfo.get("wechat"));
                    service_time.setText("服务时间：" + openDays + " " + openTime);
                    service_time.setVisibility(View.GONE);
                    service_weixin.setText(wechat);
                }
                // Returning false lets the Handler's own no-op handleMessage run too.
                return false;
            }
        });
    }
}
