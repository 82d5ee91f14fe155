// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.cookies;

import android.webkit.CookieManager;

/** The cookie store, handed on to the system CookieManager. */
public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    private CookieManager manager() {
        return CookieManager.getInstance();
    }

    public void setCookie(String url, String value) {
        manager().setCookie(url, value);
    }

    public String getCookie(String url) {
        return manager().getCookie(url);
    }

    public void setAcceptCookie(boolean accept) {
        manager().setAcceptCookie(accept);
    }

    public void removeAllCookie() {
        manager().removeAllCookies(null);
    }

    public void removeExpiredCookie() {
        manager().removeExpiredCookie();
    }

    public void flush() {
        manager().flush();
    }
}
