/*
 * Robolectric tests log a user in against the backend, open the daily sign-in screen, and compare
 * what it shows with the server's own answers. They check the task list, signing in once (coins
 * rise and a second try returns code "1"), that finishing a task moves the coin count and the task
 * count at once and at the server, that returning to the screen keeps a single banner, and that
 * the rules page names the server's daily coins and every exchange option.
 */
package com.by.yuquan.app.sign;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.myselft.signin.SigninActivity1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Daily sign-in: today's sign-in earns coins at the server and the button turns to "signed"; a
 * finished task's coins and count show at once; the rules tell the coins the server pays.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTaskFragmentTest {

    @Test
    public void listsTodaysTasks() throws Exception {
        Backend.start();
        Backend.loginAs("13800060002");
        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        android.view.View root = activity.getWindow().getDecorView();
        // Both the task title and its description must appear among the screen's texts.
        assertTrue("the daily tasks come from the server", AppRunner.waitFor(
                () -> AppRunner.texts(root).contains("浏览商品") && AppRunner.texts(root).contains("浏览任意商品详情页"), 10000));
    }

    @Test
    public void signsInOncePerDay() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800060001");
        String token = me.get("token").getAsString();
        // credit1 is read before the screen opens, so the change after signing can be measured
        // against it.
        int before = Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt();

        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        TextView sign = activity.findViewById(R.id.btn_sign);
        // The button shows "今日签到" only once the server's sign-in state has bound, and tapping
        // earlier would hit an unbound screen.
        assertTrue("the sign-in state comes from the server", AppRunner.waitFor(() -> "今日签到".equals(sign.getText().toString()), 10000));
        Backend.tap(sign);
        assertTrue("signed in", AppRunner.waitFor(() -> "已签到".equals(sign.getText().toString()), 10000));

        int after = Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt();
        assertTrue("coins were added", after > before);
        // After signing, the server's "notices" answer must carry code "1".
        assertEquals("a second sign-in today is refused", "1",
                Backend.post("notices", token).get("code").getAsString());
    }

    @Test
    public void aFinishedTaskShowsItsCoinsAndCount() throws Exception {
        Backend.start();
        JsonObject me = Backend.loginAs("13800060003");
        String token = me.get("token").getAsString();
        int before = Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt();

        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        View root = activity.getWindow().getDecorView();
        TextView coin = activity.findViewById(R.id.tv_coin);
        TextView count = activity.findViewById(R.id.tv_finish_task_num);
        // Before the task is done, the coin row must equal the credit1 read earlier and the count
        // must be "0/3".
        assertTrue("the tasks arrive", AppRunner.waitFor(() -> AppRunner.findByText(root, "浏览商品") != null
                && String.valueOf(before).contentEquals(coin.getText()) && "0/3".contentEquals(count.getText()), 10000));

        // The task's row is the parent of its title, and its own go button is found inside that
        // row.
        View row = (View) AppRunner.findByText(root, "浏览商品").getParent();
        Backend.tap(row.findViewById(R.id.btn_go));
        assertTrue("the coins and the count show the finished task: " + AppRunner.texts(root), AppRunner.waitFor(
                () -> String.valueOf(before + 10).contentEquals(coin.getText()) && "1/3".contentEquals(count.getText()), 10000));
        assertEquals("the server paid the task", before + 10,
                Backend.post("userInfo", token).getAsJsonObject("data").get("credit1").getAsInt());
    }

    @Test
    public void comingBackShowsOneBanner() throws Exception {
        Backend.start();
        Backend.loginAs("13800060005");
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        ActivityController<SigninActivity1> screen = Robolectric.buildActivity(SigninActivity1.class).setup();
        ViewGroup banners = screen.get().findViewById(R.id.rl_banner_group);
        assertTrue("the sign banner arrives", AppRunner.waitFor(() -> banners.getChildCount() > 0, 10000));
        // Pausing and resuming reloads the sign info, so the banner group must still hold exactly
        // one child afterwards.
        screen.pause().resume(); // the sign info loads again
        AppRunner.letAnswersArrive();
        assertEquals(1, banners.getChildCount());
    }

    @Test
    public void rulesNameTheServersCoinsAndExchanges() throws Exception {
        Backend.start();
        String token = Backend.loginAs("13800060004").get("token").getAsString();
        List<String> week = new ArrayList<>();
        // Each entry of sign_data gives one day's coin value, in order.
        for (JsonElement day : Backend.post("profile", token).getAsJsonObject("data").getAsJsonArray("sign_data")) {
            week.add(day.getAsJsonObject().get("coin").getAsString());
        }

        SigninActivity1 activity = AppRunner.launch(SigninActivity1.class);
        Backend.tap(activity.findViewById(R.id.btn_rule));
        RuleActivity rules = AppRunner.launch(AppRunner.nextStarted());
        String text = AppRunner.texts(rules.getWindow().getDecorView());
        // The day values are joined with "、" into the rule sentence, e.g.
        // "第1天至第7天依次得1、2、3、4、5、6、7金币".
        assertTrue(text, text.contains("第1天至第7天依次得" + String.join("、", week) + "金币"));
        // Every exchange option from "list" must appear as its need_coin, "金币兑", its amount and
        // "元".
        for (JsonElement e : Backend.post("list", token).getAsJsonArray("data")) {
            JsonObject option = e.getAsJsonObject();
            assertTrue(text, text.contains(option.get("need_coin").getAsString() + "金币兑" + option.get("amount").getAsString() + "元"));
        }
    }
}
