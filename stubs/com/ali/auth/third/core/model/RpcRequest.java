// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.model;

import java.util.ArrayList;
import java.util.List;

public class RpcRequest {
    public String target;
    public String version;
    public final List<String> paramNames = new ArrayList<>();
    public final List<Object> paramValues = new ArrayList<>();

    public void addParam(String name, Object value) {
        paramNames.add(name);
        paramValues.add(value);
    }
}
