package com.by.yuquan.app.classify;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Classify: the category tab shows one tab per category of the server's "超级大牌" brand group. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    @Test
    public void showsTheBrandCategoriesOfTheServer() throws Exception {
        HomeServer.start();
        JsonArray groups = HomeServer.post("classifyList").getAsJsonArray("data");
        JsonArray categories = null;
        for (int i = 0; i < groups.size(); i++) {
            JsonObject g = groups.get(i).getAsJsonObject();
            if ("超级大牌".equals(g.get("title").getAsString())) {
                categories = g.getAsJsonArray("result");
            }
        }
        final String firstTab = categories.get(0).getAsJsonObject().get("name").getAsString();

        FragmentActivity host = FragmentHost.show(new ClassifyFragment());
        final View root = host.getWindow().getDecorView();
        assertTrue("the first category tab shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(firstTab), 30000));
    }
}
