/*
 * Shows saved goods, one string map per row, in a RecyclerView, with an edit mode that reveals a
 * checkbox on each row. The checked state is stored in each map under "isChecked" as "1" or "0",
 * so it survives view recycling. onBindViewHolder restores that state, and both the checkbox
 * listener and the row click recount it and tell OnAllSelectListener whether every row is checked.
 * Outside edit mode a tap on type 31 opens ShopPddInfoactivity directly. Other types first go
 * through fetchGoodsInfo, whose success posts a Message to the Handler built in the constructor,
 * and that Handler starts the JD or Taobao activity.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>{
     /**
      * The constructor replaces this empty list with the caller's list, and the adapter writes
      * "isChecked" into the caller's own maps, so the caller can read the selection from them.
      */
     private  ArrayList<HashMap<String,String>> items=new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private Context context;
    private OnAllSelectListener allSelectListener;
    /**
     * Result of the last all-checked count, passed to the listener after each toggle in edit mode.
     */
    private boolean allSelected=false;
    private boolean editMode=false;
    /**
     * initHandler runs here, so the Handler is bound to the looper of the thread that creates the
     * adapter, normally the UI thread, and the activities are started from that thread.
     */
    public CollectionAdapter(Context context, ArrayList<HashMap<String,String>> items){
        this.items=items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        try {
            initHandler();
        } catch (Exception e) {
        }
    }
    @Override
    @NonNull
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.collectionadapter_layout_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows instead of
        // throwing.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }
    /**
     * Writes the same flag into every map and redraws. It does not call OnAllSelectListener, so
     * the caller updates its own select-all control.
     */
    public void selectAll(boolean isAllSel){
        for(int i=0;i<items.size();i++){
            if(isAllSel){
                items.get(i).put("isChecked","1");
            }else{
                items.get(i).put("isChecked","0");
            }
        }
        notifyDataSetChanged();

    }
    @Override
    public void onBindViewHolder(@NonNull final CollectionViewHolder holder,  final int  position) {
        // ORs the strike-through bit into the existing paint flags, so the original price always
        // appears crossed out, and repeating this on a recycled holder changes nothing.
        holder.originPriceView.getPaint().setFlags(holder.originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // drop the listener bound to another position before the checked state is restored
        holder.checkBox.setOnCheckedChangeListener(null);
        // In edit mode the checkbox mirrors the map's "isChecked" value, and only "1" counts as
        // checked.
        if(editMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            if("1".equals(items.get(position).get("isChecked"))){
                holder.checkBox.setChecked(true);
            }else{
                holder.checkBox.setChecked(false);
            }
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // Stores the new state in this row's map, then counts the "1" flags over all rows. The
        // comparison is repeated on every pass, so the last pass decides: with 3 rows, 3 checked
        // gives true and 2 checked gives false.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    items.get(position).put("isChecked","1");
                }else{
                    items.get(position).put("isChecked","0");
                }
                int nums=0;
                for(int i=0;i<items.size();i++){
                    if("1".equals(items.get(i).get("isChecked"))){
                        nums++;
                    }
                    if(nums==items.size()){
                        allSelected=true;
                    }else{
                        allSelected=false;
                    }
                }
                if(allSelectListener!=null){
                    allSelectListener.onSelectAllChanged(allSelected);
                }
            }
        });
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)));
        options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
        GlideUrl imgUrl = new GlideUrl(items.get(position).get("good_image"), new LazyHeaders.Builder().build());
        Glide.with(context).load(imgUrl).apply(options)
                .into(holder.goodsImage);
        // Integer.valueOf throws on a missing or non-numeric "type", so such rows keep 11 and get
        // the Taobao icon and the Taobao path on tap.
        int type=11;
        try {
            type= Integer.valueOf(items.get(position).get("type"));
        }catch (Exception e){ }
        // Maps 11, 12, 21 and 31 to their platform icons, and any other value falls back to the
        // Taobao icon.
        switch (type) {
            case 11:
                holder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.typeImage.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.typeImage.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.typeImage.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.typeImage.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        holder.commissionView.setText("分享赚：¥" + items.get(position).get("commission_money"));
        holder.titleView.setText(items.get(position).get("title"));
        holder.couponPriceView.setText(items.get(position).get("coupon_price"));
        holder.originPriceView.setText(items.get(position).get("origin_price"));
        holder.salesView.setText("已售:" + items.get(position).get("sales_num"));
        holder.couponView.setText(items.get(position).get("coupon_money") + "元券");

        String money = items.get(position).get("commission_money");
        holder.estimateView.setText("预估赚¥" + money);
        // Double quotes are stripped from level_commission_money. The upgrade line shows only when
        // that value is non-empty, differs from commission_money, and is not "0", "0.0" or "0.00".
        // For example, commission "1.20" with "\"2.50\"" shows 2.50, while "0.00" hides the line.
        String upgrade = items.get(position).get("level_commission_money") == null ? "" : items.get(position).get("level_commission_money").replace("\"", "");
        if (!TextUtils.isEmpty(upgrade) && !"0".equals(upgrade) && !money.equals(upgrade)&&!"0.0".equals(upgrade)&&!"0.00".equals(upgrade)) {
            holder.upgradeView.setVisibility(View.VISIBLE);
            holder.upgradeView.setText("升级赚¥" + upgrade);
        } else {
            holder.upgradeView.setVisibility(View.GONE);
        }
        // Copies the resolved type, including its fallback of 11, so the click follows the same
        // path the icon shows.
        final int clickType = type;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles both the map and the checkbox. setChecked also fires the checkbox
                // listener set above when the state changes, so that listener runs its own recount
                // and notification as well.
                if(editMode){
                    if(!holder.checkBox.isChecked()){
                        items.get(position).put("isChecked","1");
                        holder.checkBox.setChecked(true);
                    }else{
                        items.get(position).put("isChecked","0");
                        holder.checkBox.setChecked(false);
                    }
                    int nums=0;
                    for(int i=0;i<items.size();i++){
                        if("1".equals(items.get(i).get("isChecked"))){
                            nums++;
                        }
                        if(nums==items.size()){
                            allSelected=true;
                        }else{
                            allSelected=false;
                        }
                    }
                    if(allSelectListener!=null){
                        allSelectListener.onSelectAllChanged(allSelected);
                    }
                }else{
                    Intent intent=new Intent();
                    // Types 11, 12, 21 and unknown codes send the row's origin_id to
                    // fetchGoodsInfo with the type as a string. Type 31 passes the whole row map
                    // to ShopPddInfoactivity under "good" with no request.
                    switch (clickType){
                        case 11:
                            fetchGoodsInfo(String.valueOf(clickType),items.get(position).get("origin_id"));
                            break;
                        case 12:
                            fetchGoodsInfo(String.valueOf(clickType),items.get(position).get("origin_id"));
                            break;
                        case 21:
                            fetchGoodsInfo(String.valueOf(clickType),items.get(position).get("origin_id"));
                            break;
                        case 31:
                            intent.setClass(context,ShopPddInfoactivity.class);
                            intent.putExtra("good",items.get(position));
                            context.startActivity(intent);
                            break;
                        default:
                            fetchGoodsInfo(String.valueOf(clickType),items.get(position).get("origin_id"));
                            break;
                    }
                }
            }
        });
    }


    /**
     * Navigation happens only from onSuccess, when "data" is a list whose first entry has an
     * origin_id. onFailure does nothing. A wrong shape or an empty list throws and is swallowed,
     * so the tap has no effect.
     */
    private void fetchGoodsInfo(final String type,String goodsID) {
        // Navigation happens only from onSuccess, when "data" is a list whose first entry has an
        // origin_id. onFailure does nothing. A wrong shape or an empty list throws and is
        // swallowed, so the tap has no effect.
        GoodsApi.getInstance(context).fetchGoodsRelation(type, goodsID, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
            }
            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    try {
                        // A null origin_id becomes "", which the check below treats like a missing
                        // id.
                        Object originIdValue=((HashMap)((ArrayList)map.get("data")).get(0)).get("origin_id");
                        String origin_id=originIdValue==null?"":String.valueOf(originIdValue);
                        if (TextUtils.isEmpty(origin_id)){
                            return;
                        }
                        // The first data entry goes to the Handler with what set to the goods
                        // type, so the activity is started on the Handler's looper rather than
                        // inside the API callback.
                        Message message = new Message();
                        message.what = Integer.valueOf(type);
                        message.obj = ((ArrayList)map.get("data")).get(0);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public ImageView goodsImage;
        public ImageView typeImage;
        public TextView originPriceView;
        public TextView couponPriceView;
        public TextView salesView;
        public TextView couponView;
        public TextView estimateView;
        public TextView upgradeView;
        public TextView commissionView;
        public TextView titleView;
        public CollectionViewHolder(View itemView) {
            super(itemView);
            originPriceView=itemView.findViewById(R.id.collection_yj);
            checkBox=itemView.findViewById(R.id.collectiond_checkbox);
            goodsImage=itemView.findViewById(R.id.good_image);
            typeImage=itemView.findViewById(R.id.typeImage);
            commissionView=itemView.findViewById(R.id.search_result_logo_fxz);
            titleView=itemView.findViewById(R.id.collection_title);
            couponPriceView=itemView.findViewById(R.id.collection_qhj);
            salesView=itemView.findViewById(R.id.collection_yh);
            couponView=itemView.findViewById(R.id.collection_quan);
            estimateView=itemView.findViewById(R.id.collection_yjsy);
            upgradeView=itemView.findViewById(R.id.shengjizhuang);
        }
    }
    /**
     * Redraws every row so checkboxes appear or disappear. The "isChecked" flags in the maps are
     * left as they were.
     */
    public void setEditMode(boolean status){
        editMode=status;
        notifyDataSetChanged();
    }
    /**
     * With no listener set, toggles still update the maps.
     */
    public void setAllSelectListener(OnAllSelectListener allSelectListener){
        this.allSelectListener=allSelectListener;
    }
    public interface OnAllSelectListener{
        public void onSelectAllChanged(boolean allSelect);
    }

    /**
     * Ids equal positions, so an item's id changes when a row before it is inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private Handler handler ;
    private void initHandler() throws Exception {
        // Dispatches on message.what, which is the goods type. 21 opens ShopJingDongInfoactivity,
        // 31 falls into an empty case, and every other value, including 11 and 12, opens
        // ShopTaobaoInfoactivity. Each activity gets the fetched map under "good".
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 21:
                        /***如果是京东*/
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent=new Intent();
                            intent.setClass(context,ShopJingDongInfoactivity.class);
                            intent.putExtra("good",(HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31:
                        break;
                    default:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent=new Intent();
                            intent.setClass(context,ShopTaobaoInfoactivity.class);
                            intent.putExtra("good",(HashMap)msg.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                return false;
            }
        });
    }
}
