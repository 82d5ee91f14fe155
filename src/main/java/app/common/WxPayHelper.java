package app.common;

import android.content.Context;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat payment order (made by the server) to the WeChat app. The result comes back to
 * the app's WeChat pay entry activity.
 */
public class WxPayHelper {

    private final Context context;
    private final IWXAPI api;

    public WxPayHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, AppApplication.weixinAppId);
        api.registerApp(AppApplication.weixinAppId);
    }

    /** Sends the order; without WeChat installed it only says so. */
    public void pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                    String packageValue, String sign) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }
}
