/*
 * Opens the titled web screens on a page of the local goods server and calls their WebViewClient
 * directly, because no engine runs. A true result from shouldOverrideUrlLoading means the screen
 * handled the link itself instead of loading it. For item links the tests then poll for up to ten
 * seconds for the goods screen's intent and compare the record it carries with the server's
 * record.
 */
package com.by.yuquan.app.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.shopinfo.GoodsServer;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.by.yuquan.app.webview.google.AutoTitleWeb_googel_ViewActiuvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The titled web view the shopping pages fall back to: a page's link to a Tmall item opens the
 * app's own goods screen with the server's record of that item, and a link for a shopping app is
 * not loaded into the page. The Google variant of the screen opens a Taobao item link the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsLinkWebViewTest {

    @Test
    public void anItemLinkOpensTheGoodsScreen() throws Exception {
        // start returns the server's base URL; the origin_id of goods record "12" serves as the
        // item id in both the page URL and the clicked link.
        String base = GoodsServer.start();
        HashMap good = GoodsServer.goods("12");
        String id = String.valueOf(good.get("origin_id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTitleWebViewActivity.class)
                .putExtra("url", base + "/h5/goods?id=" + id);
        AutoTitleWebViewActivity screen = AppRunner.launch(intent);
        // The screen loads its url extra unchanged.
        assertEquals(base + "/h5/goods?id=" + id, WebPages.loadedUrl(screen.webView));

        WebView engine = WebPages.engine(screen.webView);
        // True means the screen took the Tmall item link instead of letting the WebView load it.
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "https://detail.tmall.com/item.htm?id=" + id));

        // The intent can arrive later, so this polls; peek leaves it queued so that
        // getNextStartedActivity below can take it.
        assertTrue("the goods screen opens", AppRunner.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), next.getComponent().getClassName());
        // The record travels as a Serializable HashMap under the "good" extra, and only its
        // origin_id is compared.
        HashMap opened = (HashMap) next.getSerializableExtra("good");
        assertNotNull(opened);
        assertEquals(id, String.valueOf(opened.get("origin_id")));
    }

    @Test
    public void anAppSchemeLinkIsKeptOutOfThePage() throws Exception {
        String base = GoodsServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTitleWebViewActivity.class)
                .putExtra("url", base + "/h5/shop?name=shop");
        AutoTitleWebViewActivity screen = AppRunner.launch(intent);

        WebView engine = WebPages.engine(screen.webView);
        // False lets the engine load an ordinary http link to the same server.
        assertFalse("a web link loads in the page", shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, base + "/h5/activity?id=1"));
        // A tbopen: link is answered true, so it is never loaded into the page.
        assertTrue("a link for the Taobao app is not loaded", shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "tbopen://m.taobao.com/tbopen/index.html"));
    }

    @Test
    public void aTaobaoItemLinkInTheGoogleWebViewOpensTheGoodsScreen() throws Exception {
        String base = GoodsServer.start();
        HashMap good = GoodsServer.goods("11");
        String id = String.valueOf(good.get("origin_id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoTitleWeb_googel_ViewActiuvity.class)
                .putExtra("url", base + "/h5/goods?id=" + id);
        AutoTitleWeb_googel_ViewActiuvity screen = AppRunner.launch(intent);

        WebView engine = WebPages.engine(screen.webView);
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "https://detail.taobao.com/item.htm?id=" + id));

        assertTrue("the goods screen opens", AppRunner.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), next.getComponent().getClassName());
        // The expected record is the first entry of the data list that the server's itemCollectUrl
        // endpoint returns for this item_id.
        HashMap expected = (HashMap) ((ArrayList) GoodsServer.post("itemCollectUrl", null, "item_id", id).get("data")).get(0);
        assertEquals(expected.get("origin_id"), ((HashMap) next.getSerializableExtra("good")).get("origin_id"));
    }
}
