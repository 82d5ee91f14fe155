package com.by.yuquan.app.sign;

import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.signin.SigninActivity1;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Daily sign-in: today's sign-in earns coins at the server and the button turns to "signed". */
@RunWith(RobolectricTestRunner.class)
public class SignTaskFragmentTest {

    @Test
    public void listsTodaysTasks() throws Exception {
        Backend.start();
        Backend.loginAs("13800060002");
        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue("the daily tasks come from the server", AppRunner.waitFor(
                () -> AppRunner.texts(root).contains("浏览商品") && AppRunner.texts(root).contains("浏览任意商品详情页"), 10000));
    }

    @Test
    public void signsInOncePerDay() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800060001");
        String token = me.get("token").getAsString();
        int before = Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt();

        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        TextView sign = activity.findViewById(R.id.btn_sign);
        assertTrue("the sign-in state comes from the server", AppRunner.waitFor(() -> "今日签到".equals(sign.getText().toString()), 10000));
        Backend.tap(sign);
        assertTrue("signed in", AppRunner.waitFor(() -> "已签到".equals(sign.getText().toString()), 10000));

        int after = Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt();
        assertTrue("coins were added", after > before);
        assertEquals("a second sign-in today is refused", "1",
                Backend.post("notices", token).get("code").getAsString());
    }
}
