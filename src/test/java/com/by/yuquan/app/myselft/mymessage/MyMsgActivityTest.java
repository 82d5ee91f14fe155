package com.by.yuquan.app.myselft.mymessage;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Messages: the categories with their unread counts, then one category's messages. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {

    @Test
    public void showsTheCategoriesAndTheirMessages() throws Exception {
        Backend.start();
        Backend.loginAs("13800138000"); // a user of the server's data, welcomed by a message

        MyMsgActivity categories = AppRunner.launch(MyMsgActivity.class);
        View root = categories.getWindow().getDecorView();
        assertTrue("the server's categories are listed", AppRunner.waitFor(
                () -> AppRunner.texts(root).contains("系统通知") && AppRunner.texts(root).contains("欢迎加入"), 10000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMsgDetailListActivity.class);
        intent.putExtra("type", "1");
        MyMsgDetailListActivity list = AppRunner.launch(intent);
        View listRoot = list.getWindow().getDecorView();
        assertTrue("the category's messages are listed", AppRunner.waitFor(
                () -> AppRunner.texts(listRoot).contains("欢迎使用本应用，邀请好友可获得奖励。"), 10000));
    }
}
