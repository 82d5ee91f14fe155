/*
 * Binds a list of post maps to cards that show the first item's image, or for a video url a frame
 * taken from the video, plus an avatar, nickname, formatted time, share count and HTML title;
 * tapping a card's share row opens ShareActivity_1 with a ShareMessage. Frames are read on worker
 * threads and handed to a handler that compares them with the url stored as the image view's tag,
 * so a frame arriving after the view was rebound is discarded. One click timestamp, held by the
 * adapter, debounces share taps across all cards.
 */
package com.by.yuquan.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.RatioImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessSchoolContentAdapter extends RecyclerView.Adapter<BusinessSchoolContentAdapter.ContentViewHolder> {
    private LayoutInflater inflater;
    private ArrayList data = new ArrayList();
    private Context context;
    private long lastClickTime = 0L;

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public RatioImageView image;
        public ImageView userLogo;
        public TextView name;
        public TextView time;
        public TextView shareTimes;
        public TextView title;
        public ImageView formLogo;
        public LinearLayout shareLayout;

        public ContentViewHolder(View view){
            super(view);
            container = (LinearLayout) view.findViewById(R.id.businessschoolcontent_content_layout);
            image = (RatioImageView) view.findViewById(R.id.businessschoolcontent_iamge);
            userLogo = (ImageView) view.findViewById(R.id.user_logo);
            name = (TextView) view.findViewById(R.id.dailygoods_name);
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            shareTimes = (TextView) view.findViewById(R.id.shareTimes);
            formLogo = (ImageView) view.findViewById(R.id.dailygoods_form_logo);
            shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        }
    }

    public BusinessSchoolContentAdapter(Context context,ArrayList data){
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The pattern matches the extension at the end of the lowercased URL path, optionally followed
     * by a query or fragment. The url must not be null.
     */
    public boolean isVideo(String url) {
        // For example "/v/Clip.MP4?t=1" matches once lowercased, while "/mp4/a.jpg" and
        // "/v/a.mp4x" do not, because the extension needs a leading dot and must be followed by ?,
        // # or the end.
        String videoRegex = "\\.(mp4|flv|avi|rm|rmvb|wmv)(\\?|#|$)";
        Pattern pattern  = Pattern.compile(videoRegex);
        String defanurl = url.toLowerCase();
        Matcher matcher = pattern.matcher(defanurl);
        return matcher.find();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.businessschoolcontent_layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder, int position) {
        // Each post map must hold an "items" list, since its size is read without a null check;
        // only the first entry's img_url is used.
        final HashMap item = (HashMap) data.get(position);
        final ArrayList<HashMap<String,String>> items = (ArrayList<HashMap<String, String>>) item.get("items");
        ArrayList<String> images = new ArrayList<String>();
        String img_url = "";
        if(items.size()>0){
            // A missing img_url leaves the url empty, so the media area is hidden.
            img_url = items.get(0).get("img_url") == null ? "" : String.valueOf(items.get(0).get("img_url"));
        }
        // The tag is set on every bind, including empty and still-image urls, so a video frame
        // still in flight for an earlier post no longer matches and is dropped by the handler.
        holder.image.setTag(R.id.businessschoolcontent_iamge, img_url);
        if(TextUtils.isEmpty(img_url)){
            holder.container.setVisibility(View.GONE);
        }else if(isVideo(img_url)){
            holder.container.setVisibility(View.VISIBLE);
            holder.container.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            params.height = ScreenUtils.getInstance(context).dp2px(135);
            params.width = ScreenUtils.getInstance(context).dp2px(250);
            holder.image.setLayoutParams(params);
            holder.image.setIsVideo(true);
            loadVideoFrame(holder.image,img_url);
        }else{
            holder.container.setVisibility(View.VISIBLE);
            holder.container.setOrientation(LinearLayout.HORIZONTAL);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            params.height = ScreenUtils.getInstance(context).dp2px(80);
            params.width = ScreenUtils.getInstance(context).dp2px(80);
            holder.image.setLayoutParams(params);
            holder.image.setIsVideo(false);
            Glide.with(context)
                    .load(img_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).override(200,200)
                    .into(holder.image);
        }
        String head_img = String.valueOf(item.get("head_img"));
        // The avatar is drawn with 16 dp rounded corners, disk cached and kept out of the memory
        // cache.
        com.bumptech.glide.request.RequestOptions sharedOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(16)));
        // glideUrl stays null for an empty head_img, and Glide then shows the userlogo fallback; a
        // load that fails shows the same image.
        GlideUrl glideUrl = null;
        if(!TextUtils.isEmpty(head_img)){
            glideUrl = new GlideUrl(head_img,new LazyHeaders.Builder().build());
        }
        Glide.with(context)
                .load(glideUrl)
                .apply(sharedOptions)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(holder.userLogo);
        holder.name.setText(String.valueOf(item.get("nickname")));
        // created_at must be a whole number in text; any other value, including the "null" that
        // String.valueOf makes of a missing key, makes Long.valueOf throw NumberFormatException.
        Long created_at = Long.valueOf(String.valueOf(item.get("created_at")));
        holder.time.setText(DateUtils.formatDate(created_at, "yyyy-MM-dd HH:mm:ss"));
        holder.shareTimes.setText(String.valueOf(item.get("share_num")));
        // Tags in the title are rendered here, while the share message below gets the raw title
        // string.
        holder.title.setText(Html.fromHtml(String.valueOf(item.get("title"))));

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // lastClickTime belongs to the adapter, so the one-second debounce covers the
                // share rows of all posts together.
                if ((currentTime - lastClickTime) > 1000) {
                    lastClickTime = currentTime;
                    // The share carries only the first item's img_url, and the title serves as
                    // both title and desc of the ShareMessage sent under the "obj" extra.
                    ArrayList<String> images = new ArrayList<>();
                    if(items.size()>0){
                        images.add(String.valueOf(items.get(0).get("img_url")));
                    }
                    Intent intent = new Intent(context,
                            ShareActivity_1.class);
                    ShareMessage shareMessage = new ShareMessage();
                    shareMessage.setDesc(String.valueOf(item.get("title")));
                    shareMessage.setTitle(String.valueOf(item.get("title")));
                    shareMessage.setImages(images);
                    intent.putExtra("obj", shareMessage);
                    context.startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            RatioImageView imageView = (RatioImageView) data.getSerializable("imageView");
            // Drops frames for views that were rebound: a view bound to a.mp4 and then rebound to
            // b.jpg has tag b.jpg, so when the a.mp4 frame arrives the urls differ and the image
            // is left alone.
            if(!data.getString("url").equals(imageView.getTag(R.id.businessschoolcontent_iamge))){
                return;
            }
            Bitmap bitmap = data.getParcelable("bitmap");
            imageView.setImageBitmap(bitmap);
            imageView.setIsVideo(true);
        }
    };

    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }
    /**
     * Each call starts its own thread. The retriever opens the url with an empty header map, takes
     * one frame and packs view, bitmap and url into a message for the handler. It is released in
     * finally whether or not the frame was read.
     */
    public void loadVideoFrame(RatioImageView imageView,String url){
        new Thread(){
            @Override
            public void run() {
                super.run();
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(url,new HashMap());
                    Bitmap bitmap = mmr.getFrameAtTime();
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageView",imageView);
                    bundle.putParcelable("bitmap", bitmap);
                    bundle.putString("url", url);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (RuntimeException e) {
                    // The source could not be opened or decoded; no frame is shown.
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        // Nothing more to free.
                    }
                }
            }
        }.start();

    }

    /**
     * Item ids are simply positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
