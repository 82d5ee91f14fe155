/*
 * Binds fan records, each a String-to-String map, into rows with a rounded avatar, name, level,
 * join date, fan count and order count. Tapping a row opens FansInfoActivity with that row's map.
 * The holder looks up its views once, and each bind reads the map fields with fallbacks and builds
 * the avatar request for that row.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.fans.FansInfoActivity;

import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansViewHolder>{
	/**
	 * Replaced by the constructor's list, which is kept by reference; the caller's later changes
	 * show after a notify call.
	 */
	private ArrayList<HashMap<String,String>> items=new ArrayList<HashMap<String, String>>();
	private Context context;
	private LayoutInflater inflater;
	public class FansViewHolder extends RecyclerView.ViewHolder{
		public TextView nickname;
		public TextView userLevel;
		public TextView joinTime;
		public TextView fans;
		public TextView orders;
		public ImageView userLogo;
		public View rootView;
		public FansViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			userLogo = (ImageView) itemView.findViewById(R.id.user_logo);
			nickname = (TextView) itemView.findViewById(R.id.nickname);
			userLevel = (TextView) itemView.findViewById(R.id.user_level);
			joinTime = (TextView) itemView.findViewById(R.id.jointime);
			fans = (TextView) itemView.findViewById(R.id.fans);
			orders = (TextView) itemView.findViewById(R.id.orders);
		}
	}
	public FansAdapter(Context context,ArrayList<HashMap<String, String>> list) {
		this.items = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	@NonNull
	public FansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new FansViewHolder(inflater.inflate(R.layout.fans_layout_item, parent, false));
	}


	@Override
	public void onBindViewHolder(@NonNull FansViewHolder holder, final int position) {
		// A 16 dp radius in pixels, used by both corner transforms to round the avatar.
		int radius = ScreenUtils.from(context).dp(16);
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(false);
		options = options.transform(new RoundCornerCropTransform(radius));
		String userlogo = items.get(position).get("avatar");
		// An empty or missing avatar leaves the model null, so Glide shows the fallback image; a
		// failed load shows the error image. Both are the default user logo.
		GlideUrl glideUrl = null;
		if (!TextUtils.isEmpty(userlogo)) {
			glideUrl = new GlideUrl(userlogo, new LazyHeaders.Builder()
					.build());
		}

		Glide.with(context)
				.load(glideUrl)
				.apply(options)
				.error(R.mipmap.userlogo)
				.fallback(R.mipmap.userlogo)
				.into(holder.userLogo);

		String nickname = items.get(position).get("nickname");
		// Falls back to mobile when nickname is missing or empty; if both are absent the name view
		// is blank.
		if(TextUtils.isEmpty(nickname)){
			nickname = items.get(position).get("mobile");
		}
		String level = items.get(position).get("lv");
		String createTime = items.get(position).get("created_at");
		String fansNum = items.get(position).get("num");
		String orders = items.get(position).get("order");
		// Missing counts show as 0; for example, an absent num gives a fan count of 0.
		if(TextUtils.isEmpty(fansNum)){
			fansNum = "0";
		}
		if(TextUtils.isEmpty(orders)){
			orders = "0";
		}

		holder.nickname.setText(nickname);
		// level and createTime have no fallback and show blank when absent.
		holder.userLevel.setText(level);
		holder.joinTime.setText(createTime);
		holder.fans.setText("粉丝:"+fansNum);
		holder.orders.setText("订单:"+orders);

		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FansInfoActivity.class);
				// The HashMap goes in as a Serializable extra. The map is looked up at click time
				// using the position captured at bind.
				intent.putExtra("obj", items.get(position));
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if(items != null && items.size() != 0){
			return items.size();
		}else{
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
