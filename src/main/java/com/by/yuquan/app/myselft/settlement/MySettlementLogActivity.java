/*
 * Screen that shows a vertical RecyclerView inside the activity_mysettlementlog layout. onCreate
 * binds the views, then runs initData and initRecyclerView in that order. The recycler gets a
 * linear layout manager, MyItemDecoration and a CommonAdapter over a local list, with each row
 * inflated from item_my_settlement_log.
 */
package com.by.yuquan.app.myselft.settlement;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.view.MyItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

@Deprecated
public class MySettlementLogActivity extends BaseActivity {

    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.rv_recyclerview)
    public RecyclerView rvRecyclerview;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysettlementlog);
// The returned unbinder goes into the inherited unbinder field; binding must precede
// initRecyclerView, which uses rvRecyclerview.
unbinder= ButterKnife.bind(this);
        initData();
        initRecyclerView();
    }
    @Override
    public void onClick(View view) {

    }


    private void initData() {
    }


    private void initRecyclerView() {
        // A RecyclerView lays out no rows without a layout manager; this one stacks them
        // vertically.
        rvRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        rvRecyclerview.addItemDecoration(new MyItemDecoration(this));
        ArrayList<Object> mBeans = new ArrayList<>();

        // Rows exist only for items in mBeans, and convert leaves each inflated row as it is.
        CommonAdapter mAdapter = new CommonAdapter<Object>(this, R.layout.item_my_settlement_log, mBeans) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
            }
        };
        rvRecyclerview.setAdapter(mAdapter);
    }


}
