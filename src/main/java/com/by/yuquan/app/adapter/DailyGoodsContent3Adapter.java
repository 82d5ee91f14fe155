/*
 * Binds daily goods records, each a HashMap, into cards with a picture, timestamp, estimated
 * earning, copy text and shop logo, and wires the copy, detail, share and long-press actions. Copy
 * and detail taps both go through requestPassword. Its GoodsApi reply is posted to the handler
 * built in the constructor, which either opens the goods detail screen or builds a password text,
 * puts it on the clipboard and writes it back into the matching rows. The shared openDetail flag
 * picks which of the two happens, so each click sets it before calling requestPassword. Image
 * viewing and sharing work directly from the row's map.
 */
package com.by.yuquan.app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.RoundCornerCropTransform;
import app.dialog.LoadingDialog;
import app.util.DateUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

public class DailyGoodsContent3Adapter extends RecyclerView.Adapter<DailyGoodsContent3Adapter.GoodsViewHolder>{
	/**
	 * Time of the last accepted share tap. It is one value for the whole adapter, so a share tap
	 * on any row within 1000 ms of the last accepted one is dropped.
	 */
	private long lastClickTime = 0;
	/**
	 * Rows are kept by reference, so the tbk_pwd values the handler writes back are also seen
	 * through the caller's list.
	 */
	private ArrayList<HashMap> items=new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;
	private String tag="DailyGoodsContentAdapter";
	/**
	 * Shown by requestPassword and dismissed by the handler on both failure and success replies.
	 */
	private LoadingDialog loadingDialog;
	private Handler handler;
	/**
	 * Read when a reply arrives, not when the request starts, so with two requests in flight both
	 * replies follow the flag set by the latest click. True opens the detail screen and false
	 * copies the password.
	 */
	private boolean openDetail = false;
	public class GoodsViewHolder extends RecyclerView.ViewHolder{
		public ImageView image;
		public ImageView userLogo;
		public ImageView formLogo;
		public TextView name;
		public TextView time;
		public TextView earnText;
		public TextView title;
		public TextView recommendText;
		public TextView shareCount;
		public TextView copyValue;
		public Button copyButton;
		public LinearLayout shareLayout;
		public LinearLayout buyLayout;
		public RelativeLayout copyPlLayout;
		public TextView copyPl;
		public LinearLayout earnLayout;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.iv_imgsrc);
			userLogo = (ImageView) itemView.findViewById(R.id.user_logo);
			formLogo = (ImageView) itemView.findViewById(R.id.dailygoods_form_logo);
			name = (TextView) itemView.findViewById(R.id.dailygoods_name);
			time = (TextView) itemView.findViewById(R.id.time);
			earnText = (TextView) itemView.findViewById(R.id.yujizhuan);
			title = (TextView) itemView.findViewById(R.id.title);
			recommendText = (TextView) itemView.findViewById(R.id.tuijian_txt);
			shareCount = (TextView) itemView.findViewById(R.id.shareTimes);
			copyValue = (TextView) itemView.findViewById(R.id.copy_value);
			copyButton = (Button) itemView.findViewById(R.id.dailygoods_fuzhi);
			shareLayout = (LinearLayout) itemView.findViewById(R.id.share_layout);
			buyLayout = (LinearLayout) itemView.findViewById(R.id.buy_layout);
			copyPlLayout = (RelativeLayout) itemView.findViewById(R.id.copy_pl_layout);
			copyPl = (TextView) itemView.findViewById(R.id.copy_pl);
			earnLayout = itemView.findViewById(R.id.yujizhuan_layout);
		}
	}
	
	public DailyGoodsContent3Adapter(Context context,ArrayList<HashMap> list) {
		this.items = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.loadingDialog=new LoadingDialog(context, R.style.common_dialog);
		// The callback runs on the Looper thread of whoever calls the constructor, which lets the
		// network callbacks in requestPassword reach views and dialogs through it. msg.what is -1
		// for failure, or the shop type 11 or 12 for success, and msg.obj is the reply's data map.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case -1:
						// 复制失败
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
						break;
					// Both shop types are handled alike here; only the difference from -1 matters.
					case 11:
					case 12:
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if(openDetail) {
							Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
							intent.putExtra("good", (HashMap)msg.obj);
							context.startActivity(intent);
						}else{
							try{

								// String.valueOf turns a missing key into the text null, which is
								// why that literal is checked along with empty.
								String pwd = String.valueOf(((HashMap)msg.obj).get("tbk_pwd"));
								if(TextUtils.isEmpty(pwd) || "null".equals(pwd)){
									Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
									return false;
								}
								ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								// A configured template has its first @@--## replaced by the
								// password. quoteReplacement keeps a $ or backslash in the
								// password from being read as a group reference, which would
								// otherwise change the text or throw.
								String pwdTemplate = String.valueOf(AppApplication.configMap.get("tbk_pwd_template"));
								String text = "";
								if("null".equals(pwdTemplate) || TextUtils.isEmpty(pwdTemplate)){
									text = "復製这条"+pwd+"进入【Tao寶】即可查看";
								}else {
									text = pwdTemplate.replaceFirst("@@--##",Matcher.quoteReplacement(pwd));
								}
								cmb.setPrimaryClip(ClipData.newPlainText("text", text));
								Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
								// The full copied text is stored back as tbk_pwd on the items with
								// the requested itemid, so the rebind below shows it in copyValue.
								String itemId = msg.getData().getString("itemid");
								for(int i = 0; i < items.size(); i++){
									if(String.valueOf(items.get(i).get("itemid")).equals(itemId)){
										items.get(i).put("tbk_pwd",text);
										notifyItemChanged(i);
									}
								}

							}catch (Exception e){
								Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
							}
						}
						break;
				}
				// Returning false also lets the Handler's own handleMessage run, which does
				// nothing for a plain Handler.
				return false;
			}
		});
	}

	/**
	 * 获取商品口令
	 * @param shopType
	 * @param goodsId
	 */
	private void requestPassword(int shopType, String goodsId,int position){
		// 弹框提示正在复制
		loadingDialog.show();
		// Both callbacks only post messages, so the dialog and views are touched on the handler's
		// thread. On success the message carries the shop type as what, the data map as obj, the
		// row position as arg1 and the item id in its data bundle. The handler matches rows by
		// that id, not by arg1.
		GoodsApi.getInstance(context).fetchItemRecord(goodsId, new ApiCallback() {
			@Override
			public void onFailure(HashMap map) {
				handler.sendEmptyMessage(-1);
			}

			@Override
			public void onSuccess(HashMap map) {
				Message msg = new Message();
				msg.what = shopType;
				msg.obj = map.get("data");
				msg.arg1 = position;
				msg.getData().putString("itemid", goodsId);
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	@NonNull
	public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new GoodsViewHolder(inflater.inflate(R.layout.dailygoodscontent_layout_item3, parent, false));
	}

	@Override
	public void onViewRecycled(@NonNull GoodsViewHolder holder) {
		super.onViewRecycled(holder);
	}

	/**
	 * Maps the shoptype field to the handler's message code. B gives 12; C and any other value
	 * give 11, including the text null from a missing key. For example, shoptype B gives 12 and
	 * the card shows the tianmao icon.
	 */
	public int getShopType(String shoptype){
		switch(shoptype){
			case "B":
				return 12;
			case "C":
			default:
				return 11;
		}
	}
	@Override
	public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
		// The listeners below capture item and position at bind time, and a later
		// notifyItemChanged rebinds the row and replaces them.
		HashMap item = items.get(position);
		holder.copyPlLayout.setVisibility(View.VISIBLE);
		int shopType = getShopType(String.valueOf(item.get("shoptype")));
		// copyPl sets openDetail to false before requesting, so the reply goes to the clipboard
		// branch.
		holder.copyPl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openDetail = false;
				String goodsId = "";
				try{
					goodsId = String.valueOf(item.get("itemid"));
				}catch (Exception ignored){

				}
				requestPassword(shopType,goodsId,position);
			}
		});
		switch(shopType){
			case 11:
				holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
				// This is only the placeholder hint; it is replaced further down when the row
				// already holds a copied password.
				holder.copyValue.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
				break;
			case 12:
				holder.formLogo.setBackgroundResource(R.mipmap.tianmao_icon);
				holder.copyValue.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
				break;
			default:
				holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
				break;
		}
		holder.buyLayout.setVisibility(View.VISIBLE);
		holder.shareCount.setText("分享");
		// Buy taps reuse CopyClickListener, which fetches the record and then opens the detail
		// screen.
		holder.buyLayout.setOnClickListener(new CopyClickListener(item,position));
		String money = String.valueOf(item.get("tkmoney"));
		holder.earnText.setText("预估赚¥"+money);
		holder.earnLayout.setVisibility(View.VISIBLE);
		String imgSrc = String.valueOf(item.get("itempic"));
		// A 2 dp corner radius converted to pixels for this screen; the same options are reused
		// for the logo.
		int radius = ScreenUtils.from(context).dp(2);
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(false);
		options = options.transform(new RoundCornerCropTransform(radius));

		GlideUrl glideUrl = null;
		if (!TextUtils.isEmpty(imgSrc)) {
			glideUrl = new GlideUrl(imgSrc, new LazyHeaders.Builder()
					.build());
		}
		Glide.with(context)
						.load(imgSrc)
						.apply(options).into(holder.image);

		 // The tap opens FullImageActivity with the same URL passed as the url extra.
		 holder.image.setOnClickListener((view)->{
			 //查看大图
			 openFullImage(imgSrc,view);
        });

		//设置logo
		Glide.with(context)
				.load(R.mipmap.logo)
				.apply(options)
				.error(R.mipmap.userlogo)
				.fallback(R.mipmap.userlogo)
				.into(holder.userLogo);
		holder.name.setText(context.getResources().getString(R.string.app_name));
		// time must be a decimal long string. Long.valueOf throws NumberFormatException on a
		// missing key (text null) or any other text, and the bind fails.
		Long time=Long.valueOf(String.valueOf(items.get(position).get("time")));
		holder.time.setText(DateUtils.format(time,"yyyy-MM-dd HH:mm:ss"));
		// After a successful copy the handler stored the full clipboard text here, so it replaces
		// the placeholder hint.
		String pwd = String.valueOf(items.get(position).get("tbk_pwd"));
		if(!TextUtils.isEmpty(pwd) && !"null".equals(pwd)){
			holder.copyValue.setText(pwd);
		}
		String title = String.valueOf(item.get("copy_text"));
		// Entities are unescaped first so encoded tags such as &lt;br&gt; render as markup in
		// Html.fromHtml.
		String titleText = title.replaceAll("&lt;","<");
		titleText = titleText.replaceAll("&gt;",">");
		holder.title.setText(Html.fromHtml(titleText));

		//长按复制
		holder.title.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Copies the raw copy_text with each encoded line break turned into a newline;
				// other entities stay encoded. The cast requires copy_text to be a String.
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("text", ((String)item.get("copy_text")).replaceAll("&lt;br&gt;","\n")));
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
		//复制
		holder.title.setOnClickListener(new CopyClickListener(item,position));
		//分享
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Example: after an accepted tap at 5000 ms, a tap at 5800 ms is ignored because
				// 800 is not over 1000. A tap at 6100 ms is accepted because 1100 is.
				long currentTime = System.currentTimeMillis();
				if(currentTime-lastClickTime>1000){
					lastClickTime = currentTime;
				}else{
					return;
				}
				try{
					Intent intent = new Intent();
					// An empty TOKEN preference sends the user to WxLoginActivity instead of the
					// share screen. Any exception while building or starting the intent is
					// swallowed, so a failed share shows nothing.
					String userId = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
					if(TextUtils.isEmpty(userId)){
						intent.setClass(context, WxLoginActivity.class);
					}else{
						ArrayList<String> imguris = new ArrayList<>();
						imguris.add(imgSrc);
						intent.setClass(context, ShareActivity_1.class);
						ShareMessage bean = new ShareMessage();
						// Title and description both get the copy text with encoded line breaks
						// turned into newlines, and the card picture is the only image.
						bean.setDesc(String.valueOf(item.get("copy_text")).replaceAll("&lt;br&gt;","\n"));
						bean.setTitle(String.valueOf(item.get("copy_text")).replaceAll("&lt;br&gt;","\n"));
						bean.setImages(imguris);
						intent.putExtra("obj",bean);
					}
					context.startActivity(intent);
				}catch (Exception e){
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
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
	/**
	 * Sets openDetail to true, so the handler opens ShopTaobaoInfoactivity with the fetched record
	 * rather than copying to the clipboard.
	 */
	public class CopyClickListener implements View.OnClickListener {

		private HashMap item;
		private int position;

		public CopyClickListener(HashMap item,int position){
			this.item = item;
			this.position = position;
		}
		@Override
		public void onClick(View view) {
			openDetail = true;
			String goodsId = String.valueOf(item.get("itemid"));
			int shopType = getShopType(String.valueOf(item.get("shoptype")));
			// A missing itemid becomes the text null and is not empty, so only an explicitly empty
			// id stops the request.
			if(!TextUtils.isEmpty(goodsId)) {
				requestPassword(shopType,goodsId,position);
			}
		}
	}

	private void openFullImage(String imgSrc, View view) {
		Intent intent = new Intent(context, FullImageActivity.class);
		intent.putExtra("url",imgSrc);
		context.startActivity(intent);
	}
}
