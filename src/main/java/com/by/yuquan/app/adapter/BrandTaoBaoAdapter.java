/*
 * Shows a list of entrance items as grid cells, each with a name, a subtitle and a square icon
 * fetched from the server. getView recycles cells through a ViewHolder kept in the view tag, and
 * on every call it rebinds the text, the icon size and the click handler. Clicks pass through a
 * one-second throttle shared by all cells before they reach the listener set with
 * setOnClickListener.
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
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.TaoBaoEntranceBean;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.Url;

import java.util.List;

public class BrandTaoBaoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TaoBaoEntranceBean> listData;
    private Context context;
    private AdapterView.OnItemClickListener onClickListener;
    /**
     * Time of the last accepted click. It is shared by every cell, so a tap on any cell within a
     * second of it is dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Icon side in pixels. It starts at 35dp converted to pixels and is applied to every bound
     * cell.
     */
    private int itemIamgeWH = 0;

    public BrandTaoBaoAdapter(Context context, List<TaoBaoEntranceBean> listData) {
        this.context = context;
        this.listData = listData;
        itemIamgeWH = ScreenTools.instance(context).dip2px(35);
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Takes a size in dp, not pixels, and converts it. Cells bound after this call use the new
     * size.
     */
    public void setItemIamgeWH(int itemIamgeWH) {
        this.itemIamgeWH = ScreenTools.instance(context).dip2px(itemIamgeWH);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_taobao_nav_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.proName = (TextView) convertView.findViewById(R.id.proName);
            viewHolder.imgUrl = (ImageView) convertView.findViewById(R.id.imgUrl);
            viewHolder.psStrName = (TextView) convertView.findViewById(R.id.psStrName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TaoBaoEntranceBean bean = listData.get(position);
        viewHolder.proName.setText(bean.getName());
        viewHolder.psStrName.setText(bean.getPsStr());
        // Layout params are reset on every bind so that a recycled cell always gets the current
        // icon size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemIamgeWH, itemIamgeWH);
        viewHolder.imgUrl.setLayoutParams(layoutParams);
        // The bean holds a path relative to the server base URL. Decoding is capped at 200x200,
        // and only the disk cache is used.
        Glide.with(context)
                .load(Url.getInstance().BASEURL + bean.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .override(200, 200)
                .into(viewHolder.imgUrl);
        // A new handler is attached on each bind, so a recycled cell reports its current position
        // rather than the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Example: a click is accepted at 5000 ms. A tap at 5600 is dropped and does not
                // change the stored time, so a tap at 6100 (1100 later) goes through.
                if (currentTime - mLastClickTime > 1000) {
                    mLastClickTime = currentTime;
                    // The listener gets a null parent and uses the clicked view's id as the item
                    // id.
                    if (onClickListener != null)
                        onClickListener.onItemClick(null, v, position, v.getId());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView proName;
        private ImageView imgUrl;
        private TextView psStrName;
    }
}
