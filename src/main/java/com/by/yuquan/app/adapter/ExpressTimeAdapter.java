/*
 * Shows named time options, with each row's selected look taken from its enabled flag and a
 * divider under every row except the last.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model.NameCodeState;

import java.util.List;

public class ExpressTimeAdapter extends BaseQuickAdapter<NameCodeState, BaseViewHolder> {
    private Context context;
    private List<String> titles;
    private LayoutInflater inflater;
    public ExpressTimeAdapter(@Nullable List<NameCodeState> data) {
        super(R.layout.item_express_time, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NameCodeState item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_title, item.getName());
        TextView subTitleView = helper.getView(R.id.tv_title);
        // The option's enabled flag is shown through the view's selected state, not through
        // setEnabled.
        subTitleView.setSelected(item.isEnabled());
        // Passing false to setGone hides v_line. With three options, positions 0 and 1 show the
        // divider and position 2 does not.
        if (position == getData().size() - 1) {
            helper.setGone(R.id.v_line, false);
        } else {
            helper.setGone(R.id.v_line, true);
        }
    }
}
