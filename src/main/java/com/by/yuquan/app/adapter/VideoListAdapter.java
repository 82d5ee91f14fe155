/*
 * Binds a list of maps to rows. Each row shows the map's name, is tinted from a repeating
 * three-colour cycle, and reports taps on itself or its video button to the listener set through
 * setOnItemClickListener.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap> items;
    private AdapterView.OnItemClickListener itemClickListener;
    public VideoListAdapter(Context context, ArrayList<HashMap> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // String.valueOf shows a missing name as the text null rather than failing the bind.
        holder.setText(R.id.tv_name,String.valueOf(items.get(position).get("name")));
        RelativeLayout relativeLayout =  holder.getView(R.id.ll_list);

        // Rows cycle through three colours. Rows 0, 1 and 2 get the first, second and third,
        // and rows from 3 on take the colour given by position % 3, so 3 shares the first
        // colour because 3 % 3 is 0.
        if(position>=3) {
            int temp = position%3;
            if(temp==0) {
                relativeLayout.setBackgroundColor(Color.parseColor("#C95066"));
            }else if(temp==1) {
                relativeLayout.setBackgroundColor(Color.parseColor("#E78645"));
            }else if(temp==2) {
                relativeLayout.setBackgroundColor(Color.parseColor("#FF1757B9"));
            }
        }else  if(position==0) {
                relativeLayout.setBackgroundColor(Color.parseColor("#C95066"));
            }else if(position==1) {
                relativeLayout.setBackgroundColor(Color.parseColor("#E78645"));
            }else if(position==2) {
                relativeLayout.setBackgroundColor(Color.parseColor("#FF1757B9"));
            }

        // Both click targets send the same position and pass the tapped view's id as the id
        // argument. The listener can therefore tell a row tap from a button tap by comparing that
        // id with R.id.ll_list or R.id.iv_look_video.
        holder.setOnClickListener(R.id.ll_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, v,  position, v.getId());
            }
        });
        holder.setOnClickListener(R.id.iv_look_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, v,  position, v.getId());
        }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflater.inflate(R.layout.item_video_list_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if(items==null) return 0;
        return items.size();
    }

    /**
     * Must be set before a row or its button is tapped, because both click handlers call it
     * directly.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
