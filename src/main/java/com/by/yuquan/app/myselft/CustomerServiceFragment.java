/*
 * Fragment form of the contact screen. It inflates the same customerservicefragment layout that
 * ContactsMentorActivity uses, and once the view exists it creates the Handler, sets the title and
 * requests contact details from fetchPaymentList. The returned "data" map reaches the Handler as
 * message code 0, which fills the service-time and service_weixin labels. Unlike the activity, it
 * leaves the time label visible and does not resize an image. Clicks copy the shown ID to the
 * clipboard and open the com.tencent.mm launcher, and the add button and close icon also hide
 * rlPartA.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.HashMap;

public class CustomerServiceFragment extends BaseFragment {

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

    @BindView(R.id.rl_partA)
    public RelativeLayout rlPartA;
    private Handler handler;

    public CustomerServiceFragment() {
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here means every bound field exists before onViewCreated starts the request that
        // writes into them.
        rootView = inflater.inflate(R.layout.customerservicefragment_layout, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initHandler must come first, because loadContactInfo's callback sends to handler.
        initHandler();
        initTitle();
        loadContactInfo();
    }

    @OnClick(R.id.fuzhi)
    public void fuzhi() {
        copyWeixinAndOpen();
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        copyWeixinAndOpen();
        rlPartA.setVisibility(View.GONE);
    }

    private void copyWeixinAndOpen() {
        // The clipboard service is looked up through the hosting activity.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", service_weixin.getText().toString());
        cm.setPrimaryClip(mClipData);
        Intent intent = new Intent();
        //点击之后直接跳转微信
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        // NEW_TASK starts the other app in its own task instead of stacking it on this screen's
        // task.
        startActivity(intent);
    }

    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        rlPartA.setVisibility(View.GONE);
    }

    private void loadContactInfo() {
        UserApi.getInstance(getContext()).fetchPaymentList(new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // With no "data", no message is sent and the labels keep their layout text.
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
                // Messages with any other code are ignored.
                if (msg.what == 0) {
                    HashMap serviceInfo = (HashMap) msg.obj;
                    String openDays = String.valueOf(serviceInfo.get("openday"));
                    String openTime = String.valueOf(serviceInfo.get("opentime"));
                    String wechat = String.valueOf(serviceInfo.get("wechat"));
                    // The label shows the prefix, then the days, a space and the time; for openday
                    // "Mon-Fri" and opentime "9-18" the text after the prefix is "Mon-Fri 9-18",
                    // and a missing key prints "null" in its place.
                    service_time.setText("服务时间：" + openDays + " " + openTime);
                    service_weixin.setText(wechat);
                }
                // Returning false lets the Handler's own no-op handleMessage run too.
                return false;
            }
        });
    }

    private void initTitle() {
        setTitle("联系客服");
    }
}
