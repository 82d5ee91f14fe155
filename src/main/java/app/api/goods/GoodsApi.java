/*
 * Builds request parameters for goods, coupon, banner, ranking, order and related server
 * endpoints, then hands each request with the caller's ApiCallback to a request helper inherited
 * from BaseApiService. Most methods read the stored "TOKEN" preference on every call and choose
 * between the two helpers of one pair: requestJson or requestWithToken, requestAndDispatch or
 * requestWithTokenSimple, or requestWithoutTokenHeader or requestWithTokenHeader. Other methods
 * always use one helper, whatever the login state. Endpoints come from ApiEndpoints.getInstance(),
 * except in fetchFromUrl and fetchJsonFromUrl, which take the caller's URL. A few methods bypass
 * the base helpers: the URL builders only return a query string, fetchBitmap downloads on its own
 * thread, and fetchJsonFromUrl trims a wrapper off the raw body before parsing it.
 */
package app.api.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.util.AppInfo2;
import app.util.ApiEndpoints;
import app.util.HttpUtil;
import app.util.JsonUtil;
import app.util.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * 商品相关API服务类
 * 处理所有与商品相关的网络请求
 */
public class GoodsApi extends BaseApiService {
    /**
     * Holds the single instance handed out by getInstance; it is created on the first call and
     * nothing in this class clears or replaces it afterwards.
     */
    private static GoodsApi instance;
    
    /**
     * Private, so instances come only from getInstance; the context goes to BaseApiService and is
     * read back below as the inherited context field for every SharedPrefs lookup.
     */
    private GoodsApi(Context context) {
        super(context);
    }
    
    /**
     * 获取单例实例
     */
    public static GoodsApi getInstance(Context context) {
        // Only the first call builds the instance, so the Context passed then is the one every
        // later request uses; contexts passed on any later call are ignored.
        if (instance == null) {
            instance = new GoodsApi(context);
        }
        return instance;
    }
    
