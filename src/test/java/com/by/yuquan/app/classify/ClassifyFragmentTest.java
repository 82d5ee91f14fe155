package com.by.yuquan.app.classify;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Classify: the category tab shows one tab per category of the server's "超级大牌" brand group, and the brands of the first with their goods. */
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

        AppApplication.classifyModules = null; // a start whose classify page has no modules above the brands
        FragmentActivity host = FragmentHost.show(new ClassifyFragment());
        final View root = host.getWindow().getDecorView();
        assertTrue("the first category tab shows: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(firstTab), 30000));

        // the first tab lists the brands of its category with their best sellers; a goods opens its platform's detail
        JsonObject brand = HomeServer.post("classifyGoodsUrl", "type", "0", "page", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        final String name = brand.get("fq_brand_name").getAsString();
        JsonObject goods = brand.getAsJsonArray("item").get(0).getAsJsonObject();
        final String price = goods.get("coupon_price").getAsString(); // a brand's goods cells show their price
        ((RecyclerView) host.findViewById(R.id.rv_view_bottom)).scrollToPosition(1); // past the header of the group's brands
        assertTrue("the brand and its goods show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(name) && AppRunner.texts(root).contains(price), 30000));
        View cell = AppRunner.findByText(root, price);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Class<?> detail = "21".equals(goods.get("type").getAsString()) ? ShopJingDongInfoactivity.class
                : "31".equals(goods.get("type").getAsString()) ? ShopPddInfoactivity.class : ShopTaobaoInfoactivity.class;
        assertEquals(detail.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }
}
