/*
 * Provides static view helpers for component builders. One makes a left-to-right linear gradient
 * from a color array. createImageView turns an image component's params into a centered horizontal
 * row of GifImageViews and appends that row to the given group. Every image shares one
 * LayoutParams with weight 1, so the images split the width equally. Each image is loaded with
 * Glide from its "img" value. Clicking an image reads its "link" map into a Linked and hands it to
 * ActivityManager. "items" may arrive as a list or as a keyed map, and both forms build the same
 * views.
 */
package com.by.yuquan.app.component.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.base.ColorUtil;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public abstract class BaseCreateViewImp implements BaseCrateVeiw {


    /**
     * The colors run left to right in array order across the drawable.
     */
    public static GradientDrawable CreateGradientDrawable(int [] colors){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);//渐变方向
        gradientDrawable.setColors(colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); //默认是线性渐变
        return gradientDrawable;
    }

    public static void createImageView(final Context context, ViewGroup view, LinkedTreeMap data) {
        LinearLayout container = new LinearLayout(context);
        // This one params object is reused for the container and every image, with MATCH_PARENT
        // width and weight 1, so three items in the row each get a third of its width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        container.setGravity(Gravity.CENTER);
        // Unlike the link fields below, bgColor is not stripped of quotes before parsing.
        container.setBackgroundColor(ColorUtil.formtColor(String.valueOf(data.get("bgColor"))));
        container.setTag(UUID.randomUUID());
        // "items" is a JSON array (ArrayList) or a JSON object (LinkedTreeMap); any other value,
        // or none, leaves the row empty, but the row is still added at the end.
        if (data.get("items") instanceof ArrayList) {
            ArrayList arrayList = (ArrayList) data.get("items");
            for (int i = 0; i < arrayList.size(); i++) {
                final LinkedTreeMap itemData = (LinkedTreeMap) arrayList.get(i);
                GifImageView imageView = new GifImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.startAnimation();//开始动画
                imageView.setTag(UUID.randomUUID());
                // The id is the current time in milliseconds cast to int, plus a random 0 to 999.
                imageView.setId((int) new Date().getTime() + new Random().nextInt(1000));
                // A thumbnail at 1% of full size loads first, and the placeholder shows until an
                // image arrives; a missing "img" is passed on as the text "null".
                Glide.with(context).load(String.valueOf(itemData.get("img"))).thumbnail(0.01f).placeholder(R.mipmap.placeholder_img).into(imageView);
                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read at click time, so an item without "link" does nothing;
                        // fields have quotes stripped, and a missing field becomes the text
                        // "null".
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) itemData.get("link");
                        if (linkedTreeMap != null) {
                            String url = String.valueOf(linkedTreeMap.get("url")).replace("\"", "");
                            String type = String.valueOf(linkedTreeMap.get("type")).replace("\"", "");
                            String label = String.valueOf(linkedTreeMap.get("label")).replace("\"", "");
                            Linked linked = new Linked();
                            linked.setUrl(url);
                            linked.setType(type);
                            linked.setLabel(label);
                            ActivityManager.getInstance().startActivity(context,linked);
                        }
                    }
                });
            }
        } else if (data.get("items") instanceof LinkedTreeMap) {
            LinkedTreeMap items = (LinkedTreeMap) data.get("items");

            // Keys come in the map's insertion order, so images appear in the order the JSON gave
            // them.
            for (Object key : items.keySet()) {
                final LinkedTreeMap itemData = (LinkedTreeMap) items.get(key);
                GifImageView imageView = new GifImageView(context);
                imageView.setTag(UUID.randomUUID());
                imageView.setId((int) new Date().getTime() + new Random().nextInt(1000));
                imageView.setLayoutParams(layoutParams);
                imageView.startAnimation();//开始动画

                RequestOptions options = new RequestOptions();
                // The 10000 ms timeout becomes the default options of the Glide request manager
                // for this context, and all loaded data is kept in the disk cache.
                options.timeout(10000);
                Glide.with(context).applyDefaultRequestOptions(options).
                        load(String.valueOf(itemData.get("img"))).thumbnail(0.01f).
                        placeholder(R.mipmap.placeholder_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) itemData.get("link");
                        if (linkedTreeMap != null) {
                            String url = String.valueOf(linkedTreeMap.get("url")).replace("\"", "");
                            String type = String.valueOf(linkedTreeMap.get("type")).replace("\"", "");
                            String label = String.valueOf(linkedTreeMap.get("label")).replace("\"", "");
                            Linked linked = new Linked();
                            linked.setUrl(url);
                            linked.setType(type);
                            linked.setLabel(label);
                            ActivityManager.getInstance().startActivity(context,linked);
                        }
                    }
                });
            }


        }
        // The row is added even when no image was built.
        view.addView(container);
    }

}
