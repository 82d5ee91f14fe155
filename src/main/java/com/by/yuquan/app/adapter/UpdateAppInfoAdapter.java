/*
 * Feeds a RecyclerView one plain TextView row per string in the list it is given. The list is kept
 * by reference, so a caller that changes it must notify the adapter before the rows reflect the
 * change.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The lines of an update's description, one row each.
 */
public class UpdateAppInfoAdapter extends RecyclerView.Adapter<UpdateAppInfoAdapter.LineHolder> {

    private final Context context;
    private final ArrayList<String> lines;

    public UpdateAppInfoAdapter(Context context, ArrayList<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code, not inflated: a full-width TextView whose height wraps its text,
        // so a long line makes its row taller.
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        holder.text.setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing, and onBindViewHolder is then never
        // called.
        return lines == null ? 0 : lines.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        final TextView text;

        LineHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
