package app.jsbridge3;

import android.app.Activity;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A web page's openGood with a made-up origin_id (the server's own number of some goods), or with
 * one of another platform: no goods of the platform has it, so the refusal shows and no detail
 * screen opens. (A real one opens: webview.JsBridgeTest; a PDD one opens its detail, which fetches
 * the goods itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void refusesAnOriginIdThatNoGoodsOfThePlatformHas() throws Exception {
        GoodsServer.start();
        JsBridge bridge = new JsBridge(Robolectric.setupActivity(Activity.class));

        bridge.openGood(new JSONObject("{\"type\":12,\"origin_id\":\"123\"}"));
        assertTrue("the refusal shows", AppRunner.waitFor(() -> ShadowToast.showedToast("商品不存在或已下架"), 10000));
        assertNull(AppRunner.nextStarted());

        // a JD link naming a Taobao goods' origin_id: the platform does not match
        String taobao = String.valueOf(GoodsServer.goods("11").get("origin_id"));
        bridge.openGood(new JSONObject().put("type", 21).put("origin_id", taobao));
        assertTrue("the refusal shows again", AppRunner.waitFor(() -> ShadowToast.shownToastCount() == 2, 10000));
        assertNull(AppRunner.nextStarted());
    }

    /** A PDD goods opens its detail at once with the id and platform, and the detail fills from the server. */
    @Test
    public void opensAPddGoodsWhoseDetailFillsItself() throws Exception {
        GoodsServer.start();
        HashMap good = GoodsServer.goods("31");
        JsBridge bridge = new JsBridge(Robolectric.setupActivity(Activity.class));

        bridge.openGood(new JSONObject().put("type", 31).put("origin_id", good.get("origin_id")));
        ShopPddInfoactivity detail = AppRunner.launch(AppRunner.nextStarted());
        TextView price = detail.findViewById(R.id.shopinfo_jiage_x);
        assertTrue("the server's detail shows", AppRunner.waitFor(() -> String.valueOf(good.get("coupon_price")).contentEquals(price.getText()), 10000));
    }

    /** A logged-out user (no stored user info): a page asking for the avatar gets an empty answer. */
    @Test
    public void answersNoAvatarForALoggedOutUser() {
        JsBridge bridge = new JsBridge(Robolectric.setupActivity(Activity.class));
        assertEquals("", bridge.receiveParams("avatar"));
    }
}
