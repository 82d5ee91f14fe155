/*
 * Exposes one request method per server endpoint: each builds a form map of string parameters and
 * passes it, with a path read from ApiEndpoints, to one of two inherited helpers that run the HTTP
 * call and report through the ApiCallback. Methods routed through requestWithDefaultOnEmpty hand
 * any non-empty successful body to onSuccess without checking its code, while requestJson sorts
 * answers by the code field.
 */
package app.api.goods;

import android.content.Context;

import app.util.AppInfo2;
import app.util.ApiEndpoints;

import java.util.HashMap;

public class ApiService extends BaseApiService {
    private static ApiService instance;

    private ApiService(Context context) {
        super(context);
    }

    /**
     * Lazily creates the single instance; the Context given on the first call is kept for every
     * later caller, and context arguments on later calls are ignored.
     */
    public static ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context);
        }
        return instance;
    }

    /* 按类型查询升级信息 */
    public void requestUpgradeByType(String type, ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // The device value is fixed at "1", and the version is read from the installed app rather
        // than supplied by the caller.
        map.put("device", "1");
        map.put("version", AppInfo2.getVersionName(context));

        requestWithDefaultOnEmpty(ApiEndpoints.getInstance().upgradeByTypePath, map, callback);
    }

    // 主页数据
    public void requestHomeData( ApiCallback callback){
        // An empty map means the request posts no form parameters.
        HashMap<String, String> map = new HashMap<>();

        requestJson(ApiEndpoints.getInstance().homeDataPath, map, callback);

    }

    // 商品搜索
    public void requestByName(String name,  ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        requestWithDefaultOnEmpty(ApiEndpoints.getInstance().byNamePath, map, callback);

    }
    /* 获取默认搜索词 */
    public void requestDefault( ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        requestWithDefaultOnEmpty(ApiEndpoints.getInstance().defaultPath, map, callback);

    }
    /* banner列表 */
    public void requestBanner(ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();

        requestJson(ApiEndpoints.getInstance().bannerPath, map, callback);

    }

    public void requestList(ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();

        requestJson(ApiEndpoints.getInstance().listPath, map, callback);

    }

    public void requestDetail( ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();

        requestJson(ApiEndpoints.getInstance().detailPath, map, callback);

    }

    public void requestCategory(ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().categoryPath, map, callback);

    }

    /**
     * 版本更新
     */
    public void requestUpgrade(String version, ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        // Unlike requestUpgradeByType, the key here is deviceType and the version comes from the
        // caller, not from the installed app.
        map.put("deviceType", "1");
        map.put("version", version);

        requestWithDefaultOnEmpty(ApiEndpoints.getInstance().upgradePath, map, callback);
    }

    /* 我的-部分资料 */
    public void requestProfile(ApiCallback callback){
        HashMap<String, String> map = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().profilePath, map, callback);
    }
}
