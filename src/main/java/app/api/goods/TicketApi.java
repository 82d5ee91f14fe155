/*
 * Looks up ticket records by mobile, ticket number or date type, and sends bind and submit
 * requests. Each method puts its fields into a map and passes it with an ApiEndpoints URL to
 * requestJson. Every method except fetchByMobile also adds return_type "1". The constructor is
 * public, so instances other than the static one from getInstance can exist.
 */
package app.api.goods;

import android.content.Context;

import app.util.ApiEndpoints;

import java.util.HashMap;

public class TicketApi extends BaseApiService {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static TicketApi instance;

    public static TicketApi getInstance(Context context) {
        if (instance == null) { instance = new TicketApi(context); }
        return instance;
    }

    public TicketApi(Context context) { super(context); }

    /**
     * The one method here that sends no return_type.
     */
    public void fetchByMobile(String mobile, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        requestJson(ApiEndpoints.getInstance().byMobile, map, cb);
    }

    /**
     * ticket_no is sent as given, together with the fixed return_type "1".
     */
    public void fetchTicket(String ticketNo, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ticket_no", ticketNo);
        map.put("return_type", "1");
        requestJson(ApiEndpoints.getInstance().ticket, map, cb);
    }

    /**
     * mobile and dateType are both sent unchecked, null included.
     */
    public void fetchByDateType(String mobile, String dateType, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("date_type", dateType);
        map.put("return_type", "1");
        requestJson(ApiEndpoints.getInstance().byDateType, map, cb);
    }

    /**
     * Sends mobile with the fixed return_type "1".
     */
    public void fetchMobileRecords(String mobile, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("return_type", "1");
        requestJson(ApiEndpoints.getInstance().mobileRecords, map, cb);
    }

    public void bindTicket(String mobile, String uid, String app, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("uid", uid);
        map.put("app", app);
        map.put("return_type", "1");
        requestJson(ApiEndpoints.getInstance().mobileRecords, map, cb);
    }

    public void submitTicket(String mobile, String uid, String app, int recordId, int size, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("uid", uid);
        map.put("app", app);
        map.put("return_type", "1");
        requestJson(ApiEndpoints.getInstance().submit, map, cb);
    }
}