    /**
     * 商品搜索接口
     * @param page 页码
     * @param cid 分类ID
     * @param sort 排序方式
     * @param callback 回调接口
     */
    public void searchGoods(int page, String cid, String sort, ApiCallback callback) {
        // page is always sent, but cid and sort are added only when non-empty, so a null or ""
        // value leaves the key out rather than sending an empty value.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        // isCoupon is fixed at "1", and eliteId is always present with an empty value; neither
        // depends on the arguments.
        params.put("isCoupon", "1");
        params.put("eliteId", "");
        
        // 根据是否登录选择请求方式
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().searchGoodsUrl, params, callback);
        } else {
            requestJson(ApiEndpoints.getInstance().searchGoodsUrl, params, callback);
        }
    }
    
    /**
     * 获取轮播图数据
     * @param callback 回调接口
     */
    public void fetchBanners(ApiCallback callback) {
        // No parameters, and always requestWithToken, with no check that a token is stored.
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().bannersUrl, params, callback);
    }
    
    /**
     * 获取限价商品列表（price_max 为 2）
     * @param page 页码
     * @param callback 回调接口
     */
    public void fetchPriceLimitedGoods(int page, ApiCallback callback) {
        // Shares goodsListUrl with fetchByTypeSort, fetchGoodsList, fetchGoodsByTypeSort,
        // searchGoodsFiltered, fetchGoodsTypeList and fetchCouponGoods; these methods differ only
        // in which keys they put into the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("price_max", "2");
        
        // 根据是否登录选择请求方式
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 搜索平台商品
     * @param shopName 店铺名称
     * @param itemId 标题
     * @param callback 回调接口
     */
    public void searchShopGoods(String shopName, String itemId, ApiCallback callback) {
        // shop and title are put as given, and the request always goes through requestWithToken;
        // unlike most methods here, there is no no-token branch.
        HashMap<String, String> params = new HashMap<>();
        params.put("shop", shopName);
        params.put("title", itemId);
        requestWithToken(ApiEndpoints.getInstance().shopGoodsUrl, params, callback);
    }
    
    /**
     * 获取分页排序商品
     * @param page 页码
     * @param sortType 排序类型
     * @param callback 回调接口
     */
    public void fetchSortedPage(String page, int sortType, ApiCallback callback) {
        // page arrives as a String and is sent unchanged, while sortType is converted, so sortType
        // 3 goes out as sort=3.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("sort", String.valueOf(sortType));
        
        // 根据是否登录选择请求方式
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithToken(ApiEndpoints.getInstance().sortedPageUrl, params, callback);
        } else {
            requestJson(ApiEndpoints.getInstance().sortedPageUrl, params, callback);
        }
    }
    
    /**
     * 获取收藏夹列表
     * @param callback 回调接口
     */
    public void fetchFavorites(ApiCallback callback) {
        // Uses the requestAndDispatch / requestWithTokenSimple pair instead of requestJson /
        // requestWithToken; both branches send an empty map and differ only in the helper.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            requestAndDispatch(ApiEndpoints.getInstance().favoritesUrl, params, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            requestWithTokenSimple(ApiEndpoints.getInstance().favoritesUrl, params, callback);
        }
    }
    
    /**
     * 根据关键词获取单个商品
     * @param cid ID
     * @param itemId 关键词
     * @param callback 回调接口
     */
    public void queryItemByKeywords(String cid, String itemId, ApiCallback callback) {
        // The token test here is written positively, so the first branch is the logged-in one;
        // both branches build the same id and keywords pair.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", cid);
            params.put("keywords", itemId);
            requestWithTokenSimple(ApiEndpoints.getInstance().itemByKeywordsUrl, params, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", cid);
            params.put("keywords", itemId);
            requestAndDispatch(ApiEndpoints.getInstance().itemByKeywordsUrl, params, callback);
        }
    }
    
    /**
     * 获取商品详情（L版本）
     * @param cid 商品ID
     * @param callback 回调接口
     */
    public void fetchItemInfoL(String cid, ApiCallback callback) {
        // Follows the same pattern as fetchItemInfoM and fetchItemInfoW: only item_id is sent,
        // through requestAndDispatch without a token and requestWithTokenSimple with one; the
        // three methods differ only in the endpoint.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestAndDispatch(ApiEndpoints.getInstance().itemInfoLUrl, params, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestWithTokenSimple(ApiEndpoints.getInstance().itemInfoLUrl, params, callback);
        }
    }
    
    /**
     * 获取商品详情（M版本）
     * @param cid 商品ID
     * @param callback 回调接口
     */
    public void fetchItemInfoM(String cid, ApiCallback callback) {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestAndDispatch(ApiEndpoints.getInstance().itemInfoMUrl, params, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestWithTokenSimple(ApiEndpoints.getInstance().itemInfoMUrl, params, callback);
        }
    }
    
    /**
     * 获取商品详情（W版本）
     * @param cid 商品ID
     * @param callback 回调接口
     */
    public void fetchItemInfoW(String cid, ApiCallback callback) {
        // The condition is inverted compared with fetchItemInfoL and fetchItemInfoM, but each
        // login state still reaches the same helper as in those methods.
        if (!TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestWithTokenSimple(ApiEndpoints.getInstance().itemInfoWUrl, params, callback);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("item_id", cid);
            requestAndDispatch(ApiEndpoints.getInstance().itemInfoWUrl, params, callback);
        }
    }
    
    /**
     * 根据ID获取商品
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemById(String itemId, ApiCallback callback) {
        // Sends the same single id key as fetchItemDetail, but to itemByIdUrl instead of
        // itemDetailUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", itemId);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().itemByIdUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().itemByIdUrl, params, callback);
        }
    }
    
    /**
     * 根据关键词搜索商品
     * @param page 页码
     * @param cid 分类ID
     * @param sort 排序方式
     * @param keyword 关键词
     * @param callback 回调接口
     */
    public void searchGoodsByKeyword(int page, String keyword, String cid, String sort, ApiCallback callback) {
        // The argument order is page, keyword, cid, sort; unlike searchGoods, no isCoupon or
        // eliteId is added, and with all three strings empty the map holds only page.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().searchByKeywordUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().searchByKeywordUrl, params, callback);
        }
    }
    
    /**
     * 获取推荐商品列表
     * @param page 页码
     * @param callback 回调接口
     */
    public void fetchRecommended(int page, ApiCallback callback) {
        // Only page is sent, so page 1 produces the map {page=1} for recommendedUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().recommendedUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().recommendedUrl, params, callback);
        }
    }
    
    /**
     * 按类型获取商品列表
     * @param type 商品类型
     * @param page 页码
     * @param callback 回调接口
     */
    public void fetchGoodsByType(int type, int page, ApiCallback callback) {
        // Both ints go through String.valueOf, so type 2 and page 1 send type=2 and page=1 to
        // goodsByTypeUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsByTypeUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsByTypeUrl, params, callback);
        }
    }
    
    /**
     * 获取类型列表
     * @param type 类型
     * @param callback 回调接口
     */
    public void fetchTypeList(String type, ApiCallback callback) {
        // Always requestJson; the token is never consulted for this endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        requestJson(ApiEndpoints.getInstance().typeListUrl, params, callback);
    }
    
    /**
     * 从指定URL获取数据
     * @param url 请求URL
     * @param callback 回调接口
     */
    public void fetchFromUrl(String url, ApiCallback callback) {
        // Passes the caller's full URL to requestRaw with no parameter map and no token check;
        // nothing here adds a query string.
        requestRaw(url, callback);
    }
    
    /**
     * 请求优惠券
     * @param itemId 商品ID
     * @param title 优惠券链接
     * @param callback 回调接口
     */
    public void requestCoupon(String itemId, String title, ApiCallback callback) {
        // Without a stored token the method returns at once and the callback is never invoked, so
        // callers get no response of either kind in that case.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        // item_id is always present, but coupon_url is added only when the title argument is
        // non-empty.
        if (!TextUtils.isEmpty(title)) {
            params.put("coupon_url", title);
        }
        requestWithToken(ApiEndpoints.getInstance().couponRequestUrl, params, callback);
    }
    
    /**
     * 获取首页横幅
     * @param callback 回调接口
     */
    public void fetchHomeBanner(ApiCallback callback) {
        // Like fetchBanners this is always token-based with no parameters, but it targets
        // homeBannerUrl.
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().homeBannerUrl, params, callback);
    }
    
    /**
     * 获取分时段商品
     * @param priceRange 时段类型
     * @param title 页码
     * @param callback 回调接口
     */
    public void fetchPriceByHour(String priceRange, String title, ApiCallback callback) {
        // The title argument goes out as page and priceRange goes out as hour_type; both strings
        // are sent unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("hour_type", priceRange);
        params.put("page", title);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().priceHourUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().priceHourUrl, params, callback);
        }
    }
    
    /**
     * 获取分类列表
     * @param callback 回调接口
     */
    public void fetchCategories(ApiCallback callback) {
        // Empty map and always requestWithToken, whatever the login state.
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().categoriesUrl, params, callback);
    }
    
    /**
     * 根据资源类型获取数据
     * @param type 资源类型
     * @param callback 回调接口
     */
    public void fetchResourceByType(String type, ApiCallback callback) {
        // Sends the same resource_type key as fetchResourceList; the two methods differ only in
        // endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("resource_type", type);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().resourceByTypeUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().resourceByTypeUrl, params, callback);
        }
    }
    
    /**
     * 获取启动页数据
     * @param callback 回调接口
     */
    public void fetchSplash(ApiCallback callback) {
        // Uses the header-based pair, requestWithoutTokenHeader without a token and
        // requestWithTokenHeader with one; the map stays empty in both cases.
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestWithoutTokenHeader(ApiEndpoints.getInstance().splashUrl, params, callback);
        } else {
            requestWithTokenHeader(ApiEndpoints.getInstance().splashUrl, params, callback);
        }
    }
    
    /**
     * 获取资源列表
     * @param type 资源类型
     * @param callback 回调接口
     */
    public void fetchResourceList(String type, ApiCallback callback) {
        // Same single-key map and branch as fetchResourceByType, but aimed at resourceListUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("resource_type", type);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().resourceListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().resourceListUrl, params, callback);
        }
    }
    
    /**
     * 获取专题商品
     * @param themeId 专题ID
     * @param callback 回调接口
     */
    public void fetchThemeGoods(String themeId, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The id is wrapped in square brackets before it is sent, so themeId "12" becomes
        // theme_id=[12]; string concatenation turns a null themeId into "[null]".
        params.put("theme_id", "[" + themeId + "]");
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().themeGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().themeGoodsUrl, params, callback);
        }
    }
    
    /**
     * 搜索商品
     * @param cid 商品标题
     * @param title 类型
     * @param callback 回调接口
     */
    public void searchByTitle(String cid, int title, ApiCallback callback) {
        // The String argument cid goes out as title and the int argument title goes out as type,
        // so ("shoes", 2) sends title=shoes and type=2.
        HashMap<String, String> params = new HashMap<>();
        params.put("title", cid);
        params.put("type", String.valueOf(title));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            // Like fetchSplash, this uses the header-based helper pair rather than requestJson /
            // requestWithToken.
            requestWithoutTokenHeader(ApiEndpoints.getInstance().searchByTitleUrl, params, callback);
        } else {
            requestWithTokenHeader(ApiEndpoints.getInstance().searchByTitleUrl, params, callback);
        }
    }
    
    /**
     * 获取排行榜
     * @param callback 回调接口
     */
    public void fetchTopList(ApiCallback callback) {
        // Shares topListUrl with fetchTopListByType; this variant sends an empty map, while the
        // other adds a type key.
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().topListUrl, params, callback);
    }
    
    /**
     * 根据类型获取排行榜
     * @param type 排行榜类型
     * @param callback 回调接口
     */
    public void fetchTopListByType(String type, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        requestWithToken(ApiEndpoints.getInstance().topListUrl, params, callback);
    }
    
    /**
     * 获取每日商品
     * @param callback 回调接口
     */
    public void fetchDailyGoods(ApiCallback callback) {
        // Always an empty map through requestJson; fetchWeeklyGoods below does the same against
        // weeklyGoodsUrl.
        HashMap<String, String> params = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().dailyGoodsUrl, params, callback);
    }
    
    /**
     * 获取每周商品
     * @param callback 回调接口
     */
    public void fetchWeeklyGoods(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        requestJson(ApiEndpoints.getInstance().weeklyGoodsUrl, params, callback);
    }
    
    /**
     * 构建商品URL
     * @param numIid 商品ID
     * @param itemUrl 商品链接
     * @param type 类型
     * @param title 标题
     * @param thumb 缩略图
     * @param couponMoney 优惠券金额
     * @param couponPrice 券后价
     * @param originPrice 原价
     * @param volume 销量
     * @param uid 用户ID
     * @return 构建的URL字符串
     */
    public String buildGoodsUrl(String numIid, String itemUrl, String type, String title, String thumb, 
                              String couponMoney, String couponPrice, String originPrice, String volume, String uid) {
        // Builds a GET URL and returns it without sending anything; all ten keys are put
        // unconditionally, so each one appears in the result whatever its value.
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", numIid);
        params.put("item_url", itemUrl);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", couponMoney);
        params.put("coupon_price", couponPrice);
        params.put("origin_price", originPrice);
        params.put("volume", volume);
        params.put("uid", uid);
        
        // The query starts from goodsUrl, and the placeholder pair 1=1 lets the loop prefix every
        // real pair with & without tracking which pair comes first.
        StringBuffer sb = new StringBuffer(ApiEndpoints.getInstance().goodsUrl);
        sb.append("?1=1");
        // HashMap iteration order, not the order of the put calls above, decides the order of
        // pairs in the query; keys are appended as is and only values pass through
        // HttpUtil.encodeValue, giving goodsUrl + "?1=1&key=encodedValue&..." with ten pairs.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(HttpUtil.encodeValue(entry.getValue()));
        }
        return sb.toString();
    }
    
    /**
     * 获取Bitmap图片
     * @param numIid 商品ID
     * @param itemUrl 商品链接
     * @param type 类型
     * @param title 标题
     * @param thumb 缩略图
     * @param couponMoney 优惠券金额
     * @param couponPrice 券后价
     * @param originPrice 原价
     * @param uid 用户ID
     * @param callback 回调接口
     */
    public void fetchBitmap(String numIid, String itemUrl, String type, String title, String thumb, 
                           String couponMoney, String couponPrice, String originPrice, String uid, BitmapCallback callback) {
        // Uses the same key set as buildGoodsUrl minus volume, assembled the same way with the 1=1
        // lead pair and hash-ordered pairs.
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", numIid);
        params.put("item_url", itemUrl);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_money", couponMoney);
        params.put("coupon_price", couponPrice);
        params.put("origin_price", originPrice);
        params.put("uid", uid);
        
        StringBuffer sb = new StringBuffer(ApiEndpoints.getInstance().goodsUrl);
        sb.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(HttpUtil.encodeValue(entry.getValue()));
        }
        
        String url = "" + sb.toString();
        // The anonymous Thread below can capture only final or effectively final locals, so the
        // finished URL is held in this final variable for run() to read.
        final String serverPath = sb.toString(); // final变量
        
        // The download runs on a new plain Thread, so fetchBitmap returns immediately and
        // onBitmapLoaded later runs on that worker thread; any view updates in the callback must
        // be posted to the main thread by the caller.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // This local URL shadows the outer String url; it is built from serverPath, which
                // holds the same text.
                URL url = null;
                try {
                    url = new URL(serverPath);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                InputStream is = null;
                try {
                    is = connection.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The stream is decoded before it is closed; decodeStream returns null when the
                // bytes are not a decodable image, and in that case the callback receives null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // Stream and connection are released after decoding and before the callback runs,
                // whether or not a bitmap came out.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }

                callback.onBitmapLoaded(bitmap);

            }
        }.start();
    }
    
    /**
     * Bitmap回调接口
     */
    public interface BitmapCallback {
        /**
         * Invoked from fetchBitmap's download thread with the decoded bitmap, or with null when
         * decoding produced nothing.
         */
        void onBitmapLoaded(Bitmap bitmap);
    }
    
    /**
     * 构建带折扣的商品URL
     * @param numIid 商品ID
     * @param url 商品链接
     * @param type 类型
     * @param title 标题
     * @param thumb 缩略图
     * @param couponPrice 券后价
     * @param originPrice 原价
     * @param goodsId 商品编号
     * @param uid 用户ID
     * @param zk 折扣参数
     * @return 构建的URL字符串
     */
    public String buildGoodsUrlWithZk(String numIid, String url, String type, String title, String thumb, 
                                    String couponPrice, String originPrice, String goodsId, String uid, String zk) {
        // The key set differs from buildGoodsUrl: the link goes out as url instead of item_url,
        // goodsId and zk are added, and coupon_money and volume are absent; the base is still
        // goodsUrl.
        Map<String, String> params = new HashMap<>();
        params.put("num_iid", numIid);
        params.put("url", url);
        params.put("type", type);
        params.put("title", title);
        params.put("thumb", thumb);
        params.put("coupon_price", couponPrice);
        params.put("origin_price", originPrice);
        params.put("uid", uid);
        params.put("goodsId", goodsId);
        params.put("zk", zk);
        
        // Same 1=1 lead pair and hash-ordered loop as buildGoodsUrl, with only the values encoded.
        StringBuffer sb = new StringBuffer(ApiEndpoints.getInstance().goodsUrl);
        sb.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(HttpUtil.encodeValue(entry.getValue()));
        }
        return sb.toString();
    }
    
    /**
     * 构建缩略图URL
     * @param url 原始URL
     * @return 构建的缩略图URL
     */
    public String buildThumbUrl(String url) {
        // The map has one entry, so the result is always thumbUrl + "?1=1&thumb=" followed by the
        // encoded url argument.
        Map<String, String> params = new HashMap<>();
        params.put("thumb", url);
        
        StringBuffer sb = new StringBuffer(ApiEndpoints.getInstance().thumbUrl);
        sb.append("?1=1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(HttpUtil.encodeValue(entry.getValue()));
        }
        return sb.toString();
    }
    
    /**
     * 按订单类型搜索
     * @param page 页码
     * @param keyword 搜索关键词
     * @param order 排序参数
     * @param callback 回调接口
     */
    public void searchGoodsByOrder(int page, String keyword, String order, ApiCallback callback) {
        // type is fixed at "0"; order and keyword are added only when non-empty, so with both
        // empty the map holds page and type.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "0");
        if (!TextUtils.isEmpty(order)) {
            params.put("order", String.valueOf(order));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().searchByOrderUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().searchByOrderUrl, params, callback);
        }
    }
    
    /**
     * 按分类获取商品
     * @param cid 分类ID
     * @param pageNum 页码
     * @param callback 回调接口
     */
    public void fetchByCategory(int cid, int pageNum, ApiCallback callback) {
        // Both ints are converted to strings, so cid 5 and pageNum 2 send cid=5 and page=2 to
        // categoryGoodsUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("cid", String.valueOf(cid));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().categoryGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().categoryGoodsUrl, params, callback);
        }
    }
    
    /**
     * 获取商品详情（统一接口）
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemDetail(String itemId, ApiCallback callback) {
        // Sends the same id key as fetchItemById, but to itemDetailUrl; the token decides between
        // requestJson and requestWithToken.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", itemId);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().itemDetailUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().itemDetailUrl, params, callback);
        }
    }
    
    /**
     * 搜索优惠券
     * @param isCoupon 为 true 时使用优惠券搜索接口
     * @param page 页码
     * @param keyword 搜索关键词
     * @param sort 排序方式
     * @param pmin 最低价格
     * @param pmax 最高价格
     * @param unused 占位参数
     * @param callback 回调接口
     */
    public void searchCoupons(boolean isCoupon, int page, String keyword, int sort, String pmin, String pmax, String unused, ApiCallback callback) {
        // Every value passes through String.valueOf, so a null keyword, pmin or pmax is sent as
        // the text "null" instead of being left out; sort 0 becomes "0".
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("keyword", String.valueOf(keyword));
        params.put("sort", String.valueOf(sort));
        params.put("price_min", String.valueOf(pmin));
        params.put("price_max", String.valueOf(pmax));
        // The isCoupon query value comes from the showyouhuiquan preference, default false, and
        // not from the isCoupon argument: true sends 1 and false sends 0. The cast needs the
        // stored value to be a Boolean.
        boolean showCoupons = (boolean) SharedPrefs.get(context, "showyouhuiquan", false);
        String debugInfo = ": " + params.toString();
        
        if (showCoupons) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));
        }
        
        // 根据isCoupon和登录状态选择请求方式
        if (isCoupon) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                requestJson(ApiEndpoints.getInstance().couponSearchUrl, params, callback);
            } else {
                requestWithToken(ApiEndpoints.getInstance().couponSearchUrl, params, callback);
            }
        } else {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                requestJson(ApiEndpoints.getInstance().searchUrl, params, callback);
            } else {
                requestWithToken(ApiEndpoints.getInstance().searchUrl, params, callback);
            }
        }
    }
    
    /**
     * 获取店铺商品
     * @param id 商品ID
     * @param shopname 店铺名称
     * @param callback 回调接口
     */
    public void fetchShopItem(String id, String shopname, ApiCallback callback) {
        // Uses the requestAndDispatch / requestWithTokenSimple pair, like the item-info methods,
        // with item_id and shopname always present.
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", id);
        params.put("shopname", shopname);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestAndDispatch(ApiEndpoints.getInstance().shopItemUrl, params, callback);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().shopItemUrl, params, callback);
        }
    }
    
    /**
     * 通过URL获取商品详情
     * @param url URL地址
     * @param callback 回调接口
     */
    public void fetchByUrl(String url, ApiCallback callback) {
        // The whole url argument is sent as the value of the url parameter to fromUrl; it is not
        // requested directly as it is in fetchFromUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().fromUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().fromUrl, params, callback);
        }
    }
    
    /**
     * 获取设备配置
     * @param callback 回调接口
     */
    public void fetchDeviceConfig(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // os is always "android", so the map is never empty even when no imei is available.
        params.put("os", "android");
        // imei is added only when AppInfo2.getImei returns a non-empty value; getImei is called
        // twice, once for the test and once for the value.
        if (!TextUtils.isEmpty(AppInfo2.getImei(context))) {
            params.put("imei", AppInfo2.getImei(context));
        }
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().deviceConfigUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().deviceConfigUrl, params, callback);
        }
    }
    
    /**
     * 提交佣金信息
     */
    public void submitCommission(String originId, String commissionRate, String status, String couponMoney,
                                String goodImage, String salesNum, String itemUrl, String couponPrice,
                                String originPrice, String levelCommissionMoney, String commissionMoney, String title,
                                String type, ApiCallback callback) {
        // Without a stored token the method returns with no request and no callback; with one, all
        // thirteen values go out through requestWithToken, and because the map is a HashMap the
        // argument order has no effect.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("origin_id", originId);
        params.put("status", status);
        params.put("coupon_money", couponMoney);
        params.put("good_image", goodImage);
        params.put("sales_num", salesNum);
        params.put("coupon_price", couponPrice);
        params.put("origin_price", originPrice);
        params.put("level_commission_money", levelCommissionMoney);
        params.put("commission_money", commissionMoney);
        params.put("title", title);
        params.put("type", type);
        params.put("commission_rate", commissionRate);
        params.put("item_url", itemUrl);
        requestWithToken(ApiEndpoints.getInstance().commissionUrl, params, callback);
    }
    
    /**
     * 获取Token信息
     * @param callback 回调接口
     */
    public void fetchTokenInfo(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The token is read once and sent both as the token parameter and through
        // requestWithTokenHeader; when it is empty nothing is sent and the callback is never
        // called.
        String token = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
            requestWithTokenHeader(ApiEndpoints.getInstance().tokenInfoUrl, params, callback);
        }
    }
    
    /**
     * 获取消息列表
     * @param callback 回调接口
     */
    public void fetchMessages(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().messagesUrl, params, callback);
    }
    
    /**
     * 从URL获取JSON数据
     * @param url URL地址
     * @param callback 回调接口
     */
    public void fetchJsonFromUrl(String url, ApiCallback callback) {
        // Bypasses the BaseApiService helpers and calls HttpUtil.getWithParams directly with an
        // empty map, so the trimming in onResponse is the only processing the body gets before
        // parsing.
        HttpUtil.getWithParams(url, new HashMap<>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported with an empty map, the same value used for a
                // too-short body, so the callback cannot tell the two apart.
                callback.onFailure(new HashMap<>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp allows string() to be read only once per response, so the body is kept in
                // this local for the length check and the cut.
                String body = response.body().string();
                HashMap data;
                // 去掉响应前11个字符的前缀和末尾一个字符
                if (body.length() < 12) {
                    callback.onFailure(new HashMap<>());
                    return;
                }
                String json = body.substring(11, body.length() - 1);
                // The parsed result is cast to a raw HashMap, so JsonUtil.parseJson must return a
                // HashMap, or a subclass, for this body.
                data = (HashMap) JsonUtil.parseJson(json);
                callback.onSuccess(data);
            }
        });
    }
    
    /**
     * 获取通知列表
     * @param callback 回调接口
     */
    public void fetchNotices(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Always an empty map through requestJson, with no token branch.
        requestJson(ApiEndpoints.getInstance().noticesUrl, params, callback);
    }
    
    /**
     * 获取分类商品（排序版本）
     * @param cid 分类ID
     * @param pageNum 页码
     * @param callback 回调接口
     */
    public void fetchCategoryGoods(String cid, int pageNum, ApiCallback callback) {
        // sort is fixed at "1"; compare fetchByCategory, which takes an int cid and sends no sort,
        // to categoryGoodsUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("sort", "1");
        params.put("page", String.valueOf(pageNum));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().categorySortedUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().categorySortedUrl, params, callback);
        }
    }
    
    /**
     * 获取商品优惠券
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemCoupon(String itemId, ApiCallback callback) {
        // The item id goes out under num_iid, the key the URL builders use, rather than the
        // item_id or id keys of the detail methods.
        HashMap<String, String> params = new HashMap<>();
        params.put("num_iid", itemId);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().itemCouponUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().itemCouponUrl, params, callback);
        }
    }
    
    /**
     * 获取收藏列表
     * @param callback 回调接口
     */
    public void fetchCollectionList(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // Always requestJson with an empty map; the couponListUrl request below always uses
        // requestWithToken instead.
        requestJson(ApiEndpoints.getInstance().collectionListUrl, params, callback);
    }
    
    /**
     * 获取优惠券列表
     * @param callback 回调接口
     */
    public void fetchCouponList(ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        requestWithToken(ApiEndpoints.getInstance().couponListUrl, params, callback);
    }
    
    /**
     * 获取订单列表
     * @param callback 回调接口
     */
    public void fetchOrders(ApiCallback callback) {
        // Empty map in both branches; only the helper changes with the login state.
        HashMap<String, String> params = new HashMap<>();
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().ordersUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().ordersUrl, params, callback);
        }
    }
    
    /**
     * 按分类ID获取商品
     * @param cid 分类ID
     * @param callback 回调接口
     */
    public void fetchByCid(String cid, ApiCallback callback) {
        // Single cid key, always through requestJson, whatever the token state.
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        requestJson(ApiEndpoints.getInstance().byCidUrl, params, callback);
    }
    
    /**
     * 按类型和排序获取商品
     * @param pageNum 页码
     * @param type 商品类型
     * @param sort 排序方式
     * @param callback 回调接口
     */
    public void fetchByTypeSort(int pageNum, String type, String sort, ApiCallback callback) {
        // type and sort are Strings passed through String.valueOf, so a null becomes "null" and is
        // still sent, unlike the isEmpty guards in searchGoodsFiltered.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(sort));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 获取类型横幅
     * @param type 类型
     * @param callback 回调接口
     */
    public void fetchTypeBanners(String type, ApiCallback callback) {
        // Always requestJson with the type key sent as given.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        requestJson(ApiEndpoints.getInstance().typeBannersUrl, params, callback);
    }
    
    /**
     * 获取商品统计信息
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemStats(String itemId, ApiCallback callback) {
        // Always requestJson; fetchItemRecord below sends the same item_id key but switches
        // helpers on the token.
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        requestJson(ApiEndpoints.getInstance().itemStatsUrl, params, callback);
    }
    
    /**
     * 获取商品收藏信息
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemCollect(String itemId, ApiCallback callback) {
        // Uses the requestAndDispatch / requestWithTokenSimple pair, with item_id sent in both
        // branches.
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestAndDispatch(ApiEndpoints.getInstance().itemCollectUrl, params, callback);
        } else {
            requestWithTokenSimple(ApiEndpoints.getInstance().itemCollectUrl, params, callback);
        }
    }
    
    /**
     * 获取商品关系信息
     * @param fromId 来源ID
     * @param goodsId 商品ID
     * @param callback 回调接口
     */
    public void fetchGoodsRelation(String fromId, String goodsId, ApiCallback callback) {
        // from_id and goods_id are always sent through requestWithToken, with no no-token branch.
        HashMap<String, String> params = new HashMap<>();
        params.put("from_id", fromId);
        params.put("goods_id", goodsId);
        requestWithToken(ApiEndpoints.getInstance().goodsRelationUrl, params, callback);
    }
    
    /**
     * 获取商品记录
     * @param itemId 商品ID
     * @param callback 回调接口
     */
    public void fetchItemRecord(String itemId, ApiCallback callback) {
        // Sends item_id only, using requestJson without a token and requestWithToken with one.
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().itemRecordUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().itemRecordUrl, params, callback);
        }
    }
    
    /**
     * 获取活动商品
     * @param activeId 活动ID
     * @param callback 回调接口
     */
    public void fetchActiveGoods(String activeId, ApiCallback callback) {
        // Always requestWithToken with the single active_id key.
        HashMap<String, String> params = new HashMap<>();
        params.put("active_id", activeId);
        requestWithToken(ApiEndpoints.getInstance().activeGoodsUrl, params, callback);
    }
    
    /**
     * 获取商品列表
     * @param pageNum 页码
     * @param id 分类ID
     * @param type 排序方式
     * @param callback 回调接口
     */
    public void fetchGoodsList(int pageNum, String id, int type, ApiCallback callback) {
        // cid is optional and sort is always sent from the int, so id "" with pageNum 1 and type 0
        // gives just {page=1, sort=0}.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("cid", id);
        }
        params.put("page", String.valueOf(pageNum));
        params.put("sort", String.valueOf(type));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 获取分页商品（无搜索条件）
     * @param pageNum 页码
     * @param callback 回调接口
     */
    public void fetchPageOnly(int pageNum, ApiCallback callback) {
        // Only page is sent to pageOnlyUrl; the token picks the helper.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().pageOnlyUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().pageOnlyUrl, params, callback);
        }
    }
    
    /**
     * 按类型获取商品
     * @param page 页码
     * @param id 商品类型
     * @param callback 回调接口
     */
    public void fetchGoodsByTypeSort(int page, String id, ApiCallback callback) {
        // Sends only type, taken from the id argument, and page to goodsListUrl; no sort key is
        // added.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", id);
        params.put("page", String.valueOf(page));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 筛选搜索
     * @param httpType 接口类型
     * @param page 页码
     * @param sort 排序方式
     * @param cid 分类ID
     * @param keyword 搜索关键词
     * @param coupon 优惠券标记（随后按设置覆盖）
     * @param callback 回调接口
     */
    public void searchFiltered(int httpType, int page, String sort, String cid, String keyword, String coupon, ApiCallback callback) {
        // page is always sent; sort and keyword are added only when non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        
        // The coupon argument is written here and then always replaced by the showyouhuiquan
        // preference in the lines below, so the value sent is 1 or 0 from settings.
        params.put("isCoupon", coupon);
        boolean isYouHuiQuan = (boolean) SharedPrefs.get(context, "showyouhuiquan", false);
        
        if(isYouHuiQuan) {
            params.put("isCoupon", String.valueOf(1));
        } else {
            params.put("isCoupon", String.valueOf(0));
        }
        
        // cid is added only when non-empty, after isCoupon has been settled.
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
            
        // httpType picks the endpoint: 2 uses filterSalesUrl, 3 uses filterPriceUrl, 4 uses
        // filterRangeUrl, and any other value, such as 0 or 1, falls to filterDefaultUrl. The same
        // map goes to each.
        switch (httpType) {
            case 3:
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    requestJson(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
                } else {
                    requestWithToken(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
                }
                break;
            case 4:
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    requestJson(ApiEndpoints.getInstance().filterRangeUrl, params, callback);
                } else {
                    requestWithToken(ApiEndpoints.getInstance().filterRangeUrl, params, callback);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    requestJson(ApiEndpoints.getInstance().filterSalesUrl, params, callback);
                } else {
                    requestWithToken(ApiEndpoints.getInstance().filterSalesUrl, params, callback);
                }
                break;
            default:
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                    requestJson(ApiEndpoints.getInstance().filterDefaultUrl, params, callback);
                } else {
                    requestWithToken(ApiEndpoints.getInstance().filterDefaultUrl, params, callback);
                }
                break;
        }
    }
    
    /**
     * 筛选商品
     * @param page 页码
     * @param cid 分类ID
     * @param sort 排序方式
     * @param type 商品类型
     * @param keyword 搜索关键词
     * @param callback 回调接口
     */
    public void searchGoodsFiltered(int page, String cid, String sort, String type, String keyword, ApiCallback callback) {
        // Each of cid, sort, keyword and type is added only when non-empty, so the request always
        // carries page plus between zero and four of these keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(cid)) {
            params.put("cid", cid);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", String.valueOf(sort));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", String.valueOf(type));
        }
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 按范围和顺序获取商品，仅 httpType 为 4 时发出请求
     * @param httpType 接口类型
     * @param pageNum 页码
     * @param sort 排序方式
     * @param cid 分类ID（未使用）
     * @param keyword 搜索关键词
     * @param coupon 优惠券标记（未使用）
     * @param start 起始值
     * @param end 结束值
     * @param callback 回调接口
     */
    public void fetchRangeOrder(int httpType, int pageNum, String sort, String cid, String keyword, String coupon, String start, String end, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        // sort is turned into fieldName and order keys: "0" sends fieldName=1 with no order, "5"
        // sends 3 and 1, "8" sends 3 and 0, "7" sends 4 and 1, "4" sends 4 and 0, and "2" sends 2
        // and 1. Any other value, such as "1" or "3", adds neither key, and sort itself is never
        // sent.
        if(!TextUtils.isEmpty(sort)) {
            if(sort.equals("0")) {
                params.put("fieldName", "1");
            } else if(sort.equals("5")) {
                params.put("fieldName", "3");
                params.put("order", "1");
            } else if(sort.equals("8")) {
                params.put("fieldName", "3");
                params.put("order", "0");
            } else if(sort.equals("7")) {
                params.put("fieldName", "4");
                params.put("order", "1");
            } else if(sort.equals("4")) {
                params.put("fieldName", "4");
                params.put("order", "0");
            } else if(sort.equals("2")) {
                params.put("fieldName", "2");
                params.put("order", "1");
            } else if(sort.equals("")) {
                params.put("fieldName", "2");
                params.put("order", "0");
            }
        }
        // keyword is added only when non-empty; the cid and coupon arguments are never read.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // start and end are always sent; String.valueOf turns a null value into the text "null".
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(end));
        
        // Only httpType 4 sends a request, to filterRangeUrl; for any other value the map is built
        // and then dropped, and the callback is never invoked.
        if(httpType == 4) {
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
                requestJson(ApiEndpoints.getInstance().filterRangeUrl, params, callback);
            } else {
                requestWithToken(ApiEndpoints.getInstance().filterRangeUrl, params, callback);
            }
        }
    }
    
    /**
     * 获取商品类型列表
     * @param pageNum 页码
     * @param id 分类ID
     * @param type 排序方式
     * @param callback 回调接口
     */
    public void fetchGoodsTypeList(int pageNum, String id, int type, ApiCallback callback) {
        // Same as fetchGoodsList but with a fixed type=1, so id "" with pageNum 2 and type 0 sends
        // {page=2, sort=0, type=1}.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("cid", id);
        }
        params.put("page", String.valueOf(pageNum));
        params.put("sort", String.valueOf(type));
        params.put("type", "1");
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 获取排序商品
     * @param pageNum 页码
     * @param type 排序类型
     * @param callback 回调接口
     */
    public void fetchGoodsSorted(int pageNum, int type, ApiCallback callback) {
        // Sends sort_type rather than sort, to filterPriceUrl, the endpoint searchFiltered uses
        // for httpType 3.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("sort_type", String.valueOf(type));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
        }
    }
    
    /**
     * 获取优惠券商品
     * @param pageNum 页码
     * @param couponMin 最小优惠券金额
     * @param callback 回调接口
     */
    public void fetchCouponGoods(int pageNum, String couponMin, ApiCallback callback) {
        // coupon_min is sent as given alongside page to goodsListUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon_min", couponMin);
        params.put("page", String.valueOf(pageNum));
        
        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().goodsListUrl, params, callback);
        }
    }
    
    /**
     * 按范围获取商品
     * @param pageNum 页码
     * @param sort 排序方式
     * @param callback 回调接口
     */
    public void fetchRangeGoods(int pageNum, int sort, ApiCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNum));
        params.put("sort_type", String.valueOf(sort));
        // range_list is a fixed JSON array holding one object (range_id 1, range_from 0, range_to
        // 100), sent as a string value; callers cannot change the range, only page and sort_type.
        params.put("range_list", "[{\"range_id\":1,\"range_from\":0,\"range_to\":100}]");

        // 根据是否登录选择请求方式
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().filterPriceUrl, params, callback);
        }
    }

    /**
     * 抖货商品（分类下的视频商品）
     * @param cid 分类ID
     * @param page 页码
     * @param callback 回调接口
     */
    public void fetchTikTokGoods(String cid, int page, ApiCallback callback) {
        // cid is sent as given, even when empty, together with the converted page.
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("page", String.valueOf(page));
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().tiktokGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().tiktokGoodsUrl, params, callback);
        }
    }

    /**
     * 秒杀商品
     * @param slot 场次
     * @param page 页码
     * @param callback 回调接口
     */
    public void fetchMiaoshaGoods(String slot, String page, ApiCallback callback) {
        // slot and page are both Strings and are sent unchanged to miaoshaGoodsUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("slot", slot);
        params.put("page", page);
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().miaoshaGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().miaoshaGoodsUrl, params, callback);
        }
    }

    /**
     * 限时抢购商品
     * @param time 场次时间
     * @param page 页码
     * @param callback 回调接口
     */
    public void getLimitedTimeGoods(String time, String page, ApiCallback callback) {
        // time and page are sent unchanged to limitedTimeGoodsUrl, and the token chooses the
        // helper.
        HashMap<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("page", page);
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().limitedTimeGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().limitedTimeGoodsUrl, params, callback);
        }
    }

    /**
     * 饿了么活动信息. Code 0 goes to onSuccess; any other code (2: the user must authorise
     * first) comes to onFailure with the server's map.
     * @param callback 回调接口
     */
    public void fetchElemaInfo(ApiCallback callback) {
        // Always requestWithTokenHeader with an empty map; unlike fetchSplash, there is no
        // no-token branch.
        HashMap<String, String> params = new HashMap<>();
        requestWithTokenHeader(ApiEndpoints.getInstance().elemaInfoUrl, params, callback);
    }

    /**
     * 分类页商品
     * @param page 页码
     * @param typeId 分类页的第几个分类
     * @param callback 回调接口
     */
    public void loadGoods(String page, int typeId, ApiCallback callback) {
        // typeId goes out as type, so typeId 3 with page "2" sends type=3 and page=2 to
        // classifyGoodsUrl.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("type", String.valueOf(typeId));
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context, "TOKEN", "")))) {
            requestJson(ApiEndpoints.getInstance().classifyGoodsUrl, params, callback);
        } else {
            requestWithToken(ApiEndpoints.getInstance().classifyGoodsUrl, params, callback);
        }
    }
}
