/*
 * Builds a six-by-six GridLayout of tappable images from the "items" map in the given data and
 * appends it to the supplied ViewGroup. The constructor runs createview at once and only logs any
 * exception. In that case the grid is never added, because the addView call at the end is skipped.
 * Each item's width and height values become column and row spans. Glide loads each image in the
 * background; when it arrives, the view is resized to a whole number of screen-width sixths,
 * keeping the image's aspect ratio. Tapping an image hands that item's Linked to ActivityManager.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Set;

public class CudeImageView {
    private ViewGroup group;
    private Context context;
    private LinkedTreeMap data;
    /**
     * Serves as both the grid's row and column count and the divisor that turns the screen width
     * into one unit of cell width.
     */
    private final int rowNum = 6;
    private String TAG = "CudeImageView";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CudeImageView(Context context, ViewGroup group, LinkedTreeMap data){
        this.context=context;
        this.group=group;
        this.data=data;
        // Exceptions from createview are caught here, so construction never throws; a failure
        // part-way leaves the group without any grid.
        try {
            createview();
        } catch (Exception e) {
            Log.e(TAG, "===============创建异常===============");
            e.printStackTrace();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void createview() throws Exception{

        GridLayout gridLayout = new GridLayout(context);
        gridLayout.setRowCount(rowNum);
        gridLayout.setColumnCount(rowNum);
        LinearLayout.LayoutParams default_lay = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        default_lay.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        gridLayout.setLayoutParams(default_lay);

        // A missing "items" entry makes keySet throw, which ends up in the constructor's catch.
        LinkedTreeMap items =(LinkedTreeMap) data.get("items");
        Set<String> item_key = items.keySet();
        for (Object key :item_key){
          LinkedTreeMap temp_item = (LinkedTreeMap) items.get(key);
            int item_left,item_top,item_width,item_height;
            // A missing "img" becomes the text "null", because String.valueOf is used before the
            // quotes are stripped.
            String itemImageUrl = String.valueOf(temp_item.get("img")).replaceAll("\"", "");
            // Values go through Float and are then truncated, so "2.7" gives 2; a missing or
            // unparseable value falls back to 0.
            try{item_left = Float.valueOf(String.valueOf(temp_item.get("left"))).intValue();}catch (Exception e){item_left=0;}
            try{item_top =  Float.valueOf(String.valueOf(temp_item.get("top"))).intValue();}catch (Exception e){item_top=0;}
            try{item_width =  Float.valueOf(String.valueOf(temp_item.get("width"))).intValue();}catch (Exception e){item_width=0;}
            try{item_height =  Float.valueOf(String.valueOf(temp_item.get("height"))).intValue();}catch (Exception e){item_height=0;}

            final Linked linked = new Linked();

            // When "link" is missing or malformed the exception is swallowed, and linked keeps
            // whichever fields were set before the failure.
            try {
                LinkedTreeMap link=(LinkedTreeMap)temp_item.get("link");
                linked.setType(String.valueOf(link.get("type")).replaceAll("\"", ""));
                linked.setUrl(String.valueOf(link.get("url")).replaceAll("\"", ""));
                linked.setLabel(String.valueOf(link.get("label")).replaceAll("\"", ""));
            }
            catch (Exception e){

            }
            int screeWidth = ScreenTools.instance(context).getScreenWidth();
            // Example: a 1080-pixel-wide screen gives 180 pixels per unit.
            final int r_width = screeWidth/rowNum;
            final ImageView imageView = new ImageView(context);
            GridLayout.LayoutParams ll = new GridLayout.LayoutParams();
            // The item's height and width are used as row and column spans, each with weight 1, so
            // the cell has a layout before its image arrives.
            ll.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,item_height,1f);
            ll.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,item_width,1f);
            imageView.setLayoutParams(ll);
            // Target display width in pixels, for example 180 * 2 = 360 for an item two units
            // wide.
            final int real_w=r_width*item_width;
            final int finalItem_height = item_height;
            final int finalItem_width = item_width;
            // When the image is ready, the height is derived from the drawable's intrinsic size: a
            // 400x200 image with r_w 360 gives 200*360/400 = 180 pixels (integer division). A
            // drawable reporting an intrinsic width of 0 would make this division throw.
            SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                int r_w =real_w;
                int h=finalItem_height;
                int w = finalItem_width;
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    int h =  drawable.getIntrinsicHeight();
                    int w = drawable.getIntrinsicWidth();
                    drawable.setBounds(0, 0, r_w, h*r_w/w);
                    // New params replace the ones set earlier: an exact pixel size with the same
                    // spans as before.
                    GridLayout.LayoutParams ll = new GridLayout.LayoutParams();
                    ll.height=h*r_w/w;
                    ll.width=r_w;

                    ll.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,finalItem_height,1f);
                    ll.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,finalItem_width,1f);
                    imageView.setLayoutParams(ll);
                    imageView.setBackground(drawable);
                }
            };
            // The load is asynchronous, so the click listener and addView below run before the
            // image is shown.
            Glide.with(context)
                    .load(itemImageUrl)
                    .into(simpleTarget);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each image captures its own final Linked, so a tap opens that item's link.
                    ActivityManager.getInstance().startActivity(context,linked);
                }
            });
            // Images are added in the key order of the items map.
            gridLayout.addView(imageView);



        }

        group.addView(gridLayout);
        
        
    }
}
