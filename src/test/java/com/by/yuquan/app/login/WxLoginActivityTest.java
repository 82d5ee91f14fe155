package com.by.yuquan.app.login;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** WeChat login: the agreement box gates it, and without WeChat on the device the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginActivityTest {

    @Test
    public void weChatLoginReportsWeChatMissing() {
        Backend.start();
        WxLoginActivity activity = AppRunner.launch(WxLoginActivity.class);
        Backend.tap(activity.findViewById(R.id.btn_wxlogin));
        assertEquals("the agreement must be accepted first", View.VISIBLE, activity.findViewById(R.id.iv_agree_tip).getVisibility());

        Backend.tap(activity.findViewById(R.id.login_check));
        Backend.tap(activity.findViewById(R.id.btn_wxlogin));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
