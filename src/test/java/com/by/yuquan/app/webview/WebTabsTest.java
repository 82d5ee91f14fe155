/*
 * Builds a BaseActivity host with the app theme, asks LinkRouter.createFragment for the fragment
 * that a route maps to and attaches it at once, then checks the page the fragment loaded and its
 * bridge answers. The last test confirms a Taobao authorization dialog twice: the first request
 * has a url and starts a screen, while a second request without a url must answer its callback
 * with fail and start nothing.
 */
package com.by.yuquan.app.webview;


import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.GoodsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.LinkRouter;
import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the bottom tabs show: the tab fragment LinkRouter makes loads its page. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /**
     * The theme is set before setup so that the host inflates with the app theme; commitNow
     * attaches the fragment synchronously, so its web view has loaded its page when this returns.
     */
    private BaseFragment tab(String url) {
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        Linked linked = new Linked();
        linked.setUrl(url);
        BaseFragment tab = LinkRouter.getInstance().createFragment(host.get(), linked);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void fullScreenTabLoadsItsPageWithoutABackButton() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13700000051");
        BaseFragment tab = tab("/upgradeAgency");
        // "/upgradeAgency" yields the full-screen web fragment, the same page that the activity
        // shows.
        assertTrue(tab instanceof AutoWebViewFragment1);
        AutoWebViewFragment1 web = (AutoWebViewFragment1) tab;

        assertEquals(ApiEndpoints.getInstance().upgradeAgencyUrl, WebPages.loadedUrl(web.webView));
        assertEquals(WebPages.finishLoading(web.webView), web.pageTitle);
        JSONObject answer = new JSONObject(WebPages.call(web.webView, "receiveParams", "{\"data\":\"isShowBack\"}"));
        // As a tab the page has no back button, so isShowBack answers "0", whereas the activity
        // answers "1".
        assertEquals("0", answer.getString("data"));
    }

    @Test
    public void partnerTabLoadsThePartnerPage() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13700000052");
        BaseFragment tab = tab("/partnership");
        assertTrue(tab instanceof ShenQDaiLiFragment);

        assertEquals(ApiEndpoints.getInstance().partnershipUrl, WebPages.loadedUrl(((ShenQDaiLiFragment) tab).webView));
    }

    @Test
    public void anAuthorizationRequestWithoutAUrlDoesNotOpenTheEarlierOne() throws Exception {
        GoodsServer.start();
        GoodsServer.login("13700000054");
        Linked linked = new Linked();
        // Type "4" with an empty url produces the video coupon fragment.
        linked.setUrl("");
        linked.setType("4");
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup();
        BaseFragment tab = LinkRouter.getInstance().createFragment(host.get(), linked);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        DouquanWebViewFragment web = (DouquanWebViewFragment) tab;

        WebPages.call(web.webView, "albcAuth", "{\"data\":{\"url\":\"https://oauth.taobao.com/authorize\"},\"_dscbstub\":\"dscb6\"}");
        AppRunner.settle(100);
        // tv_submit confirms the dialog; because the first request carries a url, a screen is
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertNotNull("the authorization page opens", shadowOf(host.get()).getNextStartedActivity());

        // the page asks again without a url: it is answered, and nothing opens
        WebPages.call(web.webView, "albcAuth", "{\"data\":{},\"_dscbstub\":\"dscb7\"}");
        AppRunner.settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();

        String script = WebPages.lastScript(web.webView);
        assertTrue(script, script != null && script.startsWith("try {dscb7(") && script.contains("fail"));
        // The first intent was already taken by getNextStartedActivity, so null here means the
        // second request started nothing.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
