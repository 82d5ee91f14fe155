/*
 * Renders promotional material posts, where each outer item is a map holding author and post
 * fields plus a nested "items" list of image entries. onBindViewHolder gathers the image URLs into
 * the nine-grid, loads the author avatar through Glide with rounded corners, formats created_at,
 * and picks a source icon from the first image entry's from_id. It also wires the share area to
 * open ShareActivity_1 with a ShareMessage built from the title and images. The static getContext
 * accessor lets the anonymous click listener reach the adapter's context.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.DateUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PropagandaMaterialContentAdapter extends RecyclerView.Adapter<PropagandaMaterialContentAdapter.ContentViewHolder> {

    private Context context;
    private ArrayList items = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * The list is held by reference; getItemCount and onBindViewHolder read it directly.
     */
    public PropagandaMaterialContentAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public static Context getContext(PropagandaMaterialContentAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, final int position) {

        // The grid is set to show every image rather than a shortened set, and this is done on
        // each bind because holders are reused.
        holder.nineGridLayout.setIsShowAll(true);

        HashMap item = (HashMap) items.get(position);

        // subItems is final so that the share listener can read it when the tap happens; every
        // entry must be a HashMap for the casts below.
        final ArrayList subItems = (ArrayList) item.get("items");

        ArrayList<String> imgList = new ArrayList<>();//图片列表

        // This local list shadows the field of the same name only inside this method; getItemCount
        // still reads the field.
        ArrayList items = new ArrayList<>();

        // fromId stays 0 when there are no image entries or the first from_id is not numeric,
        // since the parse error is caught and ignored, and 0 reaches the default icon.
        int fromId = 0;

        for (int j = 0; j < subItems.size(); j++) {
            HashMap subItem = (HashMap) subItems.get(j);

            imgList.add(String.valueOf(subItem.get("img_url")));

            items.add(subItem);

            // Only the first image entry decides the source icon; from_id on later entries is not
            // read.
            if (j == 0) {
                try {
                    fromId = Integer.valueOf(String.valueOf(subItem.get("from_id")));
                } catch (Exception e) {

                }

            }
        }

        holder.nineGridLayout.setUrlList(imgList);

        int radius = 16;

        String headImg = String.valueOf(item.get("head_img"));

        // The 16 dp radius is converted to pixels once for RoundedCorners and once for
        // RoundCornerCropTransform, so both use the same corner size.
        RequestOptions transform = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(radius)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(radius)));

        // An empty headImg leaves the URL null, and Glide then shows the fallback avatar. A
        // missing key gives the text "null", which is not empty, so it is sent to Glide instead of
        // taking the fallback branch.
        GlideUrl glideUrl = null;
        if (!TextUtils.isEmpty(headImg))
            glideUrl = new GlideUrl(headImg, new LazyHeaders.Builder().build());

        Glide.with(context)
                .load(glideUrl)
                .apply(transform)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(holder.userLogo);

        holder.name.setText(String.valueOf(item.get("nickname")));//昵称

        // created_at must be numeric text or Long.valueOf throws; it is passed to DateUtils.format
        // without any scaling.
        Long createdAt = Long.valueOf(String.valueOf(item.get("created_at")));
        holder.time.setText(DateUtils.format(createdAt, "yyyy-MM-dd HH:mm:ss"));//创建日

        holder.shareCount.setText(String.valueOf(item.get("share_num")));//分享次数

        // Html.fromHtml renders markup in the title for display, while the share message below
        // gets the raw title string.
        holder.title.setText(Html.fromHtml(String.valueOf(item.get("title"))));//标题


        // Each known fromId picks one source icon; any other value, including the 0 default, shows
        // the same icon as 11.
        switch (fromId) {
            case 11:
                //淘宝logo
                holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                //天猫logo
                holder.formLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                //京东logo
                holder.formLogo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                //拼多多logo
                holder.formLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享

                ArrayList<String> imags = new ArrayList<>();

                // Image URLs are read again from subItems when the tap happens, so the share uses
                // the list contents at that moment.
                if (subItems.size() > 0) {

                    for (int k = 0; k < subItems.size(); k++) {
                        imags.add(String.valueOf(((HashMap) subItems.get(k)).get("img_url")));
                    }
                }

                Intent intent = new Intent(getContext(PropagandaMaterialContentAdapter.this), ShareActivity_1.class);
                ShareMessage message = new ShareMessage();
                message.setDesc(String.valueOf(item.get("title")));
                message.setTitle(String.valueOf(item.get("title")));
                message.setImages(imags);

                // The message travels as the "obj" extra, which the share activity reads.
                intent.putExtra("obj", message);
                getContext(PropagandaMaterialContentAdapter.this).startActivity(intent);

            }
        });


    }

    //绑定布局
    @Override
    public @NonNull
    ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(inflater.inflate(R.layout.propagandamaterialcontent_layout_item, parent, false));
    }

    //布局内容数量
    @Override
    public int getItemCount() {

        if (items == null || items.size() == 0)
            return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        public MyNineGridLayout nineGridLayout;
        public ImageView userLogo;
        public TextView name;
        public TextView time;

        public TextView shareCount;
        public TextView title;
        public Button copyButton;
        public ImageView formLogo;
        public LinearLayout shareLayout;


        public ContentViewHolder(View itemView) {
            super(itemView);

            nineGridLayout = itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            userLogo = itemView.findViewById(R.id.user_logo);
            name = itemView.findViewById(R.id.dailygoods_name);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            shareCount = itemView.findViewById(R.id.shareTimes);
            copyButton = itemView.findViewById(R.id.dailygoods_fuzhi);
            formLogo = itemView.findViewById(R.id.dailygoods_form_logo);
            shareLayout = itemView.findViewById(R.id.share_layout);

        }


    }
}
