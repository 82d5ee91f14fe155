/*
 * Binds a list of maps to item_barrage_layout rows, one row per map, writing the "action" and
 * "status" values into two text views; a null list yields no rows.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class BarrageAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<HashMap> data;
    private final LayoutInflater inflater;
    private Context context;

    public BarrageAdapter(Context context, List<HashMap> datas) {
        this.context = context;
        this.data = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both values are cast to String, so a value of another type throws ClassCastException; a
        // missing key passes null to setText.
        HashMap map = data.get(position);
        holder.setText(R.id.tv_action, (String) map.get("action"));
        holder.setText(R.id.tv_status, (String) map.get("status"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflater.inflate(R.layout.item_barrage_layout, null));
    }

    @Override
    public int getItemCount() {
        if(data ==null){
            return 0;
        }else{
            return data.size();
        }
    }
}
