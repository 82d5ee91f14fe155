/*
 * Opens each web screen the way the router would, through WebPages.open with a route path or type,
 * against the local goods server whose base URL setUp stores. Each test checks the URL the screen
 * loaded and, after WebPages.finishLoading delivers the fetched page's title, the title the screen
 * shows. Other tests call bridge handlers for payment, poster saving and scanning. The fuel screen
 * is built directly under a replaced AppApplication.configMap, and each of those tests restores
 * the map in finally, so later tests see the original configuration. Tests that need a user log in
 * their own test account first.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import java.time.Duration;
import java.util.HashMap;

import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app web screens the routes open: each loads its page from the API server's HTML base and
 * shows the page's title.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * The server's base URL; its pages are served under base + "/h5/".
     */
    private String base;

    @Before
    public void setUp() {
        base = GoodsServer.start();
    }

    @Test
    public void autoTitleWebViewShowsTheServerPageAndItsTitle() throws Exception {
        String url = ApiEndpoints.getInstance().helpCenterUrl;
        // Type "20" with a full URL routes to the titled web view.
        AutoTitleWebViewActivity1 screen = WebPages.open(WebPages.link(url, "20"));

        assertEquals(url, WebPages.loadedUrl(screen.webView));
        assertTrue(url.startsWith(base + "/h5/"));
        // finishLoading fetches the page and passes its <title> to the chrome client, which must
        // put it in the title bar.
        String title = WebPages.finishLoading(screen.webView);
        assertFalse(title.isEmpty());
        assertEquals(title, ((TextView) screen.findViewById(R.id.titleBar_title)).getText().toString());
    }

    @Test
    public void aPagesWxPayReachesTheScreensOwnPayBridgeAndTheWeChatPayStandIn() throws Exception {
        GoodsServer.login("13700000033");
        AutoTitleWebViewActivity1 screen = WebPages.open(WebPages.link(ApiEndpoints.getInstance().upgradeAgencyUrl, "1"));

        // JsBridge2.wxPay(Object) reads an order object; the screen's own wxPay(String) takes the level id
        assertEquals(0, new org.json.JSONObject(WebPages.call(screen.webView, "wxPay", "{\"data\":\"2\"}")).getInt("code"));
        // No WeChat app is installed under Robolectric, so the toast saying the WeChat client is
        // missing shows that the server's order reached the pay call.
        assertTrue("the server's order reaches the WeChat pay stand-in",
                AppRunner.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void partnerRouteOpensItsPageForALoggedInUser() throws Exception {
        GoodsServer.login("13700000031");
        // The /partnership route, taken with a logged-in user, opens ShenQDaiLiActivity.
        ShenQDaiLiActivity screen = WebPages.open(WebPages.link("/partnership", ""));

        assertEquals(ApiEndpoints.getInstance().partnershipUrl, WebPages.loadedUrl(screen.webView));
        // pageTitle holds the title that the page delivered.
        assertEquals(WebPages.finishLoading(screen.webView), screen.pageTitle);
    }

    @Test
    public void videoCouponInviteAndMallRoutesLoadTheirPages() throws Exception {
        GoodsServer.login("13700000032");
        // Type "4" with an empty URL routes to the video coupon screen, which loads douquanUrl.
        DouquanWebViewActivity douquan = WebPages.open(WebPages.link("", "4"));
        assertEquals(ApiEndpoints.getInstance().douquanUrl, WebPages.loadedUrl(douquan.webView));

        // Each route path maps to its own screen and ApiEndpoints URL. WebPages.open sleeps a
        // second before each route because the router accepts one tap per second.
        LaxinActivity_zhisheng invite = WebPages.open(WebPages.link("/newactivities", ""));
        assertEquals(ApiEndpoints.getInstance().newActivitiesUrl, WebPages.loadedUrl(invite.webView));

        UshangchengWebViewActivity mall = WebPages.open(WebPages.link("/mall/home", ""));
        assertEquals(ApiEndpoints.getInstance().mallHomeUrl, WebPages.loadedUrl(mall.webView));

        UxiaodianWebViewActivity1 shop = WebPages.open(WebPages.link("/mall/underShop", ""));
        assertEquals(ApiEndpoints.getInstance().mallUnderShopUrl, WebPages.loadedUrl(shop.webView));

        AutoWebViewActivity1 upgrade = WebPages.open(WebPages.link("/upgradeAgency", ""));
        assertEquals(ApiEndpoints.getInstance().upgradeAgencyUrl, WebPages.loadedUrl(upgrade.webView));
        assertEquals(WebPages.finishLoading(upgrade.webView), upgrade.pageTitle);
    }

    @Test
    public void invitePosterOfATemplateIsSavedAsAPicture() throws Exception {
        GoodsServer.login("13700000033");
        LaxinActivity_zhisheng invite = WebPages.open(WebPages.link("/newactivities", ""));
        // Only files modified from one second before this moment onward count as the saved poster,
        // so older files in the folders are ignored.
        long before = System.currentTimeMillis();
        // "tpl-2" names a poster template rather than a link.
        WebPages.call(invite.webView, "saveMediaToAlbum", "{\"data\":{\"url\":\"tpl-2\"}}");

        assertTrue(AppRunner.waitFor(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        File saved = null;
        // The poster may land in the public pictures folder, the app's external pictures folder or
        // a Pictures folder under internal storage, so all three are searched and the newest
        // recent file wins.
        for (File dir : new File[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                invite.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new File(invite.getFilesDir(), "Pictures")}) {
            // getExternalFilesDir can return null, and listFiles returns null for a missing
            // folder; both cases mean no files.
            File[] files = dir == null ? null : dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // With the one-second allowance, a file modified at before − 500 ms is kept as a
                // candidate, while one modified at before − 2000 ms is skipped.
                if (files[i].lastModified() >= before - 1000 && (saved == null || files[i].lastModified() > saved.lastModified())) {
                    saved = files[i];
                }
            }
        }
        // ImageIO.read returns null for bytes it cannot decode, and the next assertion catches
        // that case.
        BufferedImage poster = ImageIO.read(saved);
        assertNotNull("the saved poster is a picture", poster);
        assertTrue("a poster, taller than wide", poster.getHeight() > poster.getWidth());
        assertTrue("named as the PNG it holds: " + saved.getName(), saved.getName().endsWith(".png"));
    }

    @Test
    public void invitePosterSaveWithoutAUrlTellsTheUser() throws Exception {
        GoodsServer.login("13700000035");
        LaxinActivity_zhisheng invite = WebPages.open(WebPages.link("/newactivities", ""));
        // Cleared so that a toast shown while the screen opened cannot satisfy the check.
        ShadowToast.reset();
        WebPages.call(invite.webView, "saveMediaToAlbum", "{\"data\":{}}");

        // Some toast must appear, and it must not be the download-success text.
        assertNotNull("a save the page asks for without a url is answered", ShadowToast.getTextOfLatestToast());
        assertFalse("图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fuelPageSignsInAtTheServerAndLoadsWithItsAuthCode() throws Exception {
        GoodsServer.login("13700000034");
        HashMap config = AppApplication.configMap;
        // the configuration the splash loads (user-config), naming the sign-in and the page
        AppApplication.configMap = (HashMap) ((HashMap) GoodsServer.post("byNamePath", null, "name", "user-config").get("data")).get("user-config");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuanYouWebViewActivity.class)
                    .putExtra("url", ApiEndpoints.getInstance().teamOilUrl);
            // Built directly rather than through a route, so the screen works from the url extra
            // and the replaced configuration.
            TuanYouWebViewActivity screen = Robolectric.buildActivity(TuanYouWebViewActivity.class, intent).setup().get();

            // The sign-in finishes later, so this polls for up to 15 s until the loaded URL ends
            // with an authCode such as "&authCode=AC12B".
            assertTrue("the page loads with the auth code", AppRunner.waitFor(
                    () -> String.valueOf(WebPages.loadedUrl(screen.webView)).matches(".*[?&]authCode=AC[0-9A-Z]+$"), 15000));
            // The URL before the code is the teamOil page with its platformType parameter.
            assertTrue(WebPages.loadedUrl(screen.webView).startsWith(base + "/h5/teamOil?platformType="));
            assertFalse(screen.isFinishing());
            assertEquals("团油加油", WebPages.finishLoading(screen.webView));
            assertEquals("the page's title shows in the title bar", "团油加油", ((TextView) screen.findViewById(R.id.titleBar_title)).getText().toString());
        } finally {
            // Restores the shared configuration even when an assertion fails.
            AppApplication.configMap = config;
        }
    }

    @Test
    public void aScanAskedBeforeTheCameraIsAllowedOpensTheScannerOnceAllowedAndAnswersThePage() throws Exception {
        GoodsServer.login("13700000035");
        UxiaodianWebViewActivity1 shop = WebPages.open(WebPages.link("/mall/underShop", ""));
        WebPages.call(shop.webView, "FNScanner", "{\"data\":{},\"_dscbstub\":\"dscb9\"}");

        // the user allows the camera in the system dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(shop).getLastRequestedPermission();
        // The screen asks for the camera first; the test grants it and feeds the result back the
        // way the system would.
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shop.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent scanner = shadowOf(shop).getNextStartedActivity();
        assertEquals("the scanner opens", new ComponentName(shop, CaptureActivity.class), scanner.getComponent());
        // The scanner's result comes back in the CODED_CONTENT extra, and the code must reach the
        // page through the dscb9 callback.
        shadowOf(shop).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.CODED_CONTENT, "6901234567892"));
        String script = WebPages.lastScript(shop.webView);
        assertTrue(script, script != null && script.startsWith("try {dscb9(") && script.contains("6901234567892"));
    }

    @Test
    public void fuelPageWhoseSignInAnswersNoJsonStillLoadsThePage() throws Exception {
        GoodsServer.login("13700000036");
        HashMap config = AppApplication.configMap;
        AppApplication.configMap = new HashMap();
        // the sign-in address answers the server's not-found text instead of its JSON
        AppApplication.configMap.put("tuanyou_url", base + "/download/teamOilAuth," + ApiEndpoints.getInstance().teamOilUrl);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuanYouWebViewActivity.class)
                    .putExtra("url", ApiEndpoints.getInstance().teamOilUrl);
            TuanYouWebViewActivity screen = Robolectric.buildActivity(TuanYouWebViewActivity.class, intent).setup().get();

            // Even without JSON from the sign-in, the page loads, with an empty authCode at the
            // end of the URL.
            assertTrue("the page loads without an auth code", AppRunner.waitFor(
                    () -> String.valueOf(WebPages.loadedUrl(screen.webView)).endsWith("authCode="), 15000));
            assertFalse(screen.isFinishing());
        } finally {
            AppApplication.configMap = config;
        }
    }

    @Test
    public void fuelPageWithoutItsConfigurationSaysSoAndCloses() {
        HashMap config = AppApplication.configMap;
        AppApplication.configMap = new HashMap();
        try {
            opensWithoutConfiguration();
        } finally {
            AppApplication.configMap = config;
        }
    }

    private void opensWithoutConfiguration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuanYouWebViewActivity.class)
                .putExtra("url", ApiEndpoints.getInstance().teamOilUrl);
        TuanYouWebViewActivity screen = Robolectric.buildActivity(TuanYouWebViewActivity.class, intent).setup().get();

        // With no configuration, the screen shows a toast asking the user to restart the app.
        assertEquals("未获取到配置，请退出程序重新打开", ShadowToast.getTextOfLatestToast());
        // Advances the main looper by one second; the screen must be closing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("the screen closes", screen.isFinishing());
    }
}
