// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.cookies;

import org.json.JSONObject;

public class LoginCookieUtils {
    /** Parses "name=value; Domain=...; Path=...; Expires=...; Secure; HttpOnly". */
    public static c_2 parseCookie(String text) {
        c_2 cookie = new c_2();
        String[] parts = text.split(";");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf(61);
            String key = eq < 0 ? part : part.substring(0, eq).trim();
            String value = eq < 0 ? "" : part.substring(eq + 1).trim();
            if (i == 0) {
                cookie.c = key;
                cookie.d = value;
            } else if (key.equalsIgnoreCase("domain")) {
                cookie.a = value;
            } else if (key.equalsIgnoreCase("path")) {
                cookie.b = value;
            } else if (key.equalsIgnoreCase("expires")) {
                try {
                    cookie.e = java.util.Date.parse(value);
                } catch (Exception e) {
                    cookie.e = 0;
                }
            } else if (key.equalsIgnoreCase("secure")) {
                cookie.f = true;
            } else if (key.equalsIgnoreCase("httponly")) {
                cookie.g = true;
            }
        }
        return cookie;
    }

    /** The URL a cookie of this domain is set for: http(s)://domain-without-leading-dot. */
    public static String getHttpDomin(c_2 cookie) {
        String domain = cookie.a == null ? "" : cookie.a;
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return (cookie.f ? "https://" : "http://") + domain;
    }

    /** Marks the cookie expired, so setting it removes it. */
    public static void expiresCookies(c_2 cookie) {
        cookie.e = 1000L;
    }

    /** The value of the .taobao.com cookie named name, or null. */
    public static String getValue(String name) {
        String all = a.a().getCookie(".taobao.com");
        if (all == null) {
            return null;
        }
        for (String part : all.split(";")) {
            String p = part.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The .taobao.com cookies whose names start with prefix, as a JSON object. */
    public static JSONObject getKeyValues(String prefix) {
        JSONObject json = new JSONObject();
        String all = a.a().getCookie(".taobao.com");
        if (all == null) {
            return json;
        }
        for (String part : all.split(";")) {
            String p = part.trim();
            int eq = p.indexOf(61);
            if (eq > 0 && p.startsWith(prefix)) {
                try {
                    json.put(p.substring(0, eq), p.substring(eq + 1));
                } catch (Exception e) {
                    // skipped
                }
            }
        }
        return json;
    }
}
