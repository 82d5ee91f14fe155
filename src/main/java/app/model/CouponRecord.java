/*
 * Maps one coupon entry from JSON with Gson, binding each field to the snake_case key in its
 * annotation. The two use-time fields are declared after the accessors but are mapped the same
 * way.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CouponRecord {
    /**
     * amount is kept as the text the JSON gives, so no number parsing happens when it is read.
     */
    @SerializedName(value = "amount")
    private String amount;
    @SerializedName(value = "urc_id")
    private String urcId;
    /**
     * arrivalState is boxed, so a reply without arrival_state leaves it null rather than 0.
     */
    @SerializedName(value = "arrival_state")
    private Integer arrivalState;

    public String getAmount() {
        return amount;
    }

    public Integer getArrivalState() {
        return arrivalState;
    }

    public String getEndUseTime() {
        return endUseTime;
    }

    public String getStartUseTime() {
        return startUseTime;
    }

    public String getUrcId() {
        return urcId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArrivalState(Integer arrivalState) {
        this.arrivalState = arrivalState;
    }

    public void setEndUseTime(String endUseTime) {
        this.endUseTime = endUseTime;
    }

    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }

    public void setUrcId(String urcId) {
        this.urcId = urcId;
    }

    @SerializedName(value = "start_use_time")
    private String startUseTime;
    @SerializedName(value = "end_use_time")
    private String endUseTime;


}
