/*
 * Binds order records held as string maps to RecyclerView rows, and handles taps on a row or its
 * share button. A tap sets the shared clickType, maps the order type to a request code (12, 21,
 * 31, 55) and calls loadDetail. loadDetail shows the loading dialog and calls GoodsApi, and its
 * callbacks post a Message carrying that code to the handler. The handler dismisses the dialog
 * and, by clickType, either shares the item or opens the matching product screen. clickType and
 * currentItem are shared by all rows, so whichever tap came last decides how a later response is
 * used.
 */
package com.by.yuquan.app.adapter;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.shopinfo.ShopWphInfoactivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.dialog.LoadingDialog;
import app.util.DateUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListFragmentAdapter extends RecyclerView.Adapter<OrderListFragmentAdapter.OrderViewHolder> {
    private ArrayList<HashMap<String,String>> items=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private  String couponUrl;
    /**
     * Written by ItemClickListener just before the request starts and read only when the response
     * reaches the handler.
     */
    private int clickType = 0;//0 为Share操作   1为直接跳转
    private LoadingDialog loadingDialog;
    /**
     * Holds the JD item whose converted link was last requested; shareItem(21) shares this map,
     * not its own argument.
     */
    private HashMap currentItem = new HashMap();
    /**
     * Handler(Callback) binds to the looper of the thread that builds the adapter, so API
     * callbacks that post here have dialogs dismissed and activities started on that thread.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Codes 11 and 12 both come from the Taobao/Tmall branch of loadDetail and are
                // treated alike.
                case 11:
                case 12:
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (clickType == 0){
                        shareItem(11,(HashMap) msg.obj);
                    }else if (clickType ==1){
                        Intent intent = new Intent(context,ShopTaobaoInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        context.startActivity(intent);
                    }
                    break;
                // For JD sharing, the dialog is dismissed before a second request fetches a
                // converted link; sharing continues at message 2.
                case 21:
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (clickType == 0){
                        fetchCouponUrl((HashMap) msg.obj);
                    }else if (clickType ==1){
                        Intent intent = new Intent(context,ShopJingDongInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        context.startActivity(intent);
                    }
                    break;
                // Sent by fetchCouponUrl; a null result is dropped without any message to the
                // user.
                case 2:
                    //此处为获取到京东的CouponUrl
                    if (msg.obj == null){
                        break;
                    }
                    // A missing shortURL key becomes the string "null" through String.valueOf.
                    couponUrl =String.valueOf( ((HashMap) msg.obj).get("shortURL"));
                    shareItem(21,(HashMap) msg.obj);
                    break;
                case 31:
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (clickType == 0){
                        shareItem(31,(HashMap) msg.obj);
                    }else if (clickType ==1){
                        Intent intent = new Intent(context,ShopPddInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        context.startActivity(intent);
                    }
                    break;
                case 55:
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    if (clickType == 0){
                        shareItem(55,(HashMap) msg.obj);
                    }else if (clickType ==1){
                        Intent intent = new Intent(context,ShopWphInfoactivity.class);
                        intent.putExtra("good", (HashMap) msg.obj);
                        context.startActivity(intent);
                    }
                    break;
                // Posted by every failure path; it only closes the dialog.
                case -1:
                    if (loadingDialog != null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                    break;
                    default:
                        break;
            }
            // Returning false hands the message on to Handler.handleMessage, which a plain Handler
            // leaves empty.
            return false;
        }
    });

    /**
     * The list is kept by reference, so the caller's later changes show up here once the adapter
     * is notified.
     */
    public OrderListFragmentAdapter(Context context,ArrayList<HashMap<String,String>> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context,R.style.common_dialog);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() !=0){
            return items.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(R.layout.orderlistfragmentadapter_layout_item,parent,false));
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id moves to a different order when rows are
        // inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // Final so the long-click listener below can capture it.
        final String tradeId =  items.get(position).get("trade_id");
        holder.orderId.setText("订单："+tradeId);
        holder.title.setText(items.get(position).get("title"));
        holder.price.setText("付款金额:¥"+items.get(position).get("payment_price"));
        holder.estimatedProfit.setText("预估赚¥"+items.get(position).get("price"));
        try {
            holder.time.setVisibility(View.VISIBLE);
            // A missing or non-numeric settlement_at throws and hides the time. A zero value hides
            // it too, though its text is still set.
            Long time = Long.valueOf(items.get(position).get("settlement_at"));
            if (time == 0l){
                holder.time.setVisibility(View.GONE);
            }
            String D = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss");
            holder.time.setText("结算时间:"+D);
        }catch (Exception e){
            holder.time.setVisibility(View.GONE);
        }

        holder.status.setText(items.get(position).get("order_status"));
        String shop = items.get(position).get("shop");
        // The server may send the literal text "null"; it is treated like an empty value.
        if (TextUtils.isEmpty(shop) || "null".equals(shop)){
            holder.shopName.setVisibility(View.GONE);
        }else {
            holder.shopName.setVisibility(View.VISIBLE);
            holder.shopName.setText(shop);
        }

        //处理成显示年月日时分秒
        try {
            // On a parse failure the creation time is blanked rather than hidden, so the row keeps
            // its layout.
            Long createTime = Long.valueOf(items.get(position).get("created_at"));
            String format = DateUtils.formatDate(createTime, "yyyy-MM-dd HH:mm:ss");
            holder.createTime.setText(format);
        }catch (Exception e){
            holder.createTime.setText("");
        }
        //订单来源
        String nickname = items.get(position).get("nickname");
        if (TextUtils.isEmpty(nickname) || "null".equals(nickname)){
            holder.orderFrom.setVisibility(View.GONE);
        }else {
            holder.orderFrom.setVisibility(View.VISIBLE);
            holder.orderFrom.setText("订单来源:"+nickname);
        }
        String type = items.get(position).get("type");
        // Unknown or missing types fall back to the Tmall logo.
        int logo = R.mipmap.tm_logo_icon;
        if ("2".equals(type)){
            //京东
            logo = R.mipmap.jd_logo_icon;
        }else if ("3".equals(type)){
            //拼多多
            logo = R.mipmap.pdd_logo_icon;
        }else if ("1".equals(type)){
            //淘宝
            logo = R.mipmap.tm_logo_icon;
        }else if ("5".equals(type)){
            //唯品会
            logo = R.mipmap.wph_logo_icon;
        }else if("6".equals(type)){
            //美团
            logo = R.mipmap.meituan_logo_icon;
        }else if ("4".equals(type)){
            //饿了么
            logo = R.mipmap.eleme_logo_icon;
        }
        // The same logo is also Glide's error and fallback image, so a failed load or a null
        // picUrl shows the platform logo instead of the product picture.
        holder.fromLogo.setBackgroundResource(logo);
        Glide.with(context).load(items.get(position).get("picUrl"))
                .error(logo)
                .fallback(logo)
                .into(holder.goodLogo);
        // A long press copies the order id to the clipboard. Returning false leaves the long click
        // unconsumed.
        holder.orderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager)context. getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("text", tradeId);
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(context,"订单号复制成功",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                return false;
            }
        });
        String ifShowOrder = items.get(position).get("if_show_order");
        "0".equals(ifShowOrder);
        //设置点击事件
        holder.shareButton.setOnClickListener(new ItemClickListener(items.get(position)));
        // The button and the whole row share one listener type with the same map; the clicked
        // view's id decides between sharing and opening the detail screen.
        holder.itemsLayout.setOnClickListener(new ItemClickListener(items.get(position)));
    }

    /**
     * Looks up each child view once per inflated row so binding does no lookups.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderId;//订单号
        public TextView title;//商品名称
        public TextView price;//商品价格
        public TextView estimatedProfit; //预估利润
        public TextView time;//结算时间
        public TextView status;//状态
        public TextView createTime;//创建时间
        public TextView shopName;//商店名称
        public TextView orderFrom;//订单来源
        public ImageView goodLogo;//商品Logo
        public ImageView fromLogo;//来源的Logo
        public Button shareButton;//分享按钮
        public LinearLayout itemsLayout;//整个item

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.orderlist_orderid);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
            estimatedProfit = (TextView) itemView.findViewById(R.id.ygsy);
            time = (TextView) itemView.findViewById(R.id.time);
            status = (TextView) itemView.findViewById(R.id.status);
            goodLogo = (ImageView)itemView.findViewById(R.id.goodLogo);
            fromLogo = (ImageView)itemView.findViewById(R.id.from_logo);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            shopName = (TextView) itemView.findViewById(R.id.shopName);
            orderFrom = (TextView) itemView.findViewById(R.id.orderFrom);
            shareButton = (Button) itemView.findViewById(R.id.shareBu);
            itemsLayout = (LinearLayout) itemView.findViewById(R.id.order_items_layout);
        }
    }



    //请求网路详情
    private void loadDetail(final int type,String pid) {
        if (loadingDialog != null){
            loadingDialog.show();
        }
        switch (type) {
            case 55:
                //唯品会
                GoodsApi.getInstance(context).queryItemByKeywords(pid, "", new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void onSuccess(HashMap response) {
                        // A success response without data is handled as a failure.
                        HashMap data = (HashMap) response.get("data");
                        if (data != null){
                            Message msg = new Message();
                            msg.what = type;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });
                break;
            case 31:
                //拼多多
                GoodsApi.getInstance(context).fetchItemInfoW(pid,new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void onSuccess(HashMap response) {
                        HashMap data = (HashMap) response.get("data");
                        if (data != null){
                            Message msg = new Message();
                            msg.what = type;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                });
                break;
            case 21:
                //京东
                GoodsApi.getInstance(context).fetchGoodsRelation(String.valueOf(type), pid, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void onSuccess(HashMap response) {
                        if (response.get("data")!= null){
                            try {
                                // The first element of the data list must carry a non-empty
                                // origin_id; an empty list or an unexpected type throws into the
                                // catch, which also posts -1.
                                if (((HashMap)((ArrayList)response.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap)((ArrayList)response.get("data")).get(0)).get("origin_id")))){
                                    handler.sendEmptyMessage(-1);
                                    return;
                                }
                                HashMap data = (HashMap) ((ArrayList)response.get("data")).get(0);
                                Message msg = new Message();
                                msg.what = type;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }catch (Exception e){
                                handler.sendEmptyMessage(-1);
                            }
                        }
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            default:
                //淘宝及天猫
                GoodsApi.getInstance(context).fetchItemRecord(pid, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap response) {
                        handler.sendEmptyMessage(-1);
                    }
                    @Override
                    public void onSuccess(HashMap response) {
                        // Unlike the other branches, data is forwarded without a null check.
                        Message msg = new Message();
                        msg.what = type;
                        msg.obj = response.get("data");
                        handler.sendMessage(msg);
                    }
                });
                break;
        }
    }

    //获取京东的转链
    private void fetchCouponUrl(HashMap data) {
        // Stored before the request so message 2 can share this item once the link arrives.
        currentItem = data;
        String originId = String.valueOf(data.get("origin_id"));
        // Stays empty if extras is absent or not a map. A missing coupon_url key becomes the
        // string "null".
        String trade_url = "";
        try {
            trade_url = String.valueOf( ((HashMap) data.get("extras")).get("coupon_url"));
        }catch (Exception e){

        }
        // The failure callback posts nothing; the loading dialog was already dismissed when
        // message 21 was handled.
        GoodsApi.getInstance(context).requestCoupon(originId, trade_url, new ApiCallback() {
            @Override
            public void onFailure(HashMap response) {

            }

            @Override
            public void onSuccess(HashMap response) {
                HashMap data = (HashMap) response.get("data");
                Message msg = new Message();
                msg.what = 2;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Codes 11, 12, 31 and 55 pass the loaded data to ShareActivity_2 with type 1. Code 21 instead
     * sends currentItem with couponUrl added under "coupon_url" and also passes it as "goodurl".
     */
    private void shareItem(int type,HashMap data) {
        Intent intent = null;
        switch (type){
            case 11:
            case 12:
            case 31:
            case 55:
                intent = new Intent(context,ShareActivity_2.class);
                intent.putExtra("obj", data);
                intent.putExtra("type",1);
                context.startActivity(intent);
                break;
            case 21:
                try {
                    //京东
                    String originId = String.valueOf(currentItem.get("origin_id"));
                    // A missing origin_id arrives as the string "null" and is rejected, so nothing
                    // is shared.
                    if (!TextUtils.isEmpty(originId) && !"null".equals(originId)){
                        intent = new Intent(context,ShareActivity_2.class);
                        currentItem.put("coupon_url",couponUrl);
                        intent.putExtra("obj", currentItem);
                        intent.putExtra("type",1);
                        intent.putExtra("goodurl",couponUrl);
                        context.startActivity(intent);
                        return;
                    }
                }catch (Exception e){
                    return;
                }


                break;
            default:
                break;
        }
    }

    //自定义Listener
    public class ItemClickListener implements View.OnClickListener{
        private HashMap item;
        private String title;
        public ItemClickListener(HashMap item){
            this.item = item;
            // Computed once; a missing title becomes "null" and never contains the mask.
            title = String.valueOf(item.get("title"));
        }
        @Override
        public void onClick(View v) {
            // A title containing "***" is treated as hidden by the user's privacy setting; a
            // notice is shown and no request is made.
            if (title.contains("***")){
                Toast.makeText(context,"该用户设置了隐私",Toast.LENGTH_SHORT).show();
                return;
            }
            // Views with any other id keep the previous clickType.
            switch (v.getId()){
                case R.id.shareBu:
                    clickType = 0;

                    break;
                case R.id.order_items_layout:
                    clickType = 1;
                    break;
            }
            String type = String.valueOf(item.get("type"));
            // Types 4 and 6 and unknown types leave webType at 0, so tapping those rows sends no
            // request even though they show their own logos.
            int webType = 0;
            if ("2".equals(type)){
                //京东
                webType = 21;
            }else if ("3".equals(type)){
                //拼多多
                webType = 31;
            }else if ("1".equals(type)){
                //淘宝
                webType = 12;
            }else if ("5".equals(type)){
                //唯品会
                webType = 55;
            }
            if (webType >0){
                String productId = String.valueOf(item.get("product_id"));
                loadDetail(webType,productId);
            }
        }
    }

}
