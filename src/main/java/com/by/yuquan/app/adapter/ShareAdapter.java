/*
 * Shows a product's share images one per row, each with an image and a checkbox. The constructor
 * keeps a product map and a list of ShareItem. onBindViewHolder reads product fields from the map
 * on every bind and loads each item's url into a 105dp square image. It keeps each item's checked
 * flag in step with its checkbox and forwards changes to the listener given to
 * setOnCheckedChangeListener. Only row 0 shows the QR-code layout, and tapping its image opens
 * FullImageActivity with a goods link built by GoodsApi instead of the image url.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.material.FullImageActivity;

import app.api.goods.GoodsApi;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    /**
     * Holds selection state in each ShareItem.checked flag; getItems returns this same list, so
     * callers can read which images were ticked.
     */
    private ArrayList<ShareItem> items = new ArrayList<ShareItem>();
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private Context context;
    /**
     * Product fields keyed by name, such as origin_id, title, type and coupon_url; values are read
     * with String.valueOf, so a missing key becomes the text "null".
     */
    private HashMap data;
    private LayoutInflater inflater;

    public ShareAdapter(Context context, HashMap data, ArrayList<ShareItem> items) {
        this.items = items;
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<ShareItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ShareAdapter.ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareAdapter.ShareViewHolder(inflater.inflate(R.layout.shareadapter_layout_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAdapter.ShareViewHolder holder, final int position) {

        final String origin_id = String.valueOf(data.get("origin_id"));
        final String title = String.valueOf(data.get("title"));
        final String thumb = String.valueOf(data.get("thumb"));
        final String coupon_money = String.valueOf(data.get("coupon_money"));
        final String coupon_price = String.valueOf(data.get("coupon_price"));
        final String origin_price = String.valueOf(data.get("origin_price"));
        final String volume = String.valueOf(data.get("volume"));
        final String discount = String.valueOf(data.get("discount"));

        final String userId = String.valueOf(SharedPrefs.get(context, "USERID", ""));

        final String type = String.valueOf(data.get("type"));
        final String url = items.get(position).getUrl();
        // Type "31" takes its coupon link from web_coupon_url; every other type uses coupon_url.
        final String coupon_url = "31".equals(type) ? String.valueOf(data.get("web_coupon_url")) : String.valueOf(data.get("coupon_url"));

        ScreenUtils screenUtils = ScreenUtils.getInstance(context);
        // The image is a square of 105dp converted to pixels, applied on each bind so recycled
        // views get the same size.
        int imgWidth   =  screenUtils.dpToPx(105) ;
        final int width = imgWidth;
        final int height = imgWidth;


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        holder.image.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(url)
                .into(holder.image);


        // Only row 0 shows the QR-code layout; views are recycled, so the else branch must hide it
        // again.
        if (position == 0) {
            holder.qrcodeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.qrcodeLayout.setVisibility(View.GONE);
        }


        // Detach the old listener first: a recycled holder still carries the listener bound to its
        // previous position, and setChecked below would otherwise write this row's state into that
        // other item and notify checkedListener.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (items.get(position).checked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    items.get(position).setChecked(true);
                } else {
                    items.get(position).setChecked(false);
                }

                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(compoundButton, checked);
                }
            }
        });


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullImageActivity.class);
                String shareUrl;
                // Row 0 opens a generated goods page rather than its image: type "55" uses
                // buildGoodsUrlWithZk with thumb and discount, other types use buildGoodsUrl with
                // this row's image url, coupon money and volume.
                if (position == 0) {
                    if(type.equals("55")){
                        shareUrl = GoodsApi.getInstance(context).buildGoodsUrlWithZk(origin_id, coupon_url, type, title, thumb, coupon_price, origin_price, origin_id, userId, discount);
                    }else{
                        shareUrl = GoodsApi.getInstance(context).buildGoodsUrl(origin_id, coupon_url, type, title, url, coupon_money, coupon_price, origin_price, volume, userId);
                    }

                    intent.putExtra("url", shareUrl);
                } else {
                    intent.putExtra("url", url);
                }

                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (items != null && items.size() != 0) {
            return items.size();
        }
        return 0;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * One shareable image: its url and whether the user has selected it; checked starts false.
     */
    public static class ShareItem {
        private String url;
        private boolean checked = false;

        public String getUrl() {
            return url;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the image, checkbox and QR-code layout of one row, looked up once per inflated view.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CheckBox checkBox;
        public LinearLayout qrcodeLayout;

        public ShareViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iamge);
            qrcodeLayout = itemView.findViewById(R.id.qrcode_layout);
            checkBox = itemView.findViewById(R.id.check);
        }
    }
}
