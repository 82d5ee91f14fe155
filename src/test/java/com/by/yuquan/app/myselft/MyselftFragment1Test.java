package com.by.yuquan.app.myselft;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;

/** The "my" tab: the menu the start loaded from the server's my-page config, the user's earnings and level. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MyselftFragment1Test {

    @Test
    public void showsTheMenuTheEarningsAndTheLevel() throws Exception {
        Backend.start();
        com.google.gson.JsonObject me = Backend.loginAs("13800138000"); // level 1
        JsonElement content = Backend.post("upgradeByTypePath", null, "type", "2", "device", "1", "version", "1")
                .getAsJsonObject("data").get("content");
        String json = content.isJsonPrimitive() ? content.getAsString() : content.toString();
        // what WelComeActivity keeps from the start's requests
        AppApplication.myselfModules = new Gson().fromJson(json, ArrayList.class);
        AppApplication.homeHeaderModules = new ArrayList();

        FragmentActivity host = com.by.yuquan.app.home.FragmentHost.show(new MyselftFragment1());
        View root = host.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("我的订单") && AppRunner.texts(root).contains("我的粉丝"), 10000));
        // 今日预估, 本月预估, 上月预估, 上月结算 as the server sums them, under the level's name
        String[] figures = {"today_payment_share", "thismonth_payment", "last_month_payment", "last_month_Settlement"};
        assertTrue("the earnings and the level show:\n" + me + AppRunner.texts(root), AppRunner.waitFor(() -> {
            String shown = AppRunner.texts(root);
            for (String f : figures) {
                if (!shown.contains("￥" + me.get(f).getAsString() + "\n")) {
                    return false;
                }
            }
            return shown.contains("升级金扁担享更多VIP权益"); // what the 银扁担 level shows
        }, 10000));
    }
}
