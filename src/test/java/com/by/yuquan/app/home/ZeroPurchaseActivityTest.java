package com.by.yuquan.app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.login.Backend;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Topic list: the zero-purchase page lists the free goods and red packets to a guest too, a packet opens its page and a free goods asks for the Taobao authorisation. */
@RunWith(RobolectricTestRunner.class)
public class ZeroPurchaseActivityTest {

    @Test
    public void listsTheFreeGoodsAndOpensARedPacket() throws Exception {
        HomeServer.start(); // a guest: the page is open to all
        JsonObject data = Backend.post("messagesUrl", null).getAsJsonObject("data");
        final String free = HomeServer.title(data.getAsJsonArray("free"), 0);
        JsonObject packet = data.getAsJsonArray("hongbao").get(0).getAsJsonObject();
        final String packetTitle = packet.get("title").getAsString();

        Activity activity = FragmentHost.openRoute("/tlj", "0元购");
        final View root = activity.getWindow().getDecorView();
        assertTrue("the free goods and red packets show: " + AppRunner.texts(root),
                AppRunner.waitFor(() -> AppRunner.texts(root).contains(free) && AppRunner.texts(root).contains(packetTitle), 30000));

        clickable(AppRunner.findByText(root, packetTitle)).performClick();
        Intent next = AppRunner.nextStarted();
        assertEquals(AutoTitleWebViewActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(packet.get("send_url").getAsString(), next.getStringExtra("url"));

        // a free goods asks for the Taobao authorisation first while the user has none
        clickable(AppRunner.findByText(root, free)).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppRunner.texts(prompt.getWindow().getDecorView()).contains("请完成淘宝授权"));
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
