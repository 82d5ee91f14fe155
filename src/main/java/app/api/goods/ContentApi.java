/*
 * Builds parameter maps for category, list, topic, banner, tag, detail and comment requests, plus
 * one password reset. Each map goes with its ApiEndpoints URL to an inherited request method.
 * Every method except fetchArchive and resetPasswordByCode uses requestWithToken; those two use
 * requestJson. No method here checks the stored token before sending.
 */
package app.api.goods;

import android.content.Context;

import app.util.ApiEndpoints;

import java.util.HashMap;

public class ContentApi extends BaseApiService {

    /**
     * Filled on the first getInstance call; the constructor is private, so this instance is the
     * only way in.
     */
    private static ContentApi instance;

    public static ContentApi getInstance(Context context) {
        if (instance == null) { instance = new ContentApi(context); }
        return instance;
    }

    private ContentApi(Context context) { super(context); }

    /**
     * The int type is sent as decimal text, so 2 becomes "2".
     */
    public void fetchCategory(int type, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        requestWithToken(ApiEndpoints.getInstance().category, map, cb);
    }

    /**
     * Both ints are sent as decimal text under type and page.
     */
    public void fetchListByType(int type, int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        requestWithToken(ApiEndpoints.getInstance().listByType, map, cb);
    }

    public void fetchTopics(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().topics, map, cb);
    }

    public void fetchHotPage(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestWithToken(ApiEndpoints.getInstance().hotPage, map, cb);
    }

    /**
     * The only paged call in this class that goes through requestJson instead of requestWithToken.
     */
    public void fetchArchive(int page, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        requestJson(ApiEndpoints.getInstance().archive, map, cb);
    }

    public void fetchBanners(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().banners, map, cb);
    }

    /**
     * Sends the same four keys to the same resetPassword endpoint as AccountApi.resetPassword.
     */
    public void resetPasswordByCode(
        String mobile, String smsCode, String password, String rePassword, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", smsCode);
        map.put("password", password);
        map.put("re_password", rePassword);
        requestJson(ApiEndpoints.getInstance().resetPassword, map, cb);
    }

    public void fetchTags(ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().tags, map, cb);
    }

    /**
     * type and id are passed through unchanged, null included. fetchCommentsByType sends the same
     * pair to its own endpoint.
     */
    public void fetchDetailByType(String type, String id, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        requestWithToken(ApiEndpoints.getInstance().detailByType, map, cb);
    }

    public void fetchCommentsByType(String type, String id, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        requestWithToken(ApiEndpoints.getInstance().commentsByType, map, cb);
    }
}
