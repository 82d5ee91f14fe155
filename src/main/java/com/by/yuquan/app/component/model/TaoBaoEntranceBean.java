package com.by.yuquan.app.component.model;

import java.io.Serializable;

/**
 * One entry of the Taobao entrance grid (read with Gson from the bundled taobao.json): its name,
 * a subtitle, an image path, what a tap needs first (nextType "2": login and Taobao authorization)
 * and the link it opens.
 */
public class TaoBaoEntranceBean implements Serializable {

    private String name;
    private String psStr;
    private String image;
    private String nextType;
    private Linked linked;

    public String getName() {
        return name;
    }

    public String getPsStr() {
        return psStr;
    }

    public String getImage() {
        return image;
    }

    public String getNextType() {
        return nextType;
    }

    public Linked getLinked() {
        return linked;
    }
}
