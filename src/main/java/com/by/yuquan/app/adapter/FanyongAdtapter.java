/*
 * Shows a list of balance records, each a map of strings, as rows holding a remark, a price line
 * and an optional creation time. onCreateViewHolder inflates one row layout, and ItemHolder caches
 * its three text views. onBindViewHolder then fills those views from the map at the given
 * position. The constructor keeps the list reference it is given, so later changes to that list
 * appear only after the adapter is told to refresh.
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

public class FanyongAdtapter extends RecyclerView.Adapter<FanyongAdtapter.ItemHolder>{

    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
    private Context context;

    public FanyongAdtapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FanyongAdtapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.fanyongadtapter_layout_item, parent, false);
        return new FanyongAdtapter.ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FanyongAdtapter.ItemHolder holder, int position) {
        holder.remark.setText(items.get(position).get("remark"));
        holder.price.setText("余额:+"+items.get(position).get("price"));
        // A missing or non-numeric created_at makes valueOf throw. The empty catch then keeps 0,
        // which hides the time view below.
        Long createdAt = 0L;
        try{
            createdAt = Long.valueOf(items.get(position).get("created_at"));
        }catch (Exception e){}
        // Visibility is set in both branches because holders are reused: a row without a time must
        // not keep a time shown for an earlier record.
        if(createdAt.longValue() == 0){
            holder.createdAt.setVisibility(View.GONE);
        }else{
            String time = DateUtils.formatTime(createdAt,"yyyy-MM-dd HH:mm:ss");
            holder.createdAt.setVisibility(View.VISIBLE);
            holder.createdAt.setText("创建时间："+time);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        //备注
        private TextView remark;
        //价格
        private TextView price;
        private TextView createdAt;

        public ItemHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.remark);
            price = itemView.findViewById(R.id.price);
            createdAt = itemView.findViewById(R.id.created_at);
        }
    }
}
