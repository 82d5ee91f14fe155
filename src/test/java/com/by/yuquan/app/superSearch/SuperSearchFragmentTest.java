package com.by.yuquan.app.superSearch;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Search: the super search tab shows the server's hot keywords ("you may like"). */
@RunWith(RobolectricTestRunner.class)
public class SuperSearchFragmentTest {

    @Test
    public void showsTheHotKeywords() throws Exception {
        HomeServer.start();
        final String keyword = HomeServer.post("dailyGoodsUrl").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("keyword").getAsString();

        FragmentActivity host = FragmentHost.show(new SuperSearchFragment());
        final View root = host.getWindow().getDecorView();
        assertTrue("the hot keywords show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(keyword), 30000));
    }
}
