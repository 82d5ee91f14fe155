/*
 * Turns in-app navigation links into screens. Each Linked value is matched first by exact
 * comparison of its URL with the path constants, then by substrings such as "/list", "http",
 * "diy?id" or "classList", and last by its type code. getFragmentFromLink returns a fragment to
 * embed and passes arguments through the host Activity's Intent, while startActivity fills a fresh
 * Intent and launches it with one call at the end. Protected screens read the TOKEN preference and
 * send logged-out users to the phone login screen. Some link types finish through an asynchronous
 * GoodService call and the handler, which reads the context field that only getFragmentFromLink
 * assigns.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.by.yuquan.app.act.AnnouncementDetailsActivity;
import com.by.yuquan.app.act.ElemaActivity;
import com.by.yuquan.app.act.LaxinActivity2;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseFragment;
import app.ui.webdialog.WebLauncher;
import com.by.yuquan.app.bdqqjm.HomeQjActivity;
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
import com.by.yuquan.app.home.search.HomeTabLayoutSearchFragment;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchFragment;
import com.by.yuquan.app.login.LoginSelectFragment;
import com.by.yuquan.app.login.PhoneLoginActivity;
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
import com.by.yuquan.app.myselft.novice.NoviceVideoActivity;
import com.by.yuquan.app.myselft.novice.NoviceVideoFragment;
import com.by.yuquan.app.myselft.setting.BindInviteCodeActivity;
import com.by.yuquan.app.myselft.signin.SigninActivity;
import com.by.yuquan.app.myselft.signin.SigninFragment;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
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
import com.by.yuquan.base.AppUtils;
import app.util.SharedPrefs;
import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * A single shared instance holds three pieces of mutable state used across calls: the debounce
 * timestamp, the last context given to getFragmentFromLink, and the Handler that finishes
 * asynchronous link types.
 */
public class ActivityManager {


    /**
     * Route strings are compared with equals against Linked.getUrl(), so a link matches only when
     * the whole string is identical, including case and any query part.
     */
    public final static String HOME = "/home";
    public static final String TYPE = "type";
    public static final String UID = "uid";
    public static final String BEGINNERGUIDER = "/beginnerGuider";
    public static final String INVITECODE = "/invite_code";
    private final String NEWINDEX = "/newIndex";
    private final String SUPER = "/super";
    private final String MATERIALS_1 = "/materials1";
    private final String MATERIALS = "/materials";
    private final String MYSELFT = "/my";
    private final String MEMBER_MEMBER = "/member_member";
    private final String MY1 = "/my1";
    private final String MY2 = "/my2";
    private final String MY3 = "/my3";
    private final String SORT = "/sort";
    private final String SUPERPAGE = "/super";
    private final String MATERIALS2 = "/materials2";
    private final String PERSONSPEAK = "/personSpeak";

    /*********************商城*********************/
    private final String MALL_HOME = "/mall/home";//商城首页
    /**
     * Both mall routes set a static flag on AppApplication before the login check, in both
     * dispatch methods.
     */
    private final String MALL_UNDERSHOP = "/mall/underShop";//线下店区

    private final String UNDERORDERLIST = "/mall/underOrderList";//线下店区订单列表
    private final String UNDERGOODSLIST = "/mall/underGoodsList";//线下店区商品列表


    /**************京东**************/
    private final String OTHERCLASSIFY_JD = "/otherclassify?title=京东&type=21";
    /**************拼多多**************/
    private final String OTHERCLASSIFY_PDD = "/otherclassify?title=拼多多&type=31";
    /**
     * The query parts in these strings are never parsed. A link must repeat them verbatim to
     * match, and each branch writes its type, key and name extras as fixed values, so editing a
     * query here changes only which links match, not the extras that are sent.
     */
    private final String CLASSIFY_TM = "/classify?title=天猫&type=hdk_9";
    private final String CLASSIFY_JRSX = "/classify?title=今日上新&type=hdk_1";
    private final String CLASSIFY_9_9 = "/classify?title=9块9&type=hdk_2";
    private final String CLASSIFY_JHS = "/classify?title=聚划算&type=hdk_4";
    private final String CLASSIFY_TRFKB = "/classify?title=今日热销&type=hdk_5";
    private final String CLASSIFY_SPDG = "/classify?title=视频导购&type=hdk_10";
    /**
     * Only startActivity has a branch for this path and the next two; in getFragmentFromLink such
     * links reach only the type-based branches.
     */
    private final String SUPERP_JHS = "/newIndex_jhs";
    private final String SUPERPAGE_TQG = "/newIndex_tqg";
    private final String HOME_TQG = "/taoqg";

    /**商城**/
    private final String MALL_BUSINESS = "/mall/business";//商城订单
    private final String MALL_CART = "/mall/cart";//商城购物车
    private final String MALL_MY = "/mall/my";//商城我的
    private final String MALL_NEWS = "/mall/news";//商城消息

    private final String MALL_BALANCE = "/mall/balance";//我的返利
    private final String MALL_MYPOINTS = "/mall/myPoints";//我的积分
    private final String MALL_COMMISSION = "/mall/commission";//我的佣金
    /**固定订单**/
    private final String FIXING_ORDER_0 = "/mall/fixing_order?id=0";
    private final String FIXING_ORDER_1 = "/mall/fixing_order?id=1";
    private final String FIXING_ORDER_2 = "/mall/fixing_order?id=2";
    private final String FIXING_ORDER_3 = "/mall/fixing_order?id=3";
    private final String FIXING_ORDER_4 = "/mall/fixing_order?id=4";
    private final String FIXING_ORDER_5 = "/mall/fixing_order?id=5";
    /**收货地址**/
    private final String MALL_ADDRESS = "/mall/address";//收货地址
    private final String GRADE = "/mall/grade";//分红的积分等级
    private final String MYCLUB = "/mall/myClub";
    private final String MYCOUPON = "/mall/myCoupon";//我的卡券
    private final String APPLYSHOP = "/mall/applyShop";//线下店铺申请

    /*********************商城*********************/


