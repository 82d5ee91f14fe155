package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Fans: the exclusive (direct) fans of the user, and one fan's details. */
@RunWith(RobolectricTestRunner.class)
public class MyFansListActivityTest {

    @Test
    public void listsTheDirectFans() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString(); // 阿南, 木子 and 大壮 joined with his code
        String newest = Backend.items(Backend.post("search", token, "tab", "self", "page", "1", "filter", "", "sort", "",
                "direction", "", "keyword", "")).get(0).getAsJsonObject().get("nickname").getAsString();
        MyFansListActivity activity = AppRunner.launch(MyFansListActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue("the server's fans are listed, newest first", AppRunner.waitFor(() -> AppRunner.texts(root).contains(newest), 10000));
    }

    @Test
    public void showsOneFan() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansInfoActivity.class);
        java.util.HashMap<String, String> fan = new java.util.HashMap<>();
        fan.put("uid", "10002");
        intent.putExtra("obj", fan);
        FansInfoActivity activity = AppRunner.launch(intent);
        View root = activity.getWindow().getDecorView();
        assertTrue("the fan's profile is shown", AppRunner.waitFor(() -> AppRunner.texts(root).contains("阿南"), 10000));
    }
}
