/*
 * Requests a page of either the plain feed or the recommended feed. Both methods normalise the
 * same three parameters in the same way before handing the map to requestJson. One instance is
 * kept in a static field, created on the first getInstance call.
 */
package app.api.goods;

import android.content.Context;
import android.text.TextUtils;

import app.util.ApiEndpoints;

import java.util.HashMap;

public class FeedApi extends BaseApiService {

    private static FeedApi instance;

    public static FeedApi getInstance(Context context) {
        if (instance == null) { instance = new FeedApi(context); }
        return instance;
    }

    private FeedApi(Context context) { super(context); }

    /**
     * A null or empty fcid is sent as an empty string, and a null or empty cid as "all". For
     * example, page 2, fcid null, cid "" gives page=2, fcid="", cid=all.
     */
    public void fetchFeedList(int page, String fcid, String cid, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page)); // 页码
        if (TextUtils.isEmpty(fcid)) { map.put("fcid", ""); } else { map.put("fcid", fcid); }
        if (TextUtils.isEmpty(cid)) { map.put("cid", "all"); } else { map.put("cid", cid); }
        requestJson(ApiEndpoints.getInstance().feedList, map, cb);
    }

    /**
     * Same parameter rules as fetchFeedList; only the endpoint differs.
     */
    public void fetchFeedRecommend(int page, String fcid, String cid, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page)); // 页码
        if (TextUtils.isEmpty(fcid)) { map.put("fcid", ""); } else { map.put("fcid", fcid); }
        if (TextUtils.isEmpty(cid)) { map.put("cid", "all"); } else { map.put("cid", cid); }
        requestJson(ApiEndpoints.getInstance().feedRecommend, map, cb);
    }
}
