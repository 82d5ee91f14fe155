/*
 * Builds a 6 by 6 GridLayout from a Gson LinkedTreeMap holding "bgColor" and an "items" map, then
 * appends it to the given container. Each item supplies an image URL, span sizes and a link. Each
 * item becomes an ImageView whose Glide load later resizes it, and a click opens its link through
 * LinkRouter. The constructor runs build at once and prints any exception. The grid is added only
 * as the last step, so an early failure leaves the container unchanged.
 */
package app.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import app.config.LinkRouter;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CubeGridBuilder  {

    private LinkedTreeMap data;
    private Context context;
    private String tag= "CudeImageView";
    private ViewGroup container;
    /**
     * Used both as the row and column count and as the divisor of the screen width for one cell.
     */
    private final int gridSize = 6;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CubeGridBuilder(Context context, ViewGroup container,
                    LinkedTreeMap linkedTreeMap) {
             this.context = context;
             this.container = container;
             this.data = linkedTreeMap;
        // A missing or non-map "items" entry makes build throw here before anything is added to
        // the container.
        try {
            build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void build() throws Exception {
        GridLayout gridLayout = new GridLayout(context);
        gridLayout.setRowCount(gridSize);
        gridLayout.setColumnCount(gridSize);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        gridLayout.setLayoutParams(layoutParams);

        // Removes any double quotes before parsing; a missing key becomes "null", parseColor
        // throws, and the grid keeps no background.
        String bgColor= String.valueOf(data.get("bgColor")).replaceAll("\"", "");
        try{
            gridLayout.setBackgroundColor(Color.parseColor(bgColor));
        }catch (Exception e){

        }

        LinkedTreeMap items = (LinkedTreeMap) data.get("items");
        for (Object itemKey : items.keySet()){
            LinkedTreeMap item = (LinkedTreeMap)items.get(itemKey);
            String img = String.valueOf(item.get("img")).replaceAll("\"", "");

            // 左侧留白
            int left = 0;
            try{
                // Parsed through Float because Gson holds JSON numbers as doubles: "2.0" gives 2.
                // A missing or bad value leaves 0.
                left = Float.valueOf(String.valueOf(item.get("left"))).intValue();
            }catch (Exception e){

            }

            // 顶部留白
            int top = 0;
            try{
                top = Float.valueOf(String.valueOf(item.get("top"))).intValue();
            }catch (Exception e){

            }
            int widthValue = 0;
            try{
                widthValue = Float.valueOf(String.valueOf(item.get("width"))).intValue();
            }catch (Exception e){

            }
            int heightValue = 0;
            try{
                heightValue = Float.valueOf(String.valueOf(item.get("height"))).intValue();
            }catch (Exception e){

            }

            // When "link" is absent the cast or the first get fails and the Linked keeps its
            // defaults, so the click still calls openLink with it.
            Linked link = new Linked();
            try {
                LinkedTreeMap link_item = (LinkedTreeMap) item.get("link");
                String type = String.valueOf(link_item.get("type")).replaceAll("\"", "");
                link.setType(type);
                String url = String.valueOf(link_item.get("url")).replaceAll("\"", "");
                link.setUrl(url);
                String label = String.valueOf(link_item.get("label")).replaceAll("\"", "");
                link.setLabel(label);

            }catch (Exception e){

            }


            // A 1080 px wide screen gives 1080 / 6 = 180 px per cell.
            final int cellWidth = ScreenUtils.getInstance(context).getScreenWidth()/gridSize;
            ImageView imageView= new ImageView(context);
            GridLayout.LayoutParams gridParams=new GridLayout.LayoutParams();
            // Starts at UNDEFINED so GridLayout places each view in the next free cell, spanning
            // heightValue rows with weight 1; this spec overload needs API 21, hence the
            // annotations.
            gridParams.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,
                    heightValue,
                    1.0f);
            gridParams.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,
                    widthValue,
                    1.0f);

            imageView.setLayoutParams(gridParams);

            final int finalRowSpace = heightValue;
            final int finalColumnSpace = widthValue;
            // Pixel width of the image, e.g. 180 * 2 = 360 px for an item 2 cells wide.
            final int finalCellWidth = cellWidth*widthValue;
            SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
                public int cellWidth;
                public int rowSpace;
                public int columnSpace;

                {
                    this.cellWidth = finalCellWidth;
                    this.rowSpace = finalRowSpace;
                    this.columnSpace = finalColumnSpace;
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                    int intrinsicHeight = resource.getIntrinsicHeight();
                    int intrinsicWidth = resource.getIntrinsicWidth();

                    // Width is fixed to the cell span and height follows the image's aspect ratio:
                    // a 600x400 image at 360 px gives 360 * 400 / 600 = 240 px.
                    resource.setBounds(0, 0, 
                            this.cellWidth, 
                            cellWidth * intrinsicHeight / intrinsicWidth);

                    GridLayout.LayoutParams gridParams=new GridLayout.LayoutParams();
                    gridParams.height=this.cellWidth * intrinsicHeight / intrinsicWidth;
                    gridParams.width=this.cellWidth;
                    gridParams.rowSpec=GridLayout.spec(GridLayout.UNDEFINED,
                            this.rowSpace,
                            1.0f);
                    gridParams.columnSpec=GridLayout.spec(GridLayout.UNDEFINED,
                            this.columnSpace,
                            1.0f);

                    // Replaces the first spec-only params with exact pixel sizes and the same
                    // spans, then shows the image as the view background.
                    imageView.setLayoutParams(gridParams);
                    imageView.setBackground(resource);
                }

            };

            // Loads asynchronously, so the view is added to the grid below with its first params
            // and is resized when the image arrives.
            Glide.with(context)
                    .load(img)
                    .into(imageTarget);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinkRouter.getInstance().openLink(context, link);
                }
            });
            gridLayout.addView(imageView);
        }


        container.addView(gridLayout);
    }



}
