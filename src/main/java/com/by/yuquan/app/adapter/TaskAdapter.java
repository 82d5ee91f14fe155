/*
 * Binds SignTask items into rows built from R.layout.item_task. BaseQuickAdapter inflates each row
 * and calls convert with its item, which fills the title, description, coin text and button. The
 * coin gets a plus sign, so 5 shows "+5".
 */
package com.by.yuquan.app.adapter;

import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.SignTask;

public class TaskAdapter extends BaseQuickAdapter<SignTask, BaseViewHolder> {
    public TaskAdapter(){
        super(R.layout.item_task);
    }

    @Override
    public void convert(BaseViewHolder helper, SignTask item) {

        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_coin = helper.getView(R.id.tv_coin);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView btn_go = helper.getView(R.id.btn_go);

        tv_title.setText(item.getName());
        tv_content.setText(item.getDesc());
        tv_coin.setText(String.format("+%s",item.getCoin()));
        btn_go.setText(item.getBtnText());
        // Registering btn_go sends its taps to the adapter's child-click listener. An isClick of 1
        // picks btn_press and any other value picks btn_unpress.
        helper.addOnClickListener(R.id.btn_go);
        if(item.getIsClick() == 1){
            btn_go.setBackgroundResource(R.mipmap.btn_press);
        } else {
            btn_go.setBackgroundResource(R.mipmap.btn_unpress);
        }
    }
}
