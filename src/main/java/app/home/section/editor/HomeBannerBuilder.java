/*
 * Turns one parsed JSON section into a horizontal row of clickable images and appends it to a
 * container. Both builders accept a section map whose "items" is either a JSON array (ArrayList)
 * or a JSON object (LinkedTreeMap) of item maps. Each item supplies an image URL under "img" and
 * an optional "link" map. Each image is loaded through Glide, and on click its link fields become
 * a Linked handed to LinkRouter. addImageItems colours the row from "bgColor", while
 * addImageItemsWithColors paints it with a gradient from createGradientDrawable.
 */
package app.home.section.editor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import app.config.LinkRouter;
import app.util.ColorUtils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public abstract class HomeBannerBuilder implements ModuleEditTypes {

    /**
     * Builds the row, fills it from "items" and only then adds it to groupView. If "items" is
     * missing or of any other type, no images are added, but the empty coloured row is still
     * appended.
     */
    public static void addImageItems(final Context context, ViewGroup groupView, LinkedTreeMap sectionItem){

        LinearLayout bannerGroup = new LinearLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The same params object goes to the row and to every image, so each image also carries
        // weight 1, centred gravity and the same margins.
        bannerParams.weight=1;
        bannerParams.gravity= Gravity.CENTER;
        // Margins are raw pixels in left, top, right, bottom order, not density-scaled, and there
        // is no bottom margin.
        bannerParams.setMargins(8, 8, 8, 0);
        bannerGroup.setLayoutParams(bannerParams);
        bannerGroup.setGravity(Gravity.CENTER);
        // String.valueOf turns a missing key into the text "null" before parsing, so the colour
        // parser is always given a string.
        bannerGroup.setBackgroundColor(ColorUtils.parseColor(String.valueOf(sectionItem.get("bgColor"))));
        bannerGroup.setTag(UUID.randomUUID());
        // Gson yields ArrayList for a JSON array and LinkedTreeMap for a JSON object, so both
        // shapes go through the same per-item steps.
        if(sectionItem.get("items") instanceof ArrayList){

            final ArrayList bannerItems = (ArrayList)sectionItem.get("items");
            for(int i=0;i<bannerItems.size();i++){

                // Every element must itself be a LinkedTreeMap; anything else makes this cast
                // throw ClassCastException, which aborts the whole row before it is added.
                final LinkedTreeMap item = (LinkedTreeMap)bannerItems.get(i);
                GifImageView sectionImageView = new GifImageView(context);
                sectionImageView.setLayoutParams(bannerParams);
                // GifImageView's own animation is stopped; the picture shown comes from the Glide
                // load below.
                sectionImageView.stopAnimation();
                sectionImageView.setTag(UUID.randomUUID());
                // The id is the current time in milliseconds cast to int, which keeps only the low
                // 32 bits, plus a random offset from 0 to 999.
                sectionImageView.setId((int)new Date().getTime() + new Random().nextInt(1000));

                // thumbnail(0.01f) first shows the image at one percent of its size while the full
                // image loads; the placeholder shows before either arrives.
                Glide.with(context)
                        .load(String.valueOf(item.get("img")))
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.placeholder_img)
                    .into(sectionImageView);
                bannerGroup.addView(sectionImageView);
                sectionImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The link is read at click time, not when the row is built.
                        // String.valueOf gives "null" for a missing field, and replace strips
                        // every double-quote character, so a value written as "abc" with quotes
                        // becomes abc.
                        LinkedTreeMap link = (LinkedTreeMap)item.get("link");
                        if(null != link){
                            String url = String.valueOf(link.get("url")).replace("\"","");
                            String type = String.valueOf(link.get("type")).replace("\"","");
                            String label = String.valueOf(link.get("label")).replace("\"","");

                            Linked sell = new Linked();
                            sell.setUrl(url);
                            sell.setType(type);
                            sell.setLabel(label);

                            // Deciding what to open from the type, url and label is left entirely
                            // to LinkRouter.
                            LinkRouter.getInstance().openLink(context,sell);

                        }
                    }
                });
            }

        }else if(sectionItem.get("items") instanceof LinkedTreeMap){

            // Items follow the map's key order; LinkedTreeMap keeps insertion order, which for
            // Gson is the order of the JSON.
            final LinkedTreeMap bannerItemsMap =(LinkedTreeMap)sectionItem.get("items");
            for(Object key:bannerItemsMap.keySet()){

                // Each value is looked up by its key and must be a LinkedTreeMap, just like the
                // array elements.
                final LinkedTreeMap item = (LinkedTreeMap)bannerItemsMap.get(key);
                GifImageView sectionImageView = new GifImageView(context);
                sectionImageView.setTag(UUID.randomUUID());
                sectionImageView.setId((int)new Date().getTime() + new Random().nextInt(1000));
                sectionImageView.setLayoutParams(bannerParams);
                sectionImageView.stopAnimation();

                RequestOptions requestOptions = new RequestOptions();
                // Unlike the array branch, this branch sets a 10000 ms (10 s) timeout and caches
                // both the source data and the resized image on disk.
                requestOptions.timeout(10000);

                // applyDefaultRequestOptions changes the defaults of the request manager returned
                // for this context, not only this one load.
                Glide.with(context)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(String.valueOf(item.get("img")))
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.placeholder_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(sectionImageView);
                bannerGroup.addView(sectionImageView);
                sectionImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap)item.get("link");
                        if(null != link){
                            String url = String.valueOf(link.get("url")).replace("\"","");
                            String type = String.valueOf(link.get("type")).replace("\"","");
                            String label = String.valueOf(link.get("label")).replace("\"","");

                            Linked sell = new Linked();
                            sell.setUrl(url);
                            sell.setType(type);
                            sell.setLabel(label);
                            LinkRouter.getInstance().openLink(context,sell);

                        }
                    }
                });
            }
        }
        // The row is attached only after every image and listener is in place, so an exception
        // above leaves groupView unchanged.
        groupView.addView(bannerGroup);
    }


    /**
     * Same row building as addImageItems, except the row and its images get no margins and the
     * row background is a gradient of the given colours.
     */
    public static void addImageItemsWithColors(final Context context, ViewGroup bannerContainer, LinkedTreeMap sectionItem,int mColors[]){

        LinearLayout bannerGroup = new LinearLayout(context);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        bannerParams.weight=1;
        bannerParams.gravity= Gravity.CENTER;
        // No setMargins call here, so the row and its images sit flush against each other and
        // against the container edge.
        bannerGroup.setLayoutParams(bannerParams);
        bannerGroup.setGravity(Gravity.CENTER);


        // The gradient takes the place of the bgColor used by addImageItems; this method never
        // reads the section's colour key.
        bannerGroup.setBackground(createGradientDrawable(mColors));




        bannerGroup.setTag(UUID.randomUUID());
        // The same two item shapes, casts and edge cases apply as in addImageItems, including
        // appending an empty row when "items" is neither shape.
        if(sectionItem.get("items") instanceof ArrayList) {


            final ArrayList bannerItems = (ArrayList) sectionItem.get("items");
            for (int i = 0; i < bannerItems.size(); i++) {


                final LinkedTreeMap item = (LinkedTreeMap) bannerItems.get(i);
                GifImageView sectionImageView = new GifImageView(context);
                sectionImageView.setLayoutParams(bannerParams);
                sectionImageView.stopAnimation();
                sectionImageView.setTag(UUID.randomUUID());
                // The id is built the same way: the millisecond time truncated to int, plus a
                // random 0 to 999.
                sectionImageView.setId((int) new Date().getTime() + new Random().nextInt(1000));

                Glide.with(context)
                        .load(String.valueOf(item.get("img")))
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.placeholder_img)
                        .into(sectionImageView);
                bannerGroup.addView(sectionImageView);
                sectionImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap) item.get("link");
                        if (null != link) {
                            String url = String.valueOf(link.get("url")).replace("\"", "");

                            String type = String.valueOf(link.get("type")).replace("\"", "");
                            String label = String.valueOf(link.get("label")).replace("\"", "");
                            Linked sell = new Linked();
                            sell.setUrl(url);
                            sell.setType(type);
                            sell.setLabel(label);
                            LinkRouter.getInstance().openLink(context, sell);
                        }
                    }
                });
            }
        }else if(sectionItem.get("items") instanceof LinkedTreeMap){

            final LinkedTreeMap bannerItemsMap =(LinkedTreeMap)sectionItem.get("items");
            for(Object key:bannerItemsMap.keySet()){

                final LinkedTreeMap item = (LinkedTreeMap)bannerItemsMap.get(key);
                GifImageView sectionImageView = new GifImageView(context);
                sectionImageView.setTag(UUID.randomUUID());
                sectionImageView.setId((int)new Date().getTime() + new Random().nextInt(1000));
                sectionImageView.setLayoutParams(bannerParams);
                sectionImageView.stopAnimation();

                RequestOptions requestOptions = new RequestOptions();
                // As in addImageItems, only the map branch gets the 10 s timeout and full disk
                // caching.
                requestOptions.timeout(10000);

                Glide.with(context)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(String.valueOf(item.get("img")))
                        .thumbnail(0.01f)
                        .placeholder(R.mipmap.placeholder_img)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(sectionImageView);
                bannerGroup.addView(sectionImageView);
                sectionImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap link = (LinkedTreeMap)item.get("link");
                        if(null != link){
                            String url = String.valueOf(link.get("url")).replace("\"","");
                            String type = String.valueOf(link.get("type")).replace("\"","");
                            String label = String.valueOf(link.get("label")).replace("\"","");
                            Linked sell = new Linked();
                            sell.setUrl(url);
                            sell.setType(type);
                            sell.setLabel(label);
                            LinkRouter.getInstance().openLink(context,sell);
                        }
                    }
                });
            }
        }

        // The row is appended last, after every image has been attached.
        bannerContainer.addView(bannerGroup);
    }


    /**
     * Builds a fresh linear gradient running left to right through mColors in array order; for
     * {red, blue} the left edge is red and it fades to blue on the right.
     */
    public static GradientDrawable createGradientDrawable(int[] mColors){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(mColors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

}
