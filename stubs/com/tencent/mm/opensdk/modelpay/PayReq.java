// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk, vendor sign-in/share SDK): WeChat counts as not
// installed here, so nothing is sent and no answer arrives.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
