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

	/**
	 * objects is taken raw, so its elements must be GridViewModel.GridMode or reading names fails
	 * with a ClassCastException.
	 */
	private ArrayList<GridViewModel.GridMode> items;
	private Context context;

	public SimpleGridAdapter(Context con,
			ArrayList objects) {
		this.context = con;
		items = new ArrayList<GridViewModel.GridMode>();
		items = objects;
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
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.horizontal_grid_item, arg2, false);
			holder = new ItemHolder();
			holder.imageView = (ImageView) arg1.findViewById(R.id.imgUrl);

			// A fixed 30 dp square, set only on inflate because it never changes; recycled views
			// keep it.
			int size = ScreenUtils.getInstance(context).dpToPx(30);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			holder.imageView.setLayoutParams(params);
			
			holder.nameView = (TextView) arg1.findViewById(R.id.proName);
			arg1.setTag(holder);
		} else {
			holder = (ItemHolder) arg1.getTag();
		}
		// Name and image are rebound on every call, since recycled views still show the previous
		// item.
		holder.nameView.setText(items.get(arg0).getName());
		
		Glide.with(context).load(items.get(arg0).getImage())
		.into(holder.imageView);
		return arg1;
	}

	public class ItemHolder {
		public TextView nameView;
		public ImageView imageView;
	}

}
