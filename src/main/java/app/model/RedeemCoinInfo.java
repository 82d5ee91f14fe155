/*
 * Maps one redeem option from JSON with Gson: a coin cost under need_coin, an identifier under
 * rc_id and an amount, each bound by its SerializedName key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class RedeemCoinInfo {

    /**
     * Boxed, so a reply without need_coin leaves this field null.
     */
    @SerializedName(value = "need_coin")
    private Integer needCoin;

    public Integer getNeedCoin() {
        return needCoin;
    }

    @SerializedName(value = "rc_id")
    private String rcId;
    @SerializedName(value = "amount")
    private Integer amount;

    public Integer getAmount() {
        return amount;
    }

    public String getRcId() {
        return rcId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setNeedCoin(Integer needCoin) {
        this.needCoin = needCoin;
    }

    public void setRcId(String rcId) {

        this.rcId = rcId;
    }
}
