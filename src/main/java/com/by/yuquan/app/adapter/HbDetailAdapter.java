package com.by.yuquan.app.adapter;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.WithdrawRecord;

public class HbDetailAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {
    public HbDetailAdapter() {
        super(R.layout.item_hb_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, WithdrawRecord record) {
        String completeTime = record.getArrivalTime();
        // arrivalTime needs a date part and a time part split by whitespace. With no whitespace,
        // the time part is left empty.
        String timeArr[] = completeTime == null ? new String[]{""} : completeTime.split("\\s+");
        TextView tv1_top = helper.getView(R.id.tv1_top);
        TextView tv1_bottom = helper.getView(R.id.tv1_bottom);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv2_top = helper.getView(R.id.tv3_top);
        TextView tv2_bottom = helper.getView(R.id.tv3_bottom);
        tv2.setText(String.format("+%s",record.getAmount()));
        tv2_top.setText(timeArr[0]);
        tv2_bottom.setText(timeArr.length > 1 ? timeArr[1] : "");
        String remark = record.getRemark();
        // The remark is cut at fixed positions, so the character at index 9 (or 5) is dropped.
        // Remarks shorter than 10 (or 6) characters are cut to the characters present.
        if(remark.contains("拼多多")){
            tv1_top.setText(remark.substring(0,Math.min(9, remark.length())));
            tv1_bottom.setText(remark.substring(Math.min(10, remark.length())));
        }else{
            tv1_top.setText(remark.substring(0,Math.min(5, remark.length())));
            tv1_bottom.setText(remark.substring(Math.min(6, remark.length())));
        }
    }
}
