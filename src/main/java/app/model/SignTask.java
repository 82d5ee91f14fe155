/*
 * Describes one task in a sign-in task list as read by Gson, which maps each snake_case JSON key
 * to a field through its SerializedName annotation. The numeric flags are boxed Integers, so any
 * key missing from the reply leaves its field null. The getters and setters only read and write
 * fields. toString prints every field on one line under the label SignTaskBean.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SignTask {

    /**
     * The explicit no-argument constructor leaves every field null. Gson can use it to build the
     * object before it fills in the fields.
     */
    public SignTask() {
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * coin is a String here, so any arithmetic on it needs parsing first.
     */
    public String getCoin() {
        return coin;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the raw Integer. A caller comparing it with a number must check for null first,
     * because unboxing null throws.
     */
    public Integer getIsClick() {
        return isClick;
    }

    public Integer getJumpPlatform() {
        return jumpPlatform;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getTriggerApi() {
        return triggerApi;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsClick(Integer isClick) {
        this.isClick = isClick;
    }

    public void setJumpPlatform(Integer jumpPlatform) {
        this.jumpPlatform = jumpPlatform;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTriggerApi(Integer triggerApi) {
        this.triggerApi = triggerApi;
    }

    @SerializedName(value = "task_id")
    private String taskId;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "desc")
    private String desc;
    @SerializedName(value = "coin")
    private String coin;
    @SerializedName(value = "btn_text")
    private String btnText;
    @SerializedName(value = "jump_type")
    private Integer jumpType;
    @SerializedName(value = "jump_url")
    private String jumpUrl;
    @SerializedName(value = "trigger_api")
    private Integer triggerApi;
    @SerializedName(value = "is_click")
    private Integer isClick;
    @SerializedName(value = "jump_platform")
    private Integer jumpPlatform;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null' while a null number prints as null.
        return "SignTaskBean{" +
                "taskId='" + taskId + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", coin='" + coin + '\'' +
                ", btnText='" + btnText + '\'' +
                ", jumpType=" + jumpType +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", triggerApi=" + triggerApi +
                ", isClick=" + isClick +
                ", jumpPlatform=" + jumpPlatform +
                '}';
    }
}
