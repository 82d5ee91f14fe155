/*
 * Lays out a grid of image and video URLs. Each URL is sorted by its extension: images go to
 * Glide, while videos have their first frame pulled by MediaMetadataRetriever on a worker thread
 * and handed back through frameHandler. For a lone item, isSingleImageLayout sizes the cell from
 * the media's aspect ratio. A click reads the item's attribute map and either opens the full image
 * or asks GoodsApi for the related goods. jumpHandler then opens a shop activity chosen by fromId,
 * which the click stores and the handler reads later.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.ui.image.NineGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 九宫格图片布局：加载图片或视频封面，点击时打开大图或对应平台的商品界面
 */
public class MyNineGridLayout extends NineGridLayout {

    public static final int COLUMN_COUNT = 3;   //列数
    private Handler jumpHandler;
    /**
     * Written by onImageClick and read later by jumpHandler, so the activity chosen follows the
     * latest click whose from_id parsed; until then it stays 11.
     */
    private int fromId = 11; // 平台Id
    private PhotoView photoView = null;

    /**handler--用于显示视频的第一个截图   **/
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The keys imageView and bitmap must match the ones loadVideoFrame packs; this handler
            // runs on the thread that built the view, where the view may be touched.
            Bundle bundle = msg.getData();
            RatioImageView imageView = (RatioImageView) bundle.getSerializable("imageView");
            Bitmap bitmap = bundle.getParcelable("bitmap");
            imageView.setImageBitmap(bitmap);
            imageView.setIsVideo(true);
        }
    };

    public MyNineGridLayout(Context context) {
        super(context);
        // jumpHandler is built here, so it exists before requestOrigin's callback posts to it; an
        // exception during setup is swallowed and the view is still created.
        try {
            initJumpHandler();
        } catch (Exception e) {}

    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            initJumpHandler();
        } catch (Exception e) {}

    }

    @Override
    public void loadImage(RatioImageView imageView, String url) {
        // A null or empty URL leaves the view untouched, so it keeps whatever it showed before.
        if (url != null && !"".equals(url)) {
            // A video is a lower-cased URL whose path ends in one of these extensions (before any
            // query); the same letters elsewhere in it do not count.
            Pattern pattern = Pattern.compile("\\.(mp4|flv|avi|rm|rmvb|wmv)($|\\?)");
            // For example, clip.MP4?token=1 lowercases to clip.mp4?token=1 and matches, while
            // mp4.example/photo.jpg does not.
            Matcher matcher = pattern.matcher(url.toLowerCase());
            if (matcher.find()) {
                loadVideoFrame(imageView, url);
            } else {
                // Glide keeps its request in the view tag and rejects a view whose tag holds some
                // other object, so the tag is cleared first.
                imageView.setTag(null);
                // Decodes at 150 by 150 pixels and shows a tenth-size thumbnail first; it skips
                // the memory cache but keeps everything in the disk cache.
                Glide.with(context)
                        .load(url)
                        .skipMemoryCache(true)
                        .thumbnail(0.1f)
                        .override(150, 150)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
            }
        }
    }

    // 按图片（或视频封面）的宽高比例设置单张图片的显示尺寸
    @Override
    public boolean isSingleImageLayout(RatioImageView imageView, String url, int availableWidth) {
        if (url != null && !"".equals(url)) {
            Pattern pattern = Pattern.compile("\\.(mp4|flv|avi|rm|rmvb|wmv)($|\\?)");
            Matcher matcher = pattern.matcher(url.toLowerCase());
            boolean isFind = matcher.find();
            // A video's size comes from its first frame, fetched on a background thread (the source
            // is read over the network) and then set on the UI thread. The frame is used only for
            // measuring; loadVideoFrame fetches it again on its own thread to display it.
            if (isFind) {
                new Thread(() -> {
                try {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(url);
                    Bitmap bitmap = mmr.getFrameAtTime();
                    int width =  bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int maxWidth = 0;
                    int maxHeight = 0;
                    // With availableWidth 900: a 300x1000 frame is more than three widths tall and
                    // gives 450x750; an 800x600 frame is wider than tall and gives 600x400; a
                    // 600x900 frame keeps its ratio at 450x675.
                    if (height > width * 3) {                   // 1 * 3
                        maxWidth = availableWidth / 2;
                        maxHeight = maxWidth * 5 / 3;
                    } else if (height < width) {                // 2 * 2/3
                        maxWidth = availableWidth * 2 / 3;
                        maxHeight = maxWidth * 2 / 3;
                    } else {
                        maxWidth = availableWidth / 2;
                        maxHeight = height * maxWidth / width;
                    }
                    // Called from the worker, this starts a second thread that fetches the frame
                    // again for display.
                    loadVideoFrame(imageView,url);
                    final int singleWidth = maxWidth, singleHeight = maxHeight;
                    // post moves the resize onto the UI thread; any failure above, including a
                    // null frame, is swallowed and the cell keeps its size.
                    post(() -> setSingleImageSize(imageView, singleWidth, singleHeight));
                } catch (Exception e) {

                }
                }).start();
            } else {
                imageView.setTag(null);
                // Sizing waits for Glide to finish loading; the listener measures the drawable and
                // then lets Glide set it on the view.
                Glide.with(context)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's own handling, and
                                // no size is set.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The same three-case rule as the video branch, applied to the
                                // drawable's intrinsic size.
                                int resourceWidth = resource.getIntrinsicWidth();
                                int resourceHeight = resource.getIntrinsicHeight();

                                int maxWidth = 0;
                                int maxHeight = 0;
                                if (resourceHeight > resourceWidth * 3) {                   // 1 * 3
                                    maxWidth = availableWidth / 2;
                                    maxHeight = maxWidth * 5 / 3;
                                } else if (resourceHeight < resourceWidth) {                // 2 * 2/3
                                    maxWidth = availableWidth * 2 / 3;
                                    maxHeight = maxWidth * 2 / 3;
                                } else {
                                    maxWidth = availableWidth / 2;
                                    maxHeight = resourceHeight * maxWidth / resourceWidth;
                                }
                                setSingleImageSize(imageView, maxWidth, maxHeight);
                                // Returning false lets Glide go on to place the drawable in the
                                // view.
                                return false;
                            }
                        })
                        .into(imageView);
            }
        }
        // Always false, whichever branch ran; the size is applied later from the callbacks, not
        // through this value.
        return false;
    }

    /**
     * 视频封面
     */
    public void loadVideoFrame(final RatioImageView view, final String url) {
        // A one-element array lets the anonymous thread store the frame through a final local.
        final Bitmap[] bitmap = {null};
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    HashMap<String, String> headMap = new HashMap<>();
                    // The two-argument form opens the URL as a remote source with the given
                    // request headers, here none.
                    mmr.setDataSource(url, headMap);
                    // With no time given, the retriever chooses which frame to return.
                    bitmap[0] =  mmr.getFrameAtTime();
                    // 设置给UI线程
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageView",view);
                    bundle.putParcelable("bitmap",bitmap[0]);
                    message.setData(bundle);
                    // Sending through frameHandler moves setImageBitmap to the UI thread; any
                    // failure on the way is dropped and the cell stays as it was.
                    frameHandler.sendMessage(message);
                }catch (Exception e){}
            }
        }.start();
    }

    @Override
    public void onImageClick(View view, int index, String url, List<String> list) {
        try {
            // 获取点击图片的attr, 向服务器发起请求获取商品
            HashMap mapAttrs = (HashMap) dataList.get(index);
           // A missing goods_id opens the full image; so does any failure below, such as a non-map
           // entry or an unparsable from_id.
           if(mapAttrs.get("goods_id") == null){
               openFullImage(url); // 打开全图,
           }else{
               String goods_id = String.valueOf(mapAttrs.get("goods_id")); // 服务器上的商品id
               // If from_id is absent, String.valueOf gives "null", Integer.valueOf throws, and
               // the catch opens the full image while fromId keeps its old value.
               fromId = Integer.valueOf(String.valueOf(mapAttrs.get("from_id"))); //11-> 淘宝; 21-> 京东
               // An empty goods_id does nothing at all.
               if(!TextUtils.isEmpty(goods_id))
                    requestOrigin(String.valueOf(fromId), goods_id);
           }
        }catch (Exception e){
            openFullImage(url); // 打开全图,
        }

    }

    //跳转到全图显示
    private void openFullImage(String url) {
        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /***********************************点击图片跳转***********************************************************************/


    private void requestOrigin(String fromId, String goodsId) {
        GoodsApi.getInstance(context).fetchGoodsRelation(fromId, goodsId, new ApiCallback() {
            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    try {
                        // Only the first entry of data is used; an empty list throws into the
                        // catch, and no jump happens.
                        String origin_id = String.valueOf(((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id"));
                        // String.valueOf turns a missing origin_id into "null", which counts as
                        // absent here, as does an empty one.
                        if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {

                        } else {
                            return;
                        }
                        // Handing the entry to jumpHandler runs the jump on the thread the view
                        // was built on, whatever thread delivered this callback.
                        Message msg = new Message();
                        msg.what = 0;
                        // The whole first data map becomes the good extra for the shop activity.
                        msg.obj = ((ArrayList) map.get("data")).get(0);
                        jumpHandler.sendMessage(msg);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(HashMap map) {

            }
        });
    }


    /**初始化数据-handler--打开商品对应界面  **/
    private void initJumpHandler() throws Exception {
        // Bound to the constructing thread's looper; only messages with what 0 lead to a jump.
        jumpHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (0 == msg.what && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                    Intent intent = new Intent();
                    // fromId is read when the reply arrives, so it reflects the latest parsed
                    // click; 11 and 12 share a target, and any unlisted id falls to the default.
                    switch (MyNineGridLayout.this.fromId) {
                        case 11:
                        case 12: {  // 打开淘宝界面

                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            break;
                        }
                        case 21: { // 京东界面

                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            break;
                        }
                        case 31: { // 拼多多界面

                            intent.setClass(context, ShopPddInfoactivity.class);
                            break;
                        }
                        default:
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                    }
                    intent.putExtra("good", (HashMap) msg.obj);
                    context.startActivity(intent);
                }
                // Returning false also lets Handler's own handleMessage run, which does nothing by
                // default.
                return false;
            }
        });
    }

}
