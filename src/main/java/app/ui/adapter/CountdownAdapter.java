/*
 * Builds one row per time slot from a list of ToggleState items, showing the slot name, a
 * highlight when the item is enabled, and a status label chosen from the item's count and the
 * device's current hour. Every call to getView inflates a new row, and convertView is never
 * reused. Each enabled row it binds is also written to selectedPosition, which getSelectedPosition
 * returns, so that value only reflects rows that have already been drawn.
 */
package app.ui.adapter;

import android.content.Context;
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

public class CountdownAdapter extends BaseAdapter{

	private ArrayList<ToggleState> items;
    private Context context;
    /**
     * Starts at 0, so getSelectedPosition returns 0 until an enabled row has been bound.
     */
    private int selectedPosition = 0;

	public CountdownAdapter(Context con, ArrayList<ToggleState> objects) {
        this.context = con;
        this.items = objects;
    }

    public int getSelectedPosition(){
        return  this.selectedPosition;
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // The incoming convertView is replaced, so the holder stored as its tag at the end is
		 // never read back here.
		 convertView = LayoutInflater.from(context).inflate(R.layout.item_home_qianggou_time, parent, false);
		TimeSlotHolder holder = new TimeSlotHolder();
		holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.fl_content);
		holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
		holder.statusView = (TextView) convertView.findViewById(R.id.tv_ctx);
		holder.lineView =  convertView.findViewById(R.id.v_view);
		holder.timeView.setText(items.get(position).getName());
		if (items.get(position).isEnabled()){
		    // If several items are enabled, the one drawn last wins, and scrolling can change
		    // which one that is.
		    selectedPosition =position;
            String logText = "57scrollTo=currentPosition="+ selectedPosition;
			holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.time_bg_select));
			holder.timeView.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.white));
			holder.lineView.setVisibility(View.VISIBLE);
		}else {
            String logText = "64scrollTo=currentPosition="+ selectedPosition;
			holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.timeView.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_999999));
			holder.lineView.setVisibility(View.GONE);
		}
        Date d = new Date();
        // Date.getHours uses the device's default time zone and returns 0 to 23; the hour decides
        // which count counts as live.
        int time = d.getHours();
        int count = items.get(position).getCount();
        // Counts below 6 show 已开抢 at any hour.
        if (count<6){
            holder.statusView.setText("已开抢");
        }else {
            // Each hour window maps to one live count: 0–9 to 6, 10–11 to 7, 12–14 to 8, 15–19 to
            // 9, and 20–23 to 10. A lower count shows 已开抢 and a higher one 即将开始; for example, at
            // 13:00 a count of 8 shows 抢购中, 7 shows 已开抢 and 9 shows 即将开始.
            if (time>=0&&time<10){
                // Counts below 6 were handled above, so before 10:00 any count other than 6 is
                // greater and reads as upcoming.
                if (count==6){
                    holder.statusView.setText("抢购中");
                }else{
                    holder.statusView.setText("即将开始");
                }
            }else if (time>=10&&time<12){
                if (count==7){
                    holder.statusView.setText("抢购中");
                }else if (count<7){
                    holder.statusView.setText("已开抢");
                }else{
                    holder.statusView.setText("即将开始");
                }
            }else if (time>=12&&time<15){
                if (count==8){
                    holder.statusView.setText("抢购中");
                }else if (count<8){
                    holder.statusView.setText("已开抢");
                }else{
                    holder.statusView.setText("即将开始");
                }
            }else if (time>=15&&time<20){
                if (count==9){
                    holder.statusView.setText("抢购中");
                }else if (count<9){
                    holder.statusView.setText("已开抢");
                }else{
                    holder.statusView.setText("即将开始");
                }
            } else if (time>=20){
                if (count==10){
                    holder.statusView.setText("抢购中");
                }else if (count<10){
                    holder.statusView.setText("已开抢");
                }else{
                    holder.statusView.setText("即将开始");
                }
            }
        }
		convertView.setTag(holder);
    	return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the four views found in one inflated row.
	 */
	public class TimeSlotHolder {
		public TextView timeView;
		public TextView statusView;
		public LinearLayout contentLayout;
		public View lineView;
	}
}
