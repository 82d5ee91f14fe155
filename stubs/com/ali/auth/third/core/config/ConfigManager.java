// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.config;

public class ConfigManager {
    public static boolean DEBUG = false;
}
