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

/** The "my" tab: the menu the start loaded from the server's my-page config. */
@RunWith(RobolectricTestRunner.class)
public class MyselftFragment1Test {

    @Test
    public void showsTheConfiguredMenu() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        JsonElement content = Backend.post("upgradeByTypePath", null, "type", "2", "device", "1", "version", "1")
                .getAsJsonObject("data").get("content");
        String json = content.isJsonPrimitive() ? content.getAsString() : content.toString();
        // what WelComeActivity keeps from the start's requests
        AppApplication.unusedListR = new Gson().fromJson(json, ArrayList.class);
        AppApplication.unusedListM = new ArrayList();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyselftFragment1()).commitNow();
        View root = host.getWindow().getDecorView();
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("我的订单") && AppRunner.texts(root).contains("我的粉丝"), 10000));
    }
}
