/*
 * Walks through WeChat binding in two halves. First comes the bind tap, whose toast must report
 * that WeChat is not installed. Then a hand-made successful auth answer is delivered to
 * WXEntryActivity, which stores the answer's code in static fields and finishes. When the binding
 * screen resumes, the code is bound at the server.
 */
package com.by.yuquan.app.myselft.setting;


import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * WeChat binding: without WeChat on the device the screen says so; when WeChat answers an auth
 * request (through WXEntryActivity), the code is bound to the account at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BindUnbindWxActivityTest {

    @After
    public void forgetTheAnswer() {
        // WXEntryActivity keeps the answer in static fields that outlive the test, so they are
        // cleared to stop a later test from picking up a stale code.
        WXEntryActivity.lastResp = null;
        WXEntryActivity.authCode = "";
    }

    @Test
    public void bindsTheCodeWeChatAnswers() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800120001").get("token").getAsString();
        ActivityController<BindUnbindWxActivity> screen = Robolectric.buildActivity(BindUnbindWxActivity.class).setup();
        Backend.tap(screen.get().findViewById(R.id.btn_bindWX));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth8899";
        // Only create is run, which is enough to call onResp on the entry activity and see it
        // finish.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals("auth8899", WXEntryActivity.authCode);

        // The pause and resume mimic returning from WeChat, which is when the binding screen is
        // expected to act on the stored code.
        screen.pause().resume();
        assertTrue(AppRunner.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server's openid is wx_ followed by the auth code, so auth8899 is expected to come
        // back as wx_auth8899.
        assertEquals("wx_auth8899", Backend.post("userInfo", token).getAsJsonObject("data").get("wechat_openid").getAsString());
    }
}
