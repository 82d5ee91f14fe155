// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.util;

import com.ali.auth.third.core.model.InternalSession;
import com.google.gson.Gson;

public class SystemUtils {
    public static String getApkPublicKeyDigest() {
        return "";
    }

    public static String toInternalSessionJSON(InternalSession session) {
        return new Gson().toJson(session);
    }
}
