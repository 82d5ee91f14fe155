// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.model;

import java.util.Map;

public class InternalSession {
    public User user;
    public String sid;
    public long loginTime;
    public long expireIn;
    public String mobile;
    public String loginId;
    public String autoLoginToken;
    public String topAccessToken;
    public String topAuthCode;
    public String topExpireTime;
    public String ssoToken;
    public String havanaSsoToken;
    public String[] externalCookies;
    public Map<String, Object> otherInfo;
}
