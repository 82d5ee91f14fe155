package com.by.yuquan.app.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The titled web view the shopping pages fall back to: a page's link to a Tmall item opens the
 * app's own goods screen with the server's record of that item.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsLinkWebViewTest {

    @Test
    public void anItemLinkOpensTheGoodsScreen() throws Exception {
        String base = GoodsServer.start();
        HashMap good = GoodsServer.goods("12");
        String id = String.valueOf(good.get("origin_id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTitleWebViewActivity.class)
                .putExtra("url", base + "/h5/goods?id=" + id);
        AutoTitleWebViewActivity screen = AppRunner.launch(intent);
        assertEquals(base + "/h5/goods?id=" + id, WebPages.loadedUrl(screen.webView));

        WebView engine = WebPages.engine(screen.webView);
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "https://detail.tmall.com/item.htm?id=" + id));

        assertTrue("the goods screen opens", AppRunner.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), next.getComponent().getClassName());
        HashMap opened = (HashMap) next.getSerializableExtra("good");
        assertNotNull(opened);
        assertEquals(id, String.valueOf(opened.get("origin_id")));
    }
}
