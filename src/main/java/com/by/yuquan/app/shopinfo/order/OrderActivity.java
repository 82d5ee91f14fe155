/*
 * Order confirmation screen that lists six fixed package titles and opens the address screen from
 * a button. onCreate sets the layout, binds the views, then runs initViews. initViews fills the
 * adapter, sizes the list to fit every row and registers this activity as the button's listener.
 * onClick starts SettingAddressActivity with request code 1.
 */
package com.by.yuquan.app.shopinfo.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.ui.adapter.ClassifyAdapter;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {
    @BindView(R.id.order_tcfl_listview)
    public ListView order_tcfl_listview;
    @BindView(R.id.order_addAddress_btn)
    public TextView order_addAddress_btn;
    private ClassifyAdapter adapter;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.orderactivity_layout);
        super.onCreate(savedInstanceState);
        // Binding comes after setContentView so the ids resolve inside the inflated layout.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle("确认订单");

        ArrayList<String> titleLists = new ArrayList<>();
        titleLists.add("套餐1 红色");
        titleLists.add("金牌会员套餐“松下麦角耳机");
        titleLists.add("套餐3 黑色");
        titleLists.add("套餐4 红色");
        titleLists.add("金牌会员套餐“松下麦角耳机");
        titleLists.add("套餐6 红色");

        adapter = new ClassifyAdapter(this, titleLists);
        order_tcfl_listview.setAdapter(adapter);
        // Must follow setAdapter, because setListViewHeight reads the adapter and returns early
        // when there is none.
        setListViewHeight(order_tcfl_listview);

        order_addAddress_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_addAddress_btn:
                Intent intent = new Intent(this, SettingAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so it shows every row inside a
     * scrolling page.
     */
    private void setListViewHeight(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
            // natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows need count-1 dividers: six 100px rows with 2px dividers give 600 + 2*5 = 610.
        // Math.max keeps an empty adapter at 0 instead of subtracting one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
