/*
 * Shows one page of a paged navigation grid in which each cell holds a group of entries, drawn as
 * a top half and a bottom half. The page index and page size given at construction map a cell's
 * position on the page to an index in the shared group list, so several adapters can each show a
 * slice of the same list. Tapping a half opens that entry's link through ActivityManager and then
 * notifies the listener set with setOnClickListener.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewNavModel;

import java.util.ArrayList;
import java.util.List;

public class EditNavSlideViewAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Each element is one cell, and only its first two entries are ever shown.
     */
    private List<ArrayList<GridViewNavModel.GridMode>> listData;
    private Context context;
    private int mIndex;// 页数下标,表示第几页，从0开始
    private int mPagerSize;// 每页显示的最大的数量

    private AdapterView.OnItemClickListener onClickListener;

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public EditNavSlideViewAdapter(Context context, List<ArrayList<GridViewNavModel.GridMode>> listData, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Gives a full page unless this is the last page. Example with 11 groups and 8 per page:
        // page 0 gets 8 cells, and page 1 gets 11 - 8 = 3.
        return listData.size() > (mIndex + 1) * mPagerSize ? mPagerSize : (listData.size() - mIndex * mPagerSize);
    }

    @Override
    public Object getItem(int position) {
        // Turns the page-local position into an index in the whole list, in the same way getItemId
        // does.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.editnavslideviewadapter_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.proName_1 = (TextView) convertView.findViewById(R.id.proName_1);
            viewHolder.imgUrl_1 = (ImageView) convertView.findViewById(R.id.imgUrl_1);
            viewHolder.proName_2 = (TextView) convertView.findViewById(R.id.proName_2);
            viewHolder.imgUrl_2 = (ImageView) convertView.findViewById(R.id.imgUrl_2);
            viewHolder.topLayout= (LinearLayout) convertView.findViewById(R.id.topLayout);
            viewHolder.downLayout= (LinearLayout) convertView.findViewById(R.id.downLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Group for this cell, found with the same page offset that getItem uses.
        final ArrayList<GridViewNavModel.GridMode> bean = listData.get(position + mIndex * mPagerSize);
        // With two or more entries, both halves are bound and the bottom half is made visible
        // again, because a recycled cell may have hidden it. An empty group matches neither
        // branch, so the cell keeps whatever it showed last.
        if (bean.size() > 1) {
            viewHolder.downLayout.setVisibility(View.VISIBLE);
            viewHolder.proName_1.setText(bean.get(0).getName());
            Glide.with(context).load(bean.get(0).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200).into(viewHolder.imgUrl_1);
            viewHolder.proName_2.setText(bean.get(1).getName());
            Glide.with(context).load(bean.get(1).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200).into(viewHolder.imgUrl_2);
            // Listeners are replaced on every bind so that they use the current group. The
            // listener receives the page-local position, not the list index, and the id of the
            // clicked half tells top from bottom.
            viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context,bean.get(0).getLink());
                    if (onClickListener != null)
                        onClickListener.onItemClick(null, v, position, v.getId());
                }
            });

            viewHolder.downLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context,bean.get(1).getLink());
                    if (onClickListener != null)
                        onClickListener.onItemClick(null, v, position, v.getId());
                }
            });
        }else if (bean.size() == 1) {
            // A single entry fills the top half and hides the bottom one. The bottom half keeps
            // its old click handler, but a gone view receives no taps.
            viewHolder.proName_1.setText(bean.get(0).getName());
            Glide.with(context).load(bean.get(0).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200).into(viewHolder.imgUrl_1);
            viewHolder.downLayout.setVisibility(View.GONE);
            viewHolder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().startActivity(context,bean.get(0).getLink());
                    if (onClickListener != null)
                        onClickListener.onItemClick(null, v, position, v.getId());
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        private TextView proName_1;
        private ImageView imgUrl_1;
        private TextView proName_2;
        private ImageView imgUrl_2;
        private LinearLayout topLayout;
        private LinearLayout downLayout;
    }
}
