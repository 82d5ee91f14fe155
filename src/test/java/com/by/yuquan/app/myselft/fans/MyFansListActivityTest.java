/*
 * Robolectric tests that start the local Backend, log in as a test user and check that the fans
 * screens show what the backend holds. Each test launches its screen through AppRunner and then
 * polls the decor view's texts with AppRunner.waitFor for up to ten seconds, because the screens
 * fill in after their requests answer. Expected values are either read from the backend first,
 * such as the newest fan and a join date, or are the seeded names and counts. The inviter test
 * follows the intent the tapped link starts and launches it as a real activity.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Fans: the exclusive (direct) fans of the user with the header's counts, the inviter, and one fan's details. */
@RunWith(RobolectricTestRunner.class)
public class MyFansListActivityTest {

    @Test
    public void listsTheDirectFans() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString(); // 阿南, 木子 and 大壮 joined with his code, 青青 with 阿南's
        // The first item of the "self" search page, with empty filter, sort, direction and
        // keyword, is taken as the newest fan. The expected nickname therefore follows the
        // server's data rather than a fixed name.
        String newest = Backend.items(Backend.post("search", token, "tab", "self", "page", "1", "filter", "", "sort", "",
                "direction", "", "keyword", "")).get(0).getAsJsonObject().get("nickname").getAsString();
        MyFansListActivity activity = AppRunner.launch(MyFansListActivity.class);
        View root = activity.getWindow().getDecorView();
        assertTrue("the server's fans are listed, newest first", AppRunner.waitFor(() -> AppRunner.texts(root).contains(newest), 10000));
        // The header counts 3 direct fans (阿南, 木子 and 大壮) and 1 team fan (青青, who joined with 阿南's
        // code).
        assertTrue("the header counts them", AppRunner.waitFor(
                () -> AppRunner.texts(root).contains("专属粉丝（3）") && AppRunner.texts(root).contains("团队粉丝（1）"), 10000));
    }

    @Test
    public void opensTheInviter() throws Exception {
        Backend.start();
        Backend.loginAs("13900139003"); // 青青, invited by 阿南
        MyFansListActivity activity = AppRunner.launch(MyFansListActivity.class);
        // Seeing the zero count shows the screen's request has answered before the inviter link is
        // tapped.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(activity.getWindow().getDecorView()).contains("专属粉丝（0）"), 10000));
        Backend.tap(activity.findViewById(R.id.tv_lookInviter));
        // nextStarted hands back the intent the tap started, which is then launched so that the
        // inviter's profile really loads.
        Intent started = AppRunner.nextStarted();
        assertEquals(MyFanDetailActivity.class.getName(), started.getComponent().getClassName());
        MyFanDetailActivity inviter = AppRunner.launch(started);
        assertTrue("the inviter's profile", AppRunner.waitFor(() -> AppRunner.texts(inviter.getWindow().getDecorView()).contains("阿南"), 10000));
    }

    @Test
    public void showsOneFan() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800138000").get("token").getAsString();
        // The fan's info is fetched from the server directly, so the join date checked below is
        // the server's own value.
        JsonObject info = Backend.post("userById", token, "fansId", "10002").getAsJsonObject("data").getAsJsonObject("info");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansInfoActivity.class);
        // The screen reads the fan from a Serializable HashMap extra named "obj", with the fan's
        // id under "uid".
        java.util.HashMap<String, String> fan = new java.util.HashMap<>();
        fan.put("uid", "10002");
        intent.putExtra("obj", fan);
        FansInfoActivity activity = AppRunner.launch(intent);
        View root = activity.getWindow().getDecorView();
        assertTrue("the fan's profile is shown", AppRunner.waitFor(() -> AppRunner.texts(root).contains("阿南"), 10000));
        String joined = info.get("created_at").getAsString();
        // The value must start with four digits, a dash, two digits, a dash, two digits and a
        // space, and it must appear on screen verbatim.
        assertTrue("joined on a date: " + joined, joined.matches("\\d{4}-\\d\\d-\\d\\d .*") && AppRunner.texts(root).contains(joined));
        assertTrue("the fan's WeChat number", AppRunner.texts(root).contains("anan_wx"));
    }
}
