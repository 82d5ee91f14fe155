/*
 * Sends profile, settings, notice, paging, record, reward, switch and task requests. Each method
 * fills a parameter map and hands it, with an ApiEndpoints URL, to an inherited request method.
 * Nine methods use requestWithTokenHeader, and fetchRecord, setSwitch and fetchTask use
 * requestWithToken. Only fetchProfile and fetchAccount check the stored TOKEN first, and they send
 * nothing when it is empty.
 */
package app.api.goods;

import android.content.Context;
import android.text.TextUtils;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

import java.util.HashMap;

public class ActivityApi extends BaseApiService {

    /**
     * Created lazily by getInstance and kept for later calls.
     */
    private static ActivityApi instance;

    public static ActivityApi getInstance(Context context) {
        if (instance == null) { instance = new ActivityApi(context); }
        return instance;
    }

    /**
     * This constructor is public, unlike AccountApi's, so callers can build instances apart from
     * the one getInstance holds.
     */
    public ActivityApi(Context context) { super(context); }

    public void fetchProfile(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        // When the TOKEN is empty, no request is sent and cb is never called. fetchAccount applies
        // the same guard.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithTokenHeader(ApiEndpoints.getInstance().profile, map, cb);
        }
    }

    public void fetchSettings(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().settings, map, cb);
    }

    public void fetchNotices(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().notices, map, cb);
    }

    /**
     * page is sent as decimal text, so 3 becomes "3". No lower bound is checked.
     */
    public void fetchPage(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestWithTokenHeader(ApiEndpoints.getInstance().page, map, cb);
    }

    public void fetchRecord(String rcId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rc_id", rcId);
        requestWithToken(ApiEndpoints.getInstance().record, map, cb);
    }

    /**
     * Same paging rule as fetchPage, but sent to the historyPage endpoint.
     */
    public void fetchHistoryPage(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestWithTokenHeader(ApiEndpoints.getInstance().historyPage, map, cb);
    }

    public void fetchSummary(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().summary, map, cb);
    }

    public void fetchRewards(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().rewards, map, cb);
    }

    /**
     * A boolean becomes op, so true sends op=open and false sends op=close.
     */
    public void setSwitch(boolean isOpen, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("op", isOpen ? "open" : "close");
        requestWithToken(ApiEndpoints.getInstance().switchSetting, map, cb);
    }

    public void fetchAccount(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithTokenHeader(ApiEndpoints.getInstance().account, map, cb);
        }
    }

    public void fetchTask(String taskId, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("task_id", taskId);
        requestWithToken(ApiEndpoints.getInstance().task, map, cb);
    }

    public void fetchList(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().list, map, cb);
    }
}
