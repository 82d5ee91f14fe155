/*
 * Parses a grid that is one level deeper: "items" maps to groups, and each group is a map of
 * cells. Each group becomes its own list of GridMode inside imgs, so imgs.get(g).get(c) is cell c
 * of group g, in iteration order at both levels. For example, items {"a":{x,y},"b":{z}} yields
 * [[x,y],[z]]. The background starts as #FFFFFF and changes only when "bgColor" is given, and rows
 * is never set by parsing.
 */
package com.by.yuquan.app.component.model;

import android.graphics.Color;

import com.google.gson.internal.LinkedTreeMap;

import app.util.ColorUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片网格type model
 */
public class GridViewNavModel implements Serializable {

    private int bgColor= Color.parseColor("#FFFFFF");
    /**
     * The outer list has one entry per group and each inner list one GridMode per cell.
     */
    private ArrayList<ArrayList<GridMode>>imgs=new ArrayList<>();
    private int rows=1;

    public int getBgColor() {
        return bgColor;
    }

    public ArrayList<ArrayList<GridMode>> getImgs() {
        return imgs;
    }

    public int getRows() {
        return rows;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setImgs(ArrayList<ArrayList<GridMode>> imgs) {
        this.imgs = imgs;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public GridViewNavModel(){
    }

    public GridViewNavModel(LinkedTreeMap data){
        if(data.get("bgColor")!=null) {
            setBgColor(ColorUtils.parseColor(String.valueOf(data.get("bgColor"))));
        }
        LinkedTreeMap items=(LinkedTreeMap) data.get("items");
        for(Object key : items.keySet()){
            // Every group value must itself be a map. An empty group still adds an empty inner
            // list.
            LinkedTreeMap value=(LinkedTreeMap)items.get(key);
            ArrayList<GridMode>valueList=new ArrayList<>();
        for(Object itemkey : value.keySet()){
            LinkedTreeMap item=(LinkedTreeMap) value.get(itemkey);
            Linked linked=new Linked();
            // One try per key, so a missing or non-map "link" leaves only that Linked field unset
            // while the cell is still built.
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
            // "text" becomes the name because the constructor takes name before image. Missing
            // keys become the string "null".
            GridMode gridMode=new GridMode(String.valueOf(item.get("text")),String.valueOf(item.get("img")),linked);
                gridMode.setColor(String.valueOf(item.get("color")));
            valueList.add(gridMode);
        }
            // Added after its inner loop, so each group is complete and keeps its position among
            // the groups.
            this.imgs.add(valueList);
        }
    }

    /**
     * A cell type of its own, separate from the flat grid's GridMode, so the two types cannot be
     * used in place of each other.
     */
    public static class GridMode implements Serializable{
        private String image;
        private String name;
        private Linked link;
        private String color;

        public GridMode(){
        }

        public String getColor() {
            return color;
        }

        public String getImage() {
            return image;
        }

        public Linked getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(Linked link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public GridMode(String name,String imge,Linked link){
            this.image=imge;
            this.name=name;
            this.link=link;
        }
    }
}
