// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, vendor sign-in/share SDK): WeChat counts as not
// installed here, so nothing is sent and no answer arrives.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
