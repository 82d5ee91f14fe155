package com.by.yuquan.app.myselft;

import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Mentor contact: the WeChat id the server configures. */
@RunWith(RobolectricTestRunner.class)
public class ContactsMentorActivityTest {

    @Test
    public void showsTheContact() throws Exception {
        Backend.start();
        Backend.loginAs("13800100002");
        ContactsMentorActivity activity = AppRunner.launch(ContactsMentorActivity.class);
        View root = activity.getWindow().getDecorView();
        // the hours are filled in but stay hidden on this screen; the WeChat id shows
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(root).contains("kefu_demo"), 10000));
    }
}
