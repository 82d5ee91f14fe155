/*
 * Groups user-side requests for records, orders, wallet and credit, fans and teams, videos,
 * profile and privacy settings. Each method builds a string map and hands it with an ApiEndpoints
 * URL to an inherited request method. The stored TOKEN preference decides the path in three ways.
 * Some methods skip the request when it is empty. Six switch between requestParsed without a token
 * and requestWithTokenSimple with one. The rest send regardless. Numbers are sent as decimal text,
 * and some optional fields are left out when empty.
 */
package app.api.goods;

import android.content.Context;
import android.text.TextUtils;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import java.util.HashMap;

/**
 * 用户相关接口
 */
public class UserApi extends BaseApiService {

    /**
     * Created lazily on the first getInstance call; the private constructor makes this the only
     * instance.
     */
    private static UserApi instance;

    public static UserApi getInstance(Context context) {
        if (instance == null) { instance = new UserApi(context); }
        return instance;
    }

    private UserApi(Context context) { super(context); }

    /**
     * When the stored TOKEN is empty, nothing is sent and cb is never called. The same guard
     * appears in fetchOrderStatus, fetchWallet, fetchCreditRecords, verifyCode, fetchMonthlyBill
     * and fetchByDate.
     */
    public void fetchTypeRecord(String type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().typeRecord, map, cb);
        }
    }

    /**
     * The int is sent under the key order_type, so status 2 becomes "2".
     */
    public void fetchOrderStatus(int status, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_type", String.valueOf(status));
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().orderStatus, map, cb);
        }
    }

    public void fetchCounts(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().counts, map, cb);
    }

    /**
     * Unlike most methods here, this sends an empty map through requestJson.
     */
    public void fetchStatistics(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().statistics, map, cb);
    }

    /**
     * With an empty stored TOKEN the map goes to requestParsed; otherwise it goes to
     * requestWithTokenSimple. fetchVideoStatus, fetchVideoList, fetchVideoDetail, fetchVipStatus
     * and fetchCertificate use the same split.
     */
    public void fetchNotifications(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page)); // 页码
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().notifications, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().notifications, map, cb);
        }
    }

    /**
     * Sends type "close" to the reportType endpoint with a null callback, the same pattern as
     * AccountApi.reportType.
     */
    public void closeAccount(String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "close");
        requestJson(ApiEndpoints.getInstance().reportType, map, null);
    }

    /**
     * terms is left out when empty. id, upgrade_type and type are always put, null included.
     */
    public void submitUpgrade(String id, String upgradeType, String type, String terms,
        ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("upgrade_type", upgradeType);
        map.put("type", type);
        if (!TextUtils.isEmpty(terms)) {
            map.put("terms", terms);
        }
        requestWithToken(ApiEndpoints.getInstance().upgrade, map, cb);
    }

    public void fetchWallet(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().wallet, map, cb);
        }
    }

    /**
     * The int type is sent under the key status, beside video_id.
     */
    public void fetchVideoStatus(String videoId, int type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId); // 视频ID
        map.put("status", String.valueOf(type));
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().videoStatus, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().videoStatus, map, cb);
        }
    }

    public void fetchVideoList(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page)); // 页码
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().videoList, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().videoList, map, cb);
        }
    }

    /**
     * Returns before building the map when the stored TOKEN is empty. Mode 0 queries the credit
     * endpoint with an empty map. Mode 1 queries the recharge endpoint with type "1". Any other
     * mode sends nothing and never calls cb.
     */
    public void fetchCreditRecords(int mode, ApiCallback cb) {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (mode == 0) {
            requestWithToken(ApiEndpoints.getInstance().credit, map, cb);
        } else if (mode == 1) {
            map.put("type", String.valueOf(mode));
            requestWithToken(ApiEndpoints.getInstance().recharge, map, cb);
        }
    }

    public void fetchFollowers(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().orderLogs, map, cb);
    }

    /**
     * Two overloads share the fans endpoint. This one sends an empty map; the other adds page,
     * type and search.
     */
    public void fetchFans(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().fans, map, cb);
    }

    /**
     * One page of the fans list: type says which fans (direct or team), search filters them by
     * nickname or mobile.
     */
    public void fetchFans(int page, int type, String search, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        // search is put even when null or empty.
        map.put("search", search);
        requestWithToken(ApiEndpoints.getInstance().fans, map, cb);
    }

    public void verifyCode(String code, String type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("type", type);
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().verifyCode, map, cb);
        }
    }

    /**
     * Key "user" selects if_show_user and key "order" selects if_show_order. Any other key, null
     * included, falls back to push_open, since equals is called on the literal. For example, key
     * "order" with isOpen false sends if_show_order=0.
     */
    public void setPrivacySwitch(String key, boolean isOpen, ApiCallback cb) {
        String typeKey = "push_open";
        if ("user".equals(key)) {
            typeKey = "if_show_user";
        } else if ("order".equals(key)) {
            typeKey = "if_show_order";
        }
        String typeValue = isOpen ? "1" : "0";
        HashMap<String, String> map = new HashMap<>();
        map.put(typeKey, typeValue);
        requestWithToken(ApiEndpoints.getInstance().counts, map, cb);
    }

    public void fetchOrders(int page, int type, int state, String sort,
        String tradeId, String time, ApiCallback cb) {
        // version is always "1". trade_id and time are added only when non-empty, so leaving both
        // blank sends just type, page, order_status and version.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page)); // 页码
        map.put("order_status", String.valueOf(sort));
        map.put("version", "1");
        if (!TextUtils.isEmpty(tradeId)) {
            map.put("trade_id", String.valueOf(tradeId));
        }
        if (!TextUtils.isEmpty(time)) {
            map.put("time", String.valueOf(time));
        }
        requestWithToken(ApiEndpoints.getInstance().orders, map, cb);
    }

    public void fetchComments(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestWithToken(ApiEndpoints.getInstance().comments, map, cb);
    }

    /**
     * String.valueOf turns a null nickname into the text "null", so the nickname key is always
     * present.
     */
    public void fetchByNickname(int page, int type, String nickname, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page)); // 页码
        map.put("nickname", String.valueOf(nickname));
        requestWithToken(ApiEndpoints.getInstance().search, map, cb);
    }

    public void fetchUserById(int uid, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        requestWithToken(ApiEndpoints.getInstance().userById, map, cb);
    }

    /**
     * Argument names differ from the keys sent: scope goes as tab, status as filter, dir as
     * direction and query as keyword. This shares the search endpoint with fetchByNickname.
     */
    public void searchRecords(String scope, int page, String status, String sort, String dir,
        String query, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tab", scope);
        map.put("page", String.valueOf(page)); // 页码
        map.put("filter", status);
        map.put("sort", sort);
        map.put("direction", dir);
        map.put("keyword", query);
        requestWithToken(ApiEndpoints.getInstance().search, map, cb);
    }

    /**
     * Targets the same userById endpoint as fetchUserById, but keyed by fansId instead of uid.
     */
    public void fetchFansInfo(String fansId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fansId", String.valueOf(fansId));
        requestWithToken(ApiEndpoints.getInstance().userById, map, cb);
    }

    /**
     * year and month are sent as given, with no range check. The request is skipped when the
     * stored TOKEN is empty.
     */
    public void fetchMonthlyBill(String year, String month, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().monthlyBill, map, cb);
        }
    }

    /**
     * orderId is left out when null or empty, and the request then goes with an empty map.
     */
    public void fetchOrderDetail(String orderId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId", orderId); // 订单ID
        }
        requestWithToken(ApiEndpoints.getInstance().orderDetail, map, cb);
    }

    /**
     * orderNumber is sent under the same orderId key as fetchOrderDetail and left out when empty.
     */
    public void fetchOrderLogs(String orderNumber, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(orderNumber)) {
            map.put("orderId", orderNumber); // 订单ID
        }
        requestWithToken(ApiEndpoints.getInstance().orderLogs, map, cb);
    }

    public void fetchPaymentList(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().payments, map, cb);
    }

    /**
     * page and type are both sent as decimal text.
     */
    public void fetchTypedList(int page, int type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page)); // 页码
        map.put("type", String.valueOf(type));
        requestWithToken(ApiEndpoints.getInstance().typedList, map, cb);
    }

    public void fetchPageOf(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestWithToken(ApiEndpoints.getInstance().pageOf, map, cb);
    }

    public void checkSmsCode(String smsCode, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sms_code", smsCode);
        requestWithToken(ApiEndpoints.getInstance().smsCode, map, cb);
    }

    public void fetchVideoDetail(String videoId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId); // 视频ID
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().videoDetail, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().videoDetail, map, cb);
        }
    }

    /**
     * types=laxin_balance is added only when isBalance is true. amount and rechargeType go
     * unchecked under money and type.
     */
    public void recharge(String amount, String rechargeType, boolean isBalance, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", amount);
        map.put("type", rechargeType);
        if (isBalance) {
            map.put("types", "laxin_balance");
        }
        requestWithToken(ApiEndpoints.getInstance().recharge, map, cb);
    }

    /**
     * The type key is fixed to "save", and the caller's type goes under withdrawType. The int
     * amount becomes text, so 100 is sent as "100".
     */
    public void saveCredit(int amount, String type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "save");
        map.put("credit", String.valueOf(amount));
        map.put("withdrawType", type);
        requestWithToken(ApiEndpoints.getInstance().credit, map, cb);
    }

    /**
     * The single argument is sent under the key invite_code.
     */
    public void fetchInviteInfo(String mobile, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("invite_code", mobile);
        requestWithToken(ApiEndpoints.getInstance().inviteInfo, map, cb);
    }

    /**
     * All three values are sent unconditionally, under realname, alipayid and smsCode.
     */
    public void bindAlipay(String realName, String alipayId, String smsCode, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("realname", realName);
        map.put("alipayid", alipayId);
        map.put("smsCode", smsCode);
        requestWithToken(ApiEndpoints.getInstance().bindAlipay, map, cb);
    }

    /**
     * Each argument is put only when non-empty, so with all six blank the map is empty and is
     * still sent.
     */
    public void updateProfile(String nickname, String gender, String person_signature, String market,
        String phone, String address, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(nickname)) {
            map.put("avatar", nickname);
        }
        if (!TextUtils.isEmpty(gender)) {
            map.put("nickname", gender);
        }
        if (!TextUtils.isEmpty(person_signature)) {
            map.put("realname", person_signature);
        }
        if (!TextUtils.isEmpty(market)) {
            map.put("person_signature", market);
        }
        if (!TextUtils.isEmpty(phone)) {
            map.put("service_qrcode", phone);
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("wx_number", address);
        }
        requestWithToken(ApiEndpoints.getInstance().updateProfile, map, cb);
    }

    public void fetchById(String id, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        requestWithToken(ApiEndpoints.getInstance().byId, map, cb);
    }

    /**
     * Goes through requestJson rather than requestWithToken, unlike the calls around it.
     */
    public void fetchBindings(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().bindings, map, cb);
    }

    public void fetchAddress(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().address, map, cb);
    }

    public void fetchVipStatus(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().vipStatus, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().vipStatus, map, cb);
        }
    }

    public void fetchCertificate(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestParsed(ApiEndpoints.getInstance().certificate, map, cb);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().certificate, map, cb);
        }
    }

    /**
     * page is already a String here and is passed on without conversion.
     */
    public void fetchStatusList(String status, String page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page);
        requestWithToken(ApiEndpoints.getInstance().statusList, map, cb);
    }

    public void fetchByDate(String userId, String date, String status, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", userId);
        map.put("date", date);
        map.put("types", status);
        // The request is skipped when the stored TOKEN is empty, so cb is never called in that
        // case.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().byDate, map, cb);
        }
    }

    /**
     * The profit summary: type 1 the user's own orders, any other type with the team's.
     */
    public void fetchProfitInfo(int type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        requestWithToken(ApiEndpoints.getInstance().profitInfo, map, cb);
    }

    public void fetchShareData(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().shareData, map, cb);
    }

    public void getEquityInfo(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().equityInfo, map, cb);
    }

    /**
     * level is sent under the key lv, and sortField under sort_field. Every value is put even when
     * null or empty.
     */
    public void getFansTeam(String teamType, int page, String keyword, String sortField, String sort,
                            String level, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("team_type", teamType);
        map.put("page", String.valueOf(page));
        map.put("keyword", keyword);
        map.put("sort_field", sortField);
        map.put("sort", sort);
        map.put("lv", level);
        requestWithToken(ApiEndpoints.getInstance().fansTeam, map, cb);
    }

    /**
     * Likes the video, or takes the like back when it was liked before.
     */
    public void likeVideo(String videoId, int type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        // The int type is sent as decimal text beside video_id to the likeVideo endpoint.
        map.put("type", String.valueOf(type));
        requestWithToken(ApiEndpoints.getInstance().likeVideo, map, cb);
    }

    public void shareVideo(String videoId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        requestWithToken(ApiEndpoints.getInstance().shareVideo, map, cb);
    }
}
