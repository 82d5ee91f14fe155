/*
 * Bootstraps the app process and routes push, clipboard and goods lookups to screens. onCreate
 * pre-registers the push channel, reads keys and endpoints from manifest meta-data, configures the
 * image loader and event bus, builds the main-thread handler and installs activity lifecycle
 * callbacks. The push agent, X5, trade and Kepler SDKs start only when initSdks is called. The
 * lifecycle callbacks track live and started activities and the last resumed one. When the app
 * returns to the foreground they arm a clipboard check whose GoodsApi result is posted to the
 * handler, which shows a dialog over that activity; push URL opens of type 21 and 22 take the same
 * handler path.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.app.bdqqjm.HomeQjActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.AccountLoginActivity;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgDetailListActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import app.config.LinkRouter;
import app.config.provider.DefaultProvider;
import app.config.provider.ProviderRegistry;
import app.dialog.LoadingDialog;
import app.ui.webdialog.WebLauncher;
import module.common.app.main.event.HomeJumpEvent;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.AppInstallUtil;
import app.util.SharedPrefs;
import app.util.ApiEndpoints;
import app.util.init.AppInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.danikula.videocache.HttpProxyCacheServer;
import com.kepler.jd.login.KeplerApiManager;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import org.greenrobot.eventbus.EventBus;

public class AppApplication extends Application {

    /**
     * Main-thread handler built by initMessageHandler during onCreate; clipboard results and push
     * URL opens are posted here so the dialog or page opens on currentActivity.
     */
    private Handler handler;
    /**
     * Replaced by each clipboard check; the API callbacks reach it through getLoadingDialog to
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created lazily by getProxyCache and reused for the life of the process.
     */
    private HttpProxyCacheServer proxyCache;



    /**
     * Returns the last resumed activity; it is never reset on pause or destroy, so it can refer to
     * a finishing activity, which is why the handler checks isFinishing and isDestroyed first.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Incremented in onActivityCreated and decremented in onActivityDestroyed, so it counts
     * activity instances that exist, not ones that are visible.
     */
    private volatile int activityCount;
    private Activity currentActivity;

    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Started minus stopped activities; 0 means no activity of the app is visible.
     * pendingClipboardCheck is armed on the 0 to 1 change and consumed by the next eligible
     * resume.
     */
    private int startedCount = 0;
    private boolean pendingClipboardCheck = false;

    /**
     * Full push SDK init with the same app key and channel "bdq" given to preInit in preInitPush,
     * which must have run first; it then sets up the push agent.
     */
    private void initUmengSdk() {
        String channel = "bdq";
        UMConfigure.init(this, getString(R.string.UMENG_APPKEY), channel,
                UMConfigure.DEVICE_TYPE_PHONE,
                getString(R.string.UMENG_MESSAGE_SECRET));
        UMConfigure.setLogEnabled(false);
        initPushAgent();
    }

    /**
     * Turns on the speedy class loader setting, then starts a preload service through an explicit
     * component; if starting it throws, the error is only printed and startup goes on.
     */
    private void initX5Tbs() {
        HashMap<String, Object> initParams = new HashMap<>();
        initParams.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(initParams);
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.biandanquan.bdq", "com.by.yuquan.app.base.PreLoadX5Service"));
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether this is the main process by asking the push SDK's utility.
     */
    private boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * On API 26 and up, importance NONE means the user blocked notifications; older releases ask
     * areNotificationsEnabled instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.from(context).getImportance();
            return importance != NotificationManager.IMPORTANCE_NONE;
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            return notificationManagerCompat.areNotificationsEnabled();
        }
    }

    /**
     * The cap is 1024 * 1024 * 1024 = 1,073,741,824 bytes, that is 1 GiB of cached media on disk.
     */
    private HttpProxyCacheServer createProxyCache() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024 * 1024 * 1024)
                .build();
    }

    /**
     * Must run in onCreate before initUmengSdk. The channel is configured with the key prefixed by
     * "umeng:" and tag "default", and the same tag is then set on the register. A failure there is
     * caught so preInit still runs.
     */
    private void preInitPush(Context context) {
        // 注册ACCS消息通道，将友盟的appkey与appSecret设置到SDK中
        try {
            AccsClientConfig config = null;
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + getString(R.string.UMENG_APPKEY));
            builder.setAppSecret(getString(R.string.UMENG_MESSAGE_SECRET));
            builder.setTag("default");
            config = builder.build();
            ACCSClient.init(this, config);
            TaobaoRegister.setAccsConfigTag(this, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, getString(R.string.UMENG_APPKEY), "bdq");
        isMainProcess(context);

    }


    /**
     * Manufacturer is lower-cased with Locale.ENGLISH so device locale casing rules cannot break
     * the substring match; the first matching branch wins, and a device matching none gets no
     * vendor channel.
     */
    private void registerVendorPush(){
        if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("xiaomi")){
            //小米推送注册
            MiPushRegistar.register(this, getString(R.string.xiaomi_appid), getString(R.string.xiaomi_appkey));
        }else if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("huawei")){
            //华为推送注册

            HuaWeiRegister.register(this);
        }else if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("oppo")){
            //OPPO推送注册

            OppoRegister.register(this, getString(R.string.oppo_appKey), getString(R.string.oppo_appSecret));
        }else if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("vivo")){
            VivoRegister.register(this);
        }else if(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains("honor")){
            HonorRegister.register(this);
        }

    }

    /**
     * Passing 0 to the sound, lights and vibrate setters silences them, and notifications are
     * shown even while the app is in the foreground. Registration callbacks are empty, vendor
     * channels are added after onAppStart, and the message handler only defers to the defaults;
     * the click handler below carries the routing.
     */
    private void initPushAgent() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(0);
        pushAgent.setNotificationPlayLights(0);
        pushAgent.setNotificationPlayVibrate(0);
        pushAgent.setResourcePackageName("com.by.yuquan.app");
        pushAgent.setNotificationOnForeground(true);
        pushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
            }
        });
        pushAgent.onAppStart();
        //注册各厂商的推送通道
       registerVendorPush();
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                String content = msg.title;
            }

        };
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Routes a custom-action click by the integer in the "type" extra. A stored
                // USERINFO that parses as a JSON map serves as the logged-in signal; empty or
                // unparsable data leaves spMap null.
                String type = uMessage.extra.get("type");
                // 存在本地文件 USERINFO
                String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                HashMap<String, String> spMap = null;
                try {
                    spMap = new Gson().fromJson(userinfo, HashMap.class);
                } catch (Exception e) {

                }

                // -1 stands for a missing type and always falls to the last branch.
                int typeInt = -1;
                if (!TextUtils.isEmpty(type)) {
                    typeInt = Integer.parseInt(type);
                }

                // Type 10 or types 1 to 4 need spMap; for example type "3" with no stored USERINFO
                // falls through to the welcome screen.
                if (typeInt == 10 && spMap != null) {
                    Intent intent = new Intent(context, HomeQjActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (spMap != null && typeInt >= 1 && typeInt <= 4) {
                    //跳转系统消息详情页
                    Intent intent = new Intent(context, MyMsgDetailListActivity.class);
                    // The original string is passed on, so the detail page receives "3", not the
                    // parsed int.
                    intent.putExtra("type", type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // set.
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Launcher-style intent aimed at WelComeActivity, so the app opens as from its
                    // icon.
                    intent.setClass(getApplicationContext(), WelComeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                // The default launch runs first; the branches below then open a specific screen on
                // top of it.
                super.launchApp(context, uMessage);
                Map<String, String> extra = uMessage.extra;

                String type = extra.get("type");
                // 存在本地文件 USERINFO
                String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                HashMap<String, String> spMap = null;
                try {
                    spMap = new Gson().fromJson(userinfo, HashMap.class);
                } catch (Exception e) {

                }

                int typeInt = -1;
                if (!TextUtils.isEmpty(type)) {
                    typeInt = Integer.parseInt(type);
                }

                // Same type parsing and login check as dealWithCustomAction, but with more types;
                // any type not handled below, including -1 and type 10 without USERINFO, ends on
                // WxLoginActivity.
                if (typeInt == 5) {

                    Intent intent = new Intent(context, MainTabAcitivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                    HomeJumpEvent msg = new HomeJumpEvent();

                    // Posted sticky so a subscriber that registers after MainTabAcitivity is
                    // created still receives the jump.
                    EventBus.getDefault().postSticky(msg);

                } else if (typeInt == 10 && spMap != null) {
                    Intent intent = new Intent(context, HomeQjActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (typeInt == 21 || typeInt == 22) {

                    // A missing or empty url ends handling without opening anything.
                    String url = extra.get("url");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Message message = new Message();
                    message.what = 1012;
                    message.obj = url;
                    // Deferred to the handler's 1012 case, which opens the URL only if a live
                    // current activity exists and the shopping app check for code 1 passes.
                    getHandler(AppApplication.this).sendMessage(message);
                } else if (typeInt == 23) {
                    String url = extra.get("url");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    try {
                        // The URL is opened through WebLauncher only when the check for code 2
                        // passes; otherwise nothing happens.
                        boolean isAppInstalled = AppInstallUtil.isShoppingAppInstalled(context, 2);
                        if (isAppInstalled) {
                            WebLauncher.getInstance(context).openUrl(url, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (typeInt == 24) {//跳转到拼多多
                    String url = extra.get("url");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // With the code 3 check passing, the URL is sent as a VIEW intent to an
                    // explicit activity in another package.
                    boolean isPdd = AppInstallUtil.isShoppingAppInstalled(context, 3);
                    if (isPdd) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(android.content.Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(url));//跳转的URl
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
                        context.startActivity(intent);
                    }
                } else if (typeInt == 25) {// 美团
                    // No URL is used here; with the code 5 check passing, the other app's main
                    // activity is launched by explicit component.
                    boolean isMeituan = AppInstallUtil.isShoppingAppInstalled(context, 5);
                    if (isMeituan) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);

                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn = new ComponentName("com.sankuai.meituan", "com.meituan.android.pt.homepage.activity.MainActivity");
                        intent.setComponent(cn);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                    }
                } else if (spMap != null && typeInt >= 1 && typeInt <= 4) {   //跳转系统消息详情页
                    Intent intent = new Intent(context, MyMsgDetailListActivity.class);
                    intent.putExtra("type", type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WxLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }
            }
        });

        pushAgent.setMessageHandler(messageHandler);
    }


    /**
     * 跳转至通知栏设置界面
     */
    private void openNotificationSettings(Context context) {
        // Does nothing when notifications are already enabled. The intent differs by API level,
        // and only the last branch adds FLAG_ACTIVITY_NEW_TASK.
        if (!isNotificationEnabled(context)) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // API 26 and up take the package through the framework extra and return right
                // after starting.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                context.startActivity(intent);
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // API 21 to 25 use the same action but with the "app_package" and "app_uid"
                // extras.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                //这种方案适用于 API 19, 即4.4
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
            } else {
                //跳转到应用信息界面
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This branch serves API levels that match none above, for example API 20, which
                // is not equal to KITKAT and so opens the app details screen via the GINGERBREAD
                // path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
            }
            context.startActivity(intent);
        }
    }


    /**
     * Maps a goods type code to a detail activity: 11 or 12 to ShopTaobaoInfoactivity, 21 to
     * ShopJingDongInfoactivity, 31 to ShopPddInfoactivity; other codes, and API levels below 23,
     * open nothing. goods must be a HashMap for the cast in putExtra.
     */
    public void openGoodsByPlatform(int type, Object goods) {
        int version = Build.VERSION.SDK_INT;
        if (type == 11 || type == 12) {
            // String.valueOf(null) yields "null", which is not empty, so this check only stops
            // values whose toString is empty.
            if (TextUtils.isEmpty(String.valueOf(goods))) {
                return;
            }
            if (version >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.setClass(this, ShopTaobaoInfoactivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("good", (HashMap) goods);
                startActivity(intent);
            }
        } else if (type == 21) {
            if (TextUtils.isEmpty(String.valueOf(goods))) {
                return;
            }
            if (version >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.setClass(this, ShopJingDongInfoactivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("good", (HashMap) goods);
                startActivity(intent);

            }
        } else if (type == 31) {
            if (TextUtils.isEmpty(String.valueOf(goods))) {
                return;
            }
            if (version >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.setClass(this, ShopPddInfoactivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("good", (HashMap) goods);
                startActivity(intent);
            }
        }
    }

    /**
     * Needs a goods_id, and the literal text "null" counts as missing. msg_type "1" opens goods
     * details, "2" opens the notice center through LinkRouter, and any other value does nothing.
     */
    public void handleUmengMessage(Context context, Map<String, String> messageBody) {
        String goodsId = messageBody.get("goods_id");
        if (TextUtils.isEmpty(goodsId) || "null".equals(goodsId)) {
            return;
        }

        String goodsIdType = messageBody.get("msg_type");
        // Default used when goods_type is missing or not numeric: Integer.valueOf then throws, the
        // catch keeps 12, and for example goods_type "abc" leads to an item-record lookup.
        int type = 12;
        try {
            type = Integer.valueOf(messageBody.get("goods_type"));
        } catch (Exception e) {
        }
        if ("1".equals(goodsIdType)) {
            openGoodsDetail(context, type, goodsId);
        } else if ("2".equals(goodsIdType)) {
            Linked linked = new Linked();
            linked.setUrl("/notice");
            linked.setLabel("消息中心");
            LinkRouter.getInstance().openLink(context, linked);
        }
    }

    /**
     * 开启商品详情页
     *
     * @param context
     * @param id
     */
    private void openGoodsDetail(Context context, int type, String id) {
        // Only type 31 opens a screen directly, passing a map that holds just origin_id; 21 and
        // every other type are first looked up through queryGoods.
        HashMap<String, String> good = new HashMap<>();
        good.put("origin_id", id);
        Intent intent = new Intent();

        if (type == 21) {
            queryGoods(type, id);
        } else if (type == 31) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setClass(context, ShopPddInfoactivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("good", good);
                context.startActivity(intent);
            }
        } else {
            queryGoods(type, id);
        }
    }

    /**
     * 查询商品信息
     */
    private void queryGoods(int type, final String id) {
        // Type 21 asks for the goods relation and opens the first entry of the returned "data"
        // list; other types fetch the item record and pass its "data" straight to
        // openGoodsByPlatform. openGoodsDetail never calls this with 31.
        if (type == 21) {
            GoodsApi.getInstance(this).fetchGoodsRelation(String.valueOf(type), id, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                }

                @Override
                public void onSuccess(HashMap data) {
                    if (data.get("data") != null) {
                        try {
                            // The first list element must carry a non-empty origin_id; an empty
                            // list or an unexpected shape throws and is swallowed by the catch, so
                            // nothing opens.
                            if (((HashMap) ((ArrayList) data.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) data.get("data")).get(0)).get("origin_id")))) {
                                return;
                            }
                            HashMap hashMap = ((HashMap) ((ArrayList) data.get("data")).get(0));
                            openGoodsByPlatform(type, hashMap);

                        } catch (Exception e) {
                        }
                    }
                }
            });
        } else if (type == 31) {
        } else {
            GoodsApi.getInstance(this).fetchItemRecord(id, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                }

                @Override
                public void onSuccess(HashMap data) {
                    // The record payload opens a page only for types 11, 12, 21 or 31; for example
                    // type 12 opens ShopTaobaoInfoactivity with this map.
                    openGoodsByPlatform(type, data.get("data"));
                }
            });

        }
    }


    /**
     * Set in onCreate, so getAppContext returns null before the application is created.
     */
    private static Context appContext;  //全局获取应用内容
    /**
     * weixinAppId, kplAppKey and kplKeySecret hold "" until loadMetaData fills them from manifest
     * meta-data, and null if a key is absent there.
     */
    public static String weixinAppId = "";
    public static String kplAppKey = "";
    public static String kplKeySecret = "";
    public static String extraText = "";
    public static String sharedText = "";
    public static String cachedText = "";
    public static String pendingText = "";

    public static boolean isForeground = true;
    public static int bizId = 0;
    public static int sharedCount;
    public static int sharedTotal;
    public static List sharedList;
    public static List cachedList;
    public static List pendingList;
    public static HashMap sharedMap;
    public static HashMap cachedMap;
    public static ArrayList cachedArrayList;
    public static HashMap pendingMap;
    public static HashMap extraMap;
    public static HashMap paramsMap;
    public static HashMap configMap;
    public static HashMap resultMap;
    // Start configuration loaded by WelComeActivity: home header and body modules, footer (tab
    // bar), theme, my-page modules, slides, content list, banners and tutorial.
    public static List homeHeaderModules;
    public static List homeBodyModules;
    public static List classifyModules;
    public static ArrayList myselfModules;
    public static HashMap footerData;
    public static HashMap themeData;
    public static HashMap homeSlides;
    public static HashMap bannerData;
    public static HashMap tutorialData;
    public static String profileUrl;
    public static String taobaoOauthUrl;
    public static String couponBackgroundUrl;
    public static int mallHomeFlag;
    public static int underShopFlag;

    /**
     * Reads keys and base URLs from the manifest meta-data and hands bizId with the three URLs to
     * ApiEndpoints; Bundle.getInt yields 0 for a missing BIZID.
     */
    private void loadMetaData() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            weixinAppId = appInfo.metaData.getString("WEIXIN_APPID");
            kplAppKey = appInfo.metaData.getString("KPL_APPKEY");
            kplKeySecret = appInfo.metaData.getString("KPL_KEYSECRET");
            String yzBaseUrl = appInfo.metaData.getString("YZ_BASE_URL");
            int bizId = appInfo.metaData.getInt("BIZID");
            String baseUrl = appInfo.metaData.getString("BASEURL");
            String htmlBaseurl = appInfo.metaData.getString("HTMLBASEURL");

            ApiEndpoints.getInstance().setEndpoints(bizId, baseUrl, htmlBaseurl, yzBaseUrl);

            // The local bizId above shadows this static field, so it is read again from the same
            // key to publish it.
            AppApplication.bizId = appInfo.metaData.getInt("BIZID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreate after loadMetaData, so metadata fields are filled once this is
     * non-null.
     */
    public static AppApplication instance;

    public static final long DEFAULT_TIMEOUT_MS = 1000;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获取代理缓存
     *
     * @return
     */
    public static HttpProxyCacheServer getProxyCache(Context context) {
        // The context's application context must be this class, or the cast fails; the cache is
        // created on first call and reused after.
        AppApplication application = (AppApplication) context.getApplicationContext();
        HttpProxyCacheServer proxyCache = application.proxyCache;
        if (proxyCache == null) {
            proxyCache = application.createProxyCache();
            application.proxyCache = proxyCache;
        }
        return proxyCache;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate and before any class from a secondary
        // dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Pins fontScale to 1 so the system font-size setting does not scale app text; for example
        // a user scale of 1.3 is reset to 1, and the configuration is updated only when it
        // differs.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The push channel is pre-initialized first; initUmengSdk later completes it.
        preInitPush(this);

        appContext = getApplicationContext();

        // appContext must be set before this line because getAppContext supplies the context for
        // broadcast support.
        com.jeremyliao.liveeventbus.LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true).supportBroadcast(AppApplication.getAppContext());

        // Gives Glide its own view tag id so its requests do not collide with other uses of
        // View.setTag.
        ViewTarget.setTagId(R.id.glide_tag);

        ProviderRegistry.getInstance().setProvider(new DefaultProvider());
        loadMetaData(); //预加载MetaData

        instance = this;

        initImageLoader();
        try {
            // Any initializer failure is swallowed so startup continues.
            AppInitializer.init(getApplicationContext());
        } catch (Exception e) {

        }
        // The handler has to exist before the lifecycle callbacks can trigger a clipboard check
        // that posts to it.
        initMessageHandler();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Check clipboard when first activity becomes visible
                if (startedCount == 1) {
                    pendingClipboardCheck = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A pending check runs on the first resumed activity that is not the welcome or a
                // login screen, and only if the "ysxy" preference is true. For example, returning
                // via the login screen keeps it pending until the next screen resumes.
                currentActivity = activity;
                // Skip check on splash/login screens
                if (!(activity instanceof WelComeActivity)
                        && !(activity instanceof WxLoginActivity)
                        && !(activity instanceof AccountLoginActivity)
                        && pendingClipboardCheck) {
                    pendingClipboardCheck = false;
                    if ((Boolean) SharedPrefs.get(activity, "ysxy", false)) {
                        // Posted to the decor view so the clipboard is read after this resume has
                        // been handled, not inside the callback.
                        activity.getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                checkClipboard(activity);
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Disarming on background means a check armed but never consumed does not carry
                // over to the next foreground.
                if (startedCount == 0) {
                    pendingClipboardCheck = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
            }
        });

    }

    public static LoadingDialog getLoadingDialog(AppApplication mainAsk) {
        return mainAsk.loadingDialog;
    }

    public static Handler getHandler(AppApplication mainAsk) {
        return mainAsk.handler;
    }

    /**
     * Reads the first clipboard item; no clip or a non-text item throws, and the outer catch ends
     * the check silently. Non-empty text is saved under CLIPBOARD_CONTENT, a loading dialog is
     * shown, and the text is sent to fetchByUrl.
     */
    private void checkClipboard(Context activity) {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboard.getPrimaryClip();
            ClipData.Item item = data.getItemAt(0);
            String text = item.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            SharedPrefs.put(activity, "CLIPBOARD_CONTENT", text);
            loadingDialog = new LoadingDialog(activity, R.style.common_dialog);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            GoodsApi.getInstance(activity).fetchByUrl(text, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                    if (getLoadingDialog(AppApplication.this) != null && getLoadingDialog(AppApplication.this).isShowing()) {
                        getLoadingDialog(AppApplication.this).dismiss();
                    }
                    Message msg = new Message();
                    // On failure the raw text goes to the handler with code 4 after dismissing the
                    // dialog.
                    msg.what = 4;
                    msg.obj = text;
                    getHandler(AppApplication.this).sendMessage(msg);
                }

                @Override
                public void onSuccess(HashMap data) {
                    if (getLoadingDialog(AppApplication.this) != null && getLoadingDialog(AppApplication.this).isShowing()) {
                        getLoadingDialog(AppApplication.this).dismiss();
                    }
                    HashMap<String, String> goods = null;
                    HashMap dataDetail = (HashMap) data.get("data");
                    String baseUrl = null;
                    // "code" arrives as a string and must parse; only code 0 with a data object is
                    // treated as a hit.
                    int code = Integer.parseInt((String) data.get("code"));
                    int type = -1;
                    boolean showRecommend = false;
                    boolean back = false;
                    if (dataDetail != null && code == 0) {
                        goods = (HashMap) dataDetail.get("goods_detail");
                        if (goods != null) {
                            if (goods.get("goods_type") != null) {
                                type = Integer.parseInt((String) goods.get("goods_type"));
                            }
                        }
                        // goods_detail.goods_type picks the case: 0 means jump back to a platform,
                        // 1 to 3 show the found goods, and anything else, including a missing
                        // value that leaves -1, asks the user to choose a platform.
                        if (type == 0) {  // 返回到上一层
                            back = true;
                            if (dataDetail.get("goods_type") != null) {
                                type = Integer.parseInt((String) dataDetail.get("goods_type"));
                            }
                            if (dataDetail.get("url") != null) {
                                baseUrl = String.valueOf(dataDetail.get("url"));
                            }
                        } else if (type == 1 || type == 2 || type == 3) {// 展示商品信息
                            showRecommend = true;
                        }
                    }
                    if (showRecommend) {// 展示查询到的商品信息
                        Message msg = new Message();
                        msg.what = 1000;
                        msg.obj = goods;
                        getHandler(AppApplication.this).sendMessage(msg);
                    } else if (back) { // 跳到相应平台

                        Message msg = new Message();
                        msg.what = 1002;
                        HashMap<String, String> map = new HashMap<>();
                        // Maps the response type to the codes openGoodsByPlatform uses: 3 to "21",
                        // 1 to "31", anything else to "11". For example dataDetail goods_type "3"
                        // without url gives {type: "21", back_url: clipboard text}.
                        if (type == 3) {
                            map.put("type", "21");
                        } else if (type == 1) {
                            map.put("type", "31");
                        } else {
                            map.put("type", "11");
                        }
                        if (baseUrl == null) {
                            baseUrl = text;
                        }
                        map.put("back_url", baseUrl);
                        msg.obj = map;
                        getHandler(AppApplication.this).sendMessage(msg);
                    } else { // 确认平台 跳转到搜索
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = text;
                        getHandler(AppApplication.this).sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 百川 SDK 配置
     */
    private void initAlibcTrade() {
        // Trade config is applied before the asynchronous init; both init callbacks are empty.
        AlibcTradeSDKUtils.initTradeConfig();
        AlibcTradeSDK.asyncInit(AppApplication.this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


    private void initMessageHandler() {
        // Runs on the main looper because it is built during onCreate. A message is dropped when
        // no live current activity exists; codes 1000, 1002 and 1001 open the search dialog in the
        // goods, back and platform-choice modes, and 1012 opens a URL.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                HashMap<String, String> data = null;
                if (currentActivity == null || currentActivity.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed())) {
                    return false;
                }
                switch (msg.what) {
                    case 1000:
                        // 展示商品信息
                        data = (HashMap<String, String>) msg.obj;
                        BaseFragment.showIntelligentSearchDialog(currentActivity, null, data, IntelligentSearchDialog.DialogType.SHOWGOODS);
                        break;
                    case 1002:
                        data = (HashMap<String, String>) msg.obj;
                        BaseFragment.showIntelligentSearchDialog(currentActivity, null, data, IntelligentSearchDialog.DialogType.BACK);
                        break;
                    case 1001:
                        BaseFragment.showIntelligentSearchDialog(currentActivity, (String) msg.obj, null, IntelligentSearchDialog.DialogType.SELECTPLATFORM);
                        break;
                    case 1012:
                        if (AppInstallUtil.isShoppingAppInstalled(currentActivity, 1)) {
                            // Opens the URL through the trade utilities with
                            // AutoTitleWebViewActivity as the page class, only when the shopping
                            // app check for code 1 passes.
                            AlibcTradeSDKUtils.openUrlWithFallback(((String)msg.obj), currentActivity, false, false, AutoTitleWebViewActivity.class
                                    , true);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run as well; codes not listed fall
                // through with no action.
                return false;
            }
        });
    }

    private void initImageLoader() {

        // Default display options: cached in memory, scaled to the exact target size and rotated
        // per EXIF data.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();

        // Three loader threads in LIFO order, so the most recently requested images load first;
        // the disk cache holds up to 50 MiB and at most 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO) //先进后出
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(options)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initKplSdk() {
        // Uses the keys loadMetaData read from the manifest, so it depends on onCreate having run;
        // both callbacks are empty.
        KeplerApiManager.asyncInitSdk(this, AppApplication.kplAppKey, AppApplication.kplKeySecret, new com.kepler.jd.Listener.AsyncInitListener() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * Not called by onCreate; the SDKs below start only when a caller runs this, and initUmengSdk
     * depends on preInitPush and the metadata keys already set up in onCreate.
     */
    public void initSdks() {
        initUmengSdk(); //友盟sdk的初始化
        initX5Tbs(); //预加载X5
        initUnused();
        initAlibcTrade(); //百川SDK 配置
        initKplSdk();

    }

    private void initUnused() {
    }

    private void initUnusedExtra() {
    }
}
