/*
 * Builds string-valued request parameters for three gift calls (a paged gift list, a gift exchange
 * and a gift info lookup). Each call hands its parameters, an endpoint URL from ApiEndpoints and
 * the caller's callback to the inherited requestWithToken method.
 */
package app.api.goods;

import android.content.Context;

import app.util.ApiEndpoints;

import java.util.HashMap;

public class GiftRequests extends BaseApiService {
    private static GiftRequests instance;

    private GiftRequests(Context context) {
        super(context);
    }
    /**
     * Creates the shared instance on the first call only. Later calls return that same object and
     * ignore the Context they pass.
     */
    public static GiftRequests getInstance(Context context) {
        if (instance == null) {
            instance = new GiftRequests(context);
        }
        return instance;
    }
    public void fetchGiftPage(int page, String giftId, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The page number is sent as text, so page 3 goes out as "3".
        params.put("page",String.valueOf(page));
        params.put("gift_id",giftId);
        requestWithToken(ApiEndpoints.getInstance().giftListUrl, params, callback);
    }
    public void exchangeGift(String num,String giftId, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // num is passed on exactly as the caller gives it, with no parsing or range check here.
        params.put("num",num);
        params.put("gift_id",giftId);
        requestWithToken(ApiEndpoints.getInstance().giftExchangeUrl, params, callback);
    }
    public void fetchGiftInfo(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        // No parameters are needed here, but an empty map is still passed.
        requestWithToken(ApiEndpoints.getInstance().giftInfoUrl, params, callback);
    }


}
