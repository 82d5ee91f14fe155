/*
 * Holds one entry of a change history, read by Gson using the snake_case key in each
 * SerializedName annotation.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ChangeRecord {

    public String getCreateTime() {
        return createTime;
    }

    public Integer getChange() {
        return change;
    }

    public String getRemark() {
        return remark;
    }

    @SerializedName(value = "create_time")
    private String createTime;

    /**
     * change is a boxed Integer, so it stays null when the key is missing from the JSON, and
     * unboxing it then throws.
     */
    @SerializedName(value = "change")
    private Integer change;

    @SerializedName(value = "remark")
    private String remark;


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChange(Integer change) {
        this.change = change;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
