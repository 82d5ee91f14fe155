/*
 * Holds the app's server addresses in one shared instance whose public String fields are filled by
 * reflection. setEndpoints must run before any endpoint field is read, since those fields stay
 * null until then. It trims the three base URLs, lets an empty one fall back to another, and sets
 * the base fields directly. It then gives each other public String field a root, chosen by looking
 * its name up in the comma-wrapped lists at the end of the class.
 */
package app.util;

import android.os.Environment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The addresses the app talks to, set once from the manifest's meta-data (BASEURL, HTMLBASEURL,
 * YZ_BASE_URL, BIZID) by AppApplication. Each endpoint field holds the base URL, "/" and the
 * field's own name (homeDataPath is BASEURL + "/homeDataPath"): JSON endpoints under BASEURL,
 * web pages under HTMLBASEURL and the mall pages under YZ_BASE_URL.
 */
public class ApiEndpoints {

    /**
     * Created on the first getInstance call and kept after that; setEndpoints overwrites its
     * fields in place.
     */
    private static ApiEndpoints instance;

    public int bizId;
    /** The server's root: page base for relative links and images. */
    public String host, baseUrl, hostUrl;
    /** The web pages' root: prefix of relative page urls of the web pages' bridge. */
    public String webBaseUrl, webRootUrl;
    /** Path of the web pages' root under baseUrl ("" when they are not under it). */
    public String basePath, webPath;
    /** Local folder downloaded videos and pictures are saved to. */
    public String downloadDir;

    /** JSON endpoints (under baseUrl). */
    public String account, accountLogin, activeGoodsUrl, addMemberUrl, address, agreement, archive,
            authInfo, bannerPath, banners, bannersUrl, bindAlipay, bindings, byCidUrl, byDate,
            byDateType, byId, byMobile, byNamePath, byUid, categoriesUrl, category,
            categoryGoodsUrl, categoryPath, categorySortedUrl, certificate, checkPath,
            collectionListUrl, comments, commentsByType, commissionUrl, counts, couponListUrl,
            couponRequestUrl, couponSearchUrl, credit, dailyGoodsUrl, defaultPath, detailByType,
            detailPath, deviceConfigUrl, expressListUrl, fans, favoritesUrl, feedList,
            feedRecommend, filterDefaultUrl, filterPriceUrl, filterRangeUrl, filterSalesUrl,
            fromUrl, giftExchangeUrl, giftInfoUrl, giftListUrl, goodsByTypeUrl, goodsListUrl,
            goodsRelationUrl, goodsUrl, heartbeatPath, historyPage, homeBannerUrl, homeDataPath,
            hotPage, inviteInfo, itemByIdUrl, itemByKeywordsUrl, itemCollectUrl, itemCouponUrl,
            itemDetailUrl, itemInfoLUrl, itemInfoMUrl, itemInfoWUrl, itemRecordUrl, itemStatsUrl,
            list, listByType, listPath, loginPassword, loginPath, messagesUrl, mobileRecords,
            monthlyBill, notices, noticesUrl, notifications, orderDetail, orderLogs, orderStatus,
            orders, ordersUrl, page, pageOf, pageOnlyUrl, payments, pickupUrl, priceHourUrl,
            profile, profilePath, recharge, recommendedUrl, record, registerUrl, registrationId,
            reportType, resetPassword, resourceByTypeUrl, resourceListUrl, rewards, search,
            searchByKeywordUrl, searchByOrderUrl, searchByTitleUrl, searchGoodsUrl, searchUrl,
            sendCodeUrl, settings, shopGoodsUrl, shopItemUrl, smsCode, sortedPageUrl, splashUrl,
            statistics, statusList, submit, summary, switchSetting, tags, task, themeGoodsUrl,
            thumbUrl, ticket, ticketListUrl, tokenInfoUrl, topListUrl, topics, typeBannersUrl,
            typeListUrl, typeRecord, typedList, updateProfile, upgrade, upgradeByTypePath,
            upgradePath, userById, userInfo, verifyCode, videoDetail, videoList, videoStatus,
            vipStatus, wallet, weeklyGoodsUrl;
    public String tiktokGoodsUrl, miaoshaGoodsUrl, limitedTimeGoodsUrl, elemaInfoUrl, profitInfo,
            shareData, equityInfo, fansTeam, likeVideo, shareVideo, guideImages, classifyGoodsUrl,
            classifyList, brandDetail;
    public String changeMobile;

