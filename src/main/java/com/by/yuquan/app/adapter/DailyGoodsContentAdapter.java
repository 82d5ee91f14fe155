/*
 * Binds each feed entry, a map whose "items" list holds one or more goods, into a card with an
 * image grid, poster details, title and share, buy and copy controls. Tapping the title or buy
 * area, or the copy link, calls requestGoodsAction, which shows a loading dialog and asks GoodsApi
 * for item data by platform id. Each callback posts a Message to the handler built in the
 * constructor, which dismisses the dialog and reads the shared openDetailPage flag. When the flag
 * is set it opens the platform's detail activity; otherwise it copies a link or password, stores
 * it in the row's "tbk_pwd" and rebinds that row so the copied text is shown.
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
 * 每日上新详情页adapter
 */
public class DailyGoodsContentAdapter extends RecyclerView.Adapter<DailyGoodsContentAdapter.DailyGoodsViewHolder> {
    private Context context;
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * Read by the handler when a response arrives, not when the request is sent, so the value set
     * by the most recent click decides the outcome for any response still pending.
     */
    private boolean openDetailPage=false;
    private LayoutInflater inflater;
    /**
     * Shared by every row's share button, so the one-second debounce applies across the whole
     * list, not per card.
     */
    private long lastClickTime = 0;
    /**
     * Holds the caller's list by reference; the handler writes "tbk_pwd" back into these maps, and
     * the caller must notify the adapter after changing the list itself.
     */
    private ArrayList<HashMap> dataList=new ArrayList<>();
    private String TAG=DailyGoodsContentAdapter.class.getSimpleName();

