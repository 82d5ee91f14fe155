/*
 * Shows a list of groups, one row each with a title, an entry count, an expand icon, and a nested
 * RecyclerView run by a ChildMineExpressListAdapter. setData sets the groups and a mode: mode 1
 * shows each group's daishou entries, and any other mode shows its yiqu entries. The nested list
 * reads the holder's own items list, which is refilled on each bind. This lets a child adapter
 * created once per holder show new content after notifyDataSetChanged. The adapter only reads each
 * group's isShow flag to expand or collapse the row. Header clicks go to an OnLineClickListener.
 */
package com.by.yuquan.app.bdqqjm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MineExpressListAdapter extends RecyclerView.Adapter<MineExpressListAdapter.ViewHolder> {
    /**
     * getItemViewType returns this for every position, so all rows share one layout.
     */
    public static final int VIEW_TYPE = 100;
    private Context context;
    private OnLineClickListener listener;
    private List<getGroupTicketEntity.ListBeanX> groups;
    private String uid;
    private String app;
    /**
     * Mode 1 is the default, so daishou entries are shown until setData passes another value.
     */
    private int mode = 1;

    public MineExpressListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(groups.get(position).getName());
        // The list is cleared and refilled in place, because the child adapter holds this same
        // list object. Replacing the list would leave the child showing stale rows. addAll throws
        // on a null list, so getDaishou and getYiqu must not return null.
        holder.items.clear();

        if (mode == 1){
            //代取件
            holder.items.addAll(groups.get(position).getList().getDaishou());
        }else {
            //已取件
            holder.items.addAll(groups.get(position).getList().getYiqu());
        }
        // The count reflects the list chosen by mode, so three entries show as "(3)".
        holder.tvWaitNum.setText("(" + holder.items.size() + ")");

        holder.lineShow.setOnClickListener(view -> onLineClick(holder, position, view));

        // isShow controls both the nested list's visibility and the icon: down when expanded,
        // right when collapsed.
        if (groups.get(position).getList().isShow()) {
            holder.rvItemItem.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.icon_dwon).into(holder.ivFlag);
        } else {
            holder.rvItemItem.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.icon_right).into(holder.ivFlag);
        }

        // The child adapter and its layout manager are created only on a holder's first bind.
        // Later binds reuse them, which keeps the shared items list in place.
        if (holder.adapter == null) {
            holder.adapter = new ChildMineExpressListAdapter(context, holder.items, position);
            LinearLayoutManager layoutManage = new LinearLayoutManager(context);
            holder.rvItemItem.setLayoutManager(layoutManage);
            holder.rvItemItem.setAdapter(holder.adapter);
            // User info is passed on only when both values are non-empty, so the child keeps any
            // earlier values otherwise.
            if (!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(app)){
                holder.adapter.setUserInfo(uid,app);
            }
        } else {
            if (!TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(app)){
                holder.adapter.setUserInfo(uid,app);
            }
            holder.adapter.setGroupPosition(position);
            // The items list was refilled above, so the reused child adapter must redraw to show
            // the new group's entries.
            holder.adapter.notifyDataSetChanged();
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
        // A null group list gives zero rows until setData is called.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) public AppCompatTextView tvTitle;
        @BindView(R.id.line_show) public LinearLayoutCompat lineShow;
        @BindView(R.id.tv_wait_num) public AppCompatTextView tvWaitNum;
        @BindView(R.id.iv_flag) public AppCompatImageView ivFlag;
        @BindView(R.id.recyclerview) public RecyclerView rvItemItem;
        /**
         * Owned by the holder and shared with its child adapter, so it must stay the same object
         * for the whole life of the holder.
         */
        private List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> items = new ArrayList<>();
        private ChildMineExpressListAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener receives the header view and the position captured at bind time, not the view
     * that was clicked.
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
     * No notify is called here, so the caller must refresh the adapter for a new list or mode to
     * appear.
     */
    public void setData(List<getGroupTicketEntity.ListBeanX> groups,int mode) {
        this.groups = groups;
        this.mode = mode;
    }

    public List<getGroupTicketEntity.ListBeanX> getGroups() {
        return groups;
    }

    /**
     * The values reach the child adapters only when each row is next bound.
     */
    public void setUserInfo(String uid, String app) {
        this.uid = uid;
        this.app = app;

    }
}
