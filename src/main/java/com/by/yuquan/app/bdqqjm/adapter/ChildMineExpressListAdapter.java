/*
 * Shows one group's parcel entries as rows in a RecyclerView. Each row's buttons copy the ticket
 * number, open the logistics details, or send a pickup request. onBindViewHolder fills the texts
 * from the entry at its position and sets the pickup button's state from the entry's type and
 * is_push_bdq. A pickup posts a form to ApiEndpoints' pickupUrl on OkHttp's worker thread. It
 * reports the result as a sticky TextHolder on the default EventBus rather than touching views.
 * The uid and app given through setUserInfo stand in when an entry has no uid of its own.
 */
package com.by.yuquan.app.bdqqjm.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.bdqqjm.entity.BaseEntity;
import com.by.yuquan.app.bdqqjm.entity.getGroupTicketEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.config.LinkRouter;
import app.holder.TextHolder;

import app.util.ApiEndpoints;
import app.util.DateUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildMineExpressListAdapter extends RecyclerView.Adapter<ChildMineExpressListAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes the owner makes to this list appear after a notify
     * call on this adapter.
     */
    private List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> daishouList;
    private Context context;
    private int groupPosition;
    /**
     * Fallback identity for pickUpOne, read at click time, so setting it needs no redraw.
     */
    private String uid;
    private String app;

    public ChildMineExpressListAdapter(Context context, List<getGroupTicketEntity.ListBeanX.ListBean.DaishouBean> daishouList, int groupPosition) {
        this.context = context;
        this.daishouList = daishouList;
        this.groupPosition = groupPosition;
    }

    /**
     * 复制运单号
     */
    private void copyTicketNo(int position, View view) {
        // Only a non-empty ticket number is copied; a null or empty one shows a toast instead, and
        // the clipboard is left unchanged.
        if (!TextUtils.isEmpty(daishouList.get(position).getTicket_no())){
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, daishouList.get(position).getTicket_no());
            cm.setPrimaryClip(clipData);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"暂无运单号无法复制",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查看详情
     */
    private void openDetails(int position, View view) {
        String ticketNo = daishouList.get(position).getTicket_no();
        String sendNo = daishouList.get(position).getSend_no();

        // Both the ticket number and the send number are needed to open the details view; if
        // either is missing, only a toast is shown.
        if (TextUtils.isEmpty(ticketNo) || TextUtils.isEmpty(sendNo)){
            Toast.makeText(context,"该运单无法查看",Toast.LENGTH_SHORT).show();
        }else {
            // The context is cast to Activity here, so an adapter built with a non-Activity
            // context throws ClassCastException on this click.
            LinkRouter.getInstance().openTaobaoLogistics((Activity) context,ticketNo,sendNo);
        }
    }

    /**
     * 一键取件
     */
    private void pickUpOne(int position, View view) {
        // The entry's own kehumobile, uid and app are used first. If the entry has a mobile but no
        // uid, the adapter's uid and app from setUserInfo are used instead. With no mobile, or no
        // usable uid and app, only a toast is shown.
        if (!TextUtils.isEmpty(daishouList.get(position).getKehumobile())&&
                !TextUtils.isEmpty(daishouList.get(position).getUid())&&
                !TextUtils.isEmpty(daishouList.get(position).getApp()+"")){
            requestPickup(daishouList.get(position).getKehumobile(),
                    daishouList.get(position).getUid(),daishouList.get(position).getApp()+"");

        }else if (!TextUtils.isEmpty(daishouList.get(position).getKehumobile())&&
                !TextUtils.isEmpty(uid)&&!TextUtils.isEmpty(app)){
            requestPickup(daishouList.get(position).getKehumobile(),uid,app);
        }else {
            Toast.makeText(context,"该快递无法取件",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 提交一键取件请求
     */

    public void requestPickup(String mobile,String uid,String app) {
        OkHttpClient client = new OkHttpClient();
        // The server receives three form fields, mobile, uid and app, in the body of a POST.
        FormBody formBody=new FormBody.Builder()
                .add("mobile",mobile)
                .add("uid", uid)
                .add("app", app)
                .build();
        Request request=new Request.Builder().url(ApiEndpoints.getInstance().pickupUrl).post(formBody).build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why results go out as
        // EventBus events and not to views. Because the events are sticky, a subscriber that
        // registers later still receives the last one.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EventBus.getDefault().postSticky(new TextHolder("取件失败，请检查网络"));
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read as a string only once, so it is stored here before parsing.
                final String responseBody=response.body().string();
                BaseEntity mesageEntity = null;
                // Malformed JSON is caught, and Gson returns null for an empty body. Both cases
                // reach the null check and post the generic failure text.
                try {
                    mesageEntity = new Gson().fromJson(responseBody, BaseEntity.class);
                } catch (JsonParseException ignored) {
                }
                if (mesageEntity == null) {
                    EventBus.getDefault().postSticky(new TextHolder("取件失败"));
                    return;
                }
                // On a parsed reply, the server's own message is shown, whether the pickup
                // succeeded or not.
                EventBus.getDefault().postSticky(new TextHolder(mesageEntity.getMessage()));
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any data arrives.
        return daishouList == null ? 0 : daishouList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A missing ticket number gets placeholder text, while the send number is shown as it is,
        // even when null.
        if (!TextUtils.isEmpty(daishouList.get(position).getTicket_no())){
            holder.tvTicketNo.setText(daishouList.get(position).getTicket_no());
        }else {
            holder.tvTicketNo.setText("暂无运单号");
        }
        holder.tvSendNo.setText(daishouList.get(position).getSend_no());

        //点击复制运单号
        holder.ivTicketCopy.setOnClickListener(v->copyTicketNo(position,v));

        //查看详情
        holder.tvLookDetails.setOnClickListener(v->openDetails(position,v));

        //一键取件
        holder.tvOneClickPickup.setOnClickListener(v->pickUpOne(position,v));

        String is_push_bdq = daishouList.get(position).getIs_push_bdq();
        int type = daishouList.get(position).getType();

        if (TextUtils.isEmpty(daishouList.get(position).getType()+"")){
            String receiveState = daishouList.get(position).getReceive_state();
            if (receiveState.equals("2")){
                holder.tvOneClickPickup.setEnabled(true);
                holder.tvOneClickPickup.setText("一键取件");
                holder.tvOneClickPickup.setSelected(true);
            }
        }  else if (type == 1){
            // When type is 1, is_push_bdq must be non-null. A value of "1" gives a disabled "待签收"
            // button, and any other value gives an enabled "一键取件" button.
            if (is_push_bdq.equals("1")){
                holder.tvOneClickPickup.setEnabled(false);
                holder.tvOneClickPickup.setSelected(true);
                holder.tvOneClickPickup.setText("待签收");
            }else {
                holder.tvOneClickPickup.setEnabled(true);
                holder.tvOneClickPickup.setSelected(true);
                holder.tvOneClickPickup.setText("一键取件");
            }
        }else {
            // Every type other than 1 shows a disabled, unselected "已签收" button.
            holder.tvOneClickPickup.setEnabled(false);
            holder.tvOneClickPickup.setSelected(false);
            holder.tvOneClickPickup.setText("已签收");
        }

        String update_time = daishouList.get(position).getUpdate_time();
        if (update_time != null){
            // update_time is in seconds; "1600000000" becomes 1600000000000 ms. It must parse as a
            // long. When it is null, tvTime is cleared.
            String time=  DateUtils.formatTime(Long.valueOf(update_time)*1000L);
            holder.tvTime.setText(time);
        }else {
            holder.tvTime.setText("");
        }
        // The phone line shows getMobile, while a pickup sends getKehumobile, so the two numbers
        // can differ.
        holder.TvPhone.setText(daishouList.get(position).getMobile());

        // A null or empty address becomes "取件地址:暂无" rather than a bare prefix.
        if (!TextUtils.isEmpty(daishouList.get(position).getAddress())){
            holder.tvPickupAddress.setText("取件地址:"+daishouList.get(position).getAddress());
        }else {
            holder.tvPickupAddress.setText("取件地址:暂无");
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_new_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * MineExpressListAdapter calls this when it rebinds a holder whose child adapter is being
     * reused for another group.
     */
    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ticket_copy) public ImageView ivTicketCopy;
        @BindView(R.id.tv_ticket_no) public TextView tvTicketNo;
        @BindView(R.id.tv_look_details) public TextView tvLookDetails;
        @BindView(R.id.tv_send_no) public TextView tvSendNo;
        @BindView(R.id.tv_time) public TextView tvTime;
        @BindView(R.id.tv_phone) public TextView TvPhone;
        @BindView(R.id.tv_pickup_address) public TextView tvPickupAddress;
        @BindView(R.id.tv_one_click_pickup) public TextView tvOneClickPickup;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind fills the @BindView fields through the matching
            // ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both values are stored as given. MineExpressListAdapter passes them in only when both are
     * non-empty.
     */
    public void setUserInfo(String uid, String app) {
        this.uid = uid;
        this.app = app;
    }
}
