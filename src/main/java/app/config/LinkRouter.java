/*
 * Routes a Linked entry to one of three places, chosen from its url and, in some cases, its type
 * string: a fragment to embed, an in-app activity, or an external app. createFragment and openLink
 * test the url against path strings in a long if/else chain, so the first branch that matches
 * wins. Many branches first read "TOKEN" from SharedPrefs and send the user to login when it is
 * empty. openLink and openLinkByType share lastClickTime, so a second click within one second is
 * dropped. For types 13 to 16, openLink asks GoodsApi to resolve the link and posts the reply as a
 * Message to the handler built in the constructor, which opens the result using the context field
 * that createFragment and openLink last stored.
 */
package app.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.act.AnnouncementDetailsActivity;
import com.by.yuquan.app.act.ElemaActivity;
import com.by.yuquan.app.act.LaxinActivity2;
import com.by.yuquan.app.act.MeituanActivity;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.bdqqjm.HomeQjActivity;
import com.by.yuquan.app.bdqqjm.WebUrlActivity1;
import com.by.yuquan.app.classify.ClassifyFragment;
import com.by.yuquan.app.classify.TbEntranceActivity;
import com.by.yuquan.app.classify.TikTokClassifyActivity;
import com.by.yuquan.app.classify.TikTokClassifyFragment;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.equity.EquityCenterActivity;
import com.by.yuquan.app.equity.EquityCenterFragment;
import com.by.yuquan.app.home.GoodGoodsActivity;
import com.by.yuquan.app.home.GoodGoodsFragment;
import com.by.yuquan.app.home.HighCommissionActivity;
import com.by.yuquan.app.home.HighCommissionFragment;
import com.by.yuquan.app.home.HomeFrament;
import com.by.yuquan.app.home.HotListActivity;
import com.by.yuquan.app.home.LargeCouponActivity;
import com.by.yuquan.app.home.LargeCouponFragment;
import com.by.yuquan.app.home.LimitedTimeActivity;
import com.by.yuquan.app.home.LimitedTimeFragment;
import com.by.yuquan.app.home.OneDollarPurchaseActivity;
import com.by.yuquan.app.home.OneDollarPurchaseFragment;
import com.by.yuquan.app.home.ShippingDataActivity;
import com.by.yuquan.app.home.ShoppingLeaderboardActivity;
import com.by.yuquan.app.home.TodayJDActivity;
import com.by.yuquan.app.home.TodayPddActivity;
import com.by.yuquan.app.home.TodayTaoBaoActivity;
import com.by.yuquan.app.home.ZeroPurchaseActivity;
import com.by.yuquan.app.home.ZeroPurchaseFragment;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity1;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchFragment;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchFragment;
import com.by.yuquan.app.login.LoginSelectFragment;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.material.MaterialFragment1;
import com.by.yuquan.app.myselft.AboutActivity;
import com.by.yuquan.app.myselft.AboutFragment;
import com.by.yuquan.app.myselft.ContactsMentorActivity;
import com.by.yuquan.app.myselft.CustomerServiceActivity;
import com.by.yuquan.app.myselft.CustomerServiceFragment;
import com.by.yuquan.app.myselft.MyCollectionActivity;
import com.by.yuquan.app.myselft.MyCollectionFragment;
import com.by.yuquan.app.myselft.MyFootprintActivity;
import com.by.yuquan.app.myselft.MyFootprintFragment;
import com.by.yuquan.app.myselft.MyselftFragment1;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.fans.FansListFragment;
import com.by.yuquan.app.myselft.fans.MyFansListActivity;
import com.by.yuquan.app.myselft.invitation.InvitationActivity;
import com.by.yuquan.app.myselft.invitation.InvitationFragment;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgFragment;
import com.by.yuquan.app.myselft.myorder.FindOrderActivity;
import com.by.yuquan.app.myselft.myorder.FindOrderFragment;
import com.by.yuquan.app.myselft.myorder.MyOrderMainActivity;
import com.by.yuquan.app.myselft.myorder.MyOrderMainFragment;
import com.by.yuquan.app.myselft.novice.NoviceVideoFragment;
import com.by.yuquan.app.myselft.setting.BindInviteCodeActivity;
import com.by.yuquan.app.myselft.setting.BindingZfbActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity1;
import com.by.yuquan.app.sign.SignTaskFragment;
import com.by.yuquan.app.superSearch.SuperSearchFragment;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoTitleWebViewFragment1;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.app.webview.AutoWebViewFragment1;
import com.by.yuquan.app.webview.DouquanWebViewActivity;
import com.by.yuquan.app.webview.DouquanWebViewFragment;
import com.by.yuquan.app.webview.LaxinActivity_zhisheng;
import com.by.yuquan.app.webview.LaxinFragment_zhisheng;
import com.by.yuquan.app.webview.ShenQDaiLiActivity;
import com.by.yuquan.app.webview.ShenQDaiLiFragment;
import com.by.yuquan.app.webview.TuanYouWebViewActivity;
import com.by.yuquan.app.webview.UshangchengWebViewActivity;
import com.by.yuquan.app.webview.UshangchengWebViewFragment;
import com.by.yuquan.app.webview.UxiaodianWebViewActivity1;
import com.by.yuquan.app.webview.UxiaodianWebViewFragment1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import module.common.app.main.event.HomeJumpEvent;
import app.dialog.VerifyPromptDialog;
import app.ui.webdialog.WebLauncher;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.util.ApiEndpoints;
import app.util.SharedPrefs;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * A single instance comes from getInstance. Its state is the debounce time, the last context
 * passed to createFragment or openLink, and one Handler. Routes are matched with equals against
 * Linked.getUrl(), so a url that adds a query or changes case misses the exact-match branches.
 * Such a url can still be caught by a later contains test, such as the ones for "/list", "http" or
 * "classList".
 */
public class LinkRouter {
    /**
     * createFragment tests the same text as a literal instead of using this constant, so the two
     * must be changed together.
     */
    public static final String PATH_HOME = "/home";

    /**
     * openLink matches each of these whole strings, query included, with equals. The query is not
     * parsed: the branch copies its values as fixed extras, for example sort 10 and page 1 for
     * PATH_TODAY_ORDER_TB. PATH_REPURCHASE_TB and PATH_HOT_TB send type as the strings "4" and "3"
     * with page 0.
     */
    public static final String PATH_TODAY_ORDER_TB = "/goods_tb?title=今日出单&sort=10&page=1";
    public static final String PATH_REALTIME_ORDER_TB = "/goods_tb?title=实时出单&sort=11&page=1";
    public static final String PATH_REPURCHASE_TB = "/goods_tb?title=复购榜&type=4&page=0";
    public static final String PATH_HOT_TB = "/goods_tb?title=热推榜&type=3&page=0";

    /**
     * Each of these maps in openLink to a fixed activity. The two PDD constants set the title and
     * an int sort extra (4 and 1). PATH_REALTIME_HOT_JD sets name, cid -1 and CenterTitle true,
     * and ignores its own sort=8 query.
     */
    public static final String PATH_TODAY_SALES_PDD = "/goods_pdd?title=今日销量&sort=4";
    public static final String PATH_REALTIME_HOT_PDD = "/goods_pdd?title=实时热销&sort=1";
    public static final String PATH_REALTIME_HOT_JD = "/goods_jd?title=实时热销&sort=8";

