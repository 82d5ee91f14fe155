/*
 * Shows a list of string maps, one per RecyclerView row, putting each map's created_at, amount and
 * status values into three TextViews of tixiandetaileadapter_layout_item. The constructor stores
 * the list it is given by reference.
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

import java.util.ArrayList;
import java.util.HashMap;

public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.RecordViewHolder> {

    /**
     * The constructor replaces this empty list with whatever it receives, which may be null;
     * getItemCount covers that case.
     */
    private ArrayList<HashMap<String, String>> records = new ArrayList<>();
    private Context context;
    private boolean isHttp = false;
    private boolean isHttpE = false;
    private LayoutInflater inflater;

    public TiXianDetaileAdapter(Context context, ArrayList<HashMap<String, String>> records) {
        this.records = records;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull TiXianDetaileAdapter.RecordViewHolder holder, int position) {
        // A key missing from the map gives null, which setText shows as empty text.
        holder.timesView.setText(records.get(position).get("created_at"));
        holder.amountView.setText(records.get(position).get("amount"));
        holder.statusView.setText(records.get(position).get("status"));
    }

    @NonNull
    @Override
    public TiXianDetaileAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.tixiandetaileadapter_layout_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it. Otherwise the
        // row count is the list size.
        if (records == null || records.size() == 0) {
            return 0;
        } else {
            return records.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView timesView;
        private TextView amountView;
        private TextView statusView;

        public RecordViewHolder(View view) {
            super(view);

            timesView = (TextView) view.findViewById(R.id.times);
            amountView = (TextView) view.findViewById(R.id.amount);
            statusView = (TextView) view.findViewById(R.id.status);

        }

    }

}
