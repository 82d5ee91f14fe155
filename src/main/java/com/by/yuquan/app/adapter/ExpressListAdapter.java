/*
 * Lists shipment tracking entries, each a HashMap with status and time. The first row's logo is
 * marked selected so it can be styled apart from the older entries.
 */
package com.by.yuquan.app.adapter;

import android.graphics.Color;
import android.view.View;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpressListAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public ExpressListAdapter() {
        super(R.layout.item_express_list, new ArrayList<HashMap>());
    }

    @Override
    public void convert(BaseViewHolder helper, HashMap item) {
        int position = helper.getAdapterPosition();
        final View logoView = helper.getView(R.id.iv_info_logo);
        HashMap express = item;

        // String.valueOf shows a missing key as the text null.
        String status = String.valueOf(express.get("status"));
        helper.setText(R.id.tv_express_status,status);
        // Position comes from the holder, so only the row now at the top is selected. Both
        // branches set the same text colour.
        if (position == 0) {
            //第一条
            logoView.setSelected(true);
            helper.setTextColor(R.id.tv_express_status, Color.parseColor("#333333"));
        } else {
            logoView.setSelected(false);
            helper.setTextColor(R.id.tv_express_status, Color.parseColor("#333333"));
        }

        String time  = String.valueOf(express.get("time"));
        helper.setText(R.id.tv_express_time,time);
    }
}
