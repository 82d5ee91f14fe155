// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.cookies;

/** One cookie: a = domain, b = path, c = name, d = value, e = expiry (ms, 0 = session), f = secure, g = httpOnly. */
public class c_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public long e;
    public boolean f;
    public boolean g;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(c).append("=").append(d == null ? "" : d);
        if (a != null) sb.append("; Domain=").append(a);
        if (b != null) sb.append("; Path=").append(b);
        if (e > 0) sb.append("; Expires=").append(new java.util.Date(e).toGMTString());
        if (f) sb.append("; Secure");
        if (g) sb.append("; HttpOnly");
        return sb.toString();
    }
}
