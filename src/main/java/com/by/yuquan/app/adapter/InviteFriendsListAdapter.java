/*
 * Shows invited friends, one HashMap per row, using a generic ViewHolder whose getView and setText
 * find views by id. Each row gets a display name, a tv_total marker shown or hidden by the status
 * field, and an avatar with rounded corners loaded by Glide.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class InviteFriendsListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap> items;

    public InviteFriendsListAdapter(ArrayList<HashMap> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        HashMap maps = items.get(position);

        String nickName = String.valueOf(maps.get("nickname"));
        // Falls back from nickname to mobile, then to the fixed placeholder, only when the value's
        // text is empty.
        if (TextUtils.isEmpty(nickName)) {
            nickName = String.valueOf(maps.get("mobile"));
            if (TextUtils.isEmpty(nickName)) {
                nickName = "暂无昵称";
            }
        }

        TextView tvTotal = holder.getView(R.id.tv_total);
        String status = String.valueOf(maps.get("status"));
        // A status that does not parse, including the text "null" from a missing key, leaves
        // statusInt at 0 and so hides tv_total; INVISIBLE keeps its space in the row.
        int statusInt = 0;
        try {
            statusInt = Integer.valueOf(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (statusInt == 0) {
            tvTotal.setVisibility(View.INVISIBLE);
        } else if(statusInt == 1) {
            tvTotal.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_friends_nickname, nickName);
        String avatar = String.valueOf(maps.get("avatar"));

        //设置图片圆角角度
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.get(context).dp(12));
        // Avatar corners use a 12 dp radius.
        RequestOptions options3 = RequestOptions.bitmapTransform(roundedCorners).transform(new RoundCornerCropTransform(ScreenUtils.get(context).dp(12)));
        // itempic1 stays null when the avatar text is empty, and Glide then shows userlogo as the
        // fallback. A missing key gives the non-empty text "null", so a load is attempted and a
        // failure shows userlogo through error.
        GlideUrl itempic1 = null;
        if (!TextUtils.isEmpty(avatar)) {
            itempic1 = new GlideUrl(avatar, new LazyHeaders.Builder().build());
        }

        ImageView thumbImage = holder.getView(R.id.iv_friends_avatar);

        Glide.with(context)
                .load(itempic1)
                .apply(options3)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo)
                .into(thumbImage);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(context, inflater.inflate(R.layout.item_invite_friends_list_layout,
                parent, false));
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 0;
        }
        return items.size();
    }

}
