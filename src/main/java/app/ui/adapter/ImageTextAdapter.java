/*
 * Grid adapter over a raw list of HashMaps that shows each map's "title" as text and loads its
 * "img" value with Glide. Rows are recycled through the holder stored as the view tag. An optional
 * size in dp, set through setImageSize, makes the image square on every bind.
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

import com.bumptech.glide.Glide;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

// 自定义网格视图 适配器对象 GridView
public class ImageTextAdapter extends BaseAdapter {

    private ArrayList items;
    /**
     * 0 keeps the layout's own image size; any other value is in dp and is converted to pixels on
     * each bind.
     */
    private int imageSize = 0;
    private Context context;

    public ImageTextAdapter(Context con, ArrayList objects) {
        this.context = con;
        // The new list is replaced at once by objects, so the adapter shares the caller's list
        // instead of copying it.
        items = new ArrayList();
        items = objects;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.horizontal_grid_item, parent, false);
            holder = new ItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgUrl);
            holder.nameView = (TextView) convertView.findViewById(R.id.proName);
            convertView.setTag(holder);

        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Applied on every bind, so recycled views also pick up a size changed after construction.
        if (imageSize != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getInstance(context).dpToPx(imageSize), ScreenUtils.getInstance(context).dpToPx(imageSize));
            holder.imageView.setLayoutParams(params);
        }

        // Each item must be a HashMap; String.valueOf turns a missing key into the text "null",
        // which is then shown as the title or passed to Glide as the image.
        HashMap map = (HashMap) items.get(position);
        holder.nameView.setText(String.valueOf(map.get("title")));

        Glide.with(context).load(
                String.valueOf(map.get("img")))
                .into(holder.imageView);
        return convertView;
    }

    public class ItemHolder {
        public TextView nameView;
        public ImageView imageView;
    }

}
