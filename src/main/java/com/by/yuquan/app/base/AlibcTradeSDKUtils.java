package com.by.yuquan.app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ali.auth.third.core.WebViewProxy;
import com.ali.auth.third.core.config.ConfigManager;
import com.ali.auth.third.core.context.KernelContext;
import com.ali.auth.third.core.cookies.CookieManagerWrapper;
import com.ali.auth.third.core.cookies.LoginCookieUtils;
import com.ali.auth.third.core.cookies.a;
import com.ali.auth.third.core.cookies.c_2;
import com.ali.auth.third.core.history.AccountHistoryManager;
import com.ali.auth.third.core.model.Constants;
import com.ali.auth.third.core.model.DeviceTokenRO;
import com.ali.auth.third.core.model.HistoryAccount;
import com.ali.auth.third.core.model.InternalSession;
import com.ali.auth.third.core.model.LoginDataModel;
import com.ali.auth.third.core.model.LoginReturnData;
import com.ali.auth.third.core.model.RpcRequest;
import com.ali.auth.third.core.model.RpcResponse;
import com.ali.auth.third.core.model.User;
import com.ali.auth.third.core.service.RpcService;
import com.ali.auth.third.core.service.StorageService;
import com.ali.auth.third.core.service.impl.CredentialManager;
import com.ali.auth.third.core.trace.SDKLogger;
import com.ali.auth.third.core.util.CommonUtils;
import com.ali.auth.third.core.util.FileUtils;
import com.ali.auth.third.core.util.JSONUtils;
import com.ali.auth.third.core.util.SystemUtils;
import com.ali.auth.third.login.RequestCode;
import com.ali.auth.third.ui.LoginWebViewActivity;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.ui.AlibcWebViewActivity;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.webview.AlibcWebViewService;

