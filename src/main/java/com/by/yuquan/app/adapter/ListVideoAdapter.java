/*
 * Binds a list of product videos, each row a HashMap, into a RecyclerView whose rows all use one
 * layout and the zhy ViewHolder. Each bind fills the price, volume, commission and coupon text,
 * builds the title as HTML with a platform icon inlined, loads the thumbnail, and sets up and
 * starts the row's video player. Four clickable areas forward to the listener given through
 * setOnClickListener. The row's isshow flag, which is defaulted to 0 in the map itself, picks the
 * hide/show layout through setHideShowState. The barrage methods refill a shared list and refresh
 * barrageAdapter, and do nothing while it is null.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.view.MyVideoPlayer;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.ScreenUtils;
import cn.jzvd.Jzvd;

import java.util.ArrayList;
import java.util.HashMap;

public class ListVideoAdapter extends RecyclerView.Adapter<ViewHolder> {

    private ArrayList barrageList;
    private ArrayList<HashMap> data;
    private LayoutInflater inflater;
    private BarrageAdapter barrageAdapter;
    private Context context;
    private long lastClickTime = 0;
    private int barrageIndex = 0;
    private int type;
    private AdapterView.OnItemClickListener itemClickListener;

    public ListVideoAdapter(Context context, ArrayList<HashMap> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Values are joined into strings by concatenation, so a missing key shows as the text
        // null; for example, an absent volume gives null人已购.
        HashMap map = data.get(position);
        String url = String.valueOf(map.get("video_url"));
        holder.setText(R.id.tv_volume, map.get("volume") + "人已购");

        String titleNormal = String.valueOf(map.get("title"));
        int type = 0;
        try {
            // Integer.parseInt accepts only plain integers, so a value such as 12.0, an empty
            // string or a missing key leaves type at 0, and the default icon is used.
            type = Integer.parseInt(String.valueOf(map.get("type")));
        } catch (Exception e) {
        }
        // The img src carries the drawable resource id as decimal text, and the ImageGetter below
        // parses it back with Integer.parseInt to load that resource; this places the icon in
        // front of the title.
        String title = "<img src='" + getPlatformIcon(type) + "'/>" + titleNormal;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int rId = Integer.parseInt(source);

                //转Drawable
                drawable = context.getResources().getDrawable(rId, null);
                //设置图片宽高，否则不显示图片
                drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14),
                        ScreenUtils.getInstance(context).dpToPx(14));
                return drawable;
            }
        };
        CharSequence charSequence = Html.fromHtml(title, imageGetter, null);

        holder.<TextView>getView(R.id.tv_good_title).setText(charSequence);

        holder.setText(R.id.tv_look_num, map.get("video_play_count") + "w");
        holder.setText(R.id.tv_douyin_price, "¥" + map.get("coupon_price"));
        holder.setText(R.id.yuguzhuang, "预估赚 ¥" + map.get("commission_money"));
        holder.setText(R.id.tv_coupon_money, map.get("coupon_money") + "元券");

        String image = String.valueOf(map.get("thumb"));
        // Thumbnail loads bypass both Glide's disk cache and its memory cache and are resized to
        // 300x300 px, so every rebind fetches the image again.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        options = options.override(300, 300);
        Glide.with(context).load(image).apply(options).into(holder.<ImageView>getView(R.id.iv_douyin_video_image));

        MyVideoPlayer jzVideoPlayerStandard = holder.getView(R.id.my_video_player);
        // Because setUp is followed by startVideo, playback begins as soon as a row is bound
        // rather than on a tap.
        jzVideoPlayerStandard.setUp(url, titleNormal, Jzvd.SCREEN_NORMAL);
        jzVideoPlayerStandard.startVideo();
        //设置封面图
        Glide.with(context).load(image).into(jzVideoPlayerStandard.thumbImageView);

        // Each area passes a null parent, the position captured at bind time and the clicked
        // view's id, so the receiver tells the areas apart by id; a listener must be set through
        // setOnClickListener before any tap.
        holder.setOnClickListener(R.id.ll_good_details, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(null, view, position, view.getId());
            }
        });

        holder.setOnClickListener(R.id.ll_good_share_wenan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(null, view, position, view.getId());
            }
        });
        //点击回调
        holder.setOnClickListener(R.id.ll_good_hide_show, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(null, view, position, view.getId());
            }
        });

        holder.setOnClickListener(R.id.ll_good_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(null, view, position, view.getId());
            }
        });

        // A missing isshow is written back into the row map as 0, so later binds find it present;
        // a value that is not an integer is logged and leaves shown at 0.
        int shown = 0;
        try {
            Object isShow = map.get("isshow");
            if (null == isShow) {
                map.put("isshow", 0);
            } else {
                shown = Integer.valueOf(String.valueOf(isShow));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        setHideShowState(holder, shown);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context , inflater.inflate(R.layout.item_douyin_video_layout, parent, false));
    }

    /**
     * An isShow of 1 switches the toggle to the show icon and label and hides the look-count,
     * share and copy-share areas; any other value, such as 0, brings them back with the hide icon
     * and label.
     */
    public void setHideShowState(@NonNull ViewHolder holder, int isShow) {
        LinearLayout llShare = holder.getView(R.id.ll_good_share);
        LinearLayout wenanShare = holder.getView(R.id.ll_good_share_wenan);
        LinearLayout good_look_num = holder.getView(R.id.ll_good_look_num);
        if (isShow == 1) {
            holder.setImageDrawable(R.id.iv_image_show, context.getResources().getDrawable(R.drawable.ic_video_show));
            holder.setText(R.id.tv_hide_show, "显示");
            good_look_num.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            wenanShare.setVisibility(View.GONE);
        } else {
            holder.setImageDrawable(R.id.iv_image_show, context.getResources().getDrawable(R.drawable.ic_video_hide));
            holder.setText(R.id.tv_hide_show, "隐藏");
            good_look_num.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            wenanShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentSeek is an index into data, so it must lie between 0 and getItemCount()-1. The row's
     * dou_barrage list replaces the contents of barrageList, and then barrageAdapter redraws.
     */
    public void updateBarrage(int currentSeek) {
        HashMap map = data.get(currentSeek);
        ArrayList barrageList = (ArrayList) map.get("dou_barrage");
        if (barrageAdapter != null) {
            if (null != this.barrageList) {
                this.barrageList.clear();
            }
            this.barrageList.addAll(barrageList);
            barrageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // A null data list counts as empty.
        return null == data ? 0 : data.size();
    }

    /**
     * This is the same replace-and-refresh step as updateBarrage, but it takes a list from the
     * caller and also resets barrageIndex to 0.
     */
    public void setBarrageList(ArrayList barrageList) {
        if (barrageAdapter != null) {
            if (null != this.barrageList) {
                this.barrageList.clear();
            }
            barrageIndex = 0;
            this.barrageList.addAll(barrageList);
            barrageAdapter.notifyDataSetChanged();
        }
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Type codes 12, 21 and 31 each map to their own mipmap icon; every other code, including the
     * 0 used when parsing fails, falls back to the default icon.
     */
    public int getPlatformIcon(int platformType) {
        switch (platformType) {
            case 12:
                return R.mipmap.tianmao_icon;
            case 21:
                return R.mipmap.jidong_icon;
            case 31:
//                 拼多多
                return R.mipmap.pinduoduo_icon;
            default:
//                 淘宝联盟
                return R.mipmap.taobao_icon;
        }
    }
}
