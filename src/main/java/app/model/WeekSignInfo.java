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
    /**
     * No SerializedName and no getter; only written through setChecked.
     */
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

    /**
     * Unboxes isSign, so this throws NullPointerException when is_sign was absent or null; any
     * value other than 1 reads as unsigned.
     */
    public boolean isSigned() {
        return isSign==1;
    }

    public void setChecked(boolean msg) {
        this.checked = msg;
    }

    public void setCoin(String msg) {
        this.coin = msg;
    }

    public void setIsSign(Integer msg) {
        this.isSign = msg;
    }

    public void setWeekId(Integer msg) {
        this.weekId = msg;
    }

    public void setWeekName(String msg) {
        this.weekName = msg;
    }

}
