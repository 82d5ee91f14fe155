/*
 * Shows each item map as a card with a name and a Glide-loaded image, and forwards taps to an
 * optional AdapterView.OnItemClickListener. The list is held by reference, not copied, and may be
 * null, in which case no rows are shown. Each map is read through its "name" and "img" keys.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.by.yuquan.app.R;
import com.by.yuquan.base.view.image.RoundedImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class SuperBrandGridAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    private List<HashMap> items;
    /**
     * Optional. Taps are dropped while it is null.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public SuperBrandGridAdapter(Context context, List<HashMap> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row inflates item_super_gridview_main, whatever the viewType, and is not attached
        // to parent.
        ViewHolder viewHolder = new ViewHolder(context, inflater.inflate(R.layout.item_super_gridview_main, parent, false));

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (items != null) {
            HashMap hashMap = items.get(position);
            // Appending "" turns a missing name into the text "null".
            holder.setText(R.id.tv_name, hashMap.get("name") + "");
            RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.iv_img);
                            // Caches with every disk strategy and skips the fade-in animation.
                            Glide.with(context)
                                    .load(hashMap.get("img"))
                                    .apply(new RequestOptions().dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(imageView);
            // The position is captured at bind time, so it stays right only while list changes are
            // notified and rows get rebound.
            holder.itemView.setOnClickListener(v -> {
                dispatchItemClick(position, v);
            });

        }
    }

    /**
     * 分发item的点击事件
     */
    private void dispatchItemClick(int position, @NonNull View view) {
        if (itemClickListener != null) {
            // Called with a null parent and the clicked view's id as the row id, so listeners
            // cannot rely on the parent argument.
            itemClickListener.onItemClick(null, view, position, view.getId());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the null check in onBindViewHolder.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

}
