// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.model;

public class User {
    public String userId;
    public String nick;
    public String openId;
    public String openSid;
    public String avatarUrl;
    public String email;
    public String cbuLoginId;
    public String memberId;
    public String deviceTokenKey;
    public String deviceTokenSalt;
}
