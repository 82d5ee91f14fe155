/*
 * Shows a scrolling list of shared posts, each with a nine-image grid, the poster's avatar, name
 * and time, and a title, and lets the user copy a promo text, open an item's detail screen, or
 * share the post. The copy and buy actions both go through requestPassword, which shows a loading
 * dialog and sends the API reply back as a Message whose what is the platform code and whose arg1
 * is the row position. The shared buyClicked flag, set by whichever action started the request,
 * tells the handler to open a detail activity or to copy text. A copied text is saved into the
 * row's map under "tbk_pwd" and the row is rebound so the text shows in place of the hint.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.RoundCornerCropTransform;
import app.dialog.LoadingDialog;
import app.util.DateUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Each row is one HashMap from dataList, and its "items" list supplies the grid images and the
 * first item's goods_id and from_id.
 */
public class DailyGoodsContent4Adapter extends RecyclerView.Adapter<DailyGoodsContent4Adapter.GoodsViewHolder> {
    /**
     * One time for the whole adapter, so the one-second share guard covers taps on any row, not
     * just the same row twice.
     */
    private long lastClickTime = 0;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list reference itself, so the "tbk_pwd" values the
     * handler writes are also seen by whoever owns the list.
     */
    private ArrayList<HashMap> dataList = new ArrayList<>();
    private Context context;

    /**
     * Receives the API results and turns them into UI actions; it is built with a callback in the
     * constructor.
     */
    private Handler handler;
    private String logTag = "DailyGoodsContentAdapter";

    /**
     * Shown at the start of requestPassword and dismissed in every handler branch, including the
     * failure branch -1.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set to false by the copy button and to true by BuyClickListener just before requestPassword.
     * The handler reads it only when the reply arrives, so a reply is handled by whichever of
     * those two actions was tapped last.
     */
    private boolean buyClicked = false;

