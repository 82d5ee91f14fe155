// Stand-in for the Alibaba/Taobao open-account login SDK (com.ali.auth.third, vendor sign-in, not served here):
// no login service answers (RPC calls return null); cookies and files go to the system CookieManager and app files.
package com.ali.auth.third.core.service;

import com.ali.auth.third.core.model.RpcRequest;
import com.ali.auth.third.core.model.RpcResponse;

public interface RpcService {
    <T> RpcResponse<T> invoke(RpcRequest request, Class<T> resultType);

    String getDeviceId();

    void registerSessionInfo(String sid, String userId);
}
