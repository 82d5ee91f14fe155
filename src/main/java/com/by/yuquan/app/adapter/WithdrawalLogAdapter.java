/*
 * Lists withdrawal log entries, each held as a map. A map's created_at, settlement_money,
 * account_money, remark and service_fee values fill the text views of one row.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawalLogAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap> items;

    public WithdrawalLogAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap hashMap = items.get(position);

        // Each value goes through String.valueOf, so a missing key shows as the text null instead
        // of throwing.
        holder.setText(R.id.tv_created_at, String.valueOf(hashMap.get("created_at")));
        holder.setText(R.id.tv_settlement_money, String.valueOf(hashMap.get("settlement_money")));
        holder.setText(R.id.tv_account_money, String.valueOf(hashMap.get("account_money")));
        holder.setText(R.id.tv_remark, String.valueOf(hashMap.get("remark")));
        // The fee is wrapped in a label and a unit, so a service_fee of 2 shows as 服务费：2元.
        holder.setText(R.id.tv_service_fee, "服务费：" + hashMap.get("service_fee") + "元");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflater.inflate(R.layout.item_withdrawal_log_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(items==null) return 0;
        return items.size();
    }
}