    private final String SIGNIN = "/signIn";
    private final String BLOCK = "/block";
    private final String PULLNEW = "/pullNew";
    // 个人信息区跳转
    /* 我的消息 */
    private final String NOTICE = "/notice";
    /* 足迹 */
    private final String FOOTPRINT = "/footprint";
    /* 收藏 */
    private final String COLLECT = "/collect";
    /* 邀请 */
    private final String INVITE = "/invite";
    /* 收益 */
    private final String PROFIT = "/profit";
    /* 联系方式 */
    private final String LINKMAN = "/linkman";
    private final String INFO = "/info";
    /* 我的团队 */
    private final String TEAM = "/team";
    /* 订单 */
    private final String ORDER = "/order";

    /**
     * Leads to the same order screen as ORDER; the only difference is the integer passed, 1 here
     * and 0 for ORDER.
     */
    private final String TEAM_ORDER = "/order_team";//团队订单

    /* 升级申请 */
    private final String UPGRADEAGENCY = "/upgradeAgency";
    private final String PARTNERSHIP = "/partnership";
    /* 积分宝 */
    private final String JIFENBAO = "/jifenbao";
    /* 提现 */
    private final String WITHDRAW = "/withdraw";
    /* 视频教程 */
    private final String VIDEOHOME = "/videoHome";
    private final String VIDEOLIST = "/videoList";
    /* 加权 */
    private final String WEIGHTING = "/weighting";
    /* 免费升级 */
    private final String FREEUPGRADE = "/freeUpgrade";

    private final String SINGLE = "/single";

    private final String ORDERQUERY = "/orderQuery";
    private final String HELPCENTER = "/helpCenter";
    private final String UPGRADEOPERATOR = "/upgradeOperator";
    private final String ABOUTUS = "/aboutUs";
    private final String TICKETEXIST = "/ticketexist";
    private final String CONTACTS = "/contacts";
    private final String CLOCKIN = "/clockIn";
    private final String RIGHTSCONTER = "/rightsConter";
    // 专题
    private final String AREA_MAIL = "/areamail";
    private final String CLASSIFY_LIKE = "/like";
    private final String  CLASSIFY_ONE="/one";//一元购
    private final String  CLASSIFY_TLJ="/tlj";//零元购
    private final String CLASSIFY_SD = "/dayingList";
    private final String CLASSIFY_YSQG = "/fastrob";
    /**新人活动**/
    private final String NEWACTIVITIES = "/newactivities";
    private final String NEWACTIVITIES_2 = "/laxin";
    /**新人免费**/
    private final String NEWFREE = "/newFree";
    private final String BUSINESSPAGES = "/BusinessPages";
    private final String SELECT = "/select";
    private final String DOUYIN_SORT = "/douyin_sort";
    private final String HOT_LIST = "/hot_list";//实时热销
    private final String TBK = "tbk";
    private final String HHTJ = "hhtj";
    /**
     * Handled only by startActivity, which requires login and passes the TEAM_OIL address as the
     * url extra.
     */
    public static final String TUAN_YOU = "/teamOil";
    public static final String MY_EXPRESS = "/port";
    public static final String CLASSIFY_GYB = "/hgmenu";
    public static final String CLASSIFY_GYB2 = "/hgmenu2";
    public static final String CLASSIFY_DEJ = "/dej";
    /**
     * Matched only in startActivity, where it opens the mentor contact screen after the token
     * check.
     */
    public static final String CONTACTS_MENTOR = "/contacts_mentor";
    private final String ELEMA ="/elema";//饿了么
    private final String SHOPRAND ="/shoprand";//购物红榜
    private final String ACTIVITY_DETAIL ="/activitydetail";//活动详情


    /***********分类***************/
    public static final String GOODS_TB_1 = "/goods_tb?title=今日出单&sort=10&page=1";
    /**
     * These goods-list routes are matched whole in startActivity only. The title, sort, type and
     * page values in each branch are typed out again by hand, so a change to a query here needs
     * the same change in its branch.
     */
    public static final String GOODS_TB_2 = "/goods_tb?title=实时出单&sort=11&page=1";
    public static final String GOODS_TB_3 = "/goods_tb?title=复购榜&type=4&page=0";
    public static final String GOODS_TB_4 = "/goods_tb?title=热推榜&type=3&page=0";
    public static final String GOODS_JD_1 = "/goods_jd?title=实时热销&sort=8";
    public static final String GOODS_PDD_2 = "/goods_pdd?title=实时热销&sort=1";
    public static final String GOODS_PDD_1 = "/goods_pdd?title=今日销量&sort=4";

