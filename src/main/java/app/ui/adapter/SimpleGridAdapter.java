/*
 * Grid adapter over GridViewModel entries that shows each entry's name under a 30 dp square image
 * loaded by Glide. Views are recycled through the holder kept as the view tag.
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

public class SimpleGridAdapter extends BaseAdapter {

	private ArrayList<GridViewModel.GridMode> items;
	private Context context;

	/**
	 * objects is a raw list; its elements must be GridMode, or the calls in getView throw
	 * ClassCastException.
	 */
	public SimpleGridAdapter(Context con,
			ArrayList objects) {
		this.context = con;
		// The new list is replaced at once, so the adapter shares the caller's list.
		items = new ArrayList<GridViewModel.GridMode>();
		items = objects;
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

			// Set only when a view is inflated, because recycled views keep their layout params.
			int size = ScreenUtils.getInstance(context).dpToPx(30);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			holder.imageView.setLayoutParams(params);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.proName);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		
		Glide.with(context).load(items.get(position).getImage())
		.into(holder.imageView);
		return convertView;
	}

	public class ItemHolder {
		public TextView nameView;
		public ImageView imageView;
	}

}
