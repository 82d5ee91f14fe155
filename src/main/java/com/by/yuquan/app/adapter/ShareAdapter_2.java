/*
 * Lays out a product's share images as one large first row followed by rows holding up to two
 * images each. The constructor copies the product fields and the stored user id into fields once.
 * getItemViewType marks row 0 as the single type and later rows as the pair type, and getItemCount
 * folds the flat item list into that layout. Row 0 shows the goods link built by GoodsApi as its
 * image and ties its checkbox to item 0. Each pair row takes a slice of items and bindPairViews
 * wires its images, checkboxes and taps that open FullImageActivity. Checkbox changes set the
 * item's checked flag and are forwarded to the listener from setOnCheckedChangeListener.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAdapter_2 extends RecyclerView.Adapter<ShareAdapter_2.BaseShareViewHolder> {

    /**
     * Flat list of images: item 0 belongs to the single row, and items from index 1 onward are
     * split two per pair row, so row p shows items 2p-1 and 2p.
     */
    private ArrayList<PairedShareItem> items = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private Context context;
    private LayoutInflater inflater;

    private String originId;
    private String userId;
    private String title;
    private String thumb;
    private String couponMoney;
    private String couponPrice;
    private String originPrice;
    private String volume;
    private String type;
    private String couponUrl;

    /**
     * Product values are turned into strings once here, so later changes to the map are not
     * reflected; coupon_url is used for every type.
     */
    public ShareAdapter_2(Context context, HashMap data, ArrayList<PairedShareItem> items) {
        this.items = items;
        this.context = context;

        this.couponUrl = String.valueOf(data.get("coupon_url"));
        this.originId = String.valueOf(data.get("origin_id"));
        this.title = String.valueOf(data.get("title"));
        this.thumb = String.valueOf(data.get("thumb"));
        this.couponMoney = String.valueOf(data.get("coupon_money"));
        this.couponPrice = String.valueOf(data.get("coupon_price"));
        this.originPrice = String.valueOf(data.get("origin_price"));
        this.volume = String.valueOf(data.get("volume"));
        this.userId = String.valueOf(SharedPrefs.get(context, "USERID", ""));
        this.type = String.valueOf(data.get("type"));

        inflater = LayoutInflater.from(context);
    }

    public ArrayList<PairedShareItem> getItems() {
        return items;
    }


    @NonNull
    @Override
    public BaseShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType receives the view type here rather than a position; since types are 0 or
        // 1 and it maps 0 to 0 and anything else to 1, the value passes through unchanged.
        int type = getItemViewType(viewType);
        switch (type) {
            case 0:
                return new SingleViewHolder(inflater.inflate(R.layout.shareadapter_layout_group_item_1, parent, false));
            case 1:
                return new PairViewHolder(inflater.inflate(R.layout.shareadapter_layout_group_item_2, parent, false));
            default:
                return new PairViewHolder(inflater.inflate(R.layout.shareadapter_layout_group_item_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseShareViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                final SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
                // Row 0 loads the generated goods link itself as the image source, with a
                // 10-second timeout, a 10% thumbnail first and a 120x215dp target size.
                final String shareUrl = GoodsApi.getInstance(context).buildGoodsUrl(originId, couponUrl, this.type, title, thumb, couponMoney, couponPrice, originPrice, volume, userId);
                String urlInfo = "---===" + shareUrl;
                String lengthInfo = "---===" + shareUrl.length();

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.timeout(10000);
                Glide.with(context).setDefaultRequestOptions(requestOptions)
                        .load(shareUrl)
                        .thumbnail(0.1f)
                        .override(ScreenUtils.getInstance(context).dpToPx(120), ScreenUtils.getInstance(context).dpToPx(215))
                        .into(singleViewHolder.image);

                // Row 0's checkbox mirrors the first item in the list.
                if (items.get(position).checked) {
                    singleViewHolder.checkBox.setChecked(true);
                } else {
                    singleViewHolder.checkBox.setChecked(false);
                }

                singleViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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


                singleViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", shareUrl);
                        context.startActivity(intent);
                    }
                });

                break;
            case 1:
                final PairViewHolder pairViewHolder = (PairViewHolder) holder;
                // Pair row p starts at index 2p-1. When two items remain, the slice is [2p-1,
                // 2p+1); otherwise its end works out to items.size(), leaving only the last item.
                // Example: five items give rows 1 and 2 the slices [1,3) and [3,5); four items
                // give row 2 the slice [3,4).
                List<PairedShareItem> list = items;
                try {
                    if (items.size() >= 2 * position - 1 + 2) {
                        list = items.subList(2 * position -1, 2 * position -1 + 2);
                    } else {
                        list = items.subList(2 * position -1, 2 * position -1  + (items.size() - (2 * position -1 + 1)) + 1);
                    }
                } catch (Exception e) {

                }

                if (list.size() > 0) {

                    // With one item, the down frame is made INVISIBLE rather than GONE, so it
                    // still takes its space and the row keeps the size of a full pair.
                    if (list.size() > 1) {
                        pairViewHolder.downImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        pairViewHolder.downImageLayout.setVisibility(View.INVISIBLE);
                    }

                    bindPairViews(pairViewHolder, list);
                }
                break;
            default:
        }

    }

    private void bindPairViews(final PairViewHolder pairViewHolder, final List<PairedShareItem> list) {

        if (list.size() > 0) {
            final List<PairedShareItem> pairedItems = list;
            // Each frame is half of the screen width minus 159dp, by 105dp; both get a 3dp left
            // margin and the down frame also a 5dp top margin.
            int width = (ScreenUtils.getInstance(context).getScreenWidth() - ScreenUtils.getInstance(context).dpToPx(159))/2;
            int height =ScreenUtils.getInstance(context).dpToPx(105);


            int paddingLeft = ScreenUtils.getInstance(context).dpToPx(3);
            int paddingTop = ScreenUtils.getInstance(context).dpToPx(5);


            LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(width, height);
            firstLayoutParams.setMargins(paddingLeft, 0, 0, 0);
            firstLayoutParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(paddingLeft, paddingTop, 0, 0);

            pairViewHolder.topImageLayout.setLayoutParams(firstLayoutParams);
            pairViewHolder.downImageLayout.setLayoutParams(layoutParams);

            // Listeners are cleared before setChecked so that a recycled holder does not write
            // this row's states into the items of the row it showed before.
            pairViewHolder.leftCheck.setOnCheckedChangeListener(null);
            pairViewHolder.rightCheck.setOnCheckedChangeListener(null);


            // Two items: the left image and checkbox bind to list[0], the right ones to list[1].
            // The slice is a subList view of items, so toggles change the shared items that
            // getItems returns.
            if (list.size() > 1) {
                Glide.with(context)
                        .load(pairedItems.get(0).getUrl())
                        .into(pairViewHolder.leftImage);

                pairViewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", list.get(0).getUrl());
                        context.startActivity(intent);
                    }
                });

                if (list.get(0).checked) {
                    pairViewHolder.leftCheck.setChecked(true);
                } else {
                    pairViewHolder.leftCheck.setChecked(false);
                }

                pairViewHolder.leftCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (checked) {
                            list.get(0).setChecked(true);
                        } else {
                            list.get(0).setChecked(false);
                        }

                        if (checkedListener != null) {
                            checkedListener.onCheckedChanged(compoundButton, checked);
                        }
                    }
                });

                Glide.with(context)
                        .load(list.get(1).getUrl())
                        .into(pairViewHolder.rightImage);

                pairViewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", list.get(1).getUrl());
                        context.startActivity(intent);
                    }
                });


                if (list.get(1).checked) {
                    pairViewHolder.rightCheck.setChecked(true);
                } else {
                    pairViewHolder.rightCheck.setChecked(false);
                }


                pairViewHolder.rightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (checked) {
                            list.get(1).setChecked(true);
                        } else {
                            list.get(1).setChecked(false);
                        }

                        if (checkedListener != null) {
                            checkedListener.onCheckedChanged(compoundButton, checked);
                        }
                    }
                });
            } else {
                // Single item: only the left image and checkbox are bound, to list[0].
                Glide.with(context)
                        .load(list.get(0).getUrl())
                        .into(pairViewHolder.leftImage);

                pairViewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FullImageActivity.class);
                        intent.putExtra("url", list.get(0).getUrl());
                        context.startActivity(intent);
                    }
                });

                if (list.get(0).checked) {
                    pairViewHolder.leftCheck.setChecked(true);
                } else {
                    pairViewHolder.leftCheck.setChecked(false);
                }

                pairViewHolder.leftCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (checked) {
                            list.get(0).setChecked(true);
                        } else {
                            list.get(0).setChecked(false);
                        }

                        if (checkedListener != null) {
                            checkedListener.onCheckedChanged(compoundButton, checked);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // One row for item 0 plus one row per two remaining items, rounded up. Example: size 4
        // leaves 3, and 3 % 2 > 0 gives 1 + 2 = 3 rows; size 5 leaves 4, giving 2 + 1 = 3 rows;
        // size 2 gives 0 + 2 = 2 rows. Size 0 or 1 returns the size itself.
        int size = items.size();
        if (size > 1) {
            if ((size - 1) % 2 > 0) {
                return ((size - 1) / 2) + 2;
            } else {
                return ((size - 1) / 2) + 1;
            }
        } else {
            return size;
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * One image url with its selection flag, unchecked by default.
     */
    public static class PairedShareItem {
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

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Common base so that onCreateViewHolder can return either holder type from one adapter.
     */
    public class BaseShareViewHolder extends RecyclerView.ViewHolder {

        public BaseShareViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class SingleViewHolder extends BaseShareViewHolder {
        public ImageView image;
        public CheckBox checkBox;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iamge);
            checkBox = itemView.findViewById(R.id.check);
        }
    }


    /**
     * Views for a two-image row: each image with its own checkbox, inside top and down frames that
     * bindPairViews sizes.
     */
    public class PairViewHolder extends BaseShareViewHolder {
        public ImageView leftImage;
        public CheckBox leftCheck;
        public RelativeLayout topImageLayout;
        public RelativeLayout downImageLayout;
        public ImageView rightImage;
        public CheckBox rightCheck;

        public PairViewHolder(View itemView) {
            super(itemView);

            leftImage = itemView.findViewById(R.id.iamge);
            leftCheck = itemView.findViewById(R.id.check);
            topImageLayout = itemView.findViewById(R.id.top_img_layout);
            downImageLayout = itemView.findViewById(R.id.down_img_layout);
            rightImage = itemView.findViewById(R.id.iamge_1);
            rightCheck = itemView.findViewById(R.id.check_1);
        }
    }
}
