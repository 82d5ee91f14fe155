/*
 * Shows items as cells, each with a name and a large image sized from the screen width, so that
 * two image columns fill the screen minus a fixed margin. The screen width is read once, when the
 * adapter is built, and cells are recycled through a ViewHolder kept in the view tag.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;

public class GridViewCenterAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GridViewModel.GridMode> list = new ArrayList<GridViewModel.GridMode>();
    private final int screenWidth;

    public GridViewCenterAdapter(Context context, ArrayList list) {
        this.mContext = context;
        // The passed list replaces the empty default and is used as given. Its elements are used
        // as GridViewModel.GridMode in getView.
        this.list = list;
        screenWidth = ScreenTools.instance(mContext).getScreenWidth();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.horizontal_grid_item2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemImg = (ImageView) convertView.findViewById(R.id.imgUrl);

            // Sizing runs only when a cell is inflated, and recycled cells keep these params.
            // Example: if 26dp is 78px and 50dp is 150px on a 1080px-wide screen, the width is
            // (1080 - 78) / 2 = 501 and the height is 501 + 150 = 651.
            int padding = ScreenTools.instance(mContext).dip2px(26);
            int tixingH = ScreenTools.instance(mContext).dip2px(50);
            int imgWidth = (screenWidth - padding) / 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth + tixingH);
            viewHolder.itemImg.setLayoutParams(layoutParams);

            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.proName.setText(list.get(position).getName());

        // The image value is loaded as given, with no base URL prefix.
        Glide.with(mContext).load(list.get(position).getImage()).into(viewHolder.itemImg);

        return convertView;
    }

    class ViewHolder {
        ImageView itemImg;
        TextView proName;
    }
}
