/*
 * Shows a row of flash-sale time slots, highlighting the enabled slot and labelling each slot with
 * its sale status. The label compares the slot's number with the slot that the device's current
 * hour falls in, so it changes over the day without any change to the data. getCurrentPosition
 * lets a caller find the highlighted slot, but it only reflects rows that getView has already
 * bound.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import app.model.ToggleState;

import java.util.ArrayList;
import java.util.Date;

public class HomeTimeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ToggleState> list;
    /**
     * Position of the most recently bound enabled slot. It stays 0 until one is bound and is never
     * reset.
     */
    private int currentPosition = 0;

    public HomeTimeListAdapter(Context context, ArrayList list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every bind inflates a fresh row, and the tag set at the end
        // is never read back.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_qianggou_time, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.fl_content = (LinearLayout) convertView.findViewById(R.id.fl_content);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_ctx = (TextView) convertView.findViewById(R.id.tv_ctx);
        viewHolder.v_view = convertView.findViewById(R.id.v_view);

        viewHolder.tv_time.setText(list.get(position).getName());

        // If several slots are enabled, each one is highlighted, and currentPosition ends at
        // whichever was bound last.
        if (list.get(position).isEnabled()) {
            currentPosition = position;
            Log.i("YANG", "57scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.time_bg_select));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.v_view.setVisibility(View.VISIBLE);
        } else {
            Log.i("YANG", "64scrollTo=currentPosition=" + currentPosition);
            viewHolder.fl_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            viewHolder.tv_ctx.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            viewHolder.v_view.setVisibility(View.GONE);
        }
        Date date = new Date();
        // Hour of day, from 0 to 23, in the device's default time zone.
        int hours = date.getHours();

        // Here getCount is the slot number compared below, not a size.
        int tag = list.get(position).getCount();

        // Slots numbered below 6 always read as started. From 6 up, the hour picks the live slot:
        // 6 before 10, 7 from 10, 8 from 12, 9 from 15 and 10 from 20. The live slot reads as in
        // progress, lower slots as started and higher slots as upcoming. Example at 13:00: slot 7
        // is started, slot 8 is in progress and slot 9 is upcoming.
        if (tag < 6) {
            viewHolder.tv_ctx.setText("已开抢");
        } else {
            // Before 10, every slot above 6 is upcoming, and no slot from 6 up reads as started.
            if (hours >= 0 && hours < 10) {
                if (tag == 6) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            } else if (hours >= 10 && hours < 12) {
                if (tag == 7) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else if (tag < 7) {
                    viewHolder.tv_ctx.setText("已开抢");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            } else if (hours >= 12 && hours < 15) {
                if (tag == 8) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else if (tag < 8) {
                    viewHolder.tv_ctx.setText("已开抢");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            } else if (hours >= 15 && hours < 20) {
                if (tag == 9) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else if (tag < 9) {
                    viewHolder.tv_ctx.setText("已开抢");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            } else if (hours >= 20) {
                if (tag == 10) {
                    viewHolder.tv_ctx.setText("抢购中");
                } else if (tag < 10) {
                    viewHolder.tv_ctx.setText("已开抢");
                } else {
                    viewHolder.tv_ctx.setText("即将开始");
                }
            }
        }

        convertView.setTag(viewHolder);
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    class ViewHolder {
        public LinearLayout fl_content;
        public TextView tv_time;
        public TextView tv_ctx;
        public View v_view;
    }
}