    /**
     * Builds the loading dialog and the reply handler once, so every bound row shares them.
     */
    public DailyGoodsContent4Adapter(Context context, ArrayList<HashMap> dates) {
        this.dataList = dates;
        this.context = context;
        inflater = LayoutInflater.from(context);

        loadingDialog = new LoadingDialog(context, R.style.common_dialog);

        // Created without an explicit Looper, so the callback runs on the looper of the thread
        // that builds the adapter. That lets the API callbacks post from any thread and still
        // touch views, toasts and the clipboard here.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The what values match the platform codes passed to requestPassword: 11 and 12
                // share one branch, 21 and 31 each have their own, and -1 means the request
                // failed.
                switch (msg.what) {
                    case 12:
                    case 11:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // True means the buy area started the request, so the whole reply map goes
                        // to the detail activity under the "good" extra instead of being copied.
                        if (buyClicked) {
                            Intent i = new Intent(context, ShopTaobaoInfoactivity.class);
                            HashMap map = (HashMap) msg.obj;
                            i.putExtra("good", map);
                            context.startActivity(i);
                        } else {
                            //淘口令

                            try {
                                // String.valueOf turns a missing key into the text "null", which
                                // is why the next check rejects both an empty string and "null".
                                String pwd = String.valueOf(((HashMap) msg.obj).get("tbk_pwd"));

                                if (!TextUtils.isEmpty(pwd) && !"null".equals(pwd)) {
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                                    // The template comes from the app-wide config map. If the
                                    // config has no such key, valueOf gives "null" and the
                                    // built-in wrapper text is used instead.
                                    String template = String.valueOf(AppApplication.configMap.get("tbk_pwd_template"));
                                    if (!"null".equals(template) && !TextUtils.isEmpty(template)) {
                                        // Only the first "@@--##" marker is replaced. For example,
                                        // the template "A @@--## B" with pwd "x$1" gives "A x$1
                                        // B"; quoteReplacement keeps "$" and "\" from being read
                                        // as group references.
                                        pwd = template.replaceFirst("@@--##", Matcher.quoteReplacement(pwd));
                                    } else {
                                        pwd = "復製这条" + pwd + "进入【Tao寶】即可查看";
                                    }
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", pwd));
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    // arg1 is the row position captured when the request started.
                                    // Storing the copied text under "tbk_pwd" and calling
                                    // notifyItemChanged makes onBindViewHolder show it in
                                    // copyValueText.
                                    HashMap newAdd = dataList.get(msg.arg1);
                                    newAdd.put("tbk_pwd", pwd);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception et) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;

                    // Same flow as 11/12, but it copies the reply's "shortURL" as it is, with no
                    // template, and still stores it under the row's "tbk_pwd" key.
                    case 21:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (buyClicked) {
                            Intent i = new Intent(context, ShopJingDongInfoactivity.class);
                            HashMap map = (HashMap) msg.obj;
                            i.putExtra("good", map);
                            context.startActivity(i);
                        } else {
                            try {
                                String pwd = String.valueOf(((HashMap) msg.obj).get("shortURL"));

                                if (!TextUtils.isEmpty(pwd) && !"null".equals(pwd)) {
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", pwd));
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    HashMap newAdd = dataList.get(msg.arg1);
                                    newAdd.put("tbk_pwd", pwd);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception et) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    // Copies the reply's "coupon_url" and stores it under "tbk_pwd" like the other
                    // branches, so the rebind shows it.
                    case 31:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (buyClicked) {
                            Intent i = new Intent(context, ShopPddInfoactivity.class);
                            HashMap map = (HashMap) msg.obj;
                            i.putExtra("good", map);
                            context.startActivity(i);
                        } else {
                            try {
                                String pwd = String.valueOf(((HashMap) msg.obj).get("coupon_url"));

                                if (!TextUtils.isEmpty(pwd) && !"null".equals(pwd)) {
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", pwd));
                                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                    HashMap newAdd = dataList.get(msg.arg1);
                                    newAdd.put("tbk_pwd", pwd);
                                    notifyItemChanged(msg.arg1);
                                } else {
                                    Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception et) {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    // Sent by every failure path in requestPassword. It only closes the dialog and
                    // shows the failure toast, whether buy or copy started the request.
                    case -1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        break;
                }


                // Returning false lets the Handler go on to its own handleMessage after this
                // callback.
                return false;
            }
        });


    }

    /**
     * Shows the loading dialog, then asks the platform API for the data. type comes back as
     * msg.what so the handler picks the right branch. Every platform not matched below (11, 12,
     * anything else) goes to the Taobao record call, which answers as 11 unless type is 12.
     */
    private void requestPassword(int type, String itemid, int position) {
        // The dialog is shown before the switch, so every path below must end in a message to the
        // handler, or the dialog stays open.
        loadingDialog.show();
        switch (type) {
            case 21:
                //京东

                try {
                    // The coupon URLs are read from the row map at the given position, not from
                    // the items list. If the list is missing or not an ArrayList, the catch sends
                    // -1.
                    ArrayList coupon_urls = (ArrayList) dataList.get(position).get("coupon_urls");
                    String coupon_url = "";
                    // Only the first coupon URL is used. An empty list sends -1 right away without
                    // calling the API.
                    if (coupon_urls.size() > 0) {
                        coupon_url = String.valueOf(coupon_urls.get(0));
                        GoodsApi.getInstance(context).requestCoupon(itemid, coupon_url, new ApiCallback() {
                            @Override
                            public void onFailure(HashMap data) {
                                handler.sendEmptyMessage(-1);
                            }

                            @Override
                            public void onSuccess(HashMap result) {
                                HashMap itemInfo = (HashMap) result.get("data");
                                Message message = new Message();
                                // The reply for 21 is posted as 21 with its "data" map, so the
                                // handler's 21 branch reads "shortURL" from it.
                                message.what = type;
                                message.obj = itemInfo;
                                message.arg1 = position;
                                handler.sendMessage(message);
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
                //拼多多
                GoodsApi.getInstance(context).fetchItemInfoW(itemid, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap data) {
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onSuccess(HashMap result) {
                        // Code 31 goes to fetchItemInfoW, and its "data" map is checked before it
                        // is posted as 31.
                        HashMap itemInfo = (HashMap) result.get("data");
                        // A reply without "data" sends the failure message.
                        if (itemInfo != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = itemInfo;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });


                break;
            default:
                //淘宝
                GoodsApi.getInstance(context).fetchItemRecord(itemid, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap data) {
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onSuccess(HashMap result) {
                        Message message = new Message();
                        // Any code other than 21 and 31 reaches here and is posted as 11 unless it
                        // is 12. For example, from_id 99 ends up in the handler's 11/12 branch.
                        message.what = type == 12 ? 12 : 11;
                        message.obj = result.get("data");
                        message.arg1 = position;
                        handler.sendMessage(message);

                    }
                });

        }
    }


    /**
     * Turns each "<br>" into a newline before putting the text on the clipboard. The view argument
     * is not read.
     */
    private void copyText(String text, View view) {

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // replaceAll takes a regex, but "<br>" has no special characters, so it matches the
        // literal tag.
        cmb.setPrimaryClip(ClipData.newPlainText("text", text.replaceAll("<br>", "\n")));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so the adapter can be built before any data arrives.
        if (dataList != null && dataList.size() != 0) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Leaves recycling to the base class; the holder keeps its views, and the next bind overwrites
     * them.
     */
    @Override
    public void onViewRecycled(@NonNull GoodsViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Every view state is set again on each bind, in both branches of the type check, because
     * holders are reused between rows of different types.
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder myHolder, final int position) {
        GoodsViewHolder holder = (GoodsViewHolder) myHolder;

        holder.nineGridLayout.setIsShowAll(true); // 设置是否显示全部图片
        // The map is read by position at bind time. Click listeners created below capture this
        // position and the items list.
        HashMap datas = dataList.get(position);
        // Reads the row's items list. The first item sets from_id for the logo and hint. A missing
        // or non-numeric from_id leaves 0, which gets the default Taobao logo and hint.
        final ArrayList<HashMap> items = (ArrayList<HashMap>) datas.get("items");

        ArrayList<String> imageList = new ArrayList<>();//图片集合
        ArrayList<HashMap<String, Object>> contList = new ArrayList<>();//内容集合
        // Stays 0 if from_id fails to parse, which falls to the default case of the logo switch.
        int from_id = 0;
        for (int i = 0; i < items.size(); i++) {
            HashMap imgItem = items.get(i);
            imageList.add(String.valueOf(imgItem.get("img_url")));
            contList.add(imgItem);
            // Only the first item sets from_id for the row. Later items only add their images and
            // content maps to the grid.
            if (i == 0) {
                try {
                    from_id = Integer.valueOf(String.valueOf(imgItem.get("from_id")));
                } catch (Exception e) {
                }
            }
        }
        // The grid gets both the image URLs and the item maps, in the same order, so index i in
        // one list matches index i in the other.
        holder.nineGridLayout.setUrlList(imageList);
        holder.nineGridLayout.setData(contList);

        float estimate = 0;
        // type is compared as text, so a numeric 0 and the string "0" both count. Only such rows
        // get the buy, earn and copy controls.
        if ("0".equals(String.valueOf(datas.get("type")))) {
            holder.buyLayout.setVisibility(View.VISIBLE);
            try {
                // A missing or non-numeric estimated_earn leaves 0. Float concatenation then shows
                // "预估赚¥0.0"; for example, "1.5" shows "预估赚¥1.5".
                estimate = Float.valueOf(String.valueOf(datas.get("estimated_earn")));
            } catch (Exception e) {
            }
            holder.shareCountText.setText(String.valueOf(datas.get("share_num")));
            holder.copyPlLayout.setVisibility(View.VISIBLE);
            holder.copyPlText.setVisibility(View.VISIBLE);
            // The copy button reads goods_id and from_id from the first item each time it is
            // tapped, falling back to 11 when from_id does not parse.
            holder.copyPlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag makes the reply go to the clipboard branch of the handler
                    // instead of opening a detail activity.
                    buyClicked = false;
                    String goodid = "";
                    int from_id = 11;
                    try {
                        HashMap oneItem = items.get(0);
                        goodid = String.valueOf(oneItem.get("goods_id"));
                        from_id = Integer.valueOf(String.valueOf(oneItem.get("from_id")));
                    } catch (Exception e) {

                    }
                    //判断货源
                    requestPassword(from_id, goodid, position);
                }
            });

            //初始化购买标签
            holder.buyLayout.setOnClickListener(new BuyClickListener(items.get(0), position));
            holder.buyLayout.setVisibility(View.VISIBLE);


            // Set before the switch; codes 21 and 31 then hide the earn area again.
            holder.earnText.setText("预估赚¥" + estimate);
            holder.earnLayout.setVisibility(View.VISIBLE);

            //判断货源
            switch (from_id) {
                // The logo and hint follow from_id. Codes 11 and 12 differ only in the logo, and
                // any unknown code falls back to the 11 logo and hint.
                case 31:
                    holder.formLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                    holder.copyValueText.setText("复制本条文本信息，打开【拼多多】即可领券下单");
                    holder.earnLayout.setVisibility(View.GONE);
                    break;
                case 11:
                    holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                    holder.copyValueText.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
                case 12:
                    holder.formLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                    holder.copyValueText.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
                case 21:
                    holder.formLogo.setBackgroundResource(R.mipmap.jidong_icon);
                    holder.copyValueText.setText("复制本条文本信息，打开【京东】即可领券下单");
                    holder.earnLayout.setVisibility(View.GONE);
                    break;
                default:
                    holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                    holder.copyValueText.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
            }
        } else {
            // Rows whose type is not "0" hide the buy, earn and copy areas and only point the user
            // at the images.
            holder.earnLayout.setVisibility(View.GONE);
            holder.buyLayout.setVisibility(View.GONE);

            holder.shareCountText.setText("");
            holder.copyPlLayout.setVisibility(View.GONE);
            holder.copyValueText.setText("点击上方图片可查看商品详情");
            holder.copyPlText.setVisibility(View.GONE);
        }

        String headImg = String.valueOf(datas.get("head_img"));
        // Rounds the avatar corners by 2 dp, converted to pixels for the screen, and lets Glide
        // cache both the source and the transformed image on disk.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(2)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(2)));

        GlideUrl avatarUrl = null;
        // An empty head_img leaves the model null, so Glide shows the userlogo drawable, which is
        // set as both the placeholder and the error image.
        if (!TextUtils.isEmpty(headImg)) {
            avatarUrl = new GlideUrl(headImg, new LazyHeaders.Builder().build());
        }

        Glide.with(context).load(avatarUrl).apply(requestOptions).placeholder(R.mipmap.userlogo).error(R.mipmap.userlogo).into(holder.userLogo);


        holder.nameText.setText(String.valueOf(datas.get("nickname")));

        // created_at is parsed as text into a Long and handed to DateUtils.format with a full
        // date-time pattern.
        Long aLong = Long.valueOf(String.valueOf(datas.get("created_at")));

        holder.timeText.setText(DateUtils.format(aLong, "yyyy-MM-dd HH:mm:ss"));


        holder.nameText.setText(String.valueOf(datas.get("nickname")));
        //口令
        String tbk_pwd = String.valueOf(dataList.get(position).get("tbk_pwd"));
        // A text the handler saved for this row replaces the platform hint set above. This is how
        // a successful copy shows up after notifyItemChanged.
        if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
            holder.copyValueText.setText(tbk_pwd);
        }

        //标题
        String title = String.valueOf(datas.get("title"));
        holder.titleText.setText(title);
        // A tap copies the title, with "<br>" turned into newlines by copyText.
        holder.titleText.setOnClickListener(v -> copyText(title, v));
        // Returning true consumes the long press, so holding the title does not also fire the tap
        // copy.
        holder.titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Taps within 1000 ms of the last accepted share tap on any row are ignored. For example,
        // taps at 0 ms and 800 ms open one screen, and a tap at 1200 ms opens another.
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long curentTime = System.currentTimeMillis();
                if (curentTime - lastClickTime > 1000) {
                    lastClickTime = curentTime;
                    try {
                        Intent intent = new Intent();
                        //如果用户没有登陆，跳转至登陆页

                        String userToken = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
                        // An empty stored token sends the user to the login screen instead of the
                        // share screen.
                        if (TextUtils.isEmpty(userToken)) {
                            intent.setClass(context, WxLoginActivity.class);

                        } else {
                            String userinfo = String.valueOf(SharedPrefs.get(context, "USERINFO", ""));
                            HashMap userMap = new Gson().fromJson(userinfo, HashMap.class);
                            String adzoryId = String.valueOf(SharedPrefs.get(context, "USERID", ""));
                            ArrayList<String> images = new ArrayList<String>();
                            // Builds one share entry per item. Items without a goods_id or
                            // coupon_url add their raw img_url, and the rest add the string
                            // returned by buildGoodsUrl.
                            if (items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    try {
                                        HashMap imgItem = items.get(i);
                                        String img = String.valueOf(imgItem.get("img_url"));
                                        String goods_id = String.valueOf(imgItem.get("goods_id"));
                                        String coupon_url = String.valueOf(imgItem.get("coupon_url"));
                                        String volume = String.valueOf(imgItem.get("volume"));
                                        // A missing key becomes "null" through String.valueOf, so
                                        // the check tests for both that text and an empty string.
                                        if (TextUtils.isEmpty(goods_id) || "null".equals(goods_id) || TextUtils.isEmpty(coupon_url) || "null".equals(coupon_url)) {
                                            images.add(img);
                                        } else {
                                            String from_id = String.valueOf(imgItem.get("from_id"));
                                            String itemTitle = String.valueOf(imgItem.get("title"));
                                            String coupon_money = String.valueOf(imgItem.get("coupon_money"));
                                            String coupon_price = String.valueOf(imgItem.get("coupon_price"));
                                            String zk_final_price = String.valueOf(imgItem.get("zk_final_price"));
                                            // The stored "USERID" value is passed as the last
                                            // argument along with the item's fields. If building
                                            // one item fails, the catch skips only that item.
                                            images.add(GoodsApi.getInstance(context).buildGoodsUrl(goods_id,
                                                    coupon_url,
                                                    from_id,
                                                    itemTitle,
                                                    img,
                                                    coupon_money,
                                                    coupon_price,
                                                    zk_final_price,
                                                    volume,
                                                    adzoryId));
                                        }
                                    } catch (Exception ep) {
                                    }
                                }
                            }
                            // The share message gets the row title, with "<br>" turned into
                            // newlines, as both its title and its description, and the list of
                            // entries built above as its images.
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage shareMessage = new ShareMessage();
                            shareMessage.setDesc(String.valueOf(datas.get("title")).replaceAll("<br>", "\n"));
                            shareMessage.setTitle(String.valueOf(datas.get("title")).replaceAll("<br>", "\n"));
                            shareMessage.setImages(images);
                            intent.putExtra("obj", shareMessage);
                        }
                        // Runs for both the login and the share intent. Any exception in this
                        // block is caught and the tap does nothing.
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        });


    }


    /**
     * Inflates with attachToRoot false because RecyclerView adds the item view to the parent
     * itself.
     */
    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new GoodsViewHolder(inflater.inflate(R.layout.dailygoodscontent_layout_item, parent, false));
        return (GoodsViewHolder) viewHolder;
    }

    /**
     * Looks up the row's child views once per inflated item so binds can reuse them.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout nineGridLayout;
        public ImageView userLogo;
        public ImageView formLogo;
        public TextView nameText;
        public TextView timeText;
        public TextView earnText;
        public TextView titleText;
        public TextView recommendText;
        public TextView shareCountText;
        public TextView copyValueText;
        public Button copyText;

        public LinearLayout shareLayout;
        public LinearLayout buyLayout;

        public RelativeLayout copyPlLayout;
        public TextView copyPlText;
        public LinearLayout earnLayout;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            nineGridLayout = itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            userLogo = itemView.findViewById(R.id.user_logo);
            formLogo = itemView.findViewById(R.id.dailygoods_form_logo);
            nameText = itemView.findViewById(R.id.dailygoods_name);
            timeText = itemView.findViewById(R.id.time);
            earnText = itemView.findViewById(R.id.yujizhuan);
            titleText = itemView.findViewById(R.id.title);
            recommendText = itemView.findViewById(R.id.tuijian_txt);
            shareCountText = itemView.findViewById(R.id.shareTimes);

            copyValueText = itemView.findViewById(R.id.copy_value);
            copyText = itemView.findViewById(R.id.dailygoods_fuzhi);

            shareLayout = itemView.findViewById(R.id.share_layout);
            buyLayout = itemView.findViewById(R.id.buy_layout);


            copyPlLayout = itemView.findViewById(R.id.copy_pl_layout);
            copyPlText = itemView.findViewById(R.id.copy_pl);
            earnLayout = itemView.findViewById(R.id.yujizhuan_layout);
        }
    }

    /**
     * Uses the position as the id, so an item's id changes when rows are inserted or removed
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the first item's map and the row position from bind time, so a buy tap requests data
     * for that item and the reply updates that position.
     */
    public class BuyClickListener implements View.OnClickListener {
        private HashMap goodsMap;
        private int position;

        public BuyClickListener(HashMap goodsMap, int position) {
            this.goodsMap = goodsMap;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Setting the flag before the request makes the handler open the detail activity when
            // the reply arrives.
            buyClicked = true;
            int from_id = 11;
            try {
                // A missing or non-numeric from_id keeps 11, which requestPassword sends to its
                // default branch.
                from_id = Integer.valueOf(String.valueOf(goodsMap.get("from_id")));
            } catch (Exception e) {

            }
            String goodid = String.valueOf(goodsMap.get("goods_id"));

            // Skips the request only when goods_id is an empty string; a missing key becomes
            // "null" and is still requested.
            if (!TextUtils.isEmpty(goodid)) {
                //判断货源
                requestPassword(from_id, goodid, position);
            }
        }
    }


}
