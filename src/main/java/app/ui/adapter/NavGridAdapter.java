/*
 * Shows one page of a paged grid, where each row is a list of up to two nav entries drawn in a
 * left and a right cell. pageIndex and pageSize pick the slice that starts at pageIndex*pageSize,
 * and getCount, getItem, getItemId and getView all shift position by that offset. Tapping a cell
 * opens its link through LinkRouter and then notifies the optional listener set with
 * setOnClickListener.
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
import com.by.yuquan.app.component.model.GridViewNavModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.config.LinkRouter;

import java.util.ArrayList;
import java.util.List;

public class NavGridAdapter extends BaseAdapter {

    /**
     * Each inner list fills one grid cell; only its first two entries are shown.
     */
    private List<ArrayList<GridViewNavModel.GridMode>> rows;
    private LayoutInflater inflater;
    /**
     * Zero-based page number; it must point inside the data for the count and index math to stay
     * in range.
     */
    private int pageIndex;
    private int pageSize;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public NavGridAdapter(Context context, List<ArrayList<GridViewNavModel.GridMode>> items, int pageIndex, int pageSize) {
        this.context = context;
        this.rows = items;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Rows left for this page, capped at pageSize: with 10 rows and pageSize 4, pages 0 and 1
        // get 4 each and page 2 gets 10 - 8 = 2. When the size is exactly (pageIndex+1)*pageSize,
        // the second branch also yields pageSize.
        return rows.size() > (pageIndex + 1) * pageSize ? pageSize : rows.size() - pageIndex * pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Turns the position within the page into an absolute index into rows.
        return rows.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, so ids stay distinct across pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridRowHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.editnavslideviewadapter_grid_item, parent, false);
            holder = new GridRowHolder();
            holder.setLeftName((TextView) convertView.findViewById(R.id.proName_1));
            holder.setLeftIcon((ImageView) convertView.findViewById(R.id.imgUrl_1));
            holder.setRightName((TextView) convertView.findViewById(R.id.proName_2));
            holder.setRightIcon((ImageView) convertView.findViewById(R.id.imgUrl_2));
            holder.setLeftLayout((LinearLayout) convertView.findViewById(R.id.topLayout));
            holder.setRightLayout((LinearLayout) convertView.findViewById(R.id.downLayout));
            convertView.setTag(holder);
        } else {
            holder = (GridRowHolder) convertView.getTag();
        }
        // Declared final so the click handlers below can capture it.
        final ArrayList<GridViewNavModel.GridMode> row = rows.get(position + pageIndex * pageSize);
        // A two-entry row makes the right cell visible again, since a recycled view may have
        // hidden it. A row with no entries matches neither branch, so the view keeps whatever was
        // last bound to it.
        if (row.size() > 1) {
            holder.getRightLayout().setVisibility(View.VISIBLE);
            holder.getLeftName().setText(row.get(0).getName());
            // Images are cached on disk only, skipping the memory cache, and resized to 200 by 200
            // pixels.
            Glide.with(context).load(row.get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200).into(holder.getLeftIcon());
            holder.getRightName().setText(row.get(1).getName());
            Glide.with(context).load(row.get(1).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200).into(holder.getRightIcon());
            // Handlers are set again on every bind, so a recycled view never keeps the link of its
            // previous row.
            holder.getLeftLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.getInstance().openLink(context, row.get(0).getLink());
                    if (onItemClickListener != null) {
                        // The listener gets a null parent and the position within the page, not
                        // the absolute index; both cells report the same position, so the clicked
                        // view v tells them apart.
                        onItemClickListener.onItemClick(null, v, position, v.getId());
                    }
                }
            });
            holder.getRightLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.getInstance().openLink(context, row.get(1).getLink());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, v.getId());
                    }
                }
            });

        } else if (row.size() == 1) {
            // A one-entry row fills only the left cell and hides the right one.
            holder.getLeftName().setText(row.get(0).getName());
            Glide.with(context).load(row.get(0).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true).override(200, 200).into(holder.getLeftIcon());

            holder.getRightLayout().setVisibility(View.GONE);
            holder.getLeftLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkRouter.getInstance().openLink(context, row.get(0).getLink());
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, v, position, v.getId());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * The handlers read this field at click time, so a listener set after binding still takes
     * effect.
     */
    public void setOnClickListener(AdapterView.OnItemClickListener onclick) {
        onItemClickListener = onclick;
    }


    /**
     * Keeps the six views looked up once per inflated row, so rebinding needs no further
     * findViewById calls.
     */
    public class GridRowHolder {
        private TextView leftName;
        private ImageView leftIcon;
        private TextView rightName;
        private ImageView rightIcon;
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;

        public TextView getLeftName() {
            return leftName;
        }

        public void setLeftName(TextView leftName) {
            this.leftName = leftName;
        }

        public ImageView getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(ImageView leftIcon) {
            this.leftIcon = leftIcon;
        }

        public TextView getRightName() {
            return rightName;
        }

        public void setRightName(TextView rightName) {
            this.rightName = rightName;
        }

        public ImageView getRightIcon() {
            return rightIcon;
        }

        public void setRightIcon(ImageView rightIcon) {
            this.rightIcon = rightIcon;
        }

        public LinearLayout getLeftLayout() {
            return leftLayout;
        }

        public void setLeftLayout(LinearLayout leftLayout) {
            this.leftLayout = leftLayout;
        }

        public LinearLayout getRightLayout() {
            return rightLayout;
        }

        public void setRightLayout(LinearLayout rightLayout) {
            this.rightLayout = rightLayout;
        }
    }

}
