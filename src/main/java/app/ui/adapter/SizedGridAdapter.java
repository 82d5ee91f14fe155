/*
 * Grid adapter that sizes each image from the screen width so that two cells fit side by side,
 * with extra height for the label. The width is read once when the adapter is built, and the size
 * is applied when a view is inflated. Recycled views are rebound through the holder kept as the
 * view tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;

import com.bumptech.glide.Glide;

import app.util.ScreenUtils;

import java.util.ArrayList;

/*
 * 自定义宫格大小适配器
 */
public class SizedGridAdapter extends BaseAdapter {

    private ArrayList<GridViewModel.GridMode> items;
    private Context context;
    /**
     * Screen width in pixels, read once, so later changes in width do not affect this adapter.
     */
    private final int itemWidth;

    public SizedGridAdapter(Context con, ArrayList objects) {
        this.context = con;
        items = new ArrayList<GridViewModel.GridMode>();
        items = objects;
        itemWidth = ScreenUtils.getInstance(context).getScreenWidth();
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontal_grid_item2, parent, false);
            holder = new ItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgUrl);

            int padding = ScreenUtils.getInstance(context).dpToPx(26);
            int labelHeight = ScreenUtils.getInstance(context).dpToPx(50);
            // Example: a 1080 px screen at density 3 gives padding 78 px and size (1080 - 78) / 2
            // = 501; integer division drops any odd pixel.
            int size = (itemWidth - padding) / 2;
            // In that example the image is 501 px wide and 501 + 150 = 651 px tall, since the
            // label height is added to the square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size+labelHeight);
            holder.imageView.setLayoutParams(params);

            holder.nameView = (TextView) convertView.findViewById(R.id.proName);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        Glide.with(context).load(items.get(position).getImage()).into(holder.imageView);
        return convertView;
    }

    public class ItemHolder {
        public TextView nameView;
        public ImageView imageView;
    }

}
