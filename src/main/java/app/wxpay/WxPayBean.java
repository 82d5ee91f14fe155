/*
 * Carries the parameters of a payment request as strings. Gson maps each field to the JSON key
 * named in its @SerializedName rather than to the field name, for example "prepayid" to prepayId,
 * and "package", which Java cannot use as a field name, to packageName.
 */
package app.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付实体类
 */
public class WxPayBean {

    /**
     * 包名
     */
    @SerializedName("package")
    private String packageName;
    /**
     * 微信分配的公众账号ID
     */
    @SerializedName("appid")
    private String appId;
    /**
     * 签名
     */
    @SerializedName("sign")
    private String sign;
    /**
     * 微信支付分配的商户号
     */
    @SerializedName("partnerid")
    private String partnerId;
    /**
     * 微信返回的支付交易会话ID
     */
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * 随机字符串
     */
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Accessors pass values through unchanged; Gson fills the fields directly by reflection, so
     * they are not called while parsing.
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Prints every field, sign included, labelled with its JSON key, except packageName, which
        // is labelled packageX.
        return "WxPayBean{" +
                "packageX='" + packageName + '\'' +
                ", appid='" + appId + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerId + '\'' +
                ", prepayid='" + prepayId + '\'' +
                ", noncestr='" + nonceStr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
