/*
 * Shows a list of item maps two per row in a RecyclerView. getItemCount rounds the list size up to
 * whole rows, and onBindViewHolder slices out the one or two maps for a row. bindItems then fills
 * the left half and, when there is a second map, the right half of a ChildViewHolder from the
 * maps' keys. Thumbnails and the play icon load through Glide, and getPlatformIcon picks an icon
 * from each map's type code to sit before the title. Taps are turned back into flat list indexes
 * (row * 2 on the left, row * 2 + 1 on the right) and passed to the listener from
 * setOnClickListener, which must be set before any half is tapped.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TikTokChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Side length in pixels of each square thumbnail: half the screen width less dpToPx(8). With a
     * screen width of 1080 and dpToPx(8) giving 24, each thumbnail is 540 - 24 = 516 pixels.
     */
    private final int columnWidth;

    private ArrayList<HashMap> items;

    /**
     * Flat list of item maps that rows are cut from. The constructor stores the caller's list
     * itself, so later changes to that list show up on the next bind.
     */
    private ArrayList dataList;

    public TikTokChildAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.dataList = items;
        inflater = LayoutInflater.from(context);
        columnWidth = (ScreenUtils.from(context).getScreenWidth() / 2) - ScreenUtils.from(context).dpToPx(8);
    }

    /**
     * Row position maps to list indexes position * 2 and position * 2 + 1. With 5 items, row 2
     * gets len = 5 - 4 = 1, so count2 is 1 and the slice is subList(4, 5), a single map.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChildViewHolder) {
            // Starts as the whole list. If the slice below throws, the empty catch leaves it that
            // way and bindItems receives the full list.
            List list = dataList;
            //每行显示两个商品
            try {
                int count = 2;
                int len = dataList.size() - (position * count);
                int count2 = len >= count ? count : len;
                list = dataList.subList(position * count, position * count + count2);
            }catch (Exception ex){

            }

            // The right half is reset on every bind because row views are recycled: a view that
            // last showed two items must hide its right half when it now holds one. INVISIBLE
            // still takes up its space in the layout, unlike GONE.
            if (list.size() > 0) {
                if (list.size() > 1) {
                    ((ChildViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((ChildViewHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            bindItems(list, (ChildViewHolder) holder, position);
        }

    }

    /**
     * Fills the holder from one or two maps: with two it binds both halves, with one it binds only
     * the left half. Entries that are not HashMaps are skipped, leaving the holder as it was.
     * Click listeners are set again on every bind so they carry this row's position rather than
     * the position of a recycled view.
     */
    private void bindItems(List<Object> listItem, final ChildViewHolder holder, final int position) {

        if (listItem.size() > 0) {
            if (listItem.size() > 1) {
                if (listItem.get(0) instanceof HashMap) {
                    if (listItem.size() > 1 && listItem.get(1) instanceof HashMap) {
                        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.from(context).dpToPx(3));

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth, columnWidth);

                        HashMap hashMapLeft = (HashMap) listItem.get(0);
                        HashMap hashMapRight = (HashMap) listItem.get(1);
                        String id1 = String.valueOf(hashMapLeft.get("origin_id"));
                        // String.valueOf turns a missing key into the text "null", so that string
                        // is checked along with the empty one. A map with no origin_id hides its
                        // half.
                        if (TextUtils.isEmpty(id1) || "null".equals(id1)) {
                            holder.leftLayout.setVisibility(View.GONE);
                        } else {
                            holder.leftLayout.setVisibility(View.VISIBLE);
                        }
                        String id2 = String.valueOf(hashMapRight.get("origin_id"));
                        if (TextUtils.isEmpty(id2) || "null".equals(id2)) {
                            // This only ever hides the right half; making it visible is left to
                            // onBindViewHolder, which runs before this call.
                            holder.rightLayout.setVisibility(View.GONE);
                        }

                        // The type value is parsed as an integer from its string form and later
                        // picks the platform icon.
                        int type1 = Integer.valueOf(String.valueOf(hashMapLeft.get("type")));
                        int type2 = Integer.valueOf(String.valueOf(hashMapRight.get("type")));

                        // Both thumbnails get the same square params so that the two columns line
                        // up.
                        holder.thumbLeft.setLayoutParams(params);
                        holder.thumbRight.setLayoutParams(params);

                        // Built once and reused for both thumbnail loads in this row.
                        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                        requestOptions = requestOptions.transform(new RoundCornerCropTransform(ScreenUtils.from(context).dpToPx(3)));

                        String thumb1 = String.valueOf(hashMapLeft.get("thumb"));
                        // Only an empty string skips the load. The GlideUrl is given an empty
                        // header set.
                        if (!TextUtils.isEmpty(thumb1)) {
                            GlideUrl url = new GlideUrl(thumb1, new LazyHeaders.Builder()
                                    .build());
                            Glide.with(context)
                                    .load(url)
                                    .apply(requestOptions).into(holder.thumbLeft);
                        }
                        String thumb2 = String.valueOf(hashMapRight.get("thumb"));
                        if (!TextUtils.isEmpty(thumb2)) {
                            GlideUrl url = new GlideUrl(thumb2, new LazyHeaders.Builder()
                                    .build());
                            Glide.with(context)
                                    .load(url)
                                    .apply(requestOptions).into(holder.thumbRight);
                        }

                        // The play icon resource is loaded with asGif, so Glide decodes it as a
                        // GIF.
                        Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playIconLeft);
                        Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playIconRight);

                        // setCompoundDrawables draws with the drawable's own bounds, so each icon
                        // is given square bounds of dpToPx(15) before it is attached to a title.
                        int drawableWidth = 15;
                        drawableWidth = ScreenUtils.from(context).dpToPx(drawableWidth);
                        Drawable drawable = getPlatformIcon(type1);
                        drawable.setBounds(0, 0, drawableWidth, drawableWidth);
                        holder.titleLeft.setCompoundDrawables(drawable, null, null, null);
                        holder.titleLeft.setCompoundDrawablePadding(ScreenUtils.from(context).dpToPx(2));
                        holder.titleLeft.setText(String.valueOf(hashMapLeft.get("title")));

                        drawable = getPlatformIcon(type2);
                        drawable.setBounds(0, 0, drawableWidth, drawableWidth);
                        holder.titleRight.setCompoundDrawables(drawable, null, null, null);
                        holder.titleRight.setCompoundDrawablePadding(ScreenUtils.from(context).dpToPx(2));
                        holder.titleRight.setText(String.valueOf(hashMapRight.get("title")));

                        // The play count gets the 万 (ten thousand) unit suffix. The estimate and
                        // coupon values are printed straight from the map.
                        holder.playCountLeft.setText(hashMapLeft.get("video_play_count") + "万");
                        holder.playCountRight.setText(hashMapRight.get("video_play_count") + "万");
                        holder.estimateLeft.setText("预估赚:¥" + hashMapLeft.get("commission_money"));
                        holder.estimateRight.setText("预估赚:¥" + hashMapRight.get("commission_money"));
                        String levelCommissionMoney = String.valueOf(hashMapLeft.get("level_commission_money"));
                        // The upgrade-earnings line shows only for a non-empty value other than 0,
                        // 0.0 or 0.00 in string form. For example, "0.00" hides it, while "1.5"
                        // shows 升级赚:¥1.5.
                        if (!TextUtils.isEmpty(levelCommissionMoney) && !"0".equals(levelCommissionMoney) && !"0.0".equals(levelCommissionMoney) && !"0.00".equals(levelCommissionMoney)) {
                            holder.levelPriceLeft.setVisibility(View.VISIBLE);
                            holder.levelPriceLeft.setText("升级赚:¥" + levelCommissionMoney);
                        } else {
                            holder.levelPriceLeft.setVisibility(View.GONE);
                        }
                        levelCommissionMoney = String.valueOf(hashMapRight.get("level_commission_money"));
                        if (!TextUtils.isEmpty(levelCommissionMoney) && !"0".equals(levelCommissionMoney) && !"0.0".equals(levelCommissionMoney) && !"0.00".equals(levelCommissionMoney)) {
                            holder.levelPriceRight.setVisibility(View.VISIBLE);
                            holder.levelPriceRight.setText("升级赚:¥" + levelCommissionMoney);
                        } else {
                            holder.levelPriceRight.setVisibility(View.GONE);
                        }
                        holder.couponLeft.setText(hashMapLeft.get("coupon_money") + "元券");
                        holder.couponRight.setText(hashMapRight.get("coupon_money") + "元券");
                        holder.priceLeft.setText(String.valueOf(hashMapLeft.get("coupon_price")));
                        holder.priceRight.setText(String.valueOf(hashMapRight.get("coupon_price")));

                        // Each lambda captures this bind's row, so a tap on the left reports index
                        // position * 2 and a tap on the right reports position * 2 + 1.
                        holder.leftLayout.setOnClickListener(v -> onLeftClick(position, holder, v));
                        holder.rightLayout.setOnClickListener(v -> onRightClick(position, holder, v));
                    }
                }
            } else if (listItem.size() > 0) {
                if (listItem.get(0) instanceof HashMap) {
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.from(context).dpToPx(3));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
                    HashMap hashMapLeft = (HashMap) listItem.get(0);
                    String id1 = String.valueOf(hashMapLeft.get("origin_id"));
                    if (TextUtils.isEmpty(id1) || "null".equals(id1)) {
                        holder.leftLayout.setVisibility(View.GONE);
                    } else {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    }

                    int type1 = Integer.valueOf(String.valueOf(hashMapLeft.get("type")));

                    holder.thumbLeft.setLayoutParams(params);
                    // The right thumbnail gets the same params even though the right half of this
                    // row stays hidden.
                    holder.thumbRight.setLayoutParams(params);

                    RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
                    requestOptions = requestOptions.transform(new RoundCornerCropTransform(ScreenUtils.from(context).dpToPx(3)));

                    String thumb1 = String.valueOf(hashMapLeft.get("thumb"));
                    if (!TextUtils.isEmpty(thumb1)) {
                        GlideUrl url = new GlideUrl(thumb1, new LazyHeaders.Builder()
                                .build());
                        Glide.with(context)
                                .load(url)
                                .apply(requestOptions).into(holder.thumbLeft);
                    }

                    Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playIconLeft);

                    int drawableWidth = 15;
                    drawableWidth = ScreenUtils.from(context).dpToPx(drawableWidth);
                    Drawable drawable = getPlatformIcon(type1);
                    drawable.setBounds(0, 0, drawableWidth, drawableWidth);
                    holder.titleLeft.setCompoundDrawables(drawable, null, null, null);
                    holder.titleLeft.setCompoundDrawablePadding(ScreenUtils.from(context).dpToPx(2));
                    holder.titleLeft.setText(String.valueOf(hashMapLeft.get("title")));

                    holder.playCountLeft.setText(hashMapLeft.get("video_play_count") + "万");
                    holder.estimateLeft.setText("预估赚:¥" + hashMapLeft.get("commission_money"));

                    String levelCommissionMoney = String.valueOf(hashMapLeft.get("level_commission_money"));
                    if (!TextUtils.isEmpty(levelCommissionMoney) && !"0".equals(levelCommissionMoney) && !"0.0".equals(levelCommissionMoney) && !"0.00".equals(levelCommissionMoney)) {
                        holder.levelPriceLeft.setVisibility(View.VISIBLE);
                        holder.levelPriceLeft.setText("升级赚:¥" + levelCommissionMoney);
                    } else {
                        holder.levelPriceLeft.setVisibility(View.GONE);
                    }


                    holder.couponLeft.setText(hashMapLeft.get("coupon_money") + "元券");

                    holder.priceLeft.setText(String.valueOf(hashMapLeft.get("coupon_price")));

                    holder.leftLayout.setOnClickListener(v -> onSingleClick(position, holder, v));
                }
            }
        }

    }

    /**
     * A left half maps back to the even index of its row, so row 3 gives index 6. The parent
     * argument is null and the id is 0.
     */
    private void onLeftClick(int position, ChildViewHolder holder, View view) {
        itemClickListener.onItemClick(null, holder.leftLayout, position * 2 + 0, 0);
    }

    private void onRightClick(int position, ChildViewHolder holder, View view) {
        // A right half maps to the odd index of its row, so row 3 gives index 7.
        itemClickListener.onItemClick(null, holder.rightLayout, position * 2 + 1, 0);
    }

    /**
     * Reports the same index as a left tap. It serves the lone item in a one-item row.
     */
    private void onSingleClick(int position, ChildViewHolder holder, View view) {
        itemClickListener.onItemClick(null, holder.leftLayout, position * 2 + 0, 0);
    }

    /**
     * Type codes 11, 12, 21 and 31 each choose their own mipmap icon. Any other code falls back to
     * the same icon as 11. The drawable is read from the adapter's context resources.
     */
    public Drawable getPlatformIcon(int type) {
        int icon = R.mipmap.taobao_icon;
        switch (type) {
            case 11:
                icon = R.mipmap.taobao_icon;
                break;
            case 12:
                icon = R.mipmap.tianmao_icon;
                break;
            case 21:
                icon = R.mipmap.jidong_icon;
                break;
            case 31:
                icon = R.mipmap.pinduoduo_icon;
                break;
            default:
                break;
        }
        return context.getResources().getDrawable(icon);
    }

    /**
     * Holds the views for both halves of one row, looked up once by id when the row layout is
     * inflated. The fields come in Left/Right pairs that bindItems fills side by side.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftLayout, rightLayout;
        public TextView playCountLeft, playCountRight;
        public ImageView playIconLeft, playIconRight;
        public TextView titleLeft, titleRight;
        public ImageView thumbLeft, thumbRight;
        public TextView levelPriceLeft, levelPriceRight;//升级赚
        public TextView estimateLeft, estimateRight;//预估赚
        public TextView priceLeft, priceRight;
        public TextView couponLeft, couponRight;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.search_result_left_layout);
            rightLayout = itemView.findViewById(R.id.search_result_right_layout);
            levelPriceLeft = itemView.findViewById(R.id.shengjizhuang_1);
            levelPriceRight = itemView.findViewById(R.id.shengjizhuang_2);
            estimateRight = itemView.findViewById(R.id.yuguzhuang_2);
            estimateLeft = itemView.findViewById(R.id.yuguzhuang_1);
            thumbLeft = itemView.findViewById(R.id.thumb_1);
            thumbRight = itemView.findViewById(R.id.thumb_2);
            couponLeft = itemView.findViewById(R.id.goods_coupon_money_1);
            couponRight = itemView.findViewById(R.id.goods_coupon_money_2);
            priceLeft = itemView.findViewById(R.id.home_tuijian_jiage_1);
            priceRight = itemView.findViewById(R.id.home_tuijian_jiage_2);
            titleLeft = itemView.findViewById(R.id.goods_title_1);
            titleRight = itemView.findViewById(R.id.goods_title_2);
            playCountLeft = itemView.findViewById(R.id.tv_video_play_count_1);
            playCountRight = itemView.findViewById(R.id.tv_video_play_count_2);
            playIconLeft = itemView.findViewById(R.id.iv_play_img_1);
            playIconRight = itemView.findViewById(R.id.iv_play_img_2);
        }
    }

    /**
     * The row count is the list size divided by two, rounded up so that a trailing odd item gets a
     * row of its own. For example, 5 items give 5 / 2 + 1 = 3 rows, and 4 items give 2.
     */
    @Override
    public int getItemCount() {
        if (dataList.size() % 2 > 0) {
            return dataList.size() / 2 + 1;
        }
        return dataList.size() / 2;
    }


    /**
     * Every row uses the base class's default view type, so onCreateViewHolder can ignore
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the row gets matching layout params.
        return new ChildViewHolder(inflater.inflate(R.layout.item_tiktok_layout, parent, false));
    }

    /**
     * Stores the listener that onLeftClick, onRightClick and onSingleClick call with flat item
     * indexes.
     */
    public void setOnClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
