/*
 * Shows profit records as one flat list in which each map's "type" value decides the row kind: 0
 * gives a group header and any other value gives an order row. RecyclerView asks getItemViewType
 * first, passes that value to onCreateViewHolder to pick the layout, and then binds through the
 * matching holder class. The binder strips double quotes from every stored value before showing
 * it. The list passed to the constructor is held by reference, so the caller's later changes show
 * up after a notify call.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import app.util.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfitRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which may be null;
     * getItemCount reports zero in that case.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private LayoutInflater inflater;

    public ProfitRecordAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // "type" must be an integer string, e.g. "0" gives a group header and "1" an order row; a
        // missing or non-numeric value makes Integer.valueOf throw.
        return Integer.valueOf(items.get(position).get("type"));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // replaceAll drops every double quote, e.g. the stored text "\"12.50\"" becomes 12.50. The
        // group rebate also passes through MoneyUtils.formatMoney, while the order rebate is shown
        // raw after a plus sign.
        if (holder instanceof GroupViewHolder) {
                ((GroupViewHolder) holder).getGroupTitle().setText(String.valueOf(items.get(position).get("value")).replaceAll("\"", ""));
                ((GroupViewHolder) holder).getRebate().setText("¥" + MoneyUtils.formatMoney(String.valueOf(items.get(position).get("rebate")).replaceAll("\"", "")));
        } else if (holder instanceof ChildViewHolder) {
                ((ChildViewHolder) holder).getShopName().setText(String.valueOf(items.get(position).get("title")).replaceAll("\"", ""));
                ((ChildViewHolder) holder).getCreateTime().setText("创建日：" + String.valueOf(items.get(position).get("created_at")).replaceAll("\"", ""));
                ((ChildViewHolder) holder).getOrderPrice().setText("订单金额¥" + String.valueOf(items.get(position).get("price")).replaceAll("\"", ""));
                ((ChildViewHolder) holder).getProfit().setText("+¥" + String.valueOf(items.get(position).get("rebate")).replaceAll("\"", ""));
        }
    }

    //绑定布局
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets the group layout; every other value, including negatives, gets the
        // order row layout.
        if (viewType == 0) {
            return new GroupViewHolder(inflater.inflate(R.layout.profitrecordadapter_layout_group_item, parent, false));
        }

        return new ChildViewHolder(inflater.inflate(R.layout.profitrecordadapter_layout_child_item, parent, false));
    }

    //布局内容数量
    @Override
    public int getItemCount() {
        // The null check keeps the count at zero when no list was supplied.
        if (items == null || items.size() == 0)
            return 0;
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so a row's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupTitle;
        private TextView rebate;

        public GroupViewHolder(View itemView) {
            super(itemView);

            groupTitle = itemView.findViewById(R.id.group_title);
            rebate = itemView.findViewById(R.id.group_rebate);
        }

        public TextView getGroupTitle() {
            return groupTitle;
        }

        public TextView getRebate() {
            return rebate;
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView shopName;
        private TextView createTime;
        private TextView endTime;
        private TextView orderPrice;
        private TextView profit;

        public ChildViewHolder(View itemView) {
            super(itemView);

            shopName = itemView.findViewById(R.id.order_shopName);
            createTime = itemView.findViewById(R.id.create_time);
            endTime = itemView.findViewById(R.id.end_time);
            orderPrice = itemView.findViewById(R.id.order_jine);
            profit = itemView.findViewById(R.id.profit_shouyi_txt);

        }

        public TextView getShopName() {
            return shopName;
        }

        public TextView getCreateTime() {
            return createTime;
        }

        public TextView getOrderPrice() {
            return orderPrice;
        }

        public TextView getProfit() {
            return profit;
        }

    }
}