    /**
     * "/dej", "/hgmenu" and "/beginnerGuider" also appear as literals in the routing code.
     * PATH_HIGH_COMMISSION_2 opens the same HighCommissionActivity as "/hgmenu", but with type
     * extra 1 instead of 0.
     */
    public static final String PATH_LARGE_COUPON = "/dej";
    public static final String PATH_HIGH_COMMISSION = "/hgmenu";
    public static final String PATH_HIGH_COMMISSION_2 = "/hgmenu2";
    public static final String PATH_BEGINNER_GUIDE = "/beginnerGuider";
    /**
     * openLinkByType and openLink append this same fragment as a literal to ApiEndpoints.hostUrl
     * to build the tutorial page address.
     */
    public static final String PATH_XSJC_TUTORIAL = "/wap/xsjc/#/index";
    public static final String PATH_CONTACTS_MENTOR = "/contacts_mentor";
    /**
     * In openLink, PATH_TEAM_OIL first requests the two location permissions. PATH_PORT and
     * PATH_INVITE_CODE pick their activity only after the token check passes.
     */
    public static final String PATH_TEAM_OIL = "/teamOil";
    public static final String PATH_PORT = "/port";
    public static final String PATH_INVITE_CODE = "/invite_code";

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_UID = "uid";

    /**
     * Instance constants compared with equals against the link url. Values that carry a query only
     * match the exact text. For example pathOtherClassifyJd matches
     * "/otherclassify?title=京东&type=21" but not the same url with its parameters swapped.
     */
    private final String pathNewIndex = "/newIndex";
    private final String pathSuperSearch = "/super";
    private final String pathMaterials1 = "/materials1";
    private final String pathMaterials = "/materials";
    private final String pathMy = "/my";
    private final String pathMember = "/member_member";
    private final String pathMy1 = "/my1";
    private final String pathMy2 = "/my2";
    private final String pathMy3 = "/my3";
    private final String pathSort = "/sort";
    /**
     * Holds the same text as pathSuperSearch. The routing code compares against pathSuperSearch.
     */
    private final String pathSuperSearchAlt = "/super";
    private final String pathMaterials2 = "/materials2";
    private final String pathPersonSpeak = "/personSpeak";
    /**
     * When this url matches in createFragment or openLink, AppApplication.mallHomeFlag is set to 1
     * before the token check. The flag is therefore set even when the user is sent to login
     * instead.
     */
    private final String pathMallHome = "/mall/home";
    /**
     * Matching this sets AppApplication.underShopFlag to 1, again before the token check.
     */
    private final String pathMallUnderShop = "/mall/underShop";
    /**
     * Both classify entries use the same screen type. This one sends type 2 and the next sends
     * type 3, with the name taken from the title in the url. In openLink they go to two different
     * activity classes, HomeTabLayoutSearchActivity and HomeTabLayoutSearchActivity1.
     */
    private final String pathOtherClassifyJd = "/otherclassify?title=京东&type=21";
    private final String pathOtherClassifyPdd = "/otherclassify?title=拼多多&type=31";
    /**
     * Compared against the whole url, not a path. openLink answers with an implicit VIEW intent on
     * ApiEndpoints.pddSloganUrl and names no target class, so the system resolves which app
     * handles it.
     */
    private final String pddSlogan = "多多买手专享";
    /**
     * The routing branches send the hdk_N suffix as the key extra and N as the int type extra. For
     * example pathClassifyTmall gives type 9 and key "hdk_9". pathTodayHot instead sends type 5
     * with cid -1, CenterTitle false and no key.
     */
    private final String pathClassifyTmall = "/classify?title=天猫&type=hdk_9";
    private final String pathTodayNew = "/classify?title=今日上新&type=hdk_1";
    private final String pathClassifyNineNine = "/classify?title=9块9&type=hdk_2";
    private final String pathJuhuasuan = "/classify?title=聚划算&type=hdk_4";
    private final String pathTodayHot = "/classify?title=今日热销&type=hdk_5";
    private final String pathVideoBuy = "/classify?title=视频导购&type=hdk_10";
    /**
     * openLink sends both of these to TbEntranceActivity. pathNewIndexJhs passes type 4 and key
     * hdk_4. pathNewIndexTqg and pathTaoqg share one branch that passes type 5 and cid -1.
     */
    private final String pathNewIndexJhs = "/newIndex_jhs";
    private final String pathNewIndexTqg = "/newIndex_tqg";
    private final String pathTaoqg = "/taoqg";
    private final String pathAreaMail = "/areamail";
    private final String pathLike = "/like";
    private final String pathOne = "/one";
    private final String pathTlj = "/tlj";
    private final String pathDayingList = "/dayingList";
    private final String pathFastRob = "/fastrob";
    private final String pathNotice = "/notice";
    private final String pathSignIn = "/signIn";
    private final String pathBlock = "/block";
    private final String pathPullNew = "/pullNew";
    private final String pathSelect = "/select";
    /**
     * pathSelect, pathDouyinSort and pathHotList each forward linked.getLabel() as the name extra
     * in openLink. createFragment returns fragments for the first two.
     */
    private final String pathDouyinSort = "/douyin_sort";
    private final String pathHotList = "/hot_list";

    private final String tbkType = "tbk";
    private final String hhtjType = "hhtj";

    private final String pathMallBusiness = "/mall/business";
    private final String pathMallCart = "/mall/cart";
    private final String pathMallMy = "/mall/my";
    private final String pathMallNews = "/mall/news";
    private final String pathMallBalance = "/mall/balance";
    private final String pathMallPoints = "/mall/myPoints";
    private final String pathMallCommission = "/mall/commission";
    private final String pathFixingOrder0 = "/mall/fixing_order?id=0";
    private final String pathFixingOrder1 = "/mall/fixing_order?id=1";
    private final String pathFixingOrder2 = "/mall/fixing_order?id=2";
    private final String pathFixingOrder3 = "/mall/fixing_order?id=3";
    private final String pathFixingOrder4 = "/mall/fixing_order?id=4";
    private final String pathFixingOrder5 = "/mall/fixing_order?id=5";
    private final String pathMallAddress = "/mall/address";
    private final String pathMallUnderOrderList = "/mall/underOrderList";
    private final String pathMallUnderGoodsList = "/mall/underGoodsList";
    private final String pathMallGrade = "/mall/grade";
    private final String pathMallClub = "/mall/myClub";
    private final String pathMallCoupon = "/mall/myCoupon";
    private final String pathMallApplyShop = "/mall/applyShop";

    /**
     * Most of these routes check the login token in both createFragment and openLink before they
     * open anything.
     */
    private final String pathFootprint = "/footprint";
    private final String pathCollect = "/collect";
    private final String pathInvite = "/invite";
    private final String pathProfit = "/profit";
    private final String pathLinkman = "/linkman";
    private final String pathInfo = "/info";
    private final String pathTeam = "/team";
    private final String pathOrder = "/order";
    private final String pathOrderTeam = "/order_team";
    private final String pathUpgradeAgency = "/upgradeAgency";
    private final String pathPartnership = "/partnership";
    private final String pathJifenbao = "/jifenbao";
    private final String pathWithdraw = "/withdraw";
    private final String pathVideoHome = "/videoHome";
    private final String pathVideoList = "/videoList";
    private final String pathWeighting = "/weighting";
    private final String pathFreeUpgrade = "/freeUpgrade";
    private final String pathSingle = "/single";
    private final String pathOrderQuery = "/orderQuery";
    private final String pathHelpCenter = "/helpCenter";
    private final String pathUpgradeOperator = "/upgradeOperator";
    private final String pathAboutUs = "/aboutUs";
    private final String pathTicketExist = "/ticketexist";
    private final String pathContacts = "/contacts";
    private final String pathClockIn = "/clockIn";
    /**
     * The stored text is "/rightsConter", and a link must use that exact spelling to match.
     */
    private final String pathRightsCenter = "/rightsConter";
    private final String pathNewActivities = "/newactivities";
    private final String pathLaxin = "/laxin";
    private final String pathNewFree = "/newFree";
    private final String pathBusinessPages = "/BusinessPages";
    private final String pathElema = "/elema";
    private final String pathMeituan = "/meituan";
    private final String pathShopRand = "/shoprand";
    private final String pathActivityDetail = "/activitydetail";

