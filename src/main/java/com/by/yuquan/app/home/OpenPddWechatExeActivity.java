/*
 * When created, sends WeChat a request, through the SDK built with AppApplication.weixinAppId, to
 * open the release build of a mini program identified by a fixed user name. No layout is set, and
 * onClick does nothing.
 */
package com.by.yuquan.app.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.base.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开拼多多小程序
 */
public class OpenPddWechatExeActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppApplication.weixinAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_000000000000";
        // Only the release type is requested here.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开开发版，体验版和正式版
        api.sendReq(req);
        return;
    }

    @Override
    public void onClick(View v) {
    }
}
