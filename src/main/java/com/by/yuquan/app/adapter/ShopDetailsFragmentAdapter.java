/*
 * Displays one image per URL in the given list, each in a GifImageView; binding loads the URL with
 * Glide, showing a 10% thumbnail first at a 600x600 target size.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.felipecsl.gifimageview.library.GifImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsFragmentAdapter extends RecyclerView.Adapter<ShopDetailsFragmentAdapter.ShopImageViewHolder> {
    /**
     * Holds the list as passed in; getItemCount reads its size on each call.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private LayoutInflater inflater;
    private Context context;

    public ShopDetailsFragmentAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ShopImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopImageViewHolder(inflater.inflate(R.layout.shopdetailsfragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopImageViewHolder holder, int position) {
        final String url = imageUrls.get(position);
        Glide.with(context)
                .load(imageUrls.get(position))
                .thumbnail(0.1f)
                .override(600, 600)
                .into(holder.image);

        // stopAnimation is called right after the load is queued, on every bind, including
        // recycled views.
        holder.image.stopAnimation();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }


    public class ShopImageViewHolder extends RecyclerView.ViewHolder {
        public GifImageView image;

        public ShopImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.shopdetail_iamgeview);
        }
    }
}
