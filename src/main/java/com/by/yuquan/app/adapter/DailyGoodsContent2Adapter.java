/*
 * Shows daily goods posts in a RecyclerView. Each row has a post image that opens full screen on
 * tap, the app logo and name, HTML content that copies to the clipboard on long press, a like
 * count, and a share button. Share is throttled to one tap per second. It opens WxLoginActivity
 * when no TOKEN is stored, and otherwise opens ShareActivity_1 with a ShareMessage built from the
 * content and a thumbnail URL. GoodsClickListener and dispatchRequest form a second path: they
 * read a goods type and id, show the loading dialog, call GoodsApi by type, and post the result,
 * or -1 on failure, to the handler field.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.material.FullImageActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.dialog.LoadingDialog;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyGoodsContent2Adapter extends RecyclerView.Adapter<DailyGoodsContent2Adapter.ContentViewHolder>{

    /**
     * Shared by all rows, so a share tap on one row blocks share taps on every row for the next
     * second.
     */
    private long lastClickTime = 0;
    private  ArrayList<HashMap> items=new ArrayList<HashMap>();

    private LayoutInflater inflater;
    private String TAG = "DailyGoodsContentAdapter";
	private Context context;
	/**
	 * Set to true by GoodsClickListener before a request is dispatched.
	 */
	private boolean busy = false;
	/**
	 * Created once with the common_dialog style and shown at the start of each dispatchRequest.
	 */
	private LoadingDialog loadingDialog;
    public DailyGoodsContent2Adapter(Context context, ArrayList<HashMap> items){
        this.items=items;
        this.context = context;
		inflater = LayoutInflater.from(context);
		loadingDialog = new LoadingDialog(context, R.style.common_dialog);
    }
    @Override
    @NonNull
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dailygoodscontent_layout_item2, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }
    @Override
    public void onBindViewHolder(@NonNull final ContentViewHolder holder,  int position) {
        HashMap item = items.get(position);
        // The same address feeds the row image, the full-screen view and the share thumbnail.
        final String imgURLForShare = (String) item.get("imgsrc");

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(2)));
        options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(2)));
        // A GlideUrl is built only for a non-empty address; otherwise Glide is given null as the
        // model.
        GlideUrl imgUrl = null;
        if (!TextUtils.isEmpty(imgURLForShare)) {
            imgUrl = new GlideUrl(imgURLForShare, new LazyHeaders.Builder().build());
        }

        Glide.with(context).load(imgUrl).apply(options).into(holder.imgSrcView);

        holder.imgSrcView.setOnClickListener(view -> openFullImage(imgURLForShare, view));

        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(R.mipmap.logo).apply(options).error(R.mipmap.logo)).fallback(R.mipmap.logo))
        .into(holder.userLogoView);

        holder.nameView.setText(context.getResources().getString(R.string.app_name));

        // Time and source logo are hidden on every bind, so recycled rows never show them.
        holder.timeView.setVisibility(View.GONE);
        holder.formLogoView.setVisibility(View.GONE);

        // String.valueOf turns a missing content into the text "null".
        final String content= String.valueOf((item.get("content")));

        holder.titleView.setText(Html.fromHtml(content));

        // The view shows the content rendered as HTML, but the copy is the raw content with only
        // "<br>" replaced: "a<br>b" copies as "a" and "b" on two lines, and other tags stay.
        // Returning true consumes the long press.
        holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                 ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                 ClipData mClipData = ClipData.newPlainText("text",content.replaceAll("<br>","\n"));
                 cm.setPrimaryClip(mClipData);
                 Toast.makeText(context, "复制成功",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        holder.likeNumView.setText(String.valueOf(item.get("likenum")));

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {long time = System.currentTimeMillis();
                // With taps at 5000 ms and 5600 ms, the second is ignored because 600 is not above
                // 1000. A tap at 6100 ms goes through and becomes the new reference time.
                if (time - lastClickTime > 1000) {
                    lastClickTime = time;
                    Intent intent = new Intent();
                    if(TextUtils.isEmpty(String.valueOf(SharedPrefs.get(context ,"TOKEN","")))){
                        intent.setClass(context,WxLoginActivity.class);
                    }else{
                        ArrayList<String> imgs = new ArrayList<>();
                        // The share carries one image, the thumbnail URL that GoodsApi builds from
                        // imgsrc.
                        imgs.add(GoodsApi.getInstance( context).buildThumbUrl(imgURLForShare));
                        intent.setClass(context, ShareActivity_1.class);
                        ShareMessage shareMessage = new ShareMessage();
                        // Description and title get the same text, with "<br>" turned into
                        // newlines.
                        shareMessage.setDesc(String.valueOf(item.get("content")).replaceAll("<br>","\n"));
                        shareMessage.setTitle(String.valueOf(item.get("content")).replaceAll("<br>","\n"));
                        shareMessage.setImages(imgs);
                        intent.putExtra("obj", shareMessage);
                    }
                    context.startActivity(intent);
                }
            }

        });
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
		public ImageView userLogoView;
		public ImageView formLogoView;
		public TextView nameView;
		public TextView timeView;
		public LinearLayout buyLayout;
		private TextView likeNumView;
		public TextView shareCountView;
		public TextView titleView;
		public LinearLayout shareLayout;
		private ImageView imgSrcView;

		public ContentViewHolder(View view) {
			super(view);
			userLogoView=view.findViewById(R.id.user_logo);
			formLogoView=view.findViewById(R.id.dailygoods_form_logo);
			nameView=view.findViewById(R.id.dailygoods_name);
			timeView=view.findViewById(R.id.time);
			buyLayout=view.findViewById(R.id.buy_layout);
			likeNumView=view.findViewById(R.id.tv_zan_num);
			shareCountView= view.findViewById(R.id.shareTimes);
			shareLayout=view.findViewById(R.id.share_layout);
			titleView= view.findViewById(R.id.title);
			imgSrcView= view.findViewById(R.id.iv_imgsrc);
		}
	}

	/**
	 * Keeps one goods map and its row position for dispatchRequest.
	 */
	public class GoodsClickListener implements View.OnClickListener {
		private HashMap goods;
		private int position;
		public GoodsClickListener(HashMap goods, int position) {
			this.goods = goods;
			this.position = position;
		}
		@Override
		public void onClick(View view) {
			busy = true;
			int type = 11;
			try {
				// A missing or non-numeric from_id leaves type at 11, which reaches the default
				// branch of dispatchRequest.
				type = Integer.valueOf(String.valueOf(goods.get("from_id")));
			} catch (Exception e) {

			}
			String id = goods.get("goods_id") == null ? "" : String.valueOf(goods.get("goods_id"));
			// With an empty goods_id no request is made, though busy has already been set.
			if (!TextUtils.isEmpty(id)) {
				dispatchRequest(type, id, position);
			}
		}
	}
	/**
	 * Shows the loading dialog, then picks the request by type. Each success message carries what
	 * = type, obj = the response's "data" and arg1 = the row position, while failures send what =
	 * -1.
	 */
	private void dispatchRequest(int type, final String id, final int position) {
		loadingDialog.show();
		switch (type) {
			case 21:
				try {
					// A missing or wrongly typed coupon_urls throws and lands in the catch below,
					// which sends -1 like an empty list.
					ArrayList<String> coupons = (ArrayList<String>) items.get(position).get("coupon_urls");
					if (coupons.size() > 0) {
						String cp = String.valueOf(coupons.get(0));
						GoodsApi.getInstance(context).requestCoupon(id, cp, new ApiCallback() {
							@Override
							public void onFailure(HashMap val) {
								handler.sendEmptyMessage(-1);
							}
							@Override
							public void onSuccess(HashMap val) {
								final HashMap param = (HashMap) val.get("data");
								Message msg = new Message();
								msg.what = type;
								msg.obj = param;
								msg.arg1 = position;
								handler.sendMessage(msg);
							}
						});
					} else {
						handler.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(-1);
				}
				break;
			case 31:
				GoodsApi.getInstance(context).fetchItemInfoW(id, new ApiCallback() {
					@Override
					public void onFailure(HashMap param) {
						handler.sendEmptyMessage(-1);
					}
					@Override
					public void onSuccess(HashMap val) {
						final HashMap param = (HashMap) val.get("data");
						// When data is null, no message is sent at all, unlike the default branch,
						// which posts data even when it is null.
						if (param != null) {
							Message msg = new Message();
							msg.what = type;
							msg.obj = param;
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					}
				});
				break;
			default:
				GoodsApi.getInstance(context).fetchItemRecord(id, new ApiCallback() {
					@Override
					public void onFailure(HashMap param) {
						handler.sendEmptyMessage(-1);
					}
					@Override
					public void onSuccess(HashMap val) {
						Message msg = new Message();
						msg.what = type;
						msg.obj = val.get("data");
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				});
				break;
		}
	}

	/**
	 * Receives the messages from dispatchRequest, where what is the goods type and -1 marks a
	 * failure.
	 */
	private Handler handler;

	private void openFullImage(String url, View v) {
		Intent intent = new Intent(context, FullImageActivity.class);
		// The full-screen view gets the thumbnail URL built by GoodsApi, not the raw imgsrc.
		intent.putExtra("url", GoodsApi.getInstance(context).buildThumbUrl(url));
		context.startActivity(intent);
	}

    /**
     * Ids equal positions, so an item's id moves when rows before it change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public void onViewRecycled(@NonNull ContentViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
