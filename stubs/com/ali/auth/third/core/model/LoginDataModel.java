// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.model;

import java.util.Map;

public class LoginDataModel {
    public String userId;
    public String nick;
    public String openId;
    public String openSid;
    public String headPicLink;
    public String email;
    public String phone;
    public String loginPhone;
    public String sid;
    public long loginTime;
    public long expires;
    public String autoLoginToken;
    public String topAccessToken;
    public String topAuthCode;
    public String topExpireTime;
    public String havanaSsoToken;
    public String[] cookies;
    public String[] externalCookies;
    public Map<String, String> loginServiceExt;
    public Map<String, Object> extendAttribute;
}
