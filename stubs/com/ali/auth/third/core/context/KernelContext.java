// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.WebViewProxy;
import com.ali.auth.third.core.model.RpcRequest;
import com.ali.auth.third.core.model.RpcResponse;
import com.ali.auth.third.core.service.MemberExecutorService;
import com.ali.auth.third.core.service.RpcService;
import com.ali.auth.third.core.service.StorageService;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class KernelContext {
    public static volatile Context context;
    public static String sdkVersion = "";
    public static boolean isMini = false;
    public static WebViewProxy mWebViewProxy;
    private static String appKey = "";

    /** Values kept for the running process only. */
    public static final StorageService storageService = new StorageService() {
        private final Map<String, String> values = new HashMap<>();

        @Override
        public synchronized void putValue(String key, String value, boolean encrypt) {
            values.put(key, value);
        }

        @Override
        public synchronized String getValue(String key, boolean encrypt) {
            return values.get(key);
        }

        @Override
        public String signMap(String key, TreeMap<String, String> params) {
            return null;
        }

        @Override
        public String getUmid() {
            return "";
        }
    };

    /** No login server is reachable: every call answers null. */
    private static final RpcService rpcService = new RpcService() {
        @Override
        public <T> RpcResponse<T> invoke(RpcRequest request, Class<T> resultType) {
            return null;
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public void registerSessionInfo(String sid, String userId) {
        }
    };

    public static final MemberExecutorService executorService = new MemberExecutorService() {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void postUITask(Runnable task) {
            main.post(task);
        }

        @Override
        public void postTask(Runnable task) {
            new Thread(task).start();
        }
    };

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppKey() {
        return appKey;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == RpcService.class) {
            return (T) rpcService;
        }
        if (type == StorageService.class) {
            return (T) storageService;
        }
        return null;
    }
}
