// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.model;

public class HistoryAccount {
    public String userId;
    public String tokenKey;
    public String nick;
    public String mobile;
    public String email;

    public HistoryAccount(String userId, String tokenKey, String nick, String mobile, String email) {
        this.userId = userId;
        this.tokenKey = tokenKey;
        this.nick = nick;
        this.mobile = mobile;
        this.email = email;
    }
}
