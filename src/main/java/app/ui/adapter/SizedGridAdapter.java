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
     * Full screen width in pixels, read once at construction; later width changes are not picked
     * up.
     */
    private final int itemWidth;

    /**
     * The list is used as given and must hold GridViewModel.GridMode. The raw type hides a wrong
     * element type until getView casts it.
     */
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
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ItemHolder holder = null;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(context).inflate(R.layout.horizontal_grid_item2, arg2, false);
            holder = new ItemHolder();
            holder.imageView = (ImageView) arg1.findViewById(R.id.imgUrl);

            int padding = ScreenUtils.getInstance(context).dpToPx(26);
            int labelHeight = ScreenUtils.getInstance(context).dpToPx(50);
            // Two columns: screen width minus 26 dp, halved. E.g. 1080 px at density 3 gives (1080
            // - 78) / 2 = 501 px wide. The height adds 50 dp: 501 + 150 = 651 px.
            int size = (itemWidth - padding) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size+labelHeight);
            holder.imageView.setLayoutParams(params);

            holder.nameView = (TextView) arg1.findViewById(R.id.proName);
            arg1.setTag(holder);
        } else {
            holder = (ItemHolder) arg1.getTag();
        }
        holder.nameView.setText(items.get(arg0).getName());
        Glide.with(context).load(items.get(arg0).getImage()).into(holder.imageView);
        return arg1;
    }

    public class ItemHolder {
        public TextView nameView;
        public ImageView imageView;
    }

}
