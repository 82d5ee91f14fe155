/*
 * Binds a feed of shared posts into rows with a nine-image grid. Each post is a map holding a
 * user, a title, a share count, a time and a list of goods maps under "items". onBindViewHolder
 * fills GoodsHolder's views and attaches a share click handler to each row. That handler reads the
 * saved token: without one it opens the login screen, otherwise it builds one promotion link per
 * goods entry and opens the share screen with them. All row handlers share lastClickTime, so one
 * accepted click blocks clicks on every row for the next second.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.login.WxLoginActivity;
import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.api.goods.GoodsApi;
import app.util.DateUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragmentAdapter extends RecyclerView.Adapter<GoodGoodsFragmentAdapter.GoodsHolder>{

    private String logTag = "GOODG";

    /**
     * The raw list is read with casts in onBindViewHolder. Every element must therefore be a
     * HashMap whose "items" entry is an ArrayList of HashMaps.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Time of the last accepted share click in milliseconds, shared by all rows.
     */
    private long lastClickTime = 0;
    private Context context;

    public GoodGoodsFragmentAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.goodgood_fragment_layout_item, parent, false);
        return new GoodsHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsHolder holder, int position) {
        holder.nineGridLayout.setIsShowAll(true);
        HashMap item0 = (HashMap) items.get(position);
        ArrayList mImageList = (ArrayList) item0.get("items");
        ArrayList <String> imgUrlArrayList = new ArrayList<>();
        ArrayList <HashMap> groups = new ArrayList<>();
        // Image URLs and goods maps are collected in the same order, so index i in the grid's URL
        // list matches index i in its data list. A goods map without img_url adds the text "null"
        // as its URL.
        for (int j = 0; j < mImageList.size(); j++) {
            HashMap map = (HashMap) mImageList.get(j);
            imgUrlArrayList.add(String.valueOf(map.get("img_url")));
            groups.add(map);
        }
        holder.nineGridLayout.setUrlList(imgUrlArrayList);
        holder.nineGridLayout.setData(groups);
        String headImg = String.valueOf(item0.get("head_img"));
        GlideUrl urlimg = null;
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(16))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(16)));
        // An empty head_img leaves urlimg null, and Glide then shows userlogo through fallback().
        // A load that fails shows userlogo through error().
        if (!TextUtils.isEmpty(headImg)) {
            urlimg = new GlideUrl(headImg, new LazyHeaders.Builder()
                    .build());
        }
        Glide.with(context).load(urlimg)
                .apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(holder.userLogoView);
        //用户名
        holder.nameView.setText(String.valueOf(item0.get("nickname")));
        //时间
        String formatTime = "";
        try {
            Long created_at_timestamp = Long.valueOf(String.valueOf(item0.get("created_at")));
            // created_at must be a whole number in string form. Anything else leaves the time
            // text empty.
            formatTime = DateUtils.formatTime(created_at_timestamp.longValue(),"yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException e) {
        }
        holder.timeView.setText(formatTime);
        //分享次数
        holder.shareTimesView.setText(String.valueOf(item0.get("share_num")));
        //标题
        holder.titleView.setText(Html.fromHtml(String.valueOf(item0.get("title"))));
        //一键分享控制点击事件
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are dropped without updating
                // lastClickTime. With the last accepted click at 4500, a click at 5000 is ignored,
                // and the next click counts from 5501.
                if((currentTime - lastClickTime) > 1000){
                    lastClickTime = currentTime;
                    try {
                        Intent intent = new Intent();
                        String token = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
                        // An empty token sends the intent to the login screen, and no share data
                        // is built.
                        if(TextUtils.isEmpty(token)){
                            intent.setClass(context, WxLoginActivity.class);
                        }else {
                            String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                            HashMap map = new Gson().fromJson(userinfo,HashMap.class);
                            String pid = String.valueOf(SharedPrefs.get(context, "USERID", ""));
                            ArrayList<String> images = new ArrayList<>();
                            if(mImageList.size()>0){
                                for(int i  = 0 ; i < mImageList.size();i++){
                                    try {
                                        HashMap element = (HashMap) mImageList.get(i);
                                        // Only goods with a non-empty goods_id produce a link. The
                                        // inner catch means a failure while building one entry
                                        // skips only that entry.
                                        String goodsId = element.get("goods_id") == null ? "" : String.valueOf(element.get("goods_id"));
                                        if(!TextUtils.isEmpty(goodsId)){
                                            String couponUrl = String.valueOf(element.get("coupon_url"));
                                            String couponId = String.valueOf(element.get("from_id"));
                                            String title = String.valueOf(element.get("title"));
                                            String imageUrl = String.valueOf(element.get("img_url"));
                                            String couponMoney = String.valueOf(element.get("coupon_money"));
                                            String couponPrice =  String.valueOf(element.get("coupon_price"));
                                            String originPrice =  String.valueOf(element.get("zk_final_price"));
                                            String count =  String.valueOf(element.get("volume"));
                                            String promotionUrl = GoodsApi.getInstance(context).buildGoodsUrl(goodsId,couponUrl,couponId,title,imageUrl,couponMoney,couponPrice,originPrice,count,pid);
                                            images.add(promotionUrl);
                                        }
                                    }catch (Exception e){}
                                }
                            }
                            // images ends up holding the URLs returned by buildGoodsUrl. It can be
                            // empty when no entry has a goods_id, and the share screen is still
                            // opened in that case.
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage info = new ShareMessage();
                            // The share title and description both carry the post title with its
                            // HTML tags as raw text, whereas titleView renders them through
                            // Html.fromHtml.
                            info.setDesc(String.valueOf(item0.get("title")));
                            info.setTitle(String.valueOf(item0.get("title")));
                            info.setImages(images);
                            intent.putExtra("obj", info);
                        }
                        // Any exception in the handler, including one from startActivity, is
                        // swallowed after lastClickTime has already been updated.
                        context.startActivity(intent);
                    }catch (Exception e){
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int line = 0;
        // A null list is counted as empty, so it shows no rows instead of failing here.
        if(items == null || items.size() == 0){
            line = 0;
        }else{
            line = items.size();
        }
        return line;
    }

    public class GoodsHolder extends RecyclerView.ViewHolder{

        //主图
        public MyNineGridLayout nineGridLayout;

        public ImageView userLogoView;

        public TextView nameView;

        public TextView timeView;

        public TextView shareTimesView;

        public TextView titleView;

        public Button copyButton;

        public LinearLayout shareLayout;

        public GoodsHolder(View itemView) {
            super(itemView);
            //主图
            nineGridLayout = (MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            userLogoView = (ImageView) itemView.findViewById(R.id.user_logo);
            nameView = (TextView) itemView.findViewById(R.id.dailygoods_name);
            timeView =  (TextView) itemView.findViewById(R.id.time);
            titleView =  (TextView) itemView.findViewById(R.id.title);
            shareTimesView = (TextView) itemView.findViewById(R.id.shareTimes);
            copyButton = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.share_layout);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot rather than the post and changes when
        // posts are inserted or removed.
        return position;
    }
}