import app.util.AppInstallUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlibcTradeSDKUtils {

    private static final String TAG = "AlibcTradeSDKUtils";
    public static String sessionStorageKey = "internal_session";
    private static Boolean enabled = false;
    //请填入你自己的APPKEY
    private static String appKey = "YOUR_APP_KEY";
    private static AlibcShowParams showParams;
    private static AlibcTaokeParams taokeParams;
    private static Map<String, String> extraParams;
    private static AlibcWebViewService.IAlibcWebViewClient webViewClient;
    private static Activity currentActivity;

    private static void saveInternalSession(InternalSession session) {
        internalSession = session;
        KernelContext.storageService.putValue(sessionStorageKey, SystemUtils.toInternalSessionJSON(session), true);
    }

    public static boolean isAuthUrl(String url) {
        return isAuthorizeUrl(url);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    private static boolean isAuthorizeUrl(String url) {
        return url.startsWith("https://oauth.m.taobao.com/authorize?response_type=code&client_id=");
    }

    public static RpcResponse<LoginReturnData> autoLogin() {
        RpcRequest request = new RpcRequest();
        request.target = "com.taobao.mtop.mLoginUnitService.autoLogin";
        request.version = "1.0";

        try {
            CredentialManager credentialManager = CredentialManager.INSTANCE;
            String userId = credentialManager.getInternalSession().user.userId;
            request.addParam("userId", Long.parseLong(userId));
            JSONObject tokenInfo = new JSONObject();
            tokenInfo.put("appName", KernelContext.getAppKey());
            tokenInfo.put("token", credentialManager.getInternalSession().autoLoginToken);
            tokenInfo.put("sdkVersion", KernelContext.sdkVersion);
            long timestamp = System.currentTimeMillis();
            tokenInfo.put("t", "" + timestamp);
            tokenInfo.put("clientIp", CommonUtils.getLocalIPAddress());
            if (KernelContext.isMini) {
                tokenInfo.put("app_id", KernelContext.getApplicationContext().getPackageName() + "|" + SystemUtils.getApkPublicKeyDigest());
            } else {
                tokenInfo.put("utdid", KernelContext.getService(RpcService.class).getDeviceId());
            }

            if (!TextUtils.isEmpty(userId)) {
                AccountHistoryManager historyManager = AccountHistoryManager.getInstance();
                HistoryAccount account = historyManager.findHistoryAccount(userId);
                if (account != null) {
                    String tokenKey = account.tokenKey;
                    if (!TextUtils.isEmpty(tokenKey)) {
                        TreeMap signParams = new TreeMap();
                        putParam(signParams, "appKey", KernelContext.getAppKey());
                        putParam(signParams, "havanaId", account.userId);
                        putParam(signParams, "timestamp", String.valueOf(timestamp));
                        putParam(signParams, "appVersion", CommonUtils.getAndroidAppVersion());
                        putParam(signParams, "sdkVersion", KernelContext.sdkVersion);
                        String sign = KernelContext.getService(StorageService.class).signMap(tokenKey, signParams);
                        if (!TextUtils.isEmpty(sign)) {
                            tokenInfo.put("deviceTokenSign", sign);
                            tokenInfo.put("deviceTokenKey", tokenKey);
                            tokenInfo.put("hid", account.userId);
                        }
                    }
                }
            }

            try {
                JSONObject ext = LoginCookieUtils.getKeyValues("alimm_");
                ext.put("miid", LoginCookieUtils.getValue("miid"));
                ext.put("sdkPlatform", "baichuan_mp");
                tokenInfo.put("ext", ext);
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.addParam("tokenInfo", tokenInfo);
            JSONObject riskControlInfo = new JSONObject();
            riskControlInfo.put("umidToken", KernelContext.getService(StorageService.class).getUmid());
            request.addParam("riskControlInfo", riskControlInfo);
            request.addParam("ext", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return KernelContext.getService(RpcService.class).invoke(request, LoginReturnData.class);
    }

    public static void putParam(Map<String, String> map, String key, String value) {
        map.put(key, value);
    }

    private static volatile InternalSession internalSession;
    public static long computeExpireIn(long expireIn, long loginTime) {
        long now = System.currentTimeMillis() / 1000L;
        if(now > loginTime) {
            if(expireIn > 0L) {
                expireIn += now - loginTime;
            } else {
                expireIn = now + 86400L;
            }
        }

        return expireIn;
    }

    private static String[] cookieCache;
    public static Void loginByCode(String... args){
        RpcResponse<LoginReturnData> response = autoLogin();
        if(response == null) {
            KernelContext.executorService.postUITask(new Runnable() {
                @Override
                public void run() {
                }
            });

            return null;
        } else {
            int code = response.code;
            SDKLogger.d("AbsLoginByCodeTask", "asyncExecute code = " + code);
            if(code == 3000) {
                try {
                    if(response.returnValue != null) {
                        handleLoginData((LoginReturnData)response.returnValue);
                    }

                    KernelContext.executorService.postUITask(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(code == 13060) {
                String h5Url = ((LoginReturnData)response.returnValue).h5Url;
                SDKLogger.d("AbsLoginByCodeTask", "asyncExecute doubleCheckUrl = " + h5Url);
                if(!TextUtils.isEmpty(h5Url)) {
                    Activity activity = AlibcTradeSDKUtils.getCurrentActivity();

                        CallbackContext.setActivity(activity);
                        Intent intent = new Intent(activity, LoginWebViewActivity.class);
                        intent.putExtra("url", h5Url);
                        intent.putExtra("token", ((LoginReturnData)response.returnValue).token);
                        intent.putExtra("scene", ((LoginReturnData)response.returnValue).scene);
                        LoginWebViewActivity.token = ((LoginReturnData)response.returnValue).token;
                        LoginWebViewActivity.scene = ((LoginReturnData)response.returnValue).scene;
                        currentActivity.startActivityForResult(intent,RequestCode.OPEN_DOUBLE_CHECK);
                }
            }

            return null;
        }
    }

    public static void clearCookies() {
        SDKLogger.e("clearCookies","into clearCookies ");
        CookieSyncManager.createInstance(KernelContext.getApplicationContext());
        SDKLogger.e("clearCookies", "into clearCookies removeSessionCookie finish");


        // 获得缓存中的 cookies
        // 填入cookie到cookies中
        if(cookieCache == null) {
            String savedCookies = FileUtils.readFileData(KernelContext.getApplicationContext(), "cookies");
            if(!TextUtils.isEmpty(savedCookies)) {
                cookieCache = TextUtils.split(savedCookies, "\u0005");
            }

        }
        SDKLogger.e("clearCookies","into clearCookies readFileData finish");
        if(cookieCache != null) {
            ArrayList taobaoCookies = new ArrayList();
            String[] cachedCookies = cookieCache;
            int count = cachedCookies.length;

            for(int index = 0; index < count; ++index) {
                String cookieText = cachedCookies[index];
                if(!TextUtils.isEmpty(cookieText)) {

                    try {
                        c_2 cookie = LoginCookieUtils.parseCookie(cookieText);
                        if(!"munb".equals(cookie.c)) {
                            String httpDomain = LoginCookieUtils.getHttpDomin(cookie);
                            LoginCookieUtils.expiresCookies(cookie);
                            a.a().setCookie(httpDomain, cookie.toString());
                            //只有taobao.com域名下的需要进行转版和子域名恢复
                            if (TextUtils.equals(cookie.a, ".taobao.com")){
                                taobaoCookies.add(cookie);
                            }
                        } else {
                            continue;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            String[] ssoDomains = null;
            try {
                CredentialManager credentialManager = CredentialManager.INSTANCE;
                if (credentialManager.getInternalSession().otherInfo != null) {
                    Object domainList = credentialManager.getInternalSession().otherInfo.get("ssoDomainList");
                    if (domainList != null && domainList instanceof ArrayList) {
                        ssoDomains = (String[]) ((ArrayList) domainList).toArray(new String[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ssoDomains = null;
            }

            if(ssoDomains != null && ssoDomains.length > 0 && !taobaoCookies.isEmpty()) {
                ArrayList cookieList = taobaoCookies;
                int cookieCount = taobaoCookies.size();

                for(int i = 0; i < cookieCount; ++i) {
                    c_2 cookie = (c_2)cookieList.get(i);
                    String originalDomain = cookie.a;
                    String[] domains = ssoDomains;
                    int domainCount = ssoDomains.length;

                    for(int j = 0; j < domainCount; ++j) {
                        String domain = domains[j];
                        if(!"munb".equals(cookie.c)) {
                            cookie.a = domain;
                            String httpDomain = LoginCookieUtils.getHttpDomin(cookie);
                            LoginCookieUtils.expiresCookies(cookie);
                            a.a().setCookie(httpDomain, cookie.toString());
                        }
                    }

                    cookie.a = originalDomain;
                }
            }

            cookieCache = null;
            FileUtils.writeFileData(KernelContext.getApplicationContext(), "cookies", "");
        }

        SDKLogger.e("clearCookies","into clearCookies reset cookie finish");
        a.a().removeExpiredCookie();
        SDKLogger.e("clearCookies","into clearCookies removeExpiredCookie finish");
        a.a().flush();
        SDKLogger.e("clearCookies","into clearCookies  finish");
    }

    public static void initTradeConfig(){
        ConfigManager.DEBUG = true;
        //初始化showParams,请参考SDK开发文档添加具体参数值
        showParams = new AlibcShowParams();
        //设置页面打开方式
        showParams.setOpenType(OpenType.Auto);
        showParams.setClientType("taobao");
        showParams.setBackUrl("bdq://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        //设置淘客详细参数
        taokeParams = new AlibcTaokeParams("YOUR_PID", "", "");
        taokeParams.pid = "YOUR_PID";
        taokeParams.adzoneid = "YOUR_ADZONE_ID";
        taokeParams.extraParams = new HashMap<String, String>();
        taokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");

        //设置itemdetail的额外参数
        extraParams = new HashMap<>();
        webViewClient = new LoginPageClient();
    }

    private static void doNothing() {
    }

    public static synchronized void syncCookies(String[] cookies, String[] ssoDomains) {
        cookieCache = cookies;
        if(KernelContext.context != null) {
            if(cookies != null) {
                ArrayList taobaoCookies = new ArrayList();
                int count = cookies.length;

                a.a().removeAllCookie();
                String cookieValue = a.a().getCookie(".taobao.com");

                for(int index = 0; index < count; ++index) {
                    String cookieText = cookies[index];
                    if(!TextUtils.isEmpty(cookieText)) {
                        try {
                            c_2 cookie = LoginCookieUtils.parseCookie(cookieText);
                            String httpDomain = LoginCookieUtils.getHttpDomin(cookie);
                            cookieValue = cookie.toString();
                            a.a().setCookie(httpDomain, cookieValue);
                            if (TextUtils.equals(cookie.a, ".taobao.com")){
                                taobaoCookies.add(cookie);
                                //m.taobao
                                String host = "https://" + "m.taobao.com";
                                a.a().setAcceptCookie(true);
                                a.a().setCookie(cookie.a, cookieValue);
                                a.a().setCookie(host, cookieValue);
                                a.a().getCookie(cookie.a);
                                host = "https://" + "oauth.m.taobao.com";
                                a.a().setCookie(host, cookieValue);
                                a.a().getCookie(cookie.a);
                                //登录
                                host = "https://" + "login.m.taobao.com";
                                a.a().setCookie(host, cookieValue);
                                cookieValue = a.a().getCookie(cookie.a) + "`";
                                WebViewProxy webViewProxy = KernelContext.mWebViewProxy;
                                com.ali.auth.third.core.a.a.a();

                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(ssoDomains != null && ssoDomains.length > 0 && !taobaoCookies.isEmpty()) {
                    ArrayList cookieList = taobaoCookies;
                    int cookieCount = taobaoCookies.size();

                    for(int i = 0; i < cookieCount; ++i) {
                        c_2 cookie = (c_2)cookieList.get(i);
                        String originalDomain = cookie.a;
                        String[] domains = ssoDomains;
                        int domainCount = ssoDomains.length;

                        for(int j = 0; j < domainCount; ++j) {
                            String domain = domains[j];
                            cookie.a = domain;
                            String httpDomain = LoginCookieUtils.getHttpDomin(cookie);
                            cookieValue = cookie.toString();
                            a.a().setCookie(httpDomain, cookieValue);
                        }

                        cookie.a = originalDomain;
                    }
                }

                a.a().flush();
                if(cookieCache != null) {
                    FileUtils.writeFileData(KernelContext.context, "cookies", TextUtils.join("\u0005", cookies));
                }
            }else {
                clearCookies();
            }

        }
    }

    public static synchronized void restoreCookies() {
        if(cookieCache == null) {
            try {
                String savedCookies = FileUtils.readFileData(KernelContext.getApplicationContext(), "cookies");
                if(!TextUtils.isEmpty(savedCookies)) {
                    cookieCache = TextUtils.split(savedCookies, "\u0005");
                }
            } catch (Throwable e) {
                ;
            }
        }

        if(cookieCache != null) {
            syncCookies(cookieCache, null);
        }

    }

    public static void handleLoginData(LoginReturnData data) {
        if(data != null && !TextUtils.isEmpty(data.data)) {
            Constants.mBusyControl = System.currentTimeMillis();
            InternalSession session = new InternalSession();

            try {
                JSONObject json = new JSONObject(data.data);
                LoginDataModel model = (LoginDataModel) JSONUtils.toPOJO(json, LoginDataModel.class);
                session.externalCookies = model.externalCookies;
                User user = new User();
                user.userId = model.userId;
                String nick = model.nick;
                if(nick != null) {
                    try {
                        user.nick = URLDecoder.decode(nick, "UTF-8");
                    } catch (Exception e) { ;}
                }

                user.openId = model.openId;
                user.openSid = model.openSid;
                user.avatarUrl = model.headPicLink;
                user.email = model.email;
                Map loginServiceExt = model.loginServiceExt;
                if(loginServiceExt != null && !TextUtils.isEmpty((CharSequence) loginServiceExt.get("1688ext"))) {
                    try {
                        JSONObject key = new JSONObject((String) model.loginServiceExt.get("1688ext"));
                        user.cbuLoginId = key.optString("loginId");
                        user.memberId = key.optString("memberId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                DeviceTokenRO deviceToken = data.deviceToken;
                if(deviceToken != null) {
                    user.deviceTokenSalt = deviceToken.salt;
                    user.deviceTokenKey = deviceToken.key;
                }

                HistoryAccount holdUser = new HistoryAccount(model.userId, user.deviceTokenKey, model.nick, model.phone, model.email);
                AccountHistoryManager.getInstance().putLoginHistory(holdUser, user.deviceTokenSalt);
                session.user = user;
                session.loginTime = model.loginTime;
                session.sid = model.sid;
                session.expireIn = computeExpireIn(model.expires, session.loginTime);
                session.mobile = model.loginPhone;
                session.loginId = data.showLoginId;
                session.autoLoginToken = model.autoLoginToken;
                session.topAccessToken = model.topAccessToken;
                session.topAuthCode = model.topAuthCode;
                session.topExpireTime = model.topExpireTime;
                session.otherInfo = model.extendAttribute;
                session.ssoToken = data.ssoToken;
                session.havanaSsoToken = model.havanaSsoToken;
                KernelContext.getService(RpcService.class).registerSessionInfo(model.sid, model.userId);
                String[] ssoDomains = null;
                try {
                    Object ssoDomainList = model.extendAttribute.get("ssoDomainList");
                    if (ssoDomainList != null && ssoDomainList instanceof ArrayList) {
                        ArrayList fromArr = ((ArrayList) ssoDomainList);
                        fromArr.add(".taobao.com");
                        ssoDomains = (String[]) fromArr.toArray(new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(".taobao.com");
                String cookies = FileUtils.readFileData(KernelContext.getApplicationContext(), "cookies");
                syncCookies(model.cookies, ssoDomains);
                a.a().flush();
                cookie = cookieManager.getCookie(".taobao.com");
                cookies = FileUtils.readFileData(KernelContext.getApplicationContext(), "cookies");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 会话中含有令牌，不写入日志
            SDKLogger.e("session", "session updated");
            saveInternalSession(session);
        }
    }



    public static void openUrl(final String url, final Activity activity, final boolean registerClient, final boolean finalUrl, final Class<?> send2Activity) {
        openUrlWithFallback(url, activity, registerClient, finalUrl, send2Activity, false);
    }

    public static void openUrlWithFallback(final String url, final Activity activity, boolean registerClient, final boolean finalUrl, final Class<?> send2Activity, final boolean clearTop) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppInstallUtil.isShoppingAppInstalled(activity, 1)) {
            currentActivity = activity;
            AlibcWebViewService.unRegistAliWebViewClient(webViewClient);

            if (true == registerClient && !isAuthorizeUrl(url)) {
                AlibcWebViewService.registAliWebViewClient(webViewClient);
            }

            AlibcTrade.openByUrl(activity, "", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, extraParams, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (code == -1) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, send2Activity);
            if(clearTop) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            intent.putExtra("url", url);
            intent.putExtra("final_url", finalUrl);
            activity.startActivity(intent);
        }
    }

    private static void resetWebViewSession(WebView webView, String url) {
        Activity activity = (AlibcWebViewActivity) webView.getContext();
        activity.getIntent().putExtra("url", url);
        Class activityClass = activity.getClass();

        try {
            // 反射调用页面的私有方法 f
            Method method = activityClass.getDeclaredMethod("f");
            if(method != null) {
                method.setAccessible(true);
                method.invoke(activity);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        a.a().removeAllCookie();
        a.a().flush();
        CookieManagerWrapper.INSTANCE.refreshCookie();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        WebView.setWebContentsDebuggingEnabled(0 != (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if(isAuthorizeUrl(webView.getOriginalUrl())) {
            webView.clearHistory();
        }

    }

    public static void handleUrl(String url, Activity activity) {
    }

    public WebViewClient getWebViewClient() {
        try {
            Method providerGetter = this.getClass().getMethod("getWebViewProvider");
            providerGetter.setAccessible(true);
            Object provider = providerGetter.invoke(this);
            Field adapterField = provider.getClass().getDeclaredField("mContentsClientAdapter");
            adapterField.setAccessible(true);
            Object adapter = adapterField.get(provider);
            Field clientField = adapter.getClass().getDeclaredField("mWebViewClient");
            clientField.setAccessible(true);
            Object client = clientField.get(adapter);
            return client instanceof WebViewClient ? (WebViewClient)client : null;
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ;
        }

        return null;
    }
}
