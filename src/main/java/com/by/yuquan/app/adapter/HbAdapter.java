/*
 * Shows red-packet records with their amount and usable period. The action button's text and
 * background come from one status for the whole list, set through setStatus. Status 0 gives a
 * use-now button, and 1 gives an arrived or not-arrived label chosen by each record's arrival
 * state. Any other value gives an expired label.
 */
package com.by.yuquan.app.adapter;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.CouponRecord;

public class HbAdapter extends BaseQuickAdapter<CouponRecord, BaseViewHolder> {

    //红包状态，决定按钮文字和背景
    private int status;

    public HbAdapter() {
        super(R.layout.item_hb);
    }


    @Override
    public void convert(BaseViewHolder holder, CouponRecord couponRecord) {
        holder.setText(R.id.tv_coin_left,String.format("¥ %s", couponRecord.getAmount()));
        holder.setText(R.id.tv_coin,String.format("¥ %s",couponRecord.getAmount()));
        holder.setText(R.id.tv_time,"使用时间:" + couponRecord.getStartUseTime() + "-" + couponRecord.getEndUseTime());
        TextView btnUse = holder.getView(R.id.btn_use);
        if(status == 0){
            holder.setText(R.id.tv_coin,String.format("¥ %s",couponRecord.getAmount()));
            btnUse.setText("立即使用");
            btnUse.setBackgroundResource(R.drawable.hb1);

        }
        else if(status == 1){
            if(couponRecord.getArrivalState() == 1){
                btnUse.setText("红包已到账");
            }else{
                btnUse.setText("红包未到账");
            }
            btnUse.setBackgroundResource(R.drawable.hb2);
        }else{
            btnUse.setText("红包已过期");
            btnUse.setBackgroundResource(R.drawable.hb3);
        }
        // Registers btn_use as a clickable child, so taps reach the child click listener that the
        // caller sets on this adapter.
        holder.addOnClickListener(R.id.btn_use);
    }

    /**
     * The status applies to every row. Rows already bound keep their old button until they are
     * rebound.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
