package com.by.yuquan.app.classify;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.home.HomeServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Classify: a brand page shows the server's name, introduction and goods of that brand. */
@RunWith(RobolectricTestRunner.class)
public class BrandMainActivityTest {

    @Test
    public void showsTheBrandOfTheServer() throws Exception {
        HomeServer.start();
        JsonObject groups = HomeServer.post("classifyList");
        // the first brand of the first category of the "超级大牌" group
        String id = groups.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("result")
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject brand = HomeServer.post("brandDetail", "id", id).getAsJsonObject("data");
        final String name = brand.get("fq_brand_name").getAsString();
        final String goods = HomeServer.title(brand.getAsJsonArray("items"), 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMainActivity.class);
        intent.putExtra("id", id);
        BrandMainActivity activity = AppRunner.launch(intent);
        final View root = activity.getWindow().getDecorView();
        assertTrue("the brand shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(name) && AppRunner.texts(root).contains(goods), 30000));
    }

    /** A brand page left before its brand arrives: the late answer shows nothing, nothing throws. */
    @Test
    public void aBrandArrivingAfterLeavingIsDropped() throws Exception {
        HomeServer.start();
        JsonObject groups = HomeServer.post("classifyList");
        String id = groups.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("result")
                .get(0).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandMainActivity.class);
        intent.putExtra("id", id);
        AppRunner.resetProcessState(RuntimeEnvironment.getApplication());
        // the server holds its answer while the page is opened and left
        synchronized (HomeServer.state()) {
            Robolectric.buildActivity(BrandMainActivity.class, intent).setup().pause().stop().destroy();
        }
        AppRunner.letAnswersArrive();
    }
}
