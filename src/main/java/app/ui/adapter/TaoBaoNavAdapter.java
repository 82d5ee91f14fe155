/*
 * Grid of entrance entries, each showing a name, its psStr text and an icon loaded from
 * ApiEndpoints' baseUrl plus the entry's image path. The icon side defaults to 35 dp and can be
 * changed with updateItemWidth. Clicks are throttled to one per second across all cells and passed
 * to the listener set through setOnClickListener.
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
import com.by.yuquan.app.component.model.TaoBaoEntranceBean;

import app.util.ApiEndpoints;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class TaoBaoNavAdapter extends BaseAdapter {

	private List<TaoBaoEntranceBean> items;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared by every cell, so a tap on one cell also blocks taps on all other cells for the next
	 * second.
	 */
	private long lastClickTime = 0;
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Stored in pixels, already converted from dp.
	 */
	private int itemWidth = 0;

	public TaoBaoNavAdapter(Context con , List<TaoBaoEntranceBean> objects) {
		this.context = con;
		this.items = objects;
		itemWidth = ScreenUtils.getInstance(context).dpToPx(35);
		inflater = LayoutInflater.from(con);
	}

	/**
	 * Takes a width in dp; cells already on screen keep their old size until they are bound again.
	 */
	public void updateItemWidth(int width){
		itemWidth = ScreenUtils.getInstance(context).dpToPx(width);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.item_grid_taobao_nav_layout, parent,
					false);
			holder = new ItemViewHolder();
			holder.setNameView((TextView) convertView.findViewById(R.id.proName));
			holder.setIconView((ImageView) convertView.findViewById(R.id.imgUrl));
			holder.setPriceView((TextView)convertView.findViewById(R.id.psStrName));
			convertView.setTag(holder);

		} else {
			
			holder = (ItemViewHolder) convertView.getTag();
			
		}

		TaoBaoEntranceBean data = items.get(position);
		holder.getNameView().setText(data.getName());
		holder.getPriceView().setText(data.getPsStr());
		// Applied on every bind, so a changed width also reaches recycled cells.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		holder.getIconView().setLayoutParams(params);
		// The image field is appended straight to baseUrl with no separator added, so one of them
		// must supply the slash.
		Glide.with(context).load(ApiEndpoints.getInstance().baseUrl + data.getImage())
		.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
		.override(200,200).into(holder.getIconView());
		// The handler is replaced on each bind, so a recycled cell reports its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTimeMillis = System.currentTimeMillis();
				// Example: a click at 5000 ms is accepted and stored; a click at 5800 is ignored
				// and one at 6001 passes, while one at exactly 6000 is ignored because the test is
				// strict. The first click always passes since the field starts at 0.
				if (currentTimeMillis - lastClickTime > 1000) {
					lastClickTime = currentTimeMillis;
					if (onItemClickListener != null) {
						// The listener gets a null parent and the list position; the id is that of
						// the clicked view.
						onItemClickListener.onItemClick(null, v, position, v.getId());
					}
				}
			}
		});
		return convertView;
	}

	public void setOnClickListener(AdapterView.OnItemClickListener onclick) {
		onItemClickListener = onclick;
	}

	/**
	 * 封装需要显示的 元素
	 * 
	 * 
	 */
	public class ItemViewHolder {
		private TextView nameView;
		private ImageView iconView;
		private TextView priceView;

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}

		public ImageView getIconView() {
			return iconView;
		}

		public void setIconView(ImageView iconView) {
			this.iconView = iconView;
		}

		public TextView getPriceView() {
			return priceView;
		}

		public void setPriceView(TextView priceView) {
			this.priceView = priceView;
		}
	}
}
