package com.by.yuquan.app.component.model;

import java.io.Serializable;

/**
 * A link from the server's configuration: a route or address (url), the kind of target (type)
 * and the title shown on the opened page (label).
 */
public class Linked implements Serializable {

    private String url;
    private String type;
    private String label;

    public Linked() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
