/*
 * Robolectric tests open the VIP goods detail with a goods from the local server's type-55 list.
 * Two tests compare the bound prices with the server's keyword detail answer, one with the goods'
 * "type" removed, and one also toggles the favourite and checks the server's record. The share
 * test waits for the detail's answers, loads the configured text into configMap, opens the share
 * screen, checks the shown and copied text, then swaps the WeChat API for a recording proxy to
 * catch the poster sent to Moments.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.Backend;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.WxShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Goods detail (VIP): the server's detail of the goods is bound, the favourite toggles, and its
 * share screen copies the VIP link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopWphInfoactivityTest {

    @Test
    public void bindsTheDetailAndCollectsIt() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000055");
        HashMap good = GoodsServer.goods("55");
        String id = String.valueOf(good.get("origin_id"));
        // The detail is fetched with the goods' id and empty keywords, and its prices are the
        // expected values.
        HashMap detail = (HashMap) GoodsServer.post("itemByKeywordsUrl", token, "id", id, "keywords", "").get("data");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWphInfoactivity.class).putExtra("good", good);
        ShopWphInfoactivity activity = AppRunner.launch(intent);
        TextView collect = activity.findViewById(R.id._colletion_txt);
        AppRunner.letAnswersArrive();
        assertEquals("收藏", collect.getText().toString());
        assertEquals(String.valueOf(detail.get("coupon_price")), ((TextView) activity.findViewById(R.id.shopinfo_jiage_x)).getText().toString());
        assertEquals("¥" + detail.get("zk_final_price"), ((TextView) activity.findViewById(R.id.shopinfo_jiage_y)).getText().toString());

        activity.findViewById(R.id._colletion_layout).performClick();
        assertTrue("the server collected it", AppRunner.waitFor(() -> "已收藏".contentEquals(collect.getText()), 10000));
        HashMap state = (HashMap) GoodsServer.post("commissionUrl", token, "origin_id", id, "status", "2").get("data");
        // collectStatus "1" in the server's record, read with status "2", confirms the favourite
        // at the server.
        assertEquals("1", state.get("collectStatus"));
    }

    @Test
    public void aGoodsWithoutTypeOpensAndShowsItsDetail() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000057");
        HashMap good = GoodsServer.goods("55");
        // With "type" removed from the goods map, the detail must still open and bind the server's
        // detail.
        good.remove("type");
        HashMap detail = (HashMap) GoodsServer.post("itemByKeywordsUrl", token, "id", String.valueOf(good.get("origin_id")), "keywords", "").get("data");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWphInfoactivity.class).putExtra("good", good);
        ShopWphInfoactivity activity = AppRunner.launch(intent);
        AppRunner.letAnswersArrive();
        assertEquals(String.valueOf(detail.get("coupon_price")), ((TextView) activity.findViewById(R.id.shopinfo_jiage_x)).getText().toString());
    }

    @Test
    public void sharesTheVipLink() throws Exception {
        GoodsServer.start();
        String token = GoodsServer.login("13700000056");
        HashMap good = GoodsServer.goods("55");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWphInfoactivity.class).putExtra("good", good);
        ShopWphInfoactivity detail = AppRunner.launch(intent);
        TextView collect = detail.findViewById(R.id._colletion_txt);
        // The answers are let in, and the label checked, before configMap is set and the share
        // button tapped.
        AppRunner.letAnswersArrive();
        assertEquals("收藏", collect.getText().toString());
        // the configuration the splash loads
        AppApplication.configMap = (HashMap) ((HashMap) GoodsServer.post("byNamePath", token, "name", "user-config").get("data")).get("user-config");

        Backend.tap(detail.findViewById(R.id.shareOnClick));
        ShareActivity share = AppRunner.launch(AppRunner.nextStarted());
        // The goods' "url" is itself a map, and its "url" entry is the link the share text must
        // hold.
        String url = String.valueOf(((HashMap) good.get("url")).get("url"));
        assertEquals("复制这条信息," + url + ",打开链接即可查看", ((TextView) share.findViewById(R.id.tishi)).getText().toString());
        Backend.tap(share.findViewById(R.id.fuzhi));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is matched by its start and end: it begins with the goods title and ends
        // with the link and its trailing phrase.
        assertTrue(copied, copied.startsWith(String.valueOf(good.get("title"))) && copied.endsWith(url + ",打开链接即可查看"));

        // 朋友圈 sends WeChat the goods poster that the server draws at the goods link, not the logo
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        Field api = WxShareHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        // The private api field of the helper is replaced by a proxy that adds every sendReq
        // request to sent and answers null for any other call.
        api.set(WxShareHelper.getInstance(share), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") ? sent.add((BaseReq) args[0]) : null));
        Backend.tap(share.findViewById(R.id.pyq_layout));
        // The request goes out after the poster is fetched, so sent is polled for up to 10000 ms.
        assertTrue("the share goes out", AppRunner.waitFor(() -> !sent.isEmpty(), 10000));
        byte[] image = ((WXImageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).imageData;
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds makes the decode read only the width and height, without building a
        // bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, size);
        // The poster the server draws is 450 wide and 800 high.
        assertEquals("the poster's size", "450x800", size.outWidth + "x" + size.outHeight);
    }
}
