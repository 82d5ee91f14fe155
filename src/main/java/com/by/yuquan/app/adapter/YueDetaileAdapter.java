/*
 * Shows balance records in one of two layouts, chosen by the mode given at construction. Mode 1
 * shows reward records, each labelled with a type name looked up in the map from setTypeNames. Any
 * other mode shows withdrawal records with a fee and a review status. Each record is a map, and
 * its created_at value is parsed as a long and formatted through DateUtils.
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

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetaileAdapter extends RecyclerView.Adapter<YueDetaileAdapter.DetailViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList records = new ArrayList();
    private boolean loadingMore = false;
    private boolean emptyHint = false;
    /**
     * 1 selects reward rows and any other value selects withdrawal rows. Only the constructor sets
     * it, so it is fixed for the adapter's life.
     */
    private int mode = 1;
    /**
     * Maps the string form of a record's types value to the label shown in mode 1. It is null
     * until setTypeNames is called.
     */
    private HashMap typeNames;

    public YueDetaileAdapter(Context context, int mode, ArrayList records) {
        this.records = records;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        HashMap record = (HashMap) this.records.get(position);
        if (this.mode == 1) {
            holder.feeView.setVisibility(View.GONE);
            holder.labelView.setText("奖励:");
            holder.amountView.setText(String.valueOf(record.get("credit4")));
            // created_at must parse as a long. Anything else, including a missing key that becomes
            // the text null, blanks the time instead of failing the bind.
            try {
                Long time = Long.valueOf(String.valueOf(record.get("created_at")));
                holder.timeView.setText(DateUtils.formatDate(time,"yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                holder.timeView.setText("");
            }
          // The status is written only once a typeNames map has been set. The record's types value
          // is used as a string key, so both 3 and "3" in a record look up "3".
          if(typeNames!=null) {
              String status1 = String.valueOf(record.get("types"));
              holder.statusView.setText(String.valueOf(typeNames.get(status1)));
          }
        } else {
            holder.feeView.setVisibility(View.VISIBLE);
            // The charge is printed after its label, so a charge of 1.5 reads 手续费:1.5.
            holder.feeView.setText("手续费:" + record.get("charge"));
            holder.labelView.setText("到账金额:");
            holder.amountView.setText(String.valueOf(record.get("amount")));
            try {
                Long time = Long.valueOf(String.valueOf(record.get("created_at")));
               holder.timeView.setText(DateUtils.formatDate(time,"yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                holder.timeView.setText("");
            }
            // Status codes are compared as strings: 0 is pending review, 1 is approved and -1 is
            // rejected. Any other value, including a missing key, shows 其它 (other).
            String status = String.valueOf(record.get("status"));
            if("0".equals(status)) {
                holder.statusView.setText("待审核");
            }else if("1".equals(status)) {
                holder.statusView.setText("审核通过");
            }else if("-1".equals(status)) {
                holder.statusView.setText("已拒绝");
            }else {
                holder.statusView.setText("其它");
            }
        }
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(inflater.inflate(R.layout.yuedetaileadapter_layout_item, parent, false));
    }

    public void setTypeNames(HashMap typeNames) {
        this.typeNames = typeNames;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if(records==null || records.size()==0) return 0;
        return records.size();
    }

    @Override
    public long getItemId(int i) {
        // The position itself is used as the item id.
        return (long) i;
    }

    /**
     * Holds the five text views of one record row, looked up by id once when the row is inflated.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView amountView;
        private TextView statusView;
        private TextView timeView;
        private TextView feeView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            this.labelView =itemView.findViewById(R.id.tixian_label);
            this.amountView = itemView.findViewById(R.id.tianxianNum);
            this.statusView = itemView.findViewById(R.id.stel);
            this.timeView = itemView.findViewById(R.id.times);
            this.feeView = itemView.findViewById(R.id.shouxufei);
        }
    }
}