    /** Web pages opened in a web view (under the HTML base URL). */
    public String blockUrl, businessPagesUrl, clockInUrl, dayingListUrl, douquanUrl, fastRobUrl,
            freeUpgradeUrl, helpCenterUrl, newActivitiesUrl, partnershipUrl, pddSloganUrl,
            personSpeakUrl, pullNewUrl, singleUrl, teamOilUrl, ticketExistUrl, type5Url, type6Url,
            upgradeAgencyUrl, upgradeOperatorUrl, videoBuyUrl, videoHomeUrl, videoListUrl,
            weightingUrl;

    /** Mall pages (under the mall base URL). */
    public String mallHomeUrl, mallUnderShopUrl;

    /**
     * Synchronized so that two threads asking at once still get the same instance.
     */
    public static synchronized ApiEndpoints getInstance() {
        if (instance == null) {
            instance = new ApiEndpoints();
        }
        return instance;
    }

    /**
     * Drops every trailing slash, so "B//" becomes "B" and root + "/" + name gets no double slash
     * there; null becomes "" so that the fallbacks below can test its length.
     */
    private static String trimSlash(String url) {
        if (url == null) {
            return "";
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public void setEndpoints(int bizId, String baseUrl, String htmlBaseUrl, String yzBaseUrl) {
        this.bizId = bizId;
        String base = trimSlash(baseUrl);
        String html = trimSlash(htmlBaseUrl);
        String yz = trimSlash(yzBaseUrl);
        // An empty HTML base falls back to the JSON base, and an empty mall base to the HTML one,
        // so with only baseUrl given all three roots are the same.
        if (html.length() == 0) {
            html = base;
        }
        if (yz.length() == 0) {
            yz = html;
        }
        this.host = base;
        this.baseUrl = base;
        this.hostUrl = base;
        this.webBaseUrl = html;
        this.webRootUrl = html;
        // With base "B" and html "B/h5", basePath is "/h5"; when html equals base or does not
        // start with it, the result is "".
        this.basePath = html.startsWith(base) ? html.substring(base.length()) : "";
        this.webPath = this.basePath;
        this.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Only public, non-static String fields get addresses: bizId is skipped by its type, and
        // the instance field by being static and private.
        for (Field field : ApiEndpoints.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (field.getType() != String.class || Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
                continue;
            }
            String name = field.getName();
            // The base fields were set above and would otherwise be overwritten with root + "/" +
            // their own name.
            if (isBaseField(name)) {
                continue;
            }
            // The mall list is checked first, then the HTML list; any name in neither list,
            // including a newly added field left out of both, gets the JSON base.
            String root = isYzPage(name) ? yz : isHtmlPage(name) ? html : base;
            try {
                field.set(this, root + "/" + name);
            } catch (IllegalAccessException e) {
                // Rethrown unchecked so that setEndpoints needs no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean isBaseField(String name) {
        // Wrapping the name in commas matches whole entries only: without the commas, videoList
        // would be found inside videoListUrl in HTML_PAGES and would get the HTML root.
        return BASE_FIELDS.contains("," + name + ",");
    }

    private static boolean isHtmlPage(String name) {
        return HTML_PAGES.contains("," + name + ",");
    }

    private static boolean isYzPage(String name) {
        return YZ_PAGES.contains("," + name + ",");
    }

    /**
     * Each list starts and ends with a comma, so the first and last names also match the
     * comma-wrapped lookup.
     */
    private static final String BASE_FIELDS = ",host,baseUrl,hostUrl,webBaseUrl,webRootUrl,basePath,webPath,downloadDir,";
    private static final String HTML_PAGES = ",blockUrl,businessPagesUrl,clockInUrl,dayingListUrl,douquanUrl,fastRobUrl,freeUpgradeUrl,helpCenterUrl,newActivitiesUrl,partnershipUrl,pddSloganUrl,personSpeakUrl,pullNewUrl,singleUrl,teamOilUrl,ticketExistUrl,type5Url,type6Url,upgradeAgencyUrl,upgradeOperatorUrl,videoBuyUrl,videoHomeUrl,videoListUrl,weightingUrl,";
    private static final String YZ_PAGES = ",mallHomeUrl,mallUnderShopUrl,";
}