    /**
     * True when uri is the name of a package that is installed now. A null or empty name returns
     * false without a lookup. On recent Android versions the target package must be visible to
     * this app for the lookup to succeed.
     */
    public static boolean checkPackage(Context context, String uri) {
        if (uri == null || "".equals(uri))
            return false;
        try {
            // Flags 0 ask for no extra metadata. Only whether the lookup throws matters, and the
            // returned info is thrown away.
            context.getPackageManager().getApplicationInfo(uri,
                    0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Time in milliseconds of the last accepted startActivity call. Because it starts at 0 and
     * currentTimeMillis is far larger, the first call always passes the one-second check.
     */
    private long mLastClickTime = 0;
    private static ActivityManager manager;

    private ActivityManager() {

    }

    /**
     * Written only by getFragmentFromLink and read by the handler cases and by startCaiNiao. It
     * stays null until getFragmentFromLink has run once, and afterwards it holds whatever context
     * that method last received.
     */
    private Context context;

    /**
     * 单一实例
     */
    public static ActivityManager getInstance() {
        // The first call constructs the instance, and the Handler field initializer runs inside
        // that constructor. The handler is therefore bound to the Looper of the thread that makes
        // this first call.
        if (manager == null) {
            manager = new ActivityManager();
        }
        return manager;
    }

    /**
     * Chooses the fragment for an embedded link by testing routes in a fixed order. Extras go into
     * the host Activity's own Intent, so context must be an Activity for every branch that casts
     * it. Values from earlier calls stay on that Intent unless the same key is overwritten. The
     * result is null when nothing matches, for type 3, and when a protected route finds no token;
     * in the last case the login screen is started first.
     */
    public BaseFragment getFragmentFromLink(Context context, Linked ld) {
        // Stored so that the handler callbacks and startCaiNiao can use it later, because they
        // read this field and take no context parameter.
        this.context = context;
        if (HOME.equals(ld.getUrl())) {
            return new HomeFrament();
        } else if (NEWINDEX.equals(ld.getUrl())) {
            // These tab routes need no login and set no extras. Apart from ABOUTUS and
            // RIGHTSCONTER, startActivity has no URL branch for them.
            return new ClassifyFragment();
        } else if (SUPER.equals(ld.getUrl())) {
            return new SuperSearchFragment();
        } else if (MATERIALS_1.equals(ld.getUrl())) {
            return new MaterialFragment1();
        } else if (MYSELFT.equals(ld.getUrl())) {
            return new MyselftFragment1();
        } else if (ABOUTUS.equals(ld.getUrl())) {
            return new AboutFragment();
        } else if (RIGHTSCONTER.equals(ld.getUrl())) {
            // This route returns the equity fragment without a token check, while startActivity
            // asks for login on the same path.
            return new EquityCenterFragment();
        } else if (COLLECT.equals(ld.getUrl())) {
            // Unlike the other protected routes in this method, a missing token returns the login
            // selection fragment in place and does not start the login activity.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new LoginSelectFragment();
            } else {
                return new MyCollectionFragment();
            }
        } else if (HELPCENTER.equals(ld.getUrl())) {
            // Protected routes share one pattern. An empty TOKEN preference means the user is
            // logged out, so the login screen is started and control falls through to the final
            // return null. Otherwise the page address is written under "url" into the Activity's
            // Intent for the web view fragment to show.
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().HELPCENTER);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (FOOTPRINT.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new MyFootprintFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (JIFENBAO.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new ExtractCashFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (WITHDRAW.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new ExtractCash_tx_Fragment();
            } else {
                startLoginActivity(context);
            }
        } else if (TEAM.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new FansListFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (WEIGHTING.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().WEIGHTING);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (NOTICE.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new MyMsgFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (ORDER.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                // newInstance(0) is the one difference from the TEAM_ORDER branch below, which
                // passes 1 to the same factory.
                return MyOrderMainFragment.newInstance(0);
            } else {
                startLoginActivity(context);
            }
        } else if (TEAM_ORDER.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return MyOrderMainFragment.newInstance(1);
            } else {
                startLoginActivity(context);
            }
        } else if (SIGNIN.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new SigninFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (CLASSIFY_TM.equals(ld.getUrl())) {
            // Catalogue routes like this need no login. They put type, key and name on the host
            // Intent, which the search fragment receives through that Activity, and they replace
            // any values left there by earlier calls.
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 9);
            intent.putExtra("key", "hdk_9");
            intent.putExtra("name", "天猫");
            return new HomeTianmaoSearchFragment();
        } else if (CLASSIFY_9_9.equals(ld.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 2);
            intent.putExtra("key", "hdk_2");
            intent.putExtra("name", "9块9");
            return new HomeSearchFragment();
        } else if (CLASSIFY_JHS.equals(ld.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 4);
            intent.putExtra("key", "hdk_4");
            intent.putExtra("name", "聚划算");
            return new HomeSearchFragment();
        } else if (CLASSIFY_JRSX.equals(ld.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 1);
            intent.putExtra("key", "hdk_1");
            intent.putExtra("name", "今日上新");
            return new HomeSearchFragment();
        } else if (OTHERCLASSIFY_JD.equals(ld.getUrl())) {
            // The two tab-layout routes write only type, 2 or 3, and name. A key extra left on the
            // host Intent by an earlier catalogue route stays there.
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 2);
            intent.putExtra("name", "京东");
            return new HomeTabLayoutSearchFragment();
        } else if (OTHERCLASSIFY_PDD.equals(ld.getUrl())) {
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 3);
            intent.putExtra("name", "拼多多");
            return new HomeTabLayoutSearchFragment();
        } else if (INVITE.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new InvitationFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (PARTNERSHIP.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().PARTNERSHIP);
                return new ShenQDaiLiFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (UPGRADEAGENCY.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().UPGRADEAGENCY);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (BEGINNERGUIDER.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new NoviceVideoFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (!TextUtils.isEmpty(ld.getUrl()) && ld.getUrl().toLowerCase().contains("/help?")) {//帮助相关
            ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
            // Help links are matched after lowercasing, so "/Help?" also counts, and they need no
            // login. The stored link itself keeps its case and is appended to BASE_HTML_URL; for
            // example "/help?id=3" becomes BASE_HTML_URL followed by "/help?id=3".
            return new AutoWebViewFragment1();
        } else if (PULLNEW.equals(ld.getUrl())) {//拉新奖规则
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().PULLNEW);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (UPGRADEOPERATOR.equals(ld.getUrl())) {//升级超级运营商
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().UPGRADEOPERATOR);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (CLASSIFY_TRFKB.equals(ld.getUrl())) {
            // cid is fixed at -1 and CenterTitle at false, whereas the "/list" branch below uses
            // the parsed cid and sets CenterTitle true.
            Intent intent = ((Activity) context).getIntent();
            intent.putExtra("type", 5);
            intent.putExtra("name", "今日热销");
            intent.putExtra("cid", -1);
            intent.putExtra("CenterTitle", false);
            return new HomeSearchFragment();
        } else if (CLASSIFY_SPDG.equals(ld.getUrl())) {//视频导购
            ((Activity) context).getIntent().putExtra("url", Url.getInstance().VODELBUGURL);
            return new AutoWebViewFragment1();
        } else if (CLASSIFY_DEJ.equals(ld.getUrl())) {//大额券
            // The coupon, commission, one-yuan and zero-purchase lists need no login and get no
            // extras from this method.
            return new LargeCouponFragment();
        } else if (CLASSIFY_GYB.equals(ld.getUrl())) {//高佣榜
            return new HighCommissionFragment();
        } else if (CLASSIFY_ONE.equals(ld.getUrl())) {//一元购
            return new OneDollarPurchaseFragment();
        } else if (CLASSIFY_TLJ.equals(ld.getUrl())) {//0元购
            return new ZeroPurchaseFragment();
        } else if (ld.getUrl().contains("/list")) {
            Intent intent = ((Activity) context).getIntent();
            Map<String, String> maps = urlSplit(ld.getUrl());
            intent.putExtra("type", Integer.valueOf(maps.get("type")));
            intent.putExtra("name", maps.get("title"));
            intent.putExtra("CenterTitle", true);
            intent.putExtra("cid", Integer.valueOf(maps.get("cid")));
            return new HomeSearchFragment();
        } else if (SELECT.equals(ld.getUrl())) {
            // SELECT and DOUYIN_SORT get no name extra here, while startActivity passes the link's
            // label for them.
            return new GoodGoodsFragment();
        } else if (DOUYIN_SORT.equals(ld.getUrl())) {//抖音分类
            return new TikTokClassifyFragment();
        } else if (LINKMAN.equals(ld.getUrl()) || CONTACTS.equals(ld.getUrl())) {
            // Two route strings, LINKMAN and CONTACTS, share the customer-service screen behind
            // the token check.
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new CustomerServiceFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (ORDERQUERY.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return new FindOrderFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (ld.getUrl().contains("http")) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", ld.getUrl());
                return new AutoTitleWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (TICKETEXIST.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().TICKETEXIST);
                return new AutoTitleWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (CLASSIFY_SD.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLASSIFY_SD);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (CLOCKIN.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().CLOCKIN_URL);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (NEWACTIVITIES.equals(ld.getUrl())) {//新人活动
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().NEWACTIVITIES);
                // The new-user page goes to its own fragment class, still fed the page address
                // through the "url" extra.
                return new LaxinFragment_zhisheng();
            } else {
                startLoginActivity(context);
            }
        } else if (NEWFREE.equals(ld.getUrl())) {//新人0元购
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                // Shows the same zero-purchase fragment as CLASSIFY_TLJ, but only behind the token
                // check.
                return new ZeroPurchaseFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (BUSINESSPAGES.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BUSINESSPAGES);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (SINGLE.equals(ld.getUrl())) {//单品页
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().SINGLE);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (VIDEOHOME.equals(ld.getUrl())) {//视频教程首页
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOHOME);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (VIDEOLIST.equals(ld.getUrl())) {//视频教程列表
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEOLIST);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (RIGHTSCONTER.equals(ld.getUrl())) {//权益中心
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                return EquityCenterFragment.newInstance(true, "");
            } else {
                startLoginActivity(context);
            }
        } else if (MALL_HOME.equals(ld.getUrl())) {//商城首页
            // The flag is set before the token check, so it is 1 even when the user is sent to
            // login.
            AppApplication.mallHomeFlag=1;
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().MALL_HOME);
                return new UshangchengWebViewFragment();
            } else {
                startLoginActivity(context);
            }
        } else if (MALL_UNDERSHOP.equals(ld.getUrl())) {//线下店区
            AppApplication.underShopFlag=1;
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().MALL_UNDERSHOP);
                return new UxiaodianWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (BLOCK.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BLOCK);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (CLASSIFY_YSQG.equals(ld.getUrl())) {
            ((Activity) context).getIntent().putExtra("url", Url.getInstance().GOODS_NEW);
            // The url extra is written before the limited-time fragment is returned, with no login
            // needed.
            return new LimitedTimeFragment();
        } else if ("4.0".equals(ld.getType()) || "4".equals(ld.getType())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().VIDEO_COUPON);
                return new DouquanWebViewFragment();
            } else {
                startLoginActivity(context);
            }
        } else if ("3.0".equals(ld.getType()) || "3".equals(ld.getType())) {
            // Type 3 never yields a fragment here. The only effect is starting login when the
            // token is empty, and null is returned either way.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            }
        } else if ("5.0".equals(ld.getType()) || "5".equals(ld.getType())) {//===跳转至自购红包
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().ORDER_RED_BAG);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if ("6.0".equals(ld.getType()) || "6".equals(ld.getType())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().XIYONGKA);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if ("12.0".equals(ld.getType()) || "12".equals(ld.getType())) {
            String url = ld.getUrl();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            ((Activity) context).getIntent().putExtra("url", url);
            return new AutoWebViewFragment1();
        } else if (FREEUPGRADE.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().FREEUPGRADE);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (ld.getUrl() != null && ld.getUrl().contains("diy?id")) {
            // A diy link is appended to BASE_HTML_URL after the token check, the same way the help
            // and classList links are.
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (PERSONSPEAK.equals(ld.getUrl())) {
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().PERSONSPEAK);
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        } else if (ld.getUrl().contains("classList")) {
            // The classList substring test is case-sensitive and comes last among the URL tests,
            // so any exact route above takes priority over it.
            if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ((Activity) context).getIntent().putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
                return new AutoWebViewFragment1();
            } else {
                startLoginActivity(context);
            }
        }

        // Reached when no branch matched, for type 3, or after a protected branch started the
        // login screen.
        return null;
    }

    /**
     * Launches the screen for a link. Most branches only set the target class and extras on ni,
     * and one call at the end starts it inside a catch that drops every exception. Branches that
     * open something directly (WebLauncher, the trade SDK helper, the other app, or an
     * asynchronous service request) leave ni without a target. Links that match no branch do the
     * same, so the final start fails and nothing visible happens.
     */
    public void startActivity(Context context, Linked ld) {
        long currentTime = System.currentTimeMillis();
        // 1秒内的重复点击忽略
        if (currentTime - mLastClickTime > 1000L) {
            // Only an accepted call moves the timestamp, so rejected taps do not extend the
            // window. After an accept at 5000 ms, a call at 5600 is dropped (600 is not over
            // 1000), one at exactly 6000 is dropped because the test is strict, and one at 6001
            // passes.
            mLastClickTime = currentTime;
        } else return;
        // The debounce runs before these null checks, so a null link or URL still uses up the
        // one-second window.
        if (ld == null) return;
        if (ld.getUrl() == null) return;
        if (!TextUtils.isEmpty(ld.getUrl()))
            Log.i("TAG", ld.getLabel() + "===" + ld.getUrl());
        // ni gets no FLAG_ACTIVITY_NEW_TASK, so the final start relies on context being able to
        // launch activities without a new task. If it cannot, the exception goes to the final
        // catch.
        Intent ni = new Intent();

        if (ABOUTUS.equals(ld.getUrl())) {//关于我们
            // The about page is the one personal-area route in this method that needs no token.
            ni.setClass(context, AboutActivity.class);
        } else if (TUAN_YOU.equals(ld.getUrl())) {//团油
            // A logged-out user gets PhoneLoginActivity as ni's target, and the common call at the
            // end starts it. The top-activity check in startLoginActivity is not used on this
            // path.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, TuanYouWebViewActivity.class);
                ni.putExtra("url", Url.getInstance().TEAM_OIL);
            }
        } else if (MY_EXPRESS.equals(ld.getUrl())) {//我的快递
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // The express screen opens with no extras; the link itself is not passed on.
                ni.setClass(context, HomeQjActivity.class);
            }
        } else if (INVITECODE.equals(ld.getUrl())) {//邀请码
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, BindInviteCodeActivity.class);
            }

        } else if (COLLECT.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyCollectionActivity.class);
            }

        } else if (HELPCENTER.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().HELPCENTER);
            }

        } else if (FOOTPRINT.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyFootprintActivity.class);
            }

        } else if (JIFENBAO.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, ExtractCashActivity.class);
            }

        } else if (WITHDRAW.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, ExtractCash_tx_Activity.class);
            }

        } else if (TEAM.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyFansListActivity.class);
            }

        } else if (WEIGHTING.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().WEIGHTING);
            }

        } else if (NOTICE.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyMsgActivity.class);
            }

        } else if (ORDER.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyOrderMainActivity.class);
                // order_type 0 opens the order screen; TEAM_ORDER passes 1 to the same activity.
                ni.putExtra("order_type", 0);
            }

        } else if (TEAM_ORDER.equals(ld.getUrl())) {//团队
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, MyOrderMainActivity.class);
                ni.putExtra("order_type", 1);
            }

        } else if (SIGNIN.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, SigninActivity.class);
            }

        } else if (CLASSIFY_TM.equals(ld.getUrl())) {
            // Same type, key and name as the fragment route, but written on a new Intent for the
            // search activity instead of on the host Activity's Intent.
            ni.setClass(context, HomeTianmaoSearchActivity.class);
            ni.putExtra("type", 9);
            ni.putExtra("key", "hdk_9");
            ni.putExtra("name", "天猫");
        } else if (CLASSIFY_9_9.equals(ld.getUrl())) {
            ni.setClass(context, HomeSearchActivity.class);
            ni.putExtra("type", 2);
            ni.putExtra("key", "hdk_2");
            ni.putExtra("name", "9块9");
        } else if (CLASSIFY_JHS.equals(ld.getUrl())) {
            ni.setClass(context, HomeSearchActivity.class);
            ni.putExtra("type", 4);
            ni.putExtra("key", "hdk_4");
            ni.putExtra("name", "聚划算");
        } else if (CLASSIFY_JRSX.equals(ld.getUrl())) {
            ni.setClass(context, HomeSearchActivity.class);
            ni.putExtra("type", 1);
            ni.putExtra("key", "hdk_1");
            ni.putExtra("name", "今日上新");
        }

        else if (OTHERCLASSIFY_JD.equals(ld.getUrl())) {
            ni.setClass(context, HomeTabLayoutSearchActivity.class);
            ni.putExtra("type", 2);
            ni.putExtra("name", "京东");
        } else if (OTHERCLASSIFY_PDD.equals(ld.getUrl())) {
            ni.setClass(context, HomeTabLayoutSearchActivity.class);
            ni.putExtra("type", 3);
            ni.putExtra("name", "拼多多");
        } else if (CLASSIFY_GYB.equals(ld.getUrl())) {//高佣榜
            // CLASSIFY_GYB and CLASSIFY_GYB2 share one activity and differ only in the int type
            // extra, 0 or 1. getFragmentFromLink handles only CLASSIFY_GYB.
            ni.setClass(context, HighCommissionActivity.class);
            ni.putExtra("type", 0);
        } else if (CLASSIFY_GYB2.equals(ld.getUrl())) {//高佣金
            ni.setClass(context, HighCommissionActivity.class);
            ni.putExtra("type", 1);
        } else if (CLASSIFY_ONE.equals(ld.getUrl())) {//一元购
            ni.setClass(context, OneDollarPurchaseActivity.class);
        } else if (CLASSIFY_TLJ.equals(ld.getUrl())) {//0元购
            ni.setClass(context, ZeroPurchaseActivity.class);
        } else if (CLASSIFY_DEJ.equals(ld.getUrl())) {//大额券
            ni.setClass(context, LargeCouponActivity.class);
        } else if (CLASSIFY_SPDG.equals(ld.getUrl())) {//视频导购
            ni.setClass(context,AutoWebViewActivity1.class);
            ni.putExtra("url",Url.getInstance().VODELBUGURL);
        } else if (GOODS_TB_1.equals(ld.getUrl())) {
            // sort and page go as ints, and the values repeat the query in GOODS_TB_1 by hand.
            ni.setClass(context, TodayTaoBaoActivity.class);
            ni.putExtra("title", "今日出单");
            ni.putExtra("sort", 10);
            ni.putExtra("page", 1);
        } else if (GOODS_TB_2.equals(ld.getUrl())) {
            ni.setClass(context, TodayTaoBaoActivity.class);
            ni.putExtra("title", "实时出单");
            ni.putExtra("sort", 11);
            ni.putExtra("page", 1);
        } else if (GOODS_TB_3.equals(ld.getUrl())) {//复购榜
            // type goes as the String "4" here (and "3" in the next branch), not as an int, and
            // page is 0 rather than the 1 used by the two routes above.
            ni.setClass(context, TodayTaoBaoActivity.class);
            ni.putExtra("title", "复购榜");
            ni.putExtra("type", "4");
            ni.putExtra("page", 0);
        } else if (GOODS_TB_4.equals(ld.getUrl())) {
            ni.setClass(context, TodayTaoBaoActivity.class);
            ni.putExtra("title", "热推榜");
            ni.putExtra("type", "3");
            ni.putExtra("page", 0);
        } else if (GOODS_PDD_1.equals(ld.getUrl())) {
            // The list routes for this screen pass only title and sort; the values match the query
            // text in the constants.
            ni.setClass(context, TodayPddActivity.class);
            ni.putExtra("title", "今日销量");
            ni.putExtra("sort", 4);
        } else if (GOODS_PDD_2.equals(ld.getUrl())) {
            ni.setClass(context, TodayPddActivity.class);
            ni.putExtra("title", "实时热销");
            ni.putExtra("sort", 1);
        }
        else if (GOODS_JD_1.equals(ld.getUrl())){
            // This route uses a name key instead of title, fixed cid -1 and CenterTitle true. The
            // sort value written in the constant is not passed.
            ni.setClass(context,TodayJDActivity.class);
            ni.putExtra("name","实时热销");
            ni.putExtra("cid",-1);
            ni.putExtra("CenterTitle",true);
        }
        else if (INVITE.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, InvitationActivity.class);
            }
        } else if (PARTNERSHIP.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, ShenQDaiLiActivity.class);
                ni.putExtra("url", Url.getInstance().PARTNERSHIP);
            }
        } else if (UPGRADEAGENCY.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().UPGRADEAGENCY);
            }
        } else if (BEGINNERGUIDER.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, NoviceVideoActivity.class);
            }
        } else if (!TextUtils.isEmpty(ld.getUrl()) && ld.getUrl().contains("/help?")) {//帮助相关
            // Unlike getFragmentFromLink, the "/help?" test here is case-sensitive, so "/Help?x"
            // reaches the help page only through the fragment route.
            ni.setClass(context, AutoWebViewActivity1.class);
            ni.putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
        } else if (PULLNEW.equals(ld.getUrl())) {//拉新奖规则
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().PULLNEW);
            }
        } else if (UPGRADEOPERATOR.equals(ld.getUrl())) {//升级超级运营商
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().UPGRADEOPERATOR);
            }
        } else if (CLASSIFY_TRFKB.equals(ld.getUrl())) {
            ni.setClass(context, HomeSearchActivity.class);
            ni.putExtra("type", 5);
            ni.putExtra("name", "今日热销");
            ni.putExtra("cid", -1);
            ni.putExtra("CenterTitle", false);
        } else if (ld.getUrl().contains("/list")) {
            // Parsing works as in the fragment route, through urlSplit. The parsing sits outside
            // the final try, so a missing or non-numeric type or cid throws out of startActivity.
            // This test comes before SELECT, DOUYIN_SORT and HOT_LIST, none of which contain
            // "/list".
            Map<String, String> maps = urlSplit(ld.getUrl());
            ni.setClass(context, HomeSearchActivity.class);
            ni.putExtra("type", Integer.valueOf(maps.get("type")));
            ni.putExtra("name", maps.get("title"));
            ni.putExtra("CenterTitle", true);
            ni.putExtra("cid", Integer.valueOf(maps.get("cid")));
        } else if (SELECT.equals(ld.getUrl())) {
            // SELECT, DOUYIN_SORT and HOT_LIST pass the link's label as the screen name.
            ni.putExtra("name", ld.getLabel());
            ni.setClass(context, GoodGoodsActivity.class);
        } else if (DOUYIN_SORT.equals(ld.getUrl())) {//抖音分类
            ni.putExtra("name", ld.getLabel());
            ni.setClass(context, TikTokClassifyActivity.class);
        } else if (HOT_LIST.equals(ld.getUrl())) {//实时热销
            ni.putExtra("name", ld.getLabel());
            ni.setClass(context, HotListActivity.class);
        } else if (ELEMA.equals(ld.getUrl())) {//饿了么
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, ElemaActivity.class);
            }
        }else if (SHOPRAND.equals(ld.getUrl())) {//购物红榜
            // The leaderboard and activity-detail screens need no login and get nothing from the
            // link.
            ni.setClass(context, ShoppingLeaderboardActivity.class);
        }else if (ACTIVITY_DETAIL.equals(ld.getUrl())) {//活动详情
            ni.setClass(context, AnnouncementDetailsActivity.class);
        } else if (LINKMAN.equals(ld.getUrl()) || CONTACTS.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, CustomerServiceActivity.class);
            }
        } else if (CONTACTS_MENTOR.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, ContactsMentorActivity.class);
            }
        } else if (ORDERQUERY.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, FindOrderActivity.class);
            }
        } else if (AREA_MAIL.equals(ld.getUrl())) {
            // A fixed entry with hard-coded type 0, key, name and CenterTitle false; no login
            // needed.
            ni.setClass(context, ShippingDataActivity.class);
            ni.putExtra("type", 0);
            ni.putExtra("key", "hdk_0");
            ni.putExtra("name", "偏远地区包邮");
            ni.putExtra("CenterTitle", false);
        } else if (SUPERP_JHS.equals(ld.getUrl())) {
            // Same type, key and name as CLASSIFY_JHS, but this opens the entrance activity
            // instead of the search activity.
            ni.setClass(context, TbEntranceActivity.class);
            ni.putExtra("type", 4);
            ni.putExtra("key", "hdk_4");
            ni.putExtra("name", "聚划算");
        } else if (SUPERPAGE_TQG.equals(ld.getUrl()) || HOME_TQG.equals(ld.getUrl())) {
            // Two route strings share this branch and open the entrance screen with type 5, cid -1
            // and CenterTitle false.
            ni.setClass(context, TbEntranceActivity.class);
            ni.putExtra("type", 5);
            ni.putExtra("name", "淘抢购");
            ni.putExtra("cid", -1);
            ni.putExtra("CenterTitle", false);
        } else if (CLASSIFY_SD.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                // Here a logged-out user goes through startLoginActivity, which starts login
                // itself and leaves ni empty, so the final start fails quietly. Most other
                // branches instead point ni at the login screen.
                startLoginActivity(context);
            } else {
                ni.putExtra("url", Url.getInstance().CLASSIFY_SD);
                ni.setClass(context, AutoWebViewActivity1.class);
            }
        } else if (TICKETEXIST.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().TICKETEXIST);
            }
        } else if (CLOCKIN.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().CLOCKIN_URL);
            }
        } else if (NEWACTIVITIES.equals(ld.getUrl())) {//新人活动
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, LaxinActivity_zhisheng.class);
                ni.putExtra("url", Url.getInstance().NEWACTIVITIES);
            }
        } else if (NEWACTIVITIES_2.equals(ld.getUrl())) {//新人活动
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // "/laxin" opens its activity with no url extra, while NEWACTIVITIES passes its
                // page address to a different activity.
                ni.setClass(context, LaxinActivity2.class);
            }
        } else if (NEWFREE.equals(ld.getUrl())) {//新人0元购
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // The zero-purchase screen of CLASSIFY_TLJ, but behind the token check.
                ni.setClass(context, ZeroPurchaseActivity.class);
            }
        } else if (BUSINESSPAGES.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().BUSINESSPAGES);
            }
        } else if (SINGLE.equals(ld.getUrl())) {//单品页
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().SINGLE);
            }
        } else if (VIDEOHOME.equals(ld.getUrl())) {//视频教程首页
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().VIDEOHOME);
            }
        } else if (VIDEOLIST.equals(ld.getUrl())) {//视频教程列表
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().VIDEOLIST);
            }
        } else if (RIGHTSCONTER.equals(ld.getUrl())) {//权益中心
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, EquityCenterActivity.class);
            }

        } else if (MALL_HOME.equals(ld.getUrl())) {//商城首页
            // As in the fragment route, the flag is set before the token check, so logged-out
            // users also set it.
            AppApplication.mallHomeFlag=1;
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, UshangchengWebViewActivity.class);
                ni.putExtra("url", Url.getInstance().MALL_HOME);
            }
        } else if (MALL_UNDERSHOP.equals(ld.getUrl())) {//线下店区
            AppApplication.underShopFlag=1;
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, UxiaodianWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().MALL_UNDERSHOP);
            }
        } else if (BLOCK.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().BLOCK);
            }
        } else if (CLASSIFY_YSQG.equals(ld.getUrl())) {
            // No login is needed; the page address goes along as the url extra.
            ni.setClass(context, LimitedTimeActivity.class);
            ni.putExtra("url", Url.getInstance().GOODS_NEW);
        }
        else if ("4.0".equals(ld.getType()) || "4".equals(ld.getType())) {
            // The type branches start here and are tried only after every exact URL route, but
            // before the classList and http substring tests. Both text forms of each number are
            // accepted.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, DouquanWebViewActivity.class);
                ni.putExtra("url", Url.getInstance().VIDEO_COUPON);
            }
        } else if ("1.0".equals(ld.getType()) || "1".equals(ld.getType())) {
            // Type 1 opens the link as given, with no login and no "http" prefix.
            ni.setClass(context, AutoTitleWebViewActivity1.class);
            ni.putExtra("url", ld.getUrl());
        } else if ("3.0".equals(ld.getType()) || "3".equals(ld.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // Opened through WebLauncher. ni stays empty, so the final start attempt throws
                // and the exception is dropped.
                WebLauncher.getInstance(context).open(ld.getUrl());
            }
        } else if ("2.0".equals(ld.getType()) || "2".equals(ld.getType())) {
            // When the shopping app's package is installed, AlibcTradeSDKUtils opens the link and
            // ni stays empty. Otherwise the link opens in the auto-title web view. No login is
            // needed on either path.
            if (checkPackage(context, "com.taobao.taobao")) {
                AlibcTradeSDKUtils.openUrl(ld.getUrl(), (Activity) context, false, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
            } else {
                ni.setClass(context, AutoTitleWebViewActivity1.class);
                ni.putExtra("url", ld.getUrl());
            }
        } else if ("5.0".equals(ld.getType()) || "5".equals(ld.getType())) {//===跳转至自购红包
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().ORDER_RED_BAG);
            }
        } else if ("6.0".equals(ld.getType()) || "6".equals(ld.getType())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().XIYONGKA);
            }
        } else if ("13.0".equals(ld.getType()) || "13".equals(ld.getType())) {//淘宝活动
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // The request is asynchronous, and ni is left empty on this path. On success, code
                // "0" posts message 1 carrying the data map and code "1" posts message 2, which
                // starts login. Other codes and fail do nothing. Posting moves the follow-up onto
                // the handler's Looper thread, whatever thread the callback runs on.
                GoodService.getInstance(context).getTaobaoActivity(ld.getUrl(), new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        // A missing code becomes "null" through String.valueOf and matches neither
                        // branch.
                        String code = String.valueOf(map.get("code"));
                        if ("0".equals(code)) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.arg1 = 1;
                            msg.obj = map.get("data");
                            handler.sendMessage(msg);
                        } else if ("1".equals(code)) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = "";
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }

        } else if ("14.0".equals(ld.getType()) || "14".equals(ld.getType())) {//拼多多主题
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // Same pattern as type 13, but success posts message 3, whose case reads a url
                // entry from the data map.
                GoodService.getInstance(context).getPddTheme(ld.getUrl(), new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        String code = String.valueOf(map.get("code"));
                        if ("0".equals(code)) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = 1;
                            msg.obj = map.get("data");
                            handler.sendMessage(msg);
                        } else if ("1".equals(code)) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = "";
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }
        } else if ("15.0".equals(ld.getType()) || "15".equals(ld.getType())) {//拼多多频道
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                // Types 15 and 16 differ from type 14 only in which GoodService request they make.
                GoodService.getInstance(context).getPddChannel(ld.getUrl(), new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        String code = String.valueOf(map.get("code"));
                        if ("0".equals(code)) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = 1;
                            msg.obj = map.get("data");
                            handler.sendMessage(msg);
                        } else if ("1".equals(code)) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = "";
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }
        } else if ("16.0".equals(ld.getType()) || "16".equals(ld.getType())) {//拼多多营销活动
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                GoodService.getInstance(context).getPddMarketing(ld.getUrl(), new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        String code = String.valueOf(map.get("code"));
                        if ("0".equals(code)) {
                            Message msg = new Message();
                            msg.what = 3;
                            msg.arg1 = 1;
                            msg.obj = map.get("data");
                            handler.sendMessage(msg);
                        } else if ("1".equals(code)) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = "";
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }
        } else if ("12.0".equals(ld.getType()) || "12".equals(ld.getType())) {
            ni.setClass(context, AutoWebViewActivity1.class);
            String url = ld.getUrl();
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            ni.putExtra("url", url);
        } else if (FREEUPGRADE.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().FREEUPGRADE);
            }
        } else if (ld.getUrl() != null && ld.getUrl().contains("diy?id")) {//diy?id
            // The relative diy link is appended to BASE_HTML_URL once a token is present.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
            }
        } else if (PERSONSPEAK.equals(ld.getUrl())) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                ni.setClass(context, PhoneLoginActivity.class);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().PERSONSPEAK);
            }

        } else if (ld.getUrl().contains("classList")) {
            // As with CLASSIFY_SD, a missing token goes through startLoginActivity and leaves ni
            // empty.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                startLoginActivity(context);
            } else {
                ni.setClass(context, AutoWebViewActivity1.class);
                ni.putExtra("url", Url.getInstance().BASE_HTML_URL + ld.getUrl());
            }
        } else if (ld.getUrl().contains("http")) {
            // This last branch catches any URL containing "http". Links carrying either of the two
            // host markers open in the matching installed app through gotoPdd, which leaves ni
            // empty. If that app is not installed, or the link has neither marker, the auto-title
            // web view opens it.
            if (ld.getUrl().contains("pinduoduo")||ld.getUrl().contains("yangkeduo")) {
                if ( checkPackage(context, "com.xunmeng.pinduoduo")) {
                    gotoPdd(context, ld.getUrl());
                }else{
                    ni.setClass(context,AutoTitleWebViewActivity1.class);
                    ni.putExtra("url", ld.getUrl());
                }
            } else {
                ni.setClass(context, AutoTitleWebViewActivity1.class);
                ni.putExtra("url", ld.getUrl());
            }
        }

        // This is the single launch point. Any exception is dropped, including the one thrown for
        // an Intent that no branch filled in.
        try {
            context.startActivity(ni);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a shipment-tracking page in the shopping app through its custom-scheme link. The
     * install check and the toast use the context field, which only getFragmentFromLink sets,
     * while the launch uses the Activity argument. With no "A1" and code "B2", the query reads
     * mailNo=A1&cpCode=B2; the values are concatenated without encoding.
     */
    public void startCaiNiao(Activity context ,String no,String code){
        try {
            if(checkPackage(this.context,"com.taobao.taobao")){
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String taoBaoLink = "taobao://go/logistic?" +
                        "mailNo="+no +"&cpCode="+code;
                Uri uri = Uri.parse(taoBaoLink);
                intent.setData(uri);
                // NEW_TASK plus the explicit class name sends the link to that app's browser
                // activity. If the activity is not found, startActivity throws and the catch
                // prints the exception.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                context.startActivity(intent);
            }else {
                Toast.makeText(this.context,"淘宝未安装，请安装淘宝",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Starts the phone login screen unless AppUtils reports that screen's class name as the top
     * activity, so no second copy is pushed while one is already showing. The cast requires
     * context to be an Activity, and no NEW_TASK flag is set.
     */
    private void startLoginActivity(Context context){
        String topActivity = AppUtils.getTopActivity((Activity)context);
        if(!"com.by.yuquan.app.login.PhoneLoginActivity".equals(topActivity)){
            Intent  ni =new Intent();
            ni.setClass(context, PhoneLoginActivity.class);
            context.startActivity(ni);
        }
    }

    /**
     * Finishes the asynchronous link types on the Looper of the thread that first created the
     * singleton. Each case uses the context field, so screens open from the context last passed to
     * getFragmentFromLink, not the one given to startActivity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Intent ni = new Intent();
                    // Message 1 carries the data map of the activity request, which must contain
                    // activity_link.
                    HashMap map1 = (HashMap) msg.obj;
                    String activity_link = (String) map1.get("activity_link");
                    Object koubei = map1.get("koubei");
                    // koubei defaults to 0 when absent. When present, it is parsed from its text,
                    // so 1 or "1" sends the link to gotoShop. Otherwise links with either shopping
                    // host marker go to AlibcTradeSDKUtils, and the rest open in the web view.
                    int kb = 0;
                    if(koubei!=null)
                         kb  = Integer.valueOf(String.valueOf(koubei));
                    if(kb==1){
                        gotoShop(context,activity_link);
                    }
                    else if (activity_link.contains("tmall") || activity_link.contains("taobao")) {
                        AlibcTradeSDKUtils.openUrl(activity_link, (Activity) context, false, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);//打开淘宝
                    } else {
                        ni.setClass(context, AutoTitleWebViewActivity1.class);
                        ni.putExtra("url", activity_link);
                        context.startActivity(ni);
                    }
                break;
                case 2:
                    // Sent when the service answered code "1"; the login screen is shown unless it
                    // is already on top.
                    startLoginActivity(context);
                    break;
                case 3:
                    // Message 3 carries a data map that must contain url. The app-or-web-view
                    // choice is the same as in the http branch of startActivity.
                    HashMap map3 = (HashMap) msg.obj;
                    String url = (String) map3.get("url");
                    Intent i = new Intent();
                    if (url.contains("yangkeduo") || url.contains("pinduoduo")) {
                        if (checkPackage(context, "com.xunmeng.pinduoduo")) {
                            gotoPdd(context, url);
                        } else {
                            i.setClass(context, AutoTitleWebViewActivity1.class);
                            i.putExtra("url", url);
                            context.startActivity(i);
                        }
                    } else {
                        i.setClass(context, AutoTitleWebViewActivity1.class);
                        i.putExtra("url", url);
                        context.startActivity(i);
                    }
                    break;
                case 0:
                    // Message 0 treats obj itself as the address and requires a token.
                    // String.valueOf turns a null obj into the text "null".
                    String url2 = String.valueOf(msg.obj);
                    Intent i2 = new Intent();
                    if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                        startLoginActivity(context);
                    } else {
                        if (url2.contains("tmall") || url2.contains("taobao")) {
                            AlibcTradeSDKUtils.openUrl(url2, (Activity) context, false, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);//打开淘宝
                        } else {
                            i2.setClass(context, AutoTitleWebViewActivity1.class);
                            i2.putExtra("url", url2);
                            context.startActivity(i2);
                        }
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards as well; the base
            // Handler's version does nothing.
            return false;
        }
    });


    /**
     * Opens the link in a fixed activity of the other shopping app. There is no try and no
     * NEW_TASK flag here; both callers first confirm the package with checkPackage, and the
     * context must be able to start activities directly.
     */
    private void gotoPdd(Context context, String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(link));
        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
        context.startActivity(intent);
    }

    /**
     * Returns the text after the last '?' of the trimmed, lowercased URL, or null when there is
     * none. The loop keeps overwriting, so "/a?x=1?y=2" yields "y=2" and "x=1" is lost. "/list?"
     * also gives null, because split drops the trailing empty piece.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");

        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Builds a map from the query of a URL, with keys and values already lowercased. If there is
     * no query, the map is empty.
     */
    public static Map<String, String> urlSplit(String strURL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(strURL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 用淘宝打开链接
     *
     * @param url 链接
     */
    public static void gotoShop(Context mContext, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
