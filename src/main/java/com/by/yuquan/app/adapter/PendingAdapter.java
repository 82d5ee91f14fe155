/*
 * Binds each pending-parcel map to item_pending_new_layout, and the base quick adapter calls
 * convert once per visible row. convert reads the row's fields, falls back to placeholder text
 * when address or content is missing, and sets the pickup button's enabled, selected and text
 * state from type, receive_state and is_push_bdq. It also registers child view ids, so taps on
 * those views go to the host screen's item-child click listener rather than being handled here.
 * getPickupStatus is a separate helper that turns a status code into a label.
 */
package com.by.yuquan.app.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import app.util.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendingAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {


    /**
     * The layout id and list go to the base adapter, which keeps the list and drives convert for
     * each row.
     */
    public PendingAdapter(@Nullable List<HashMap> data) {
        super(R.layout.item_pending_new_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HashMap pending) {

        // String.valueOf turns a missing key into the literal text "null", which is why the ticket
        // and send number checks below compare against "null" as well as empty.
        String companyName = String.valueOf(pending.get("ename"));
        String ticketNo = String.valueOf(pending.get("ticket_no"));
        String sendNo = String.valueOf(pending.get("send_no"));
        String mobile = String.valueOf(pending.get("mobile"));
        // Only a String address is shown; null and any other type, such as a nested map, get the
        // same no-address placeholder.
        Object address = pending.get("address");
        Object content = pending.get("content");//取件码或者取件消息
        if (address == null) {
            helper.setText(R.id.tv_pickup_address, "取件地址：暂无取件地址");
        } else {
            if (address instanceof String) {
                helper.setText(R.id.tv_pickup_address, "取件地址：" + address);
            } else {
                helper.setText(R.id.tv_pickup_address, "取件地址：暂无取件地址");
            }

        }

        if (content == null) {
            helper.setText(R.id.tv_send_content, "取件信息：暂无取件信息");
        } else {
            // A list-shaped content shows only the first entry's "content" key, while a plain
            // String is shown as it is.
            if (content instanceof ArrayList) {
                ArrayList contentList = (ArrayList) content;
                HashMap hashMap = (HashMap) contentList.get(0);

                helper.setText(R.id.tv_send_content, "取件信息：" + hashMap.get("content"));
            } else if (content instanceof String) {
                helper.setText(R.id.tv_send_content, "取件信息：" + content);
            }
        }

        helper.setText(R.id.tv_phone, mobile);

        String isPushBdq = String.valueOf(pending.get("is_push_bdq"));

        TextView tv_one_click_pickup = helper.getView(R.id.tv_one_click_pickup);
        Object type = pending.get("type");

        // The button state follows a fixed table. With no type, receive_state "2" enables
        // one-click pickup and anything else shows signed and disabled. With type "1", is_push_bdq
        // "1" shows awaiting signature, disabled but selected, and otherwise pickup is enabled.
        // Any other String type shows signed.
        if (type == null) {
            if (String.valueOf(pending.get("receive_state")).equals("2")) {
                tv_one_click_pickup.setEnabled(true);
                tv_one_click_pickup.setText("一键取件");
                tv_one_click_pickup.setSelected(true);
            } else {
                tv_one_click_pickup.setEnabled(false);
                tv_one_click_pickup.setSelected(false);
                tv_one_click_pickup.setText("已签收");
            }
        } else {
            if (type instanceof String) {
                if (((String) type).equals("1")) {
                    //type==1 进行取件操作  其他是不需要进行取件的，显示已签收
                    tv_one_click_pickup.setVisibility(View.VISIBLE);
                    // A missing is_push_bdq reads as "null", which is not "1", so such rows get
                    // the enabled pickup state.
                    if (isPushBdq.equals("1")) {
                        tv_one_click_pickup.setEnabled(false);
                        tv_one_click_pickup.setSelected(true);
                        tv_one_click_pickup.setText("待签收");
                    } else {
                        tv_one_click_pickup.setEnabled(true);
                        tv_one_click_pickup.setSelected(true);
                        tv_one_click_pickup.setText("一键取件");
                    }

                } else {
                    //已签收
                    tv_one_click_pickup.setEnabled(false);
                    tv_one_click_pickup.setSelected(false);
                    tv_one_click_pickup.setText("已签收");
                }
            }
        }
        //设置点击监听
        helper.addOnClickListener(R.id.tv_one_click_pickup);
        helper.addOnClickListener(R.id.tv_phone);
        helper.addOnClickListener(R.id.tv_look_details);
        helper.addOnClickListener(R.id.iv_ticket_copy);

        // Both the empty case and the "null" text case show the no-ticket placeholder, e.g. a row
        // without ticket_no gets that placeholder instead of the word null.
        helper.setText(R.id.tv_ticket_no, "运单号:" + (TextUtils.isEmpty(ticketNo) || "null".equals(ticketNo) ? "暂无运单号" : ticketNo));
        helper.setText(R.id.tv_send_no, TextUtils.isEmpty(sendNo) || "null".equals(sendNo) ? "无" : sendNo);
        // update_time is a numeric count of seconds. It is scaled to milliseconds, e.g.
        // 1500000000 becomes 1500000000000. A missing one clears the time.
        String updateTime = String.valueOf(pending.get("update_time"));
        helper.setText(R.id.tv_time, "null".equals(updateTime) ? "" : DateUtils.formatTime(Long.valueOf(updateTime) * 1000l));


    }

    /**
     * Returns the pending label for "1" or "4", the picked-up label for "2", and an empty string
     * for any other code; status must not be null, because equals is called on it.
     */
    public String getPickupStatus(String status) {
        String text = "";
        if (status.equals("1") || status.equals("4")) {//待取件
            text = "待取件";
        } else if (status.equals("2")) {//已取件
            text = "已取件";
        }

        return text;
    }


}
