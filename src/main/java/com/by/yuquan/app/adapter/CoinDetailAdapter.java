/*
 * Fills each item_coin_detail row from a ChangeRecord with its remark, signed change and creation
 * time.
 */
package com.by.yuquan.app.adapter;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.ChangeRecord;

/**
 *  钱包币明细adapter
 */

public class CoinDetailAdapter extends BaseQuickAdapter<ChangeRecord, BaseViewHolder> {


    public CoinDetailAdapter() {
        super(R.layout.item_coin_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, ChangeRecord item) {
        TextView tvAction = helper.getView(R.id.tv1);
        TextView tvPoint = helper.getView(R.id.tv2);
        TextView tvTime = helper.getView(R.id.tv3);
        tvAction.setText(item.getRemark());
        // Only positive changes get an explicit plus; a negative change shows its own minus from
        // formatting and zero appears with no sign.
        if (item.getChange() > 0) {
            tvPoint.setText(String.format("+%s", item.getChange()));
        } else {
            tvPoint.setText(String.format("%s", item.getChange()));
        }
        tvTime.setText(item.getCreateTime());
    }
}
