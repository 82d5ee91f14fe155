/*
 * Plain serializable holder of a share's title, text, image list and integer type, which lets it
 * travel as an Intent extra.
 */
package com.by.yuquan.app.base;

import java.io.Serializable;
import java.util.ArrayList;

/** What a share screen shares: a title, a text and images, of one share type. */
public class ShareMessage implements Serializable {

    private String title;
    private String desc;
    /**
     * The same list object is stored and returned, not a copy, so later changes by the caller show
     * here.
     */
    private ArrayList<String> images;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
