/*
 * Renders a ranked list in which each HashMap row supplies a name, the num count and an avatar,
 * and the row's position is its rank. Positions 0 to 2 show the drawables ic_leader_board_list_1
 * to ic_leader_board_list_3 in place of a number, and every later position shows its rank as text.
 * Avatars are loaded by Glide with 8 dp rounded corners, falling back to userlogo.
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

public class LeaderboardListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap> items;

    public LeaderboardListAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HashMap maps1 = items.get(position);

        ImageView rankingImageView = holder.getView(R.id.iv_ranking_img);
        TextView rankingTextView = holder.getView(R.id.tv_ranking_text);

        // Each bind sets both views, one VISIBLE and one GONE, because a recycled holder may come
        // from a row on the other side of the top-three boundary.
        if (position == 0 || position == 1 || position == 2) {
            rankingImageView.setVisibility(View.VISIBLE);
            rankingTextView.setVisibility(View.GONE);

            if (position == 0) {
                rankingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_leader_board_list_1));
            } else if (position == 1) {
                rankingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_leader_board_list_2));
            } else if (position == 2) {
                rankingImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_leader_board_list_3));
            }

        } else {
            rankingImageView.setVisibility(View.GONE);
            rankingTextView.setVisibility(View.VISIBLE);

            // Ranks are 1-based, so position 3 shows "4".
            holder.setText(R.id.tv_ranking_text, (position + 1) + "");
        }

        String nickName = String.valueOf(maps1.get("nickname"));
        // Falls back from nickname to mobile, then to the fixed placeholder, only when the value's
        // text is empty.
        if (TextUtils.isEmpty(nickName)) {
            nickName = String.valueOf(maps1.get("mobile"));
            if (TextUtils.isEmpty(nickName)) {
                nickName = "暂无昵称";
            }
        }
        holder.setText(R.id.tv_pull_new_nickname, nickName);
        // num is inserted as is between 有效 and 人.
        holder.setText(R.id.tv_pull_new_effective, "有效" + maps1.get("num") + "人");

        String avatar = String.valueOf(maps1.get("avatar"));

        //设置图片圆角角度
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.get(context).dp(8));
        RequestOptions options3 = RequestOptions.bitmapTransform(roundedCorners).transform(new RoundCornerCropTransform(ScreenUtils.get(context).dp(8)));
        // A null itempic1, from empty avatar text, makes Glide show userlogo as the fallback; a
        // failed load shows it through error.
        GlideUrl itempic1 = null;
        if (!TextUtils.isEmpty(avatar)) {
            itempic1 = new GlideUrl(avatar, new LazyHeaders.Builder().build());
        }

        ImageView thumbImage = holder.getView(R.id.iv_pull_new_avatar);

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

        return new ViewHolder(context, inflater.inflate(R.layout.item_leader_board_list_layout,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder, which reads items without a null check,
        // is not called then.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

}
