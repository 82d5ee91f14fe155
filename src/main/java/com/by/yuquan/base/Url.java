package com.by.yuquan.base;

import app.util.ApiEndpoints;

/**
 * The web pages the older menu code opens, by their upper-case names. Each is the page of the
 * same name in app.util.ApiEndpoints (HELPCENTER is helpCenterUrl ...); the pages ApiEndpoints
 * has no field for lie under the HTML base URL by their own name.
 */
public class Url {

    private static Url instance;

    public String BASEURL, BASE_HTML_URL;
    public String HELPCENTER, WEIGHTING, PARTNERSHIP, UPGRADEAGENCY, UPGRADEOPERATOR, PULLNEW,
            VODELBUGURL, TICKETEXIST, CLOCKIN_URL, NEWACTIVITIES, BUSINESSPAGES, SINGLE, VIDEOHOME,
            VIDEOLIST, MALL_HOME, MALL_UNDERSHOP, BLOCK, FREEUPGRADE, PERSONSPEAK, TEAM_OIL;
    public String XIYONGKA, VIDEO_COUPON, ORDER_RED_BAG, GOODS_NEW, CLASSIFY_SD;

    /** The addresses as ApiEndpoints holds them now. */
    public static synchronized Url getInstance() {
        if (instance == null) {
            instance = new Url();
        }
        instance.load(ApiEndpoints.getInstance());
        return instance;
    }

    private void load(ApiEndpoints e) {
        BASEURL = e.baseUrl;
        BASE_HTML_URL = e.webBaseUrl;
        HELPCENTER = e.helpCenterUrl;
        WEIGHTING = e.weightingUrl;
        PARTNERSHIP = e.partnershipUrl;
        UPGRADEAGENCY = e.upgradeAgencyUrl;
        UPGRADEOPERATOR = e.upgradeOperatorUrl;
        PULLNEW = e.pullNewUrl;
        VODELBUGURL = e.videoBuyUrl;
        TICKETEXIST = e.ticketExistUrl;
        CLOCKIN_URL = e.clockInUrl;
        NEWACTIVITIES = e.newActivitiesUrl;
        BUSINESSPAGES = e.businessPagesUrl;
        SINGLE = e.singleUrl;
        VIDEOHOME = e.videoHomeUrl;
        VIDEOLIST = e.videoListUrl;
        MALL_HOME = e.mallHomeUrl;
        MALL_UNDERSHOP = e.mallUnderShopUrl;
        BLOCK = e.blockUrl;
        FREEUPGRADE = e.freeUpgradeUrl;
        PERSONSPEAK = e.personSpeakUrl;
        TEAM_OIL = e.teamOilUrl;
        XIYONGKA = e.webBaseUrl + "/XIYONGKA";
        VIDEO_COUPON = e.webBaseUrl + "/VIDEO_COUPON";
        ORDER_RED_BAG = e.webBaseUrl + "/ORDER_RED_BAG";
        GOODS_NEW = e.webBaseUrl + "/GOODS_NEW";
        CLASSIFY_SD = e.webBaseUrl + "/CLASSIFY_SD";
    }
}
