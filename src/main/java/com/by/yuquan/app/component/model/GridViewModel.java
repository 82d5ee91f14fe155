/*
 * Builds a picture-grid model from a Gson-parsed map. Each child of "items" becomes a GridMode
 * holding its text, image string, color string and a Linked read from its "link" map. Cells are
 * appended to imgs in the map's iteration order. The background starts as #FFFFFF and changes only
 * when "bgColor" is present, and rows stays 1 because parsing never sets it.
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
public class GridViewModel implements Serializable {

    private int bgColor= Color.parseColor("#FFFFFF");
    private ArrayList<GridMode>imgs=new ArrayList<>();
    private int rows=1;

    public int getBgColor() {
        return bgColor;
    }

    public ArrayList<GridMode> getImgs() {
        return imgs;
    }

    public int getRows() {
        return rows;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setImgs(ArrayList<GridMode> imgs) {
        this.imgs = imgs;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public GridViewModel(){
    }

    public GridViewModel(LinkedTreeMap data){
        // The null check keeps the white default instead of passing the text "null" to the parser.
        if(data.get("bgColor")!=null) {
            setBgColor(ColorUtils.parseColor(String.valueOf(data.get("bgColor"))));
        }
        // "items" must be present and must be a map, or the cast or the loop throws.
        LinkedTreeMap items=(LinkedTreeMap) data.get("items");
        for(Object itemkey : items.keySet()){
            LinkedTreeMap item=(LinkedTreeMap) items.get(itemkey);
            Linked linked=new Linked();
            // Separate tries mean a missing or non-map "link" only leaves the affected Linked
            // field unset, and the cell is still created.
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
            // Argument order is name, image, link, so "text" becomes the name. Missing keys arrive
            // as the string "null", not as null.
            GridMode gridMode=new GridMode(String.valueOf(item.get("text")),String.valueOf(item.get("img")),linked);
            gridMode.setColor(String.valueOf(item.get("color")));
            this.imgs.add(gridMode);
        }
    }

    /**
     * One grid cell. The no-arg constructor leaves all four fields null until setters run.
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

        /**
         * The parameters come in the order name then image, while the fields are assigned image
         * first.
         */
        public GridMode(String name,String imge,Linked link){
            this.image=imge;
            this.name=name;
            this.link=link;
        }
    }
}