    /**
     * openLinkByType and openLink both read and write this value. A call to either one within 1000
     * ms of the last accepted call to either is ignored. It starts at 0, so the first call always
     * passes.
     */
    private long lastClickTime = 0L;
    /**
     * Set by createFragment and openLink; openLinkByType does not set it. The handler and
     * openTaobaoLogistics read it later, so they act on whichever context was passed most
     * recently. The singleton keeps that reference for as long as it lives.
     */
    private Context context;
    /**
     * The Handler(Callback) constructor binds to the Looper of the thread that creates the router,
     * which is the first thread to call getInstance. GoodsApi replies reach the UI through this
     * handler. The constructor throws if that thread has no Looper.
     */
    private Handler handler;
    /**
     * getInstance fills this in on first use, with no locking around the check.
     */
    private static LinkRouter instance;

    /**
     * The constructor is private, so instances come only from getInstance. It builds the handler
     * that acts on resolved links according to message.what.
     */
    private LinkRouter() {
        // what: 0 = open link after login check, 1 = activity link, 2 = login, 3 = resolved url
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A message whose what is any value other than 0 to 3 matches no branch and is
                // ignored. In this class, what 1, 2 and 3 are posted from the GoodsApi callbacks
                // in openLink.
                int i = message.what;
                if (i != 0) {
                    if (i == 1) {
                        Intent intent = new Intent();
                        // obj must be a HashMap. For what 1 it is the server's data field from
                        // fetchItemDetail. Its activity_link must be present, because the code
                        // calls contains on it.
                        HashMap hashMap = (HashMap) message.obj;
                        String activityLink = (String) hashMap.get("activity_link");
                        Object koubei = hashMap.get("koubei");
                        // koubei may hold a number or a string. String.valueOf followed by
                        // Integer.valueOf reads either form, so Integer 1 and "1" both give 1. A
                        // missing key gives 0.
                        int koubeiValue = koubei != null ? Integer.valueOf(String.valueOf(koubei)).intValue() : 0;
                        // A koubei of 1 opens the link in the external browser activity through
                        // openTaobaoBrowser. Otherwise, links that contain one of the two
                        // marketplace substrings go to AlibcTradeSDKUtils, and everything else
                        // opens in AutoTitleWebViewActivity1.
                        if (koubeiValue == 1) {
                            openTaobaoBrowser(getContext(LinkRouter.this), activityLink);
                        } else if (activityLink.contains("tmall") || activityLink.contains("taobao")) {
                            // The cast requires the stored context to be an Activity. A
                            // ClassCastException here is not caught.
                            AlibcTradeSDKUtils.openUrl(activityLink, (Activity) getContext(LinkRouter.this), false, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
                        } else {
                            intent.setClass(getContext(LinkRouter.this), AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", activityLink);
                            getContext(LinkRouter.this).startActivity(intent);
                        }
                    } else if (i == 2) {
                        // Goes through the static bridge to startLogin, which skips the login
                        // screen when the phone login activity is already on top.
                        redirectToLogin(LinkRouter.this, getContext(LinkRouter.this));
                    } else if (i == 3) {
                        Intent intent = new Intent();
                        String url = (String) ((HashMap) message.obj).get("url");
                        // Links to the other marketplace's domains open its app when the package
                        // is installed, and otherwise fall back to the titled web view. All other
                        // urls go straight to the web view.
                        if (url.contains("yangkeduo") || url.contains("pinduoduo")) {
                            if (isAppInstalled(LinkRouter.getContext(LinkRouter.this), "com.xunmeng.pinduoduo")) {
                                openPinduoduo(LinkRouter.this, getContext(LinkRouter.this), url);
                            } else {
                                intent.setClass(getContext(LinkRouter.this), AutoTitleWebViewActivity1.class);
                                intent.putExtra("url", url);
                                getContext(LinkRouter.this).startActivity(intent);
                            }
                        } else {
                            intent.setClass(getContext(LinkRouter.this), AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", url);
                            getContext(LinkRouter.this).startActivity(intent);
                        }
                    }
                } else {
                    // For what 0, obj is the url itself, turned into a string with String.valueOf.
                    String url = String.valueOf(message.obj);
                    Intent intent = new Intent();
                    // The token is read when the message is handled, not when it is posted. A user
                    // who logs out in between is therefore still sent to login.
                    if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(getContext(LinkRouter.this), "TOKEN", "")))) {
                        redirectToLogin(LinkRouter.this, getContext(LinkRouter.this));
                    } else {
                        if (url.contains("tmall") || url.contains("taobao")) {
                            AlibcTradeSDKUtils.openUrl(url, (Activity) getContext(LinkRouter.this), false, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
                        } else {
                            intent.setClass(getContext(LinkRouter.this), AutoTitleWebViewActivity1.class);
                            intent.putExtra("url", url);
                            getContext(LinkRouter.this).startActivity(intent);
                        }
                    }
                }
                // Returning false lets Handler.handleMessage run as well. On a plain Handler built
                // with a callback, that method does nothing.
                return false;
            }
        });
    }

    /**
     * Returns the text after the last '?' in the trimmed, lowercased link, or null when the link
     * has no query. The loop keeps overwriting query, so "a?b?c" yields "c". Lowercasing changes
     * keys and values too: "/list?Type=2" yields "type=2". A trailing "?" with nothing after it
     * also gives null, because split drops trailing empty parts.
     */
    private static String extractQuery(String link) {
        String lowercase = link.trim().toLowerCase();
        String[] queryParts = lowercase.split("[?]");
        String query = null;
        if (lowercase.length() > 1 && queryParts.length > 1) {
            for (int i = 1; i < queryParts.length; i++) {
                query = queryParts[i];
            }
        }
        return query;
    }

    /**
     * Static accessors like this one let the anonymous handler reach private members through
     * LinkRouter.this. The value is null until createFragment or openLink has run once.
     */
    public static Context getContext(LinkRouter linkRouter) {
        return linkRouter.context;
    }

    /**
     * Static bridge to the private startLogin; the handler uses it for what 0 and what 2.
     */
    public static void redirectToLogin(LinkRouter linkRouter, Context context) {
        linkRouter.startLogin(context);
    }

    /**
     * Static bridge to the private openPinduoduoFrame; the handler uses it for what 3.
     */
    public static void openPinduoduo(LinkRouter linkRouter, Context context, String url) {
        linkRouter.openPinduoduoFrame(context, url);
    }

    /**
     * Gives the GoodsApi callbacks in openLink access to the handler.
     */
    public static Handler getHandler(LinkRouter linkRouter) {
        return linkRouter.handler;
    }

    /**
     * Returns false for a null or empty name. GET_UNINSTALLED_PACKAGES also finds packages that
     * were uninstalled but kept their data, so true does not prove the app can be launched.
     * Callers still wrap the later start in try or rely on the catch in the caller.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates the router lazily on the first call and returns the same object after that. The
     * handler's Looper depends on which thread makes that first call.
     */
    public static LinkRouter getInstance() {
        LinkRouter router = instance;
        if (router == null) {
            router = new LinkRouter();
            instance = router;
        }
        return router;
    }

    /**
     * Builds an explicit VIEW intent that names the other app's main activity and passes the url
     * as data. If that activity is absent, startActivity throws, so both callers check
     * isAppInstalled first. No FLAG_ACTIVITY_NEW_TASK is added, so the intent is meant to start
     * from an Activity context.
     */
    private void openPinduoduoFrame(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as openPinduoduoFrame but is static, for callers that hold no router.
     * Unlike openTaobaoBrowser, it catches nothing.
     */
    public static void launchPinduoduo(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
        context.startActivity(intent);
    }

    /**
     * Any failure, including a missing target app, is caught and printed, so the call then shows
     * nothing to the user.
     */
    public static void openTaobaoBrowser(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK allows the start when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the canonical class name of the current activity with the phone login activity, so
     * a second login screen is not stacked on top of it; otherwise it starts WxLoginActivity.
     * getCurrentActivity() is dereferenced directly, so a current activity must exist.
     */
    private void startLogin(Context context) {
        if (!"com.by.yuquan.app.login.PhoneLoginActivity".equals(AppApplication.instance.getCurrentActivity().getClass().getCanonicalName())) {
            Intent intent = new Intent();
            intent.setClass(context, WxLoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Splits the query from extractQuery on '&', then each pair on '='. For "/list?type=3&cid=&x"
     * the result is type→"3", cid→"" and x→"". cid is empty because split drops the trailing empty
     * value. A pair like "c=3=4" keeps only "3", an empty pair from "&&" is skipped, and when a
     * key repeats the last value wins. With no query it returns an empty map.
     */
    public static Map<String, String> parseQuery(String link) {
        HashMap hashMap = new HashMap();
        String extractQuery = extractQuery(link);
        if (extractQuery == null) {
            return hashMap;
        }
        for (String pair : extractQuery.split("[&]")) {
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                hashMap.put(keyValue[0], keyValue[1]);
            } else if (!"".equals(keyValue[0])) {
                hashMap.put(keyValue[0], "");
            }
        }
        return hashMap;
    }

    /**
     * Returns a fragment for the link. It returns null in two cases: when a gated route finds no
     * token, after calling startLogin, and when no branch matches. Several branches put url, type
     * or name extras on the host Activity's own intent rather than in fragment arguments. So
     * context must be an Activity, and those extras stay on that intent for any fragment created
     * from it later.
     */
    public BaseFragment createFragment(Context context, Linked linked) {
        // Stored so the handler and openTaobaoLogistics can use it. createFragment does no
        // debouncing.
        this.context = context;
        if ("/home".equals(linked.getUrl())) {
            return new HomeFrament();
        } else if ("/newIndex".equals(linked.getUrl())) {
            return new ClassifyFragment();
        } else if (pathSuperSearch.equals(linked.getUrl())) {
            return new SuperSearchFragment();
        } else if (pathMaterials1.equals(linked.getUrl())) {
            return new MaterialFragment1();
        } else if (pathMy.equals(linked.getUrl())) {
            return new MyselftFragment1();
        } else if (pathAboutUs.equals(linked.getUrl())) {
            return new AboutFragment();
        } else if (pathRightsCenter.equals(linked.getUrl())) {
            return new EquityCenterFragment();
        } else if (pathCollect.equals(linked.getUrl())) {
            // Unlike the other gated routes, a missing token here returns LoginSelectFragment in
            // place of the screen, rather than starting an activity and returning null.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new LoginSelectFragment();
            } else {
                return new MyCollectionFragment();
            }
        } else if (pathHelpCenter.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                // After startLogin, control leaves the chain and reaches the final return null, so
                // callers must handle a null fragment.
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().helpCenterUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathFootprint.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new MyFootprintFragment();
            }
        } else if (pathJifenbao.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new ExtractCashFragment();
            }
        } else if (pathWithdraw.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new ExtractCash_tx_Fragment();
            }
        } else if (pathTeam.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new FansListFragment();
            }
        } else if (pathWeighting.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().weightingUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathNotice.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new MyMsgFragment();
            }
        } else if (pathOrder.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                // MyOrderMainFragment takes 0 for this route and 1 for pathOrderTeam. openLink
                // passes the same two values as order_type.
                return MyOrderMainFragment.newInstance(0);
            }
        } else if (pathOrderTeam.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return MyOrderMainFragment.newInstance(1);
            }
        } else if (pathSignIn.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new SignTaskFragment();
            }
        } else if (pathClassifyTmall.equals(linked.getUrl())) {
            // These classify branches set no login check. They change the host activity's intent
            // in place and return a search fragment that matches the hdk suffix of the route.
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 9);
            intent.putExtra("key", "hdk_9");
            intent.putExtra("name", "天猫");
            return new HomeTianmaoSearchFragment();
        } else if (pathClassifyNineNine.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 2);
            intent.putExtra("key", "hdk_2");
            intent.putExtra("name", "9块9");
            return new HomeSearchFragment();
        } else if (pathJuhuasuan.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 4);
            intent.putExtra("key", "hdk_4");
            intent.putExtra("name", "聚划算");
            return new HomeSearchFragment();
        } else if (pathTodayNew.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 1);
            intent.putExtra("key", "hdk_1");
            intent.putExtra("name", "今日上新");
            return new HomeSearchFragment();
        } else if (pathOtherClassifyJd.equals(linked.getUrl())) {
            // The JD and PDD routes both return HomeTabLayoutSearchFragment. Only the type extra
            // differs, 2 and 3, together with the name.
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 2);
            intent.putExtra("name", "京东");
            return new HomeTabLayoutSearchFragment();
        } else if (pathOtherClassifyPdd.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 3);
            intent.putExtra("name", "拼多多");
            return new HomeTabLayoutSearchFragment();
        } else if (pathInvite.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new InvitationFragment();
            }
        } else if (pathPartnership.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().partnershipUrl);
                return new ShenQDaiLiFragment();
            }
        } else if (pathUpgradeAgency.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().upgradeAgencyUrl);
                return new AutoWebViewFragment1();
            }
        } else if ("/beginnerGuider".equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new NoviceVideoFragment();
            }
        } else if (!TextUtils.isEmpty(linked.getUrl()) && linked.getUrl().toLowerCase().contains("/help?")) {
            ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
            return new AutoWebViewFragment1();
        } else if ("/pullNew".equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().pullNewUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathUpgradeOperator.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().upgradeOperatorUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathTodayHot.equals(linked.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 5);
            intent.putExtra("name", "今日热销");
            intent.putExtra("cid", -1);
            intent.putExtra("CenterTitle", false);
            return new HomeSearchFragment();
        } else if (pathVideoBuy.equals(linked.getUrl())) {
            ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().videoBuyUrl);
            return new AutoWebViewFragment1();
        } else if ("/dej".equals(linked.getUrl())) {
            return new LargeCouponFragment();
        } else if ("/hgmenu".equals(linked.getUrl())) {
            return new HighCommissionFragment();
        } else if (pathOne.equals(linked.getUrl())) {
            return new OneDollarPurchaseFragment();
        } else if ("/tlj".equals(linked.getUrl())) {
            return new ZeroPurchaseFragment();
        } else if (linked.getUrl().contains("/list")) {
            Intent intent = ((Activity) context).getIntent();
            Map<String, String> queryParams = parseQuery(linked.getUrl());
            intent.putExtra("type", Integer.valueOf(queryParams.get("type")));
            intent.putExtra("name", queryParams.get("title"));
            intent.putExtra("CenterTitle", true);
            intent.putExtra("cid", Integer.valueOf(queryParams.get("cid")));
            return new HomeSearchFragment();
        } else if (pathSelect.equals(linked.getUrl())) {
            return new GoodGoodsFragment();
        } else if (pathDouyinSort.equals(linked.getUrl())) {
            return new TikTokClassifyFragment();
        } else if (pathLinkman.equals(linked.getUrl()) || pathContacts.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new CustomerServiceFragment();
            }
        } else if (pathOrderQuery.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new FindOrderFragment();
            }
        } else if (linked.getUrl().contains("http")) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", linked.getUrl());
                return new AutoTitleWebViewFragment1();
            }
        } else if (pathTicketExist.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().ticketExistUrl);
                return new AutoTitleWebViewFragment1();
            }
        } else if (pathDayingList.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().dayingListUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathClockIn.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().clockInUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathNewActivities.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().newActivitiesUrl);
                return new LaxinFragment_zhisheng();
            }
        } else if (pathNewFree.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                return new ZeroPurchaseFragment();
            }
        } else if (pathBusinessPages.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().businessPagesUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathSingle.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().singleUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathVideoHome.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().videoHomeUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathVideoList.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().videoListUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathRightsCenter.equals(linked.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return EquityCenterFragment.newInstance(true, "");
            } else {
                startLogin(context);
            }
        } else if (pathMallHome.equals(linked.getUrl())) {
            // The flag is set before the token check, as in openLink.
            AppApplication.mallHomeFlag = 1;
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().mallHomeUrl);
                return new UshangchengWebViewFragment();
            }
        } else if (pathMallUnderShop.equals(linked.getUrl())) {
            AppApplication.underShopFlag = 1;
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().mallUnderShopUrl);
                return new UxiaodianWebViewFragment1();
            }
        } else if (pathBlock.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().blockUrl);
                return new AutoWebViewFragment1();
            }
        } else if (pathFastRob.equals(linked.getUrl())) {
            ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().fastRobUrl);
            return new LimitedTimeFragment();
        } else if ("4.0".equals(linked.getType()) || "4".equals(linked.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().douquanUrl);
                return new DouquanWebViewFragment();
            }
        } else if ("3.0".equals(linked.getType()) || "3".equals(linked.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            }
        } else if ("5.0".equals(linked.getType()) || "5".equals(linked.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().type5Url);
                return new AutoWebViewFragment1();
            }
        } else if ("6.0".equals(linked.getType()) || "6".equals(linked.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().type6Url);
                return new AutoWebViewFragment1();
            }
        } else if ("12.0".equals(linked.getType()) || "12".equals(linked.getType())) {
            Intent intent = ((Activity) context).getIntent();
            String url = linked.getUrl();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            intent.putExtra("url", url);
            return new AutoWebViewFragment1();
        } else if (pathFreeUpgrade.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().freeUpgradeUrl);
                return new AutoWebViewFragment1();
            }
        } else if (linked.getUrl() != null && linked.getUrl().contains("diy?id")) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
                return new AutoWebViewFragment1();
            }
        } else if (pathPersonSpeak.equals(linked.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().personSpeakUrl);
                return new AutoWebViewFragment1();
            }
        } else if (linked.getUrl().contains("classList")) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLogin(context);
            } else {
                ((Activity) context).getIntent().putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
                return new AutoWebViewFragment1();
            }
        }

        // Reached when no branch matched, or when a gated branch started login.
        return null;
    }

    /**
     * Opens a link for a platform chosen by type: 1, 2 or 3. subType "12" or "11" first shows an
     * authorization dialog. Before any of that, a missing token sends the user to WxLoginActivity.
     * Unlike openLink, this method does not store context in the field.
     */
    public void openLinkByType(Context context, Linked linked, int type, String subType) {
        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within one second.
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime;
            // lastClickTime is already updated at this point, so even a null link starts a new
            // one-second window.
            if (linked == null || linked.getUrl() == null) {
                return;
            }
            // The concatenated string is built here and nothing reads it.
            if (!TextUtils.isEmpty(linked.getUrl())) {
                String text = linked.getLabel() + "===" + linked.getUrl();
            }
            Intent intent = new Intent();
            // The token check comes before every other branch, so without a token even the named
            // literal links open the login activity.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                intent.setClass(context, WxLoginActivity.class);
            } else if ("meituan".equals(linked.getUrl())) {
                intent.setClass(context, MeituanActivity.class);
            } else if ("elm".equals(linked.getUrl())) {
                intent.setClass(context, ElemaActivity.class);
            } else if ("xsjc".equals(linked.getUrl())) {
                // Opens the tutorial page by joining hostUrl with PATH_XSJC_TUTORIAL's text, and
                // sends a fixed title.
                intent.putExtra("url", ApiEndpoints.getInstance().hostUrl + "/wap/xsjc/#/index");
                intent.putExtra("title", "省钱教程");
                intent.setClass(context, WebUrlActivity1.class);
            } else if (type == 1) {
                // subType "12" asks for authorization in a dialog before opening. The final
                // startActivity still runs with the empty intent while the dialog is showing. Any
                // exception from that start is caught and printed.
                if ("12".equals(subType)) {
                    try {
                        if (isAppInstalled(context, "com.taobao.taobao")) {
                            new VerifyPromptDialog(context, R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                                @Override
                                public void onChoice(Dialog dialog, boolean choice) {
                                    if (choice) {
                                        // linked and context are effectively final parameters
                                        // captured by the listener, so a choice made later acts on
                                        // this call's values. The Activity cast assumes an
                                        // Activity context.
                                        AlibcTradeSDKUtils.openUrl(linked.getUrl(), (Activity) context, true, false, AutoTitleWebViewActivity.class);
                                    }
                                }
                            }).setIconRes(R.mipmap.icon_auth_taobao).show();
                        } else {
                            // The toast covers only the not-installed case. The later
                            // startActivity call with the untouched intent then throws, and the
                            // exception is caught and printed.
                            Toast.makeText(context, "淘宝未安装，请安装淘宝", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isAppInstalled(context, "com.taobao.taobao")) {
                        AlibcTradeSDKUtils.openUrl(linked.getUrl(), (Activity) context, true, false, AutoTitleWebViewActivity.class);
                    } else {
                        Toast.makeText(context, "淘宝未安装，请安装淘宝", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (type == 2) {
                try {
                    if (isAppInstalled(context, "com.jingdong.app.mall")) {
                        // WebLauncher opens the url itself. The install check only decides between
                        // opening and showing the toast.
                        WebLauncher.getInstance(context).open(linked.getUrl());
                    } else {
                        Toast.makeText(context, "京东未安装，请安装京东", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                // subType "11" shows the dialog first. The install check inside it uses
                // dialog.getContext(), while the start and the toast use the outer context.
                if ("11".equals(subType)) {
                    new VerifyPromptDialog(context, R.style.dialog, "请完成拼多多授权", "拼多多授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                        @Override
                        public void onChoice(Dialog dialog, boolean choice) {
                            if (choice) {
                                Intent pddIntent = new Intent();
                                pddIntent.setAction("android.intent.action.VIEW");
                                pddIntent.addCategory("android.intent.category.DEFAULT");
                                pddIntent.setData(Uri.parse(linked.getUrl()));
                                if (isAppInstalled(dialog.getContext(), "com.xunmeng.pinduoduo")) {
                                    pddIntent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
                                    context.startActivity(pddIntent);
                                } else {
                                    Toast.makeText(context, "拼多多未安装，请安装拼多多", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }).setIconRes(R.mipmap.icon_auth_pdd).show();
                } else {
                    // Here the intent is only set up. The final startActivity below sends it to
                    // the other app's main activity when that app is installed.
                    try {
                        if (isAppInstalled(context, "com.xunmeng.pinduoduo")) {
                            intent.setAction("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse(linked.getUrl()));
                            intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
                        } else {
                            Toast.makeText(context, "拼多多未安装，请安装拼多多", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("bind_alipay".equals(linked.getUrl())) {
                intent.setClass(context, BindingZfbActivity.class);
            } else if ("invite".equals(linked.getUrl())) {
                intent.setClass(context, InvitationActivity.class);
            } else if ("bind_invitecode".equals(linked.getUrl())) {
                intent.setClass(context, BindInviteCodeActivity.class);
            } else {
                // Unmatched links fall back to the main tabs, and a HomeJumpEvent is posted for
                // listeners on the event bus.
                intent.setClass(context, MainTabAcitivity.class);
                EventBus.getDefault().post(new HomeJumpEvent());
            }

            // Runs after every branch. A branch that set no target leaves an empty intent, and any
            // exception from starting it is caught and printed.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes the url first, then linked.getType() for typed links, then url substrings, and starts
     * the built intent at the end. Branches that act on their own leave that intent without a
     * target: permissions, AlibcTradeSDKUtils, WebLauncher, GoodsApi and openPinduoduoFrame. Any
     * exception from the final start is then swallowed.
     */
    public void openLink(Context context, Linked linked) {
        // context is stored before the debounce test, so a dropped click still replaces the
        // context that the handler will use.
        this.context = context;
        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within one second.
        if (currentTime - lastClickTime > 1000L) {
            lastClickTime = currentTime;
            if (linked == null || linked.getUrl() == null) {
                return;
            }
            if (!TextUtils.isEmpty(linked.getUrl())) {
                String text = linked.getLabel() + "===" + linked.getUrl();
            }
            Intent intent = new Intent();
            if (pathAboutUs.equals(linked.getUrl())) {
                intent.setClass(context, AboutActivity.class);
            } else if (PATH_TEAM_OIL.equals(linked.getUrl())) {
                // Both location permissions are requested together. RxPermissions needs the
                // context to be a FragmentActivity, and the cast throws otherwise.
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                // The request runs asynchronously. The lambda receives true only when all
                // requested permissions are granted, while the final startActivity below runs
                // right away with this branch's empty intent.
                new RxPermissions((FragmentActivity) context).request(permissions).subscribe(granted -> {
                    if (granted) {
                        Intent loginIntent = new Intent();
                        // The token is read when the permission result arrives. Without a token
                        // the user gets WxLoginActivity, and otherwise the web activity with the
                        // teamOilUrl page.
                        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                            loginIntent.setClass(context, WxLoginActivity.class);
                        } else {
                            loginIntent.setClass(context, TuanYouWebViewActivity.class);
                            loginIntent.putExtra("url", ApiEndpoints.getInstance().teamOilUrl);
                        }
                        context.startActivity(loginIntent);
                    } else {
                        // On denial, opens this app's details page in system settings so the user
                        // can grant access there, then shows a long toast.
                        Intent settingsIntent = new Intent();
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(settingsIntent);
                        Toast.makeText(context, "权限被拒绝,请到设置页面打开", Toast.LENGTH_LONG).show();
                    }
                });
            } else if (PATH_PORT.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, HomeQjActivity.class);
                }
            } else if (PATH_INVITE_CODE.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, BindInviteCodeActivity.class);
                }
            } else if (pathCollect.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MyCollectionActivity.class);
                }
            } else if (pathHelpCenter.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().helpCenterUrl);
                }
            } else if (pathFootprint.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MyFootprintActivity.class);
                }
            } else if (pathJifenbao.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ExtractCashActivity.class);
                }
            } else if (pathWithdraw.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ExtractCash_tx_Activity.class);
                }
            } else if (pathTeam.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MyFansListActivity.class);
                }
            } else if (pathWeighting.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().weightingUrl);
                }
            } else if (pathNotice.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MyMsgActivity.class);
                }
            } else if (pathOrder.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // The order_type extra picks the tab: 0 for pathOrder and 1 for pathOrderTeam,
                    // matching the values createFragment gives MyOrderMainFragment.newInstance.
                    intent.setClass(context, MyOrderMainActivity.class);
                    intent.putExtra("order_type", 0);
                }
            } else if (pathOrderTeam.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MyOrderMainActivity.class);
                    intent.putExtra("order_type", 1);
                }
            } else if (pathSignIn.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, SigninActivity1.class);
                }
            } else if (pathClassifyTmall.equals(linked.getUrl())) {
                intent.setClass(context, HomeTianmaoSearchActivity.class);
                intent.putExtra("type", 9);
                intent.putExtra("key", "hdk_9");
                intent.putExtra("name", "天猫");
            } else if (pathClassifyNineNine.equals(linked.getUrl())) {
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("key", "hdk_2");
                intent.putExtra("name", "9块9");
            } else if (pathJuhuasuan.equals(linked.getUrl())) {
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("key", "hdk_4");
                intent.putExtra("name", "聚划算");
            } else if (pathTodayNew.equals(linked.getUrl())) {
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("key", "hdk_1");
                intent.putExtra("name", "今日上新");
            } else if (pathOtherClassifyJd.equals(linked.getUrl())) {
                intent.setClass(context, HomeTabLayoutSearchActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("name", "京东");
            } else if (pathOtherClassifyPdd.equals(linked.getUrl())) {
                // This PDD branch uses HomeTabLayoutSearchActivity1, while the JD branch above
                // uses HomeTabLayoutSearchActivity; both carry the type and name extras.
                intent.setClass(context, HomeTabLayoutSearchActivity1.class);
                intent.putExtra("type", 3);
                intent.putExtra("name", "拼多多");
            } else if (pddSlogan.equals(linked.getUrl())) {
                // The implicit VIEW intent names no class, so the system picks the app that
                // handles pddSloganUrl.
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(ApiEndpoints.getInstance().pddSloganUrl));
            } else if ("/dej".equals(linked.getUrl())) {
                intent.setClass(context, LargeCouponActivity.class);
            } else if ("/hgmenu".equals(linked.getUrl())) {
                intent.setClass(context, HighCommissionActivity.class);
                intent.putExtra("type", 0);
            } else if (PATH_HIGH_COMMISSION_2.equals(linked.getUrl())) {
                intent.setClass(context, HighCommissionActivity.class);
                intent.putExtra("type", 1);
            } else if (pathOne.equals(linked.getUrl())) {
                intent.setClass(context, OneDollarPurchaseActivity.class);
            } else if (pathTlj.equals(linked.getUrl())) {
                intent.setClass(context, ZeroPurchaseActivity.class);
            } else if (pathVideoBuy.equals(linked.getUrl())) {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", ApiEndpoints.getInstance().videoBuyUrl);
            } else if (PATH_TODAY_ORDER_TB.equals(linked.getUrl())) {
                intent.setClass(context, TodayTaoBaoActivity.class);
                intent.putExtra("title", "今日出单");
                intent.putExtra("sort", 10);
                intent.putExtra("page", 1);
            } else if (PATH_REALTIME_ORDER_TB.equals(linked.getUrl())) {
                intent.setClass(context, TodayTaoBaoActivity.class);
                intent.putExtra("title", "实时出单");
                intent.putExtra("sort", 11);
                intent.putExtra("page", 1);
            } else if (PATH_REPURCHASE_TB.equals(linked.getUrl())) {
                intent.setClass(context, TodayTaoBaoActivity.class);
                intent.putExtra("title", "复购榜");
                intent.putExtra("type", "4");
                intent.putExtra("page", 0);
            } else if (PATH_HOT_TB.equals(linked.getUrl())) {
                intent.setClass(context, TodayTaoBaoActivity.class);
                intent.putExtra("title", "热推榜");
                intent.putExtra("type", "3");
                intent.putExtra("page", 0);
            } else if (PATH_TODAY_SALES_PDD.equals(linked.getUrl())) {
                intent.setClass(context, TodayPddActivity.class);
                intent.putExtra("title", "今日销量");
                intent.putExtra("sort", 4);
            } else if (PATH_REALTIME_HOT_PDD.equals(linked.getUrl())) {
                intent.setClass(context, TodayPddActivity.class);
                intent.putExtra("title", "实时热销");
                intent.putExtra("sort", 1);
            } else if (PATH_REALTIME_HOT_JD.equals(linked.getUrl())) {
                intent.setClass(context, TodayJDActivity.class);
                intent.putExtra("name", "实时热销");
                intent.putExtra("cid", -1);
                intent.putExtra("CenterTitle", true);
            } else if (pathInvite.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, InvitationActivity.class);
                }
            } else if (pathPartnership.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ShenQDaiLiActivity.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().partnershipUrl);
                }
            } else if (pathUpgradeAgency.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().upgradeAgencyUrl);
                }
            } else if (PATH_BEGINNER_GUIDE.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.putExtra("url", ApiEndpoints.getInstance().hostUrl + "/wap/xsjc/#/index");
                    intent.putExtra("title", "省钱教程");
                    intent.setClass(context, WebUrlActivity1.class);
                }
            } else if (!TextUtils.isEmpty(linked.getUrl()) && linked.getUrl().contains("/help?")) {
                intent.setClass(context, AutoWebViewActivity1.class);
                intent.putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
            } else if (pathPullNew.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().pullNewUrl);
                }
            } else if (pathUpgradeOperator.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().upgradeOperatorUrl);
                }
            } else if (pathTodayHot.equals(linked.getUrl())) {
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("name", "今日热销");
                intent.putExtra("cid", -1);
                intent.putExtra("CenterTitle", false);
            } else if (linked.getUrl().contains("/list")) {
                Map<String, String> queryParameters = parseQuery(linked.getUrl());
                intent.setClass(context, HomeSearchActivity.class);
                intent.putExtra("type", Integer.valueOf(queryParameters.get("type")));
                intent.putExtra("name", queryParameters.get("title"));
                intent.putExtra("CenterTitle", true);
                intent.putExtra("cid", Integer.valueOf(queryParameters.get("cid")));
            } else if (pathSelect.equals(linked.getUrl())) {
                // The label becomes the screen name, so a blank label gives a blank name.
                intent.putExtra("name", linked.getLabel());
                intent.setClass(context, GoodGoodsActivity.class);
            } else if (pathDouyinSort.equals(linked.getUrl())) {
                intent.putExtra("name", linked.getLabel());
                intent.setClass(context, TikTokClassifyActivity.class);
            } else if (pathHotList.equals(linked.getUrl())) {
                intent.putExtra("name", linked.getLabel());
                intent.setClass(context, HotListActivity.class);
            } else if (pathElema.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ElemaActivity.class);
                }
            } else if (pathMeituan.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, MeituanActivity.class);
                }
            } else if (pathShopRand.equals(linked.getUrl())) {
                intent.setClass(context, ShoppingLeaderboardActivity.class);
            } else if (pathActivityDetail.equals(linked.getUrl())) {
                intent.setClass(context, AnnouncementDetailsActivity.class);
            } else if (pathLinkman.equals(linked.getUrl()) || pathContacts.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, CustomerServiceActivity.class);
                }
            } else if (PATH_CONTACTS_MENTOR.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ContactsMentorActivity.class);
                }
            } else if (pathOrderQuery.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, FindOrderActivity.class);
                }
            } else if (pathAreaMail.equals(linked.getUrl())) {
                intent.setClass(context, ShippingDataActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("key", "hdk_0");
                intent.putExtra("name", "偏远地区包邮");
                intent.putExtra("CenterTitle", false);
            } else if (pathNewIndexJhs.equals(linked.getUrl())) {
                intent.setClass(context, TbEntranceActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("key", "hdk_4");
                intent.putExtra("name", "聚划算");
            } else if (pathNewIndexTqg.equals(linked.getUrl()) || pathTaoqg.equals(linked.getUrl())) {
                intent.setClass(context, TbEntranceActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("name", "淘抢购");
                intent.putExtra("cid", -1);
                intent.putExtra("CenterTitle", false);
            } else if (pathDayingList.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    // This branch starts login through startLogin rather than by targeting
                    // WxLoginActivity, so the phone login screen is respected here. The intent
                    // then has no target.
                    startLogin(context);
                } else {
                    intent.putExtra("url", ApiEndpoints.getInstance().dayingListUrl);
                    intent.setClass(context, AutoWebViewActivity1.class);
                }
            } else if (pathTicketExist.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().ticketExistUrl);
                }
            } else if (pathClockIn.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().clockInUrl);
                }
            } else if (pathNewActivities.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, LaxinActivity_zhisheng.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().newActivitiesUrl);
                }
            } else if (pathLaxin.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, LaxinActivity2.class);
                }
            } else if (pathNewFree.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, ZeroPurchaseActivity.class);
                }
            } else if (pathBusinessPages.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().businessPagesUrl);
                }
            } else if (pathSingle.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().singleUrl);
                }
            } else if (pathVideoHome.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().videoHomeUrl);
                }
            } else if (pathVideoList.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().videoListUrl);
                }
            } else if (pathRightsCenter.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, EquityCenterActivity.class);
                }
            } else if (pathMallHome.equals(linked.getUrl())) {
                AppApplication.mallHomeFlag = 1;
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, UshangchengWebViewActivity.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().mallHomeUrl);
                }
            } else if (pathMallUnderShop.equals(linked.getUrl())) {
                AppApplication.underShopFlag = 1;
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, UxiaodianWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().mallUnderShopUrl);
                }
            } else if (pathBlock.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().blockUrl);
                }
            } else if (pathFastRob.equals(linked.getUrl())) {
                intent.setClass(context, LimitedTimeActivity.class);
                intent.putExtra("url", ApiEndpoints.getInstance().fastRobUrl);
            } else if ("4.0".equals(linked.getType()) || "4".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, DouquanWebViewActivity.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().douquanUrl);
                }
            } else if ("1.0".equals(linked.getType()) || "1".equals(linked.getType())) {
                // Type 1 opens the raw url in the titled web view with no login check.
                intent.setClass(context, AutoTitleWebViewActivity1.class);
                intent.putExtra("url", linked.getUrl());
            } else if ("3.0".equals(linked.getType()) || "3".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // WebLauncher opens the link itself, leaving the intent without a target for
                    // the final start.
                    WebLauncher.getInstance(context).open(linked.getUrl());
                }
            } else if ("2.0".equals(linked.getType()) || "2".equals(linked.getType())) {
                // Uses AlibcTradeSDKUtils when the app is installed, and otherwise the titled web
                // view with the raw url. No login check applies.
                if (isAppInstalled(context, "com.taobao.taobao")) {
                    AlibcTradeSDKUtils.openUrl(linked.getUrl(), (Activity) context, false, false, AutoTitleWebViewActivity.class);
                } else {
                    intent.setClass(context, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", linked.getUrl());
                }
            } else if ("5.0".equals(linked.getType()) || "5".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().type5Url);
                }
            } else if ("6.0".equals(linked.getType()) || "6".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().type6Url);
                }
            } else if ("13.0".equals(linked.getType()) || "13".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // Types 13 to 16 resolve the link on the server first. The result arrives
                    // through onSuccess. Code "0" posts the data map to the handler, code "1"
                    // posts what 2 to start login, and any other code, or a call to onFailure,
                    // does nothing. For type 13 the message is what 1, whose map carries
                    // activity_link and koubei.
                    GoodsApi.getInstance(context).fetchItemDetail(linked.getUrl(),
                            new ApiCallback() {
                                @Override
                                public void onSuccess(HashMap header) {
                                    String code = String.valueOf(header.get("code"));
                                    if ("0".equals(code)) {
                                        // The data map goes in obj; the handler casts it to
                                        // HashMap and reads activity_link and koubei from it.
                                        Message message = new Message();
                                        message.what = 1;
                                        message.arg1 = 1;
                                        message.obj = header.get("data");
                                        getHandler(LinkRouter.this).sendMessage(message);
                                    } else if ("1".equals(code)) {
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = "";
                                        getHandler(LinkRouter.this).sendMessage(message);
                                    }
                                }

                                @Override
                                public void onFailure(HashMap header) {
                                }
                            });
                }
            } else if ("14.0".equals(linked.getType()) || "14".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // Posts what 3, whose data map must carry a url. The handler then chooses
                    // between the other marketplace's app and the web view.
                    GoodsApi.getInstance(context).fetchThemeGoods(linked.getUrl(),
                            new ApiCallback() {
                                @Override
                                public void onSuccess(HashMap header) {
                                    String code = String.valueOf(header.get("code"));
                                    if ("0".equals(code)) {
                                        Message message = new Message();
                                        message.what = 3;
                                        message.arg1 = 1;
                                        message.obj = header.get("data");
                                        getHandler(LinkRouter.this).sendMessage(message);
                                    } else if ("1".equals(code)) {
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = "";
                                        getHandler(LinkRouter.this).sendMessage(message);
                                    }
                                }

                                @Override
                                public void onFailure(HashMap header) {
                                }
                            });
                }
            } else if ("15.0".equals(linked.getType()) || "15".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // The try catches only exceptions thrown while the request is being started.
                    // These show a toast with the exception message. Errors inside the later
                    // callbacks are not caught here.
                    try {
                        GoodsApi.getInstance(context).fetchResourceByType(linked.getUrl(),
                                new ApiCallback() {
                                    @Override
                                    public void onSuccess(HashMap header) {
                                        String code = String.valueOf(header.get("code"));
                                        if ("0".equals(code)) {
                                            Message message = new Message();
                                            message.what = 3;
                                            message.arg1 = 1;
                                            message.obj = header.get("data");
                                            getHandler(LinkRouter.this).sendMessage(message);
                                        } else if ("1".equals(code)) {
                                            Message message = new Message();
                                            message.what = 2;
                                            message.obj = "";
                                            getHandler(LinkRouter.this).sendMessage(message);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HashMap header) {
                                    }
                                });
                    } catch (Exception e) {
                        Toast.makeText(context, "系统出错" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if ("16.0".equals(linked.getType()) || "16".equals(linked.getType())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    // Handled like type 14: what 3 on code "0", login on code "1", and nothing on
                    // any other code or on failure.
                    GoodsApi.getInstance(context).fetchResourceList(linked.getUrl(), new ApiCallback() {
                        @Override
                        public void onSuccess(HashMap header) {
                            String code = String.valueOf(header.get("code"));
                            if ("0".equals(code)) {
                                Message message = new Message();
                                message.what = 3;
                                message.arg1 = 1;
                                message.obj = header.get("data");
                                getHandler(LinkRouter.this).sendMessage(message);
                            } else if ("1".equals(code)) {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = "";
                                getHandler(LinkRouter.this).sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(HashMap header) {
                        }
                    });
                }
            } else if ("12.0".equals(linked.getType()) || "12".equals(linked.getType())) {
                intent.setClass(context, AutoWebViewActivity1.class);
                String url = linked.getUrl();
                if (!url.startsWith("http")) {
                    url = "http://" + url;
                }
                intent.putExtra("url", url);
            } else if ("19.0".equals(linked.getType()) || "19".equals(linked.getType())) {
                // When the app is installed and the url is not empty, intent is replaced by an
                // implicit VIEW intent on the url, so the system picks the handling app. An empty
                // url leaves the fresh intent as it was.
                if (isAppInstalled(context, "com.sankuai.meituan")) {
                    if (!TextUtils.isEmpty(linked.getUrl())) {
                        intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse(linked.getUrl()));
                    }
                } else {
                    Toast.makeText(context, "美团未安装", Toast.LENGTH_SHORT).show();
                }
            } else if ("20.0".equals(linked.getType()) || "20".equals(linked.getType())) {
                // Type 20 opens the raw url in the titled web view with no login check.
                intent.setClass(context, AutoTitleWebViewActivity1.class);
                intent.putExtra("url", linked.getUrl());
            } else if (pathFreeUpgrade.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().freeUpgradeUrl);
                }
            } else if (linked.getUrl() != null && linked.getUrl().contains("diy?id")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    // baseUrl is put in front of the relative link, for example "/diy?id=5".
                    intent.putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
                }
            } else if (pathPersonSpeak.equals(linked.getUrl())) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    intent.setClass(context, WxLoginActivity.class);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().personSpeakUrl);
                }
            } else if (linked.getUrl().contains("classList")) {
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    startLogin(context);
                } else {
                    intent.setClass(context, AutoWebViewActivity1.class);
                    intent.putExtra("url", ApiEndpoints.getInstance().baseUrl + linked.getUrl());
                }
            } else if (linked.getUrl().contains("http")) {
                if (linked.getUrl().contains("pinduoduo") || linked.getUrl().contains("yangkeduo")) {
                    if (isAppInstalled(context, "com.xunmeng.pinduoduo")) {
                        openPinduoduoFrame(context, linked.getUrl());
                    } else {
                        intent.setClass(context, AutoTitleWebViewActivity1.class);
                        intent.putExtra("url", linked.getUrl());
                    }
                } else {
                    intent.setClass(context, AutoTitleWebViewActivity1.class);
                    intent.putExtra("url", linked.getUrl());
                }
            }

            // Exceptions from starting are swallowed without a trace here, unlike openLinkByType,
            // which prints them.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * isAppInstalled and the toast use the context field, not the activity parameter. If the field
     * is still null, the resulting exception is caught and printed. mailNo and cpCode are joined
     * into the deep-link query as given, without encoding.
     */
    public void openTaobaoLogistics(Activity activity, String mailNo, String cpCode) {
        try {
            if (isAppInstalled(context, "com.taobao.taobao")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("taobao://go/logistic?mailNo=" + mailNo + "&cpCode=" + cpCode));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                activity.startActivity(intent);
            } else {
                Toast.makeText(context, "淘宝未安装，请安装淘宝", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
