/*
 * Maps one withdrawal entry from JSON with Gson, binding remark, amount and arrival_time to String
 * fields. amount is kept as text, so no number parsing happens when it is read.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class WithdrawRecord {

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getRemark() {
        return remark;
    }

    @SerializedName(value = "remark")
    private String remark;

    @SerializedName(value = "amount")
    private String amount;

    /**
     * arrival_time is the JSON key, while the field and its accessors use camel case.
     */
    @SerializedName(value = "arrival_time")
    private String arrivalTime;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
