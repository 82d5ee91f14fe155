/*
 * Shows the same group rows as MineExpressListAdapter, but always lists each group's yiqu entries.
 * Here the child adapter is given the group's own yiqu list directly instead of a list owned by
 * the holder. A new child adapter is built whenever a recycled holder is bound. No user info is
 * passed down, so a pickup in these rows must rely on each entry's own uid and app. setGroups
 * changes the data without notifying.
 */
package com.by.yuquan.app.bdqqjm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.bdqqjm.entity.getGroupTicketEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MineExpressListAdapter2 extends RecyclerView.Adapter<MineExpressListAdapter2.ViewHolder> {
    public static final int VIEW_TYPE = 100;
    private Context context;
    private OnLineClickListener listener;
    private List<getGroupTicketEntity.ListBeanX> groups;

    public MineExpressListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(groups.get(position).getName());
        holder.items.clear();

        //已取件
        List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> yiqu = groups.get(position).getList().getYiqu();

        // The count comes straight from yiqu, so getYiqu must not return null; for example, two
        // entries show as "(2)".
        holder.tvWaitNum.setText("(" + yiqu.size() + ")");

        holder.lineShow.setOnClickListener(view -> onLineClick(holder, position, view));

        // The group's isShow flag is only read here: true shows the list with the down icon, false
        // hides it and shows the right icon.
        if (groups.get(position).getList().isShow()) {
            holder.rvItemItem.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.icon_dwon).into(holder.ivFlag);
        } else {
            holder.rvItemItem.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.icon_right).into(holder.ivFlag);
        }

        if (holder.adapter == null) {
            // The child adapter keeps the entity's yiqu list itself, so later changes to that list
            // appear after the child is notified.
            holder.adapter = new ChildMineExpressListAdapter(context, yiqu, position);
            // The layout manager is set only on first bind; later binds keep it.
            LinearLayoutManager layoutManage = new LinearLayoutManager(context);
            holder.rvItemItem.setLayoutManager(layoutManage);
            holder.rvItemItem.setAdapter(holder.adapter);

        } else {

            // A recycled holder gets a new child adapter over this group's yiqu list;
            // its layout manager is kept.
            holder.adapter = new ChildMineExpressListAdapter(context, yiqu, position);
            holder.rvItemItem.setAdapter(holder.adapter);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_express_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setGroups provides a non-null list.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type means every row uses the same layout.
        return VIEW_TYPE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) public AppCompatTextView tvTitle;
        @BindView(R.id.line_show) public LinearLayoutCompat lineShow;
        @BindView(R.id.tv_wait_num) public AppCompatTextView tvWaitNum;
        @BindView(R.id.iv_flag) public AppCompatImageView ivFlag;
        @BindView(R.id.recyclerview) public RecyclerView rvItemItem;
        private List<String> items = new ArrayList<>();
        private ChildMineExpressListAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Forwards the header view and bind-time position only when a listener has been set; otherwise
     * the click does nothing.
     */
    private void onLineClick(ViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.lineShow, position);
        }
    }

    public interface OnLineClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnLineClickListener(OnLineClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify, so the caller must refresh the adapter after replacing the groups.
     */
    public void setGroups(List<getGroupTicketEntity.ListBeanX> groups) {
        this.groups = groups;
    }

    public List<getGroupTicketEntity.ListBeanX> getGroups() {
        return groups;
    }

}