    /**
     * Must run on a thread with a Looper, because the Handler built here binds to the calling
     * thread's Looper and delivers API callbacks back on it.
     */
    public DailyGoodsContentAdapter(Context context, ArrayList<HashMap> list) {
        this.dataList = list;
        this.context = context;
        inflater=LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message message) {
                // Message ids: 11 and 12 are Taobao results, 21 JD, 31 Pinduoduo, and -1 any
                // failed request; arg1 carries the row position captured at click time.
                switch (message.what) {
                    case 12:  //淘宝
                    case 11:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // This is the Taobao path. It also handles any fromId that
                        // requestGoodsAction sends down its default branch, because that branch
                        // posts id 11 for any fromId other than 12.
                        if(openDetailPage) {
                            Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }else{
                            try {
                                HashMap linkInfo=(HashMap) message.obj;
                                // String.valueOf turns a missing key into the text "null", so both
                                // the empty check and the "null" check are needed to detect an
                                // absent password.
                                String password= String.valueOf(linkInfo.get("tbk_pwd"));
                                if(!TextUtils.isEmpty(password)&&!"null".equals(password)){
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    String tbk=String.valueOf(AppApplication.configMap.get("tbk_pwd_template"));
                                    if(!"null".equals(tbk)&&!TextUtils.isEmpty(tbk)){
                                        // quoteReplacement keeps any '$' or '\' in the password
                                        // literal; for a template "A @@--## B" and password "xyz"
                                        // the clipboard gets "A xyz B".
                                        tbk=tbk.replaceFirst("@@--##",Matcher.quoteReplacement(password));
                                    }else{
                                        // With no usable template in configMap, a fixed Chinese
                                        // sentence is built around the password instead.
                                        tbk="復製这条"+password+"进入【Tao寶】即可查看";
                                    }
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", tbk));
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    // Storing the copied text under "tbk_pwd" makes
                                    // onBindViewHolder show it in copyValueView in place of the
                                    // platform hint, and it persists for later rebinds.
                                    HashMap hashMap=dataList.get(message.arg1);
                                    hashMap.put("tbk_pwd",tbk);
                                    notifyItemChanged(message.arg1);
                                }else{
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();                                }
                            }catch (Exception ex){
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Posted by every request path on failure, so the dialog opened in
                    // requestGoodsAction is still closed.
                    case -1:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 21://京东
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if(openDetailPage) {
                            Intent intent = new Intent(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }else{
                            try {
                                HashMap linkInfo=(HashMap) message.obj;
                                // JD results are copied as the "shortURL" field, but stored under
                                // the same "tbk_pwd" key so the row displays it the same way as a
                                // Taobao password.
                                String shortURL= String.valueOf(linkInfo.get("shortURL"));
                                if(!TextUtils.isEmpty(shortURL)&&!"null".equals(shortURL)){
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", shortURL));
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    HashMap hashMap=dataList.get(message.arg1);
                                    hashMap.put("tbk_pwd",shortURL);
                                    notifyItemChanged(message.arg1);
                                }else{
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();                                }
                            }catch (Exception ex){
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 31://拼多多
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if(openDetailPage) {
                            Intent intent = new Intent(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }else{
                            try {
                                HashMap linkInfo=(HashMap) message.obj;
                                // Pinduoduo results are copied from "coupon_url" and likewise
                                // saved under "tbk_pwd".
                                String url= String.valueOf(linkInfo.get("coupon_url"));
                                if(!TextUtils.isEmpty(url)&&!"null".equals(url)){
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", url));
                                    Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                                    HashMap hashMap=dataList.get(message.arg1);
                                    hashMap.put("tbk_pwd",url);
                                    notifyItemChanged(message.arg1);
                                }else{
                                    Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();                                }
                            }catch (Exception ex){
                                Toast.makeText(context,"复制失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Caches the views of one dailygoodscontent_layout_item row so binding does not repeat
     * findViewById calls.
     */
    public class DailyGoodsViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout nineGrid;
        public ImageView userLogo;
        public TextView nameView;
        public TextView timeView;
        public TextView earnView;
        public TextView titleView;
        public TextView recommendView;
        public TextView shareTimesView;
        public TextView copyValueView;
        public Button copyButton;
        public LinearLayout shareLayout;
        public LinearLayout buyLayout;
        public RelativeLayout copyPlLayout;
        public TextView copyPlView;
        public LinearLayout earnLayout;
        public ImageView  formLogo;
        public DailyGoodsViewHolder(View itemView) {
            super(itemView);
            nineGrid=(MyNineGridLayout) itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            userLogo=(ImageView) itemView.findViewById(R.id.user_logo);
            formLogo=(ImageView)itemView.findViewById(R.id.dailygoods_form_logo);
            nameView=(TextView) itemView.findViewById(R.id.dailygoods_name);
            timeView=(TextView) itemView.findViewById(R.id.time);
            earnView=(TextView) itemView.findViewById(R.id.yujizhuan);
            titleView=(TextView) itemView.findViewById(R.id.title);
            recommendView=(TextView) itemView.findViewById(R.id.tuijian_txt);
            shareTimesView=(TextView) itemView.findViewById(R.id.shareTimes);
            copyValueView=(TextView) itemView.findViewById(R.id.copy_value);
            copyButton=(Button) itemView.findViewById(R.id.dailygoods_fuzhi);
            shareLayout=(LinearLayout) itemView.findViewById(R.id.share_layout);
            buyLayout=(LinearLayout) itemView.findViewById(R.id.buy_layout);
            copyPlLayout=(RelativeLayout)itemView.findViewById(R.id.copy_pl_layout);
            copyPlView=(TextView) itemView.findViewById(R.id.copy_pl);
            earnLayout=(LinearLayout)itemView.findViewById(R.id.yujizhuan_layout);
        }
    }

    /**
     * Shows the loading dialog before dispatching; each branch later posts either a success
     * message or -1, and the handler dismisses the dialog on both. position must still index
     * dataList when the reply arrives.
     */
    private void requestGoodsAction(int fromId,String goodsId,int position){
        loadingDialog.show();
        switch (fromId) {
            case 12:  //淘宝
            case 11:
            default:
                GoodsApi.getInstance(context).fetchItemRecord(goodsId, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap map) {
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void onSuccess(HashMap map) {
                        Message message=new Message();
                        // A fromId of 0, left by a failed from_id parse, arrives here as 11 and is
                        // treated as Taobao.
                        message.what=(fromId==12)?12:11;
                        message.obj=map.get("data");
                        message.arg1=position;
                        handler.sendMessage(message);
                    }
                });
                break;
            case 21://京东
                try {
                    // The JD coupon comes from the row-level "coupon_urls" list in dataList, not
                    // from the clicked item; a null list throws and is caught, and an empty list
                    // posts -1.
                    ArrayList  coups= (ArrayList) dataList.get(position).get("coupon_urls");
                    if(coups.size()>0){
                        // Only the first coupon URL is sent, even if the row lists several.
                        String  coup=String.valueOf(coups.get(0));
                        GoodsApi.getInstance(context).requestCoupon(goodsId, coup, new ApiCallback() {
                            @Override
                            public void onFailure(HashMap map) {
                                handler.sendEmptyMessage(-1);
                            }

                            @Override
                            public void onSuccess(HashMap map) {
                                HashMap result = (HashMap) map.get("data");
                                Message message = new Message();
                                // what stays 21, matching the JD case in the handler.
                                message.what = fromId;
                                message.obj = result;
                                message.arg1=position;
                                handler.sendMessage(message);
                            }
                        });
                    }else{
                        handler.sendEmptyMessage(-1);
                    }
                }catch (Exception ctt){
                    handler.sendEmptyMessage(-1);
                }
                break;
            case 31://拼多多
                GoodsApi.getInstance(context).fetchItemInfoW(goodsId, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap map) {
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onSuccess(HashMap map) {
                        HashMap result = (HashMap) map.get("data");
                        // When "data" is null, a failure message is posted instead, so the
                        // handler still dismisses the dialog for this request.
                        if (result != null) {
                            Message message = new Message();
                            message.what = fromId;
                            message.obj = result;
                            message.arg1=position;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A null list is reported as zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        if(dataList==null||dataList.size()==0){
            return 0;
        }
            return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DailyGoodsViewHolder holder, int position) {
        holder.nineGrid.setIsShowAll(true);
        HashMap goodsitem=dataList.get(position);
        final ArrayList<HashMap> goods= (ArrayList<HashMap>) goodsitem.get("items");
        ArrayList<String> photos=new ArrayList<String>();
        final ArrayList<HashMap> dataInfo=new ArrayList<>();
        ArrayList<HashMap> data=new ArrayList<>();
        // Type "0" cards get buy, copy and earnings controls; any other type value shows only
        // images and a hint to tap them.
        String type=String.valueOf(goodsitem.get("type"));
        int fromId=0;
        for(int i=0;i<goods.size();i++){
             HashMap good=goods.get(i);
             photos.add(String.valueOf(good.get("img_url")));
             dataInfo.add(good);
             // temp is a shallow copy, so removing goods_id below affects only the grid's data and
             // the original item maps in goods keep it for the click handlers.
             HashMap temp=new HashMap();
             temp.putAll(good);
             if("0".equals(type)){
                 if(temp.get("goods_id")!=null) {
                     temp.remove("goods_id");
                 }
             }
            data.add(temp);
            // The card's platform is taken from the first item only; if its from_id does not
            // parse, fromId stays 0 and the default logo branch is used.
            if(i==0) {
                try {
                    fromId=Integer.valueOf(String.valueOf(good.get("from_id")));
                }catch (Exception ex) {

                }
            }
         }
        holder.nineGrid.setUrlList(photos);
        holder.nineGrid.setData(data);
        String top_image=String.valueOf(goodsitem.get("head_img"));
        if("0".equals(type)) {
            holder.buyLayout.setVisibility(View.VISIBLE);
            float earn=0;
            // A missing or non-numeric estimate leaves earn at 0, shown as "预估赚¥0.0"; "12.5" would
            // show as "¥12.5".
            try{ earn=Float.valueOf(String.valueOf(goodsitem.get("estimated_earn")));}catch (Exception ex){}
            holder.shareTimesView.setText(String.valueOf(goodsitem.get("share_num")));
            holder.copyPlLayout.setVisibility(View.VISIBLE);
            holder.copyPlView.setVisibility(View.VISIBLE);
            holder.copyPlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These locals shadow the outer fromId; if from_id does not parse the request
                    // goes out as Taobao (11), and a missing goods_id is sent as the text "null".
                    String goodsId="";  int fromId=11;
                    // Clearing the flag makes the response go to the clipboard path instead of
                    // opening a detail page.
                    openDetailPage=false;
                    try{
                         HashMap site=goods.get(0);
                         goodsId= String.valueOf(site.get("goods_id"));
                         fromId=Integer.valueOf(String.valueOf(site.get("from_id")));
                    }catch (Exception ex){

                    }
                    requestGoodsAction(fromId,goodsId,position);
                }
            });
            // The buy area always acts on the first item of the card, like the copy link.
            holder.buyLayout.setOnClickListener(new ItemClickListener(goods.get(0),position));
            holder.buyLayout.setVisibility(View.VISIBLE);
            holder.earnView.setText("预估赚"+"¥"+earn);
            holder.earnLayout.setVisibility(View.VISIBLE);
            // JD and Pinduoduo cards hide the earnings row that was made visible just above.
            switch (fromId) {
                case 12:   //淘宝
                    holder.formLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                    holder.copyValueView.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
                case 11:
                    holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                    holder.copyValueView.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
                case 21://京东
                    holder.formLogo.setBackgroundResource(R.mipmap.jidong_icon);
                    holder.copyValueView.setText("复制本条文本信息，打开【京东】即可领券下单");
                    holder.earnLayout.setVisibility(View.GONE);
                    break;
                case 31://拼多多
                    holder.formLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                    holder.copyValueView.setText("复制本条文本信息，打开【拼多多】即可领券下单");
                    holder.earnLayout.setVisibility(View.GONE);
                    break;
                default:
                    holder.formLogo.setBackgroundResource(R.mipmap.taobao_icon);
                    holder.copyValueView.setText("复制本条文本信息，打开【手机淘宝】即可领券下单");
                    break;
            }
        }else{
            // Non-"0" types hide both the earnings and buy rows and hide the copy link while
            // keeping its container visible for the hint text.
            holder.earnLayout.setVisibility(View.GONE);
            holder.buyLayout.setVisibility(View.GONE);
            holder.shareTimesView.setText(String.valueOf(goodsitem.get("share_num")));
            holder.copyPlLayout.setVisibility(View.VISIBLE);
            holder.copyValueView.setText("点击上方图片可查看商品详情");
            holder.copyPlView.setVisibility(View.GONE);
        }
        // Corners are rounded to 2 dp, converted to pixels for the current screen.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(2)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(2)));
        // A missing head_img becomes the text "null", which is not empty, so Glide tries it as a
        // URL and shows the error image; only an empty string gives a null model and the fallback
        // image.
        GlideUrl urlmodel=null;
        if(!TextUtils.isEmpty(top_image)){
            urlmodel=new GlideUrl(top_image,new LazyHeaders.Builder().build());
        }
      Glide.with(context).load(urlmodel)
              .apply(options)
              .error(R.mipmap.userlogo)
              .fallback(R.mipmap.userlogo)
              .into(holder.userLogo);
        holder.nameView.setText(String.valueOf(goodsitem.get("nickname")));
        // created_at must parse as a long; Long.valueOf throws on a missing or non-numeric value,
        // and nothing here catches it.
        Long time=Long.valueOf(String.valueOf(goodsitem.get("created_at")));  //获取时间戳
        holder.timeView.setText(DateUtils.formatTime(time,"yyyy-MM-dd HH:mm:ss"));
        holder.nameView.setText(String.valueOf(goodsitem.get("nickname")));
        // A value stored by the handler after a copy replaces the hint text set above, so the card
        // keeps showing the copied password or link.
        String tbk_pwd=String.valueOf(dataList.get(position).get("tbk_pwd"));
        if(!TextUtils.isEmpty(tbk_pwd)&&!"null".equals(tbk_pwd)){
             holder.copyValueView.setText(tbk_pwd);
        }
        final String  title=String.valueOf(goodsitem.get("title"));

        // The title is rendered as HTML, while the long-press copy below keeps the raw string with
        // only "<br>" turned into newlines.
        holder.titleView.setText(Html.fromHtml(title));
        holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", title.replaceAll("<br>", "\n")));
                Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // A title tap opens the first item's detail page through the same request path as the buy
        // area.
        holder.titleView.setOnClickListener(new ItemClickListener(goods.get(0),position));
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime=System.currentTimeMillis();
                // Only clicks more than 1000 ms after the last accepted one go through: with one
                // accepted at 5000 ms, a click at 5800 is ignored and one at 6001 is accepted.
                if(currentTime-lastClickTime>1000){
                    lastClickTime=currentTime;
                }else{
                    return;
                }
                try {
                    Intent intent = new Intent();
                    String token = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
                    // A missing token sends the user to WeChat login instead of the share screen.
                    if (TextUtils.isEmpty(token)) {
                        intent.setClass(context, WxLoginActivity.class);
                    } else {
                        String userinfo = String.valueOf(SharedPrefs.get(context,"USERINFO", ""));
                        Gson gson = new Gson();
                        HashMap map = gson.fromJson(userinfo, HashMap.class);
                        String code = String.valueOf(SharedPrefs.get(context, "USERID", ""));
                        ArrayList<String>  imgs=new ArrayList<>();
                        if(goods.size()>0){
                            for(int i=0;i<goods.size();i++){
                                try{
                                    HashMap goodsItem=goods.get(i);
                                    String photo=String.valueOf(goodsItem.get("img_url"));
                                    String goodsId=String.valueOf(goodsItem.get("goods_id"));
                                    String couponUrl=String.valueOf(goodsItem.get("coupon_url"));
                                    String volume=String.valueOf(goodsItem.get("volume"));
                                    String money=null;
                                    String zk_final_price=null;
                                    String info=null;
                                    String title=null;
                                    // An item gets a built goods URL only when both goods_id and
                                    // coupon_url are present and not "null"; otherwise its plain
                                    // image URL is shared.
                                    if(!TextUtils.isEmpty(goodsId)&&!"null".equals(goodsId)&&!TextUtils.isEmpty(couponUrl)&&!"null".equals(couponUrl)){
                                        String from_id=String.valueOf(goodsItem.get("from_id"));
                                        title=String.valueOf(goodsItem.get("title"));
                                        money=String.valueOf(goodsItem.get("coupon_money"));
                                        // As written, coupon_price goes into the zk_final_price
                                        // argument and zk_final_price into the info argument of
                                        // buildGoodsUrl.
                                        zk_final_price=String.valueOf(goodsItem.get("coupon_price"));
                                        info=String.valueOf(goodsItem.get("zk_final_price"));
                                        String image=GoodsApi.getInstance(context).buildGoodsUrl(goodsId,couponUrl,from_id,title,photo,money,zk_final_price,info,volume,code);
                                    imgs.add(image);
                                    }else{
                                        imgs.add(photo);
                                    }
                                }catch (Exception exc){
                                   // An item that throws is skipped, so imgs can hold fewer
                                   // entries than goods.
                                   continue;
                                }
                            }
                        }
                        intent.setClass(context, ShareActivity_1.class);
                       ShareMessage messageObject = new ShareMessage();
                        // The card title, with "<br>" as newlines, is used for both the share
                        // description and the share title.
                        messageObject.setDesc(String.valueOf(goodsitem.get("title")).replaceAll("<br>", "\n"));
                        messageObject.setTitle(String.valueOf(goodsitem.get("title")).replaceAll("<br>", "\n"));
                        messageObject.setImages(imgs);
                        intent.putExtra("obj", messageObject);
                    }
                        // Runs for both branches, launching login or sharing; any exception while
                        // building or starting the intent is swallowed with no message to the
                        // user.
                        context.startActivity(intent);
                        }catch(Exception exc){
                }
            }
        });
    }

    @NonNull
    @Override
    public DailyGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new DailyGoodsViewHolder(inflater.inflate(R.layout.dailygoodscontent_layout_item,parent,false));
    }

    @Override
    public void onViewRecycled(@NonNull DailyGoodsViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Ids equal positions, so an id follows the slot and not the content if rows are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Bound to one item map and its row position; setting openDetailPage to true makes the
     * response open the platform detail activity with the returned data.
     */
    public class ItemClickListener implements  View.OnClickListener{
        private HashMap goods;
        private  int position;
        public ItemClickListener(HashMap map,int pos){
            this.goods=map;
            this.position=pos;
        }
        @Override
        public void onClick(View view) {
            String goodid=null;
            openDetailPage=true;
            // Falls back to 11, the Taobao path, when from_id is missing or not a number.
            int fromId=11;
                try {
                    fromId = Integer.valueOf(String.valueOf(goods.get("from_id")));
                } catch (Exception ex) {

                }
            goodid=String.valueOf(goods.get("goods_id"));
            // String.valueOf yields "null" for a missing goods_id, so only a stored empty string
            // skips the request.
            if(!TextUtils.isEmpty(goodid)){
                requestGoodsAction(fromId,goodid,position);
            }
        }
    }
}
