/*
 * A plain bean holding an id, the keyword text and its creation time as a string, with an empty
 * constructor, an all-fields one, and a getter and setter per field.
 */
package app.core.data.model.history.entity;

/**
 * One search-history row of table HISTORICAL_RECORD (see com.by.yuquan.app.greendao.HistoricalRecordDao):
 * the keyword searched and when.
 */
public class HistoricalRecord {
    /**
     * Boxed Long, so the id may be null, unlike a primitive long.
     */
    private Long id;
    private String content;
    private String createTime;

    public HistoricalRecord() {
    }

    public HistoricalRecord(Long id, String content, String createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
