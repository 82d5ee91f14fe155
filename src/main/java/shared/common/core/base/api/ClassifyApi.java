package shared.common.core.base.api;

import android.content.Context;

import java.util.HashMap;

import app.api.goods.ApiCallback;
import app.api.goods.BaseApiService;
import app.util.ApiEndpoints;

/**
 * Requests of the classify tab: the brand categories and one brand's detail. Like every endpoint,
 * each path is the base URL, "/" and the endpoint's name.
 */
public class ClassifyApi extends BaseApiService {

    private static ClassifyApi instance;

    private ClassifyApi(Context context) {
        super(context);
    }

    public static ClassifyApi getInstance(Context context) {
        if (instance == null) {
            instance = new ClassifyApi(context);
        }
        return instance;
    }

    /** The category groups; data[]{title, result[]}. */
    public void getClassifyList(ApiCallback callback) {
        requestJson(ApiEndpoints.getInstance().baseUrl + "/classifyList", new HashMap<String, String>(), callback);
    }

    /** One brand: data{fq_brand_name, introduce, inside_logo, shopUrl, type, items[]}. */
    public void getBrandDetail(String id, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        requestJson(ApiEndpoints.getInstance().baseUrl + "/brandDetail", params, callback);
    }
}
