/*
 * Maps one day of a sign-in week from JSON with Gson. checked has no SerializedName annotation,
 * starts as false and has only a setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class WeekSignInfo {
    @SerializedName(value = "week_id")
    private Integer weekId;
    @SerializedName(value = "week_name")
    private String weekName;
    @SerializedName(value = "coin")
    private String coin;
    @SerializedName(value = "is_sign")
    private Integer isSign;
    private boolean checked=false;

    public String getCoin() {
        return coin;
    }

    public Integer getIsSign() {
        return isSign;
    }

    public Integer getWeekId() {
        return weekId;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isSigned() {
        // Unboxes isSign and compares it with 1, so 1 gives true and 0 or 2 gives false. A null
        // isSign throws NullPointerException.
        return isSign==1;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setIsSign(Integer isSign) {
        this.isSign = isSign;
    }

    public void setWeekId(Integer weekId) {
        this.weekId = weekId;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

}
