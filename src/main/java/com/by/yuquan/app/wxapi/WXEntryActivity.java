package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.common.WxShareHelper;

/**
 * WeChat calls this screen back with the result of a request (login auth, share). The result is
 * kept in static fields: the login and bind screens read lastResp and authCode in onResume and
 * clear authCode once they have sent it to the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static BaseResp lastResp;
    public static String authCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxShareHelper.getInstance(this).getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxShareHelper.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        lastResp = resp;
        // Only a granted SendAuth carries a code; any other answer leaves the last code empty.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            authCode = ((SendAuth.Resp) resp).code;
        } else {
            authCode = "";
        }
        finish();
    }
}
