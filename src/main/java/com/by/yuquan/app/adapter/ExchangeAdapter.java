/*
 * Shows each redeemable coin offer as a row with its cash amount and coin price.
 */
package com.by.yuquan.app.adapter;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.RedeemCoinInfo;

public class ExchangeAdapter extends BaseQuickAdapter<RedeemCoinInfo, BaseViewHolder> {

    public ExchangeAdapter() {
        super(R.layout.item_exchange_hb);
    }

    @Override
    public void convert(BaseViewHolder helper, RedeemCoinInfo item) {
        TextView hb = (TextView) helper.getView(R.id.tv_hb);
        TextView coin = (TextView) helper.getView(R.id.tv_coin);

        hb.setText(String.format("¥ %s", item.getAmount()));
        coin.setText(String.format("%s扁担币兑换", item.getNeedCoin()));

        // Registering tv_coin lets BaseQuickAdapter report its taps to the child-click listener
        // the caller sets.
        helper.addOnClickListener(R.id.tv_coin);
    }
}
