// Stand-in for the Umeng push SDK and its channels (vendor push service): registration gives no device
// token and no message ever arrives; every call returns at once.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private String title;
    private String content;
    private String skipContent;
    private Map<String, String> params = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public void setSkipContent(String skipContent) {
        this.skipContent = skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
