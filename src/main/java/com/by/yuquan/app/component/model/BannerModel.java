/*
 * Turns one carousel entry of a Gson-parsed map into three index-aligned lists: image strings,
 * background colors and Linked objects. Each list gets one slot per child of "items", so index i
 * in all three describes the same slide. Only the map constructor fills them; the no-arg
 * constructor leaves every field at its default.
 */
package com.by.yuquan.app.component.model;

import com.google.gson.internal.LinkedTreeMap;

import app.util.ColorUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  轮播type
 */
public class BannerModel implements Serializable {

    private String style;
    /**
     * Default of 10. The map constructor reads no value for this or for roundcorners, so both keep
     * their defaults unless a setter is called.
     */
    private int autoTimes=10;
    private int roundcorners=0;
    private ArrayList<String>imgs=new ArrayList<>();
    private ArrayList<Integer> bgcolor=new ArrayList<>();
    private ArrayList<Linked> link=new ArrayList<>();

    public int getAutoTimes() {
        return autoTimes;
    }

    public ArrayList<Integer> getBgcolor() {
        return bgcolor;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public ArrayList<Linked> getLink() {
        return link;
    }

    public int getRoundcorners() {
        return roundcorners;
    }

    public String getStyle() {
        return style;
    }

    public void setAutoTimes(int autoTimes) {
        this.autoTimes = autoTimes;
    }

    public void setBgcolor(ArrayList<Integer> bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setLink(ArrayList<Linked> link) {
        this.link = link;
    }

    public void setRoundcorners(int roundcorners) {
        this.roundcorners = roundcorners;
    }

    public void setStyle(String style) {
        this.style = style;
    }
    public BannerModel(){
    }

    public  BannerModel(LinkedTreeMap data){
        // Precondition: data must hold an "items" map, or the cast or the loop throws. Gson's
        // LinkedTreeMap iterates in insertion order, so slides follow the JSON order.
        LinkedTreeMap items=(LinkedTreeMap) data.get("items");
        String style=String.valueOf(data.get("style"));
        // Parsed once and reused for every item that has no "bgColor" of its own.
        int bgcolor= ColorUtils.parseColor(String.valueOf(data.get("bgColor")));
        setStyle(style);
        for(Object itemkey : items.keySet()){
            LinkedTreeMap item=(LinkedTreeMap) items.get(itemkey);
            // String.valueOf turns a missing "img" into the text "null", not a null reference.
            this.imgs.add(String.valueOf(item.get("img")));
            // Either branch adds exactly one color, so bgcolor stays the same length as imgs and
            // link.
            if(item.get("bgColor")!=null) {
                this.bgcolor.add(ColorUtils.parseColor(String.valueOf(item.get("bgColor"))));
            }else{
                this.bgcolor.add(bgcolor);
            }
            Linked linked=new Linked();
            // Each key is read in its own try. A missing or non-map "link" leaves only that Linked
            // field unset, and the item is still added.
            try{
                linked.setUrl(String.valueOf(((LinkedTreeMap)item.get("link")).get("url")));
            }catch (Exception e){

            }
            try{
                linked.setLabel(String.valueOf(((LinkedTreeMap)item.get("link")).get("label")));
            }catch (Exception e){

            }
            try{
                linked.setType(String.valueOf(((LinkedTreeMap)item.get("link")).get("type")));
            }catch (Exception e){

            }
            this.link.add(linked);
        }
    }
}
