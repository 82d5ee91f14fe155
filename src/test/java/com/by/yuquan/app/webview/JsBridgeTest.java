/*
 * Before each test, a test account is logged into the local goods server and the full-screen web
 * view is opened through the /upgradeAgency route. Bridge handlers are then called by reflection
 * through WebPages.call, the way the page's script would call them. A handler answers with JSON
 * text whose code is 0 when it is handled and -1 when the name is unknown. A call that carries a
 * _dscbstub is answered later by a script that calls that stub, which the tests read as the last
 * evaluated JavaScript. Effects outside the page are read from Robolectric's shadows.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;

import java.io.File;
import java.util.HashMap;

import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge a web page calls by handler name (window._dsbridge.call), on the full-screen web view
 * a route opens for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Rebuilt by setUp for each test; every bridge call goes to this screen's web view.
     */
    private AutoWebViewActivity1 screen;
    private String token;

    @Before
    public void setUp() throws Exception {
        GoodsServer.start();
        // login returns the session token that receiveParams must later report.
        token = GoodsServer.login("13700000041");
        screen = WebPages.open(WebPages.link("/upgradeAgency", ""));
    }

    @Test
    public void receiveParamsAnswersTheLoginState() throws Exception {
        JSONObject answer = new JSONObject(WebPages.call(screen.webView, "receiveParams", "{\"data\":\"token\"}"));
        assertEquals(0, answer.getInt("code"));
        assertEquals(token, answer.getString("data"));

        // The uid answer must equal the USERID saved in shared preferences, read with an empty
        // default.
        String uid = String.valueOf(SharedPrefs.get(screen, "USERID", ""));
        assertEquals(uid, new JSONObject(WebPages.call(screen.webView, "receiveParams", "{\"data\":\"uid\"}")).getString("data"));
        // This activity answers "1" for isShowBack; the tab fragment for the same page answers
        // "0".
        assertEquals("1", new JSONObject(WebPages.call(screen.webView, "receiveParams", "{\"data\":\"isShowBack\"}")).getString("data"));
    }

    @Test
    public void clipBoardCopiesTheValue() throws Exception {
        WebPages.call(screen.webView, "clipBoard", "{\"data\":{\"value\":\"INVITE42\"}}");

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The value reaches the system clipboard as the first item of the primary clip, and a
        // toast reports the copy.
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openResolvesAPagePathAgainstTheHtmlBase() throws Exception {
        // A "web" type with a path opens another full-screen web view, with the path appended to
        // webBaseUrl: "/goods?id=7" becomes webBaseUrl + "/goods?id=7".
        WebPages.call(screen.webView, "open", "{\"data\":{\"type\":\"web\",\"url\":\"/goods?id=7\"}}");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), started.getComponent().getClassName());
        assertEquals(ApiEndpoints.getInstance().webBaseUrl + "/goods?id=7", started.getStringExtra("url"));

        // An empty type with a full URL opens the titled web view instead.
        WebPages.call(screen.webView, "open", "{\"data\":{\"type\":\"\",\"url\":\"https://detail.tmall.com/item.htm?id=7\"}}");
        assertEquals(AutoTitleWebViewActivity1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // openWin takes a bare route string, here the search screen's route.
        WebPages.call(screen.webView, "openWin", "{\"data\":\"/search\"}");
        assertEquals(HomeMainSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHandlerWithACallbackAnswersThePageLater() throws Exception {
        // Because of the _dscbstub, the immediate answer only acknowledges the call with code 0;
        // the phone number comes later.
        JSONObject answer = new JSONObject(WebPages.call(screen.webView, "getUserPhone", "{\"data\":{},\"_dscbstub\":\"dscb7\"}"));
        assertEquals(0, answer.getInt("code"));

        String script = WebPages.lastScript(screen.webView);
        // The later answer is a script wrapped in try that calls dscb7 with URI-encoded JSON, and
        // the test account's number appears in it.
        assertTrue(script, script.startsWith("try {dscb7(JSON.parse(decodeURIComponent("));
        assertTrue(script, script.contains("13700000041"));
    }

    @Test
    public void aDeclinedTaobaoAuthorizationAnswersThePage() throws Exception {
        WebPages.call(screen.webView, "albcAuth", "{\"data\":{\"url\":\"https://oauth.taobao.com/authorize\"},\"_dscbstub\":\"dscb8\"}");
        AppRunner.settle(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Tapping the dialog's cancel view declines the authorization, after which the page's
        // dscb8 callback must carry a fail answer.
        prompt.findViewById(R.id.iv_cancel).performClick();

        String script = WebPages.lastScript(screen.webView);
        assertTrue(script, script != null && script.startsWith("try {dscb8(") && script.contains("fail"));
    }

    @Test
    public void closeWinClosesTheScreen() throws Exception {
        WebPages.call(screen.webView, "closeWin", "{\"data\":{}}");
        // isFinishing becomes true as soon as finish() has been called, before the activity is
        // destroyed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveMediaToAlbumSavesTheServersPicture() throws Exception {
        // a web page at the link is no picture: nothing is saved
        WebPages.call(screen.webView, "saveMediaToAlbum", "{\"data\":{\"url\":\"" + ApiEndpoints.getInstance().helpCenterUrl + "\"}}");
        // Waits 1.5 s so that a save of the HTML link would have had time to finish before the
        // album is checked.
        AppRunner.settle(1500);
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // list() returns null when the folder does not exist yet, which also counts as empty.
        assertTrue(album.list() == null || album.list().length == 0);

        String image = GoodsServer.start() + "/img/poster-album.png";
        // start() supplies the base URL for a PNG that the server hosts.
        WebPages.call(screen.webView, "saveMediaToAlbum", "{\"data\":{\"url\":\"" + image + "\"}}");

        assertTrue("the page is told the picture is saved",
                AppRunner.waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        File[] saved = album.listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one non-empty PNG is expected, which shows that the earlier HTML link added no
        // file.
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }

    @Test
    public void openGoodOpensTheGoodsScreenWithTheServersRecord() throws Exception {
        HashMap good = GoodsServer.goods("11");
        String id = String.valueOf(good.get("origin_id"));
        // Type 11, together with the origin_id of goods record "11", asks for the goods screen of
        // that item.
        WebPages.call(screen.webView, "openGood", "{\"data\":{\"type\":11,\"origin_id\":\"" + id + "\"}}");

        assertTrue("the goods screen opens", AppRunner.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, String.valueOf(((HashMap) next.getSerializableExtra("good")).get("origin_id")));
    }

    @Test
    public void anUnknownHandlerIsRefused() throws Exception {
        JSONObject answer = new JSONObject(WebPages.call(screen.webView, "noSuchHandler", "{\"data\":{}}"));
        // An unknown handler name is answered with code -1 rather than with an exception.
        assertEquals(-1, answer.getInt("code"));
    }
}
