// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.service;

import java.util.TreeMap;

public interface StorageService {
    void putValue(String key, String value, boolean encrypt);

    String getValue(String key, boolean encrypt);

    String signMap(String key, TreeMap<String, String> params);

    String getUmid();
}
