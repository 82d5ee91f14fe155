/*
 * Shows one page of a shared list of grid entries. Page p covers indexes p*pageSize through
 * (p+1)*pageSize-1, cut off at the end of the list, and every lookup adds page*pageSize to the
 * local position to reach the shared list. Each cell shows the entry name in its parsed color and
 * its image, loaded by Glide into a square of imageSize pixels. Tapping a cell opens the entry
 * link through LinkRouter and then notifies the optional item listener. A tap is ignored unless
 * more than 1000 ms have passed since the last accepted one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.GridViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.config.LinkRouter;
import app.util.ColorUtils;

import java.util.List;

/**
 * 横向网格分页适配器
 */
public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Side length in pixels. The constructor sets it to 20dp, and setImageSize takes its argument
     * in dp.
     */
    private int imageSize = 0;
    private int page;   //页码，此页首条数据为原数据集的第 page * pageSize 条
    private int pageSize; //一页的数量
    private List<GridViewModel.GridMode> gridModels;
    private AdapterView.OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * There is one timestamp for the whole adapter, so the throttle spans all cells of this page
     * rather than each cell separately.
     */
    private long lastClickTime = 0;

    public GridAdapter(Context context, List<GridViewModel.GridMode> models, int page, int pageSize) {
        this.context = context;
        this.gridModels = models;
        this.page = page;
        this.pageSize = pageSize;
        imageSize = app.util.ScreenUtils.getInstance(context).dp2px(20);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only views bound after this call pick up the new size, since it is applied in getView.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = app.util.ScreenUtils.getInstance(context).dp2px(imageSize);
    }

    @Override
    public int getCount() {
        // Worked example with 10 entries and pageSize 8: on page 0, 10 <= 8 is false, so the count
        // is 8; on page 1, 10 <= 16, so the count is 10 - 8 = 2.
        if (gridModels.size() <= (page + 1) * pageSize) {
            return gridModels.size() - page * pageSize;
        }
        return pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Maps the page-local position to its index in the shared list. Example: page 1, pageSize
        // 8, position 1 gives index 9.
        return gridModels.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the shared-list index, so ids stay distinct across pages built on the same
        // list.
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.horizontal_grid_item, parent, false);
            holder = new GridHolder();
            holder.nameView = convertView.findViewById(R.id.proName);
            holder.imageView = convertView.findViewById(R.id.imgUrl);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
    /*确保绑定时能取到正常的position*/
        final int position_ = position + page * pageSize;
        final  GridViewModel.GridMode mode = gridModels.get(position_);
        holder.nameView.setText(mode.getName());
        holder.nameView.setTextColor(ColorUtils.parseColor(mode.getColor()));

        // Width and height are reset on every bind, so a reused cell always takes the current
        // imageSize.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        holder.imageView.setLayoutParams(layoutParams);
        // Caches on disk but skips the memory cache, and decodes at 200 by 200 pixels whatever
        // imageSize is. The layout params set the size actually shown.
        Glide.with(context).load(mode.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .override(200, 200)
                .into(holder.imageView);
        // A new listener is set on each bind because it captures this entry's mode, and a reused
        // view may now show a different entry.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long curClick = System.currentTimeMillis();
                if (curClick - lastClickTime > 1000) {
                    lastClickTime = curClick;
                /*跳转链接*/
                    LinkRouter.getInstance().openLink(context, mode.getLink());
                    if (itemClickListener != null) {
                        // The listener receives a null parent, the page-local position rather than
                        // the shared-list index, and the view id as its id.
                        itemClickListener.onItemClick(null, view, position, view.getId());
                    }
                }
            }
        });
        return convertView;
    }

    public class GridHolder {
        private TextView nameView;
        private ImageView imageView;

    }

    public void setOnClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
