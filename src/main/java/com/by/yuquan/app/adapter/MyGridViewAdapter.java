/*
 * Adapts one page of a shared list of grid entries for a paged grid. Each instance works on the
 * slice starting at mIndex * mPagerSize, so the count, item, id and view methods all add that
 * offset to the page-local position. Each cell shows the entry's name in its own colour above a
 * square icon. A tap opens the entry's link through ActivityManager and then notifies an optional
 * listener.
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
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

	/**
	 * Shared by every cell of this adapter, so a tap within 1000 ms of the last accepted tap on
	 * any cell is ignored.
	 */
	private long mLastClickTime=0;
	private int mIndex; // 当前页，从0开始计数
	private int mPagerSize; // 每页显示的最大格子数目
	private int itemIamgeWH=0; //图片的宽高
	private List<GridViewModel.GridMode> listData; //数据
	private LayoutInflater inflater;
	private Context context;
	private AdapterView.OnItemClickListener onClickListener;
	
	public MyGridViewAdapter(Context context, List<GridViewModel.GridMode> listDatas, int curIndex, int getPagerSize) {
		this.context = context;
		this.listData = listDatas;
		this.mIndex = curIndex;
		this.mPagerSize = getPagerSize;
		// The default icon side is 20 dp in pixels. setItemIamgeWH replaces it, but only cells
		// bound after that call pick up the new size.
		itemIamgeWH= ScreenTools.instance(context).dip2px(20);
		inflater = LayoutInflater.from(context);
	}
	
	public void setOnClickListener(AdapterView.OnItemClickListener onClickListener){
		this.onClickListener=onClickListener;
	}

	public void setItemIamgeWH(int w){
		this.itemIamgeWH=ScreenTools.instance(context).dip2px(w);
	}
	
	class ViewHolder {
		private TextView proName;
		private ImageView imgUrl;
	}

	/**
	 * Returns the cells on this page: a full page of mPagerSize, or the remainder on the last
	 * page. With 10 entries and 8 per page, page 0 gives 8 and page 1 gives 10 - 8 = 2.
	 */
	@Override
	public int getCount() {
		// 判断是否为最后一页并且是否满pagerSize
		return listData.size() <= (mIndex + 1) * mPagerSize ? listData.size() - mIndex * mPagerSize : mPagerSize;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position + mIndex * mPagerSize);
	}

	@Override
	public long getItemId(int position) {
		return position + mIndex * mPagerSize;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.horizontal_grid_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.proName = (TextView) convertView.findViewById(R.id.proName);
			mHolder.imgUrl = (ImageView) convertView.findViewById(R.id.imgUrl);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Converts the page-local position to an index in the full list, so position 3 on page 1
		// with 8 per page reads entry 11.
		int pos = position + mIndex * mPagerSize;
		final GridViewModel.GridMode bean = listData.get(pos);
		mHolder.proName.setText(bean.getName());
		mHolder.proName.setTextColor(ColorUtil.formtColor(bean.getColor()));

		LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(itemIamgeWH, itemIamgeWH);
		mHolder.imgUrl.setLayoutParams(ip);

		// Decodes at 200 by 200 pixels whatever the view size, bypasses the memory cache and keeps
		// both source and transformed images on disk.
		Glide.with(context).load(bean.getImage())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(true)
				.override(200, 200)
				.into(mHolder.imgUrl);

		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				long time =System.currentTimeMillis();
				if((time-mLastClickTime)>1000) {
					mLastClickTime=time;
					ActivityManager.getInstance().startActivity(context,bean.getLink());
					// The listener gets the page-local position, a null parent and the view's id
					// in place of a list id.
					if(onClickListener!=null) onClickListener.onItemClick(null,v,position,v.getId());
				}
			}
		});

		return convertView;
	}

}
