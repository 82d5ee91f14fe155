package com.by.yuquan.app.classify;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.home.FragmentHost;
import com.by.yuquan.app.home.HomeServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.JsonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Classify: the Taobao entrance 聚划算, opened by its route, lists the server's goods of that channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TbEntranceActivityTest {

    @Test
    public void listsTheChannelGoods() throws Exception {
        HomeServer.start();
        // the router opens this entrance with channel type 4; each answer's min_id is the next page
        List<String> expected = new ArrayList<>();
        String page = "1";
        for (int i = 0; i < 3; i++) {
            JsonObject answer = HomeServer.post("goodsListUrl", "page", page, "sort", "0", "type", "4");
            JsonArray goods = HomeServer.goods(answer);
            for (int g = 0; g < goods.size(); g++) {
                expected.add(HomeServer.title(goods, g));
            }
            page = answer.getAsJsonObject("data").get("min_id").getAsString();
        }

        // the splash keeps the server's slides, whose 聚划算 pictures make the list's header
        AppApplication.homeSlides = (HashMap) JsonUtil.parseJson(HomeServer.post("defaultPath").get("data").toString());
        Activity activity = FragmentHost.openRoute("/newIndex_jhs", "聚划算");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the first goods of the channel shows: " + AppRunner.texts(root),
                HomeServer.listShows(activity, expected.get(0)));

        // two load-mores: the header stays once at the top and each goods follows once, in the server's order
        TbEntranceFragment screen = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof TbEntranceFragment) {
                screen = (TbEntranceFragment) f;
            }
        }
        final ArrayList rows = screen.dataList;
        RecyclerView list = activity.findViewById(R.id.search_result_listview);
        assertTrue("three pages", AppRunner.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows.size() >= 1 + expected.size();
        }, 30000));
        AppRunner.letAnswersArrive();
        List<Object> titles = new ArrayList<>();
        for (Object row : rows.subList(1, 1 + expected.size())) {
            titles.add(row instanceof HashMap ? ((HashMap) row).get("title") : row);
        }
        assertEquals(expected, titles);
        assertTrue("the header is in slot 0: " + rows.get(0), rows.get(0) instanceof ArrayList);
    }
}
