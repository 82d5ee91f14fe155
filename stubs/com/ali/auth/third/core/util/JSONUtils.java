// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JSONUtils {
    public static <T> T toPOJO(JSONObject json, Class<T> type) {
        return json == null ? null : new Gson().fromJson(json.toString(), type);
    }
}
