/*
 * Routes Linked entries through LinkRouter's openLink, openLinkByType and createFragment and
 * compares the started screen, toast or fragment with tables of url, type and expected class rows,
 * against a backend started per test. routed clears the router's lastClickTime, builds a Linked,
 * routes it and takes the first started intent that names a component. expect records every
 * mismatch in wrong instead of failing at once, so one run lists all bad rows. Each test ends by
 * asserting wrong is empty. A "*" row must open the login screen when nobody is logged in.
 */
package app.config;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

import app.util.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every route of LinkRouter opens its screen (declared in the manifest) or makes its tab fragment;
 * routes marked * need a login and open the WeChat login screen first when no TOKEN is stored.
 * Types 13-16 ask the API server for the page first.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {
    /**
     * Prefix added to every relative class name in the tables and constants below.
     */
    private static final String APP = "com.by.yuquan.app.";
    /**
     * The screen every "*" row must open when no login is stored.
     */
    private static final String LOGIN = "login.WxLoginActivity";
    /**
     * Shorthands for screens shared by many rows.
     */
    private static final String WEB = "webview.AutoWebViewActivity1", TITLED = "webview.AutoTitleWebViewActivity1";
    private static final String SEARCH = "home.search.HomeSearchActivity", ZERO = "home.ZeroPurchaseActivity";

    /** url, type, screen openLink starts (* login first). */
    private static final String[][] OPEN = {
            {"/aboutUs", "", "myselft.AboutActivity"}, {"/teamOil", "", "*webview.TuanYouWebViewActivity"},
            {"/port", "", "*bdqqjm.HomeQjActivity"}, {"/invite_code", "", "*myselft.setting.BindInviteCodeActivity"},
            {"/collect", "", "*myselft.MyCollectionActivity"}, {"/helpCenter", "", "*" + WEB},
            {"/footprint", "", "*myselft.MyFootprintActivity"}, {"/jifenbao", "", "*myselft.extract.jifenbao.ExtractCashActivity"},
            {"/withdraw", "", "*myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity"},
            {"/team", "", "*myselft.fans.MyFansListActivity"}, {"/weighting", "", "*" + WEB},
            {"/notice", "", "*myselft.mymessage.MyMsgActivity"}, {"/order", "", "*myselft.myorder.MyOrderMainActivity"},
            {"/order_team", "", "*myselft.myorder.MyOrderMainActivity"}, {"/signIn", "", "*myselft.signin.SigninActivity1"},
            {"/classify?title=天猫&type=hdk_9", "", "home.search.HomeTianmaoSearchActivity"},
            {"/classify?title=9块9&type=hdk_2", "", SEARCH}, {"/classify?title=聚划算&type=hdk_4", "", SEARCH},
            {"/classify?title=今日上新&type=hdk_1", "", SEARCH}, {"/classify?title=今日热销&type=hdk_5", "", SEARCH},
            {"/otherclassify?title=京东&type=21", "", "home.search.HomeTabLayoutSearchActivity"},
            {"/otherclassify?title=拼多多&type=31", "", "home.search.HomeTabLayoutSearchActivity1"},
            {"/dej", "", "home.LargeCouponActivity"}, {"/hgmenu", "", "home.HighCommissionActivity"},
            {"/hgmenu2", "", "home.HighCommissionActivity"}, {"/one", "", "home.OneDollarPurchaseActivity"},
            {"/tlj", "", ZERO}, {"/classify?title=视频导购&type=hdk_10", "", WEB},
            {LinkRouter.PATH_TODAY_ORDER_TB, "", "home.TodayTaoBaoActivity"}, {LinkRouter.PATH_REALTIME_ORDER_TB, "", "home.TodayTaoBaoActivity"},
            {LinkRouter.PATH_REPURCHASE_TB, "", "home.TodayTaoBaoActivity"}, {LinkRouter.PATH_HOT_TB, "", "home.TodayTaoBaoActivity"},
            {LinkRouter.PATH_TODAY_SALES_PDD, "", "home.TodayPddActivity"}, {LinkRouter.PATH_REALTIME_HOT_PDD, "", "home.TodayPddActivity"},
            {LinkRouter.PATH_REALTIME_HOT_JD, "", "home.TodayJDActivity"},
            {"/invite", "", "*myselft.invitation.InvitationActivity"}, {"/partnership", "", "*webview.ShenQDaiLiActivity"},
            {"/upgradeAgency", "", "*" + WEB}, {"/beginnerGuider", "", "*bdqqjm.WebUrlActivity1"},
            {"/help?id=3", "", WEB}, {"/pullNew", "", "*" + WEB}, {"/upgradeOperator", "", "*" + WEB},
            {"/list?type=2&cid=5&title=Shoes", "", SEARCH}, {"/select", "", "home.GoodGoodsActivity"},
            {"/douyin_sort", "", "classify.TikTokClassifyActivity"}, {"/hot_list", "", "home.HotListActivity"},
            {"/elema", "", "*act.ElemaActivity"}, {"/meituan", "", "*act.MeituanActivity"},
            {"/shoprand", "", "home.ShoppingLeaderboardActivity"}, {"/activitydetail", "", "act.AnnouncementDetailsActivity"},
            {"/linkman", "", "*myselft.CustomerServiceActivity"}, {"/contacts", "", "*myselft.CustomerServiceActivity"},
            {"/contacts_mentor", "", "*myselft.ContactsMentorActivity"}, {"/orderQuery", "", "*myselft.myorder.FindOrderActivity"},
            {"/areamail", "", "home.ShippingDataActivity"}, {"/newIndex_jhs", "", "classify.TbEntranceActivity"},
            {"/newIndex_tqg", "", "classify.TbEntranceActivity"}, {"/taoqg", "", "classify.TbEntranceActivity"},
            {"/dayingList", "", "*" + WEB}, {"/ticketexist", "", "*" + WEB}, {"/clockIn", "", "*" + WEB},
            {"/newactivities", "", "*webview.LaxinActivity_zhisheng"}, {"/laxin", "", "*act.LaxinActivity2"},
            {"/newFree", "", "*" + ZERO}, {"/BusinessPages", "", "*" + WEB}, {"/single", "", "*" + WEB},
            {"/videoHome", "", "*" + WEB}, {"/videoList", "", "*" + WEB}, {"/rightsConter", "", "*equity.EquityCenterActivity"},
            {"/mall/home", "", "*webview.UshangchengWebViewActivity"}, {"/mall/underShop", "", "*webview.UxiaodianWebViewActivity1"},
            {"/block", "", "*" + WEB}, {"/fastrob", "", "home.LimitedTimeActivity"}, {"7", "4", "*webview.DouquanWebViewActivity"},
            {"https://s.example/p", "1", TITLED}, {"https://s.taobao.com/p", "2", TITLED}, {"7", "5", "*" + WEB},
            {"7", "6", "*" + WEB}, {"41", "13", "*" + TITLED}, {"42", "14", "*" + TITLED}, {"43", "15", "*" + TITLED},
            {"44", "16", "*" + TITLED}, {"m.example/p", "12", WEB}, {"https://s.example/q", "20", TITLED}, {"meituan://x", "19", "美团未安装"},
            {"/freeUpgrade", "", "*" + WEB}, {"/diy?id=9", "", "*" + WEB}, {"/personSpeak", "", "*" + WEB},
            {"/classList?id=2", "", "*" + WEB}, {"https://mobile.yangkeduo.com/g", "", TITLED},
    };

    /** url, type, screen openLinkByType starts with a login (or the toast it shows). */
    private static final String[][] BY_TYPE = {
            {"meituan", "0", "act.MeituanActivity"}, {"elm", "0", "act.ElemaActivity"}, {"xsjc", "0", "bdqqjm.WebUrlActivity1"},
            {"bind_alipay", "0", "myselft.setting.BindingZfbActivity"}, {"invite", "0", "myselft.invitation.InvitationActivity"},
            {"bind_invitecode", "0", "myselft.setting.BindInviteCodeActivity"}, {"/other", "0", "MainTabAcitivity"},
            {"https://s.taobao.com/p", "1", "淘宝未安装，请安装淘宝"}, {"https://item.jd.com/1", "2", "京东未安装，请安装京东"},
            {"https://yangkeduo.com/g", "3", "拼多多未安装，请安装拼多多"},
    };

    /** url, type, fragment createFragment makes (* login first). */
    private static final String[][] FRAGMENTS = {
            {"/home", "", "home.HomeFrament"}, {"/newIndex", "", "classify.ClassifyFragment"},
            {"/super", "", "superSearch.SuperSearchFragment"}, {"/materials1", "", "material.MaterialFragment1"},
            {"/my", "", "myselft.MyselftFragment1"}, {"/aboutUs", "", "myselft.AboutFragment"},
            {"/rightsConter", "", "equity.EquityCenterFragment"}, {"/helpCenter", "", "*webview.AutoWebViewFragment1"},
            {"/footprint", "", "*myselft.MyFootprintFragment"}, {"/jifenbao", "", "*myselft.extract.jifenbao.ExtractCashFragment"},
            {"/withdraw", "", "*myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment"}, {"/team", "", "*myselft.fans.FansListFragment"},
            {"/weighting", "", "*webview.AutoWebViewFragment1"}, {"/notice", "", "*myselft.mymessage.MyMsgFragment"},
            {"/order", "", "*myselft.myorder.MyOrderMainFragment"}, {"/order_team", "", "*myselft.myorder.MyOrderMainFragment"},
            {"/signIn", "", "*sign.SignTaskFragment"}, {"/classify?title=天猫&type=hdk_9", "", "home.search.HomeTianmaoSearchFragment"},
            {"/classify?title=9块9&type=hdk_2", "", "home.search.HomeSearchFragment"},
            {"/classify?title=聚划算&type=hdk_4", "", "home.search.HomeSearchFragment"},
            {"/classify?title=今日上新&type=hdk_1", "", "home.search.HomeSearchFragment"},
            {"/classify?title=今日热销&type=hdk_5", "", "home.search.HomeSearchFragment"},
            {"/otherclassify?title=京东&type=21", "", "home.search.HomeTabLayoutSearchFragment"},
            {"/otherclassify?title=拼多多&type=31", "", "home.search.HomeTabLayoutSearchFragment"},
            {"/invite", "", "*myselft.invitation.InvitationFragment"}, {"/partnership", "", "*webview.ShenQDaiLiFragment"},
            {"/upgradeAgency", "", "*webview.AutoWebViewFragment1"}, {"/beginnerGuider", "", "*myselft.novice.NoviceVideoFragment"},
            {"/Help?id=3", "", "webview.AutoWebViewFragment1"}, {"/pullNew", "", "*webview.AutoWebViewFragment1"},
            {"/upgradeOperator", "", "*webview.AutoWebViewFragment1"}, {"/classify?title=视频导购&type=hdk_10", "", "webview.AutoWebViewFragment1"},
            {"/dej", "", "home.LargeCouponFragment"}, {"/hgmenu", "", "home.HighCommissionFragment"},
            {"/one", "", "home.OneDollarPurchaseFragment"}, {"/tlj", "", "home.ZeroPurchaseFragment"},
            {"/list?type=2&cid=5&title=Shoes", "", "home.search.HomeSearchFragment"}, {"/select", "", "home.GoodGoodsFragment"},
            {"/douyin_sort", "", "classify.TikTokClassifyFragment"}, {"/linkman", "", "*myselft.CustomerServiceFragment"},
            {"/contacts", "", "*myselft.CustomerServiceFragment"}, {"/orderQuery", "", "*myselft.myorder.FindOrderFragment"},
            {"https://s.example/p", "", "*webview.AutoTitleWebViewFragment1"}, {"/ticketexist", "", "*webview.AutoTitleWebViewFragment1"},
            {"/dayingList", "", "*webview.AutoWebViewFragment1"}, {"/clockIn", "", "*webview.AutoWebViewFragment1"},
            {"/newactivities", "", "*webview.LaxinFragment_zhisheng"}, {"/newFree", "", "*home.ZeroPurchaseFragment"},
            {"/BusinessPages", "", "*webview.AutoWebViewFragment1"}, {"/single", "", "*webview.AutoWebViewFragment1"},
            {"/videoHome", "", "*webview.AutoWebViewFragment1"}, {"/videoList", "", "*webview.AutoWebViewFragment1"},
            {"/mall/home", "", "*webview.UshangchengWebViewFragment"}, {"/mall/underShop", "", "*webview.UxiaodianWebViewFragment1"},
            {"/block", "", "*webview.AutoWebViewFragment1"}, {"/fastrob", "", "home.LimitedTimeFragment"},
            {"7", "4", "*webview.DouquanWebViewFragment"}, {"7", "5", "*webview.AutoWebViewFragment1"},
            {"7", "6", "*webview.AutoWebViewFragment1"}, {"m.example/p", "12", "webview.AutoWebViewFragment1"},
            {"/freeUpgrade", "", "*webview.AutoWebViewFragment1"}, {"/diy?id=9", "", "*webview.AutoWebViewFragment1"},
            {"/personSpeak", "", "*webview.AutoWebViewFragment1"}, {"/classList?id=2", "", "*webview.AutoWebViewFragment1"},
    };

    /**
     * The activity every route starts from; launched fresh in setUp.
     */
    private FragmentActivity host;
    /**
     * Mismatch lines of one test, one per line as "url: wanted X, got Y"; JUnit makes a new
     * instance per test, so it starts empty each time.
     */
    private final StringBuilder wrong = new StringBuilder();

    /**
     * Starts the backend, launches the host and grants both location permissions before any route
     * runs.
     */
    @Before
    public void setUp() {
        Backend.start();
        host = AppRunner.launch(FragmentActivity.class);
        shadowOf(host.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Logged in, every OPEN row must reach its own screen, with the "*" only marking it as gated.
     * The /videoList route must also carry the configured videoListUrl in its "url" extra.
     */
    @Test
    public void openLinkOpensEachScreen() throws Exception {
        Backend.loginAs("13800000101");
        check(OPEN, false, (l) -> LinkRouter.getInstance().openLink(host, l));
        Intent list = routed("/videoList", "", (l) -> LinkRouter.getInstance().openLink(host, l));
        assertEquals(ApiEndpoints.getInstance().videoListUrl, list.getStringExtra("url"));
    }

    /**
     * The sort extra must be 4 both when routed by path and when started by the component
     * constant; getIntExtra's default 0 makes a missing extra fail.
     */
    @Test
    public void todaysPddSalesOpensWithThePathsSort() {
        Intent ranking = routed(LinkRouter.PATH_TODAY_SALES_PDD, "", (l) -> LinkRouter.getInstance().openLink(host, l));
        assertEquals(4, ranking.getIntExtra("sort", 0));
        Intent viaComponent = routed(ActivityManager.GOODS_PDD_1, "", (l) -> ActivityManager.getInstance().startActivity(host, l));
        assertEquals(4, viaComponent.getIntExtra("sort", 0));
    }

    /**
     * The type column is parsed to the int that openLinkByType takes; the last argument is always
     * the empty string.
     */
    @Test
    public void openLinkByTypeOpensEachScreen() throws Exception {
        Backend.loginAs("13800000102");
        check(BY_TYPE, false, (l) -> LinkRouter.getInstance().openLinkByType(host, l, Integer.parseInt(l.getType()), ""));
    }

    /**
     * A null fragment is compared as null. /collect is checked apart from the table because it
     * gives MyCollectionFragment with a login and LoginSelectFragment without one.
     */
    @Test
    public void createFragmentMakesEachTabFragment() throws Exception {
        Backend.loginAs("13800000103");
        for (String[] row : FRAGMENTS) {
            BaseFragment made = fragment(row[0], row[1]);
            expect(row[0], APP + row[2].replace("*", ""), made == null ? null : made.getClass().getName());
        }
        expect("/collect", APP + "myselft.MyCollectionFragment", fragment("/collect", "").getClass().getName());
        assertEquals("", wrong.toString());
    }

    /**
     * Without a stored login, the "*" OPEN rows, every BY_TYPE row whatever its type, and the "*"
     * fragment rows must all reach the login screen. Because check asserts on its own, a failing
     * OPEN row stops the test before the BY_TYPE and fragment loops run.
     */
    @Test
    public void loginRoutesOpenTheLoginScreenFirstWithoutToken() {
        check(OPEN, true, (l) -> LinkRouter.getInstance().openLink(host, l));
        for (String[] row : BY_TYPE) {
            expect(row[0], APP + LOGIN, name(routed(row[0], row[1],
                    (l) -> LinkRouter.getInstance().openLinkByType(host, l, Integer.parseInt(l.getType()), ""))));
        }
        for (String[] row : FRAGMENTS) {
            if (row[2].startsWith("*")) {
                // expect turns both sides into text, so a wanted null matches only when
                // createFragment returned null, shown as "null".
                expect(row[0], null, String.valueOf(fragment(row[0], row[1])));
                // createFragment returns no fragment for these rows, so the login screen is read
                // from the started intents without waiting.
                expect(row[0], APP + LOGIN, name(next(false)));
            }
        }
        expect("/collect", APP + "login.LoginSelectFragment", fragment("/collect", "").getClass().getName());
        assertEquals("", wrong.toString());
    }

    /** Routes each row (only the login ones when gatedOnly) and checks the screen or toast. */
    private void check(String[][] table, boolean gatedOnly, Consumer<Linked> route) {
        for (String[] row : table) {
            boolean gated = row[2].startsWith("*");
            if (gatedOnly && !gated) {
                continue;
            }
            Intent next = routed(row[0], row[1], route);
            String want = gatedOnly ? LOGIN : row[2].replace("*", "");
            if (want.contains("未安装")) {
                expect(row[0], want, next == null ? ShadowToast.getTextOfLatestToast() : name(next));
            } else {
                expect(row[0], APP + want, name(next));
                // Also records a routed class that resolveActivity cannot find, which means it is
                // missing from the manifest.
                if (next != null && host.getPackageManager().resolveActivity(next, 0) == null) {
                    wrong.append(row[0]).append(": ").append(name(next)).append(" is not in the manifest\n");
                }
            }
        }
        assertEquals("", wrong.toString());
    }

    private Intent routed(String url, String type, Consumer<Linked> route) {
        // Zeroes the router's lastClickTime so the value left by the previous route does not carry
        // into this one.
        ReflectionHelpers.setField(LinkRouter.getInstance(), "lastClickTime", 0L);
        route.accept(linked(url, type));
        // Waits for a started screen only when the url is all digits and the type is 13 to 16. For
        // example, {"41", "13"} waits up to 8 seconds, while {"7", "4"} takes whatever was already
        // started.
        return next(url.matches("\\d+") && type.matches("1[3-6]"));
    }

    private BaseFragment fragment(String url, String type) {
        return LinkRouter.getInstance().createFragment(host, linked(url, type));
    }

    /** The next started screen (waiting for the server's answer when asked), or null. */
    private static Intent next(boolean wait) {
        Intent[] found = {null};
        AppRunner.waitFor(() -> {
            for (Intent i = AppRunner.nextStarted(); i != null; i = AppRunner.nextStarted()) {
                if (found[0] == null && i.getComponent() != null) {
                    found[0] = i;
                }
            }
            return found[0] != null || !wait;
        }, 8000);
        return found[0];
    }

    /**
     * The label is fixed to "t"; only url and type vary between rows.
     */
    private static Linked linked(String url, String type) {
        Linked linked = new Linked();
        linked.setUrl(url);
        linked.setType(type);
        linked.setLabel("t");
        return linked;
    }

    /**
     * Assumes a component, which every intent from next has.
     */
    private static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Both sides go through String.valueOf, so null equals null and a null on one side only is a
     * mismatch.
     */
    private void expect(String url, String want, String got) {
        if (!String.valueOf(want).equals(String.valueOf(got))) {
            wrong.append(url).append(": wanted ").append(want).append(", got ").append(got).append('\n');
        }
    }
}
