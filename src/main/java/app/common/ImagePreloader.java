/*
 * Warms Glide's caches ahead of use by pulling image URLs out of data held in static
 * AppApplication fields and issuing preload requests. Each public preload method starts its own
 * thread, returns at once if its source field is null or empty, and swallows cast or lookup
 * exceptions. Module lists are walked recursively through Gson LinkedTreeMap values, while the ad
 * and tutorial paths take URLs from specific keys.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.app.AppApplication;
import app.util.StringUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImagePreloader {
    private Context context;

    public ImagePreloader(Context context) {
        this.context = context;
    }

    /**
     * Depth-first walk of a parsed JSON object: string values are checked for an image extension
     * and nested objects are recursed into; values of any other type, lists included, are skipped.
     */
    private void preloadImagesIn(LinkedTreeMap map) {
        Set<Object> keys = map.keySet();
        for (Object key : keys) {
            if (map.get(key) instanceof String) {
                // Double quotes are stripped before matching, so a value stored with surrounding
                // quotes still loads.
                String imageUrl = String.valueOf(map.get(key)).replaceAll("\"", "");
                // A substring test on four spellings, so a.png?x=1 qualifies while .jpeg or .Png
                // do not.
                if (imageUrl.contains(".png") ||
                        imageUrl.contains(".PNG")
                        || imageUrl.contains(".JPG")
                        || imageUrl.contains(".jpg")) {
                    loadImage(imageUrl); // 预加载图片的方法
                }
            } else if (map.get(key) instanceof LinkedTreeMap) {
                preloadImagesIn((LinkedTreeMap) map.get(key)); // 递归调用方法处理内层Map
            }
        }
    }

    private void loadImage(String imageUrl) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // Each preload gets a 10 second timeout and caches both source and transformed data on
        // disk.
        options.timeout(10000);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).applyDefaultRequestOptions(options).load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).preload();
    }

    public void preloadAppSettings() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The null check runs on the worker thread when it starts, so data filled in later
                // is not picked up by this call.
                if (AppApplication.bannerData == null) {
                    return;
                }
                try {
                    ArrayList list = (ArrayList) AppApplication.bannerData.get("adList");
                    // Only the first ad entry's img_url is preloaded; a missing value becomes the
                    // text null through String.valueOf and is skipped.
                    if (list.size() > 0) {
                        HashMap map = (HashMap) list.get(0);
                        String img = String.valueOf(map.get("img_url"));
                        if (!TextUtils.isEmpty(img)
                                && !"null".equals(img)) {
                            preloadImage(ImagePreloader.this, img);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Static bridge into the private loadImage, used by the anonymous worker threads.
     */
    public static void preloadImage(ImagePreloader imagePreloader, String img) {
        imagePreloader.loadImage(img);
    }

    public void preloadBannerData() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                if (AppApplication.tutorialData == null) {
                    return;
                }
                // The content value is converted to text and every URL
                // StringUtils.extractImageUrls returns is preloaded in order.
                List<String> imageUrls
                        = StringUtils.extractImageUrls(String.valueOf(AppApplication.tutorialData.get("content")));
                for(int i=0;i<imageUrls.size();i++){
                    preloadImage(ImagePreloader.this, imageUrls.get(i));
                }
            }
        }.start();
    }

    public void preloadHomeContent() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List list = AppApplication.homeBodyModules;
                if (list == null ||
                        list.size() <= 0) {
                    return;
                }
                for(int i=0;i<list.size();i++){
                    try{
                    // Each module has its own try, so an entry that is not a LinkedTreeMap is
                    // skipped without stopping the rest.
                    processMap(ImagePreloader.this,(LinkedTreeMap)list.get(i));
                    }catch (Exception e){}
                }
            }
        }.start();
    }

    public static void processMap(ImagePreloader imagePreloader, LinkedTreeMap o) {
        imagePreloader.preloadImagesIn(o);
    }

    public void preloadMyselfConfig() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List list = AppApplication.myselfModules;
                if (list == null ||
                        list.size() <= 0) {
                    return;
                }
                for(int i=0;i<list.size();i++){
                    try{
                        processMap(ImagePreloader.this,(LinkedTreeMap)list.get(i));
                    }catch (Exception e){}
                }
            }
        }.start();
    }

    public void preloadContentList() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List list = AppApplication.classifyModules;
                if (list == null ||
                        list.size() <= 0) {
                    return;
                }
                for(int i=0;i<list.size();i++){
                    try{
                        processMap(ImagePreloader.this,(LinkedTreeMap)list.get(i));
                    }catch (Exception e){}
                }
            }
        }.start();
    }
}
