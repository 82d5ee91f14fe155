/*
 * Shows profit figures for one dateType. It fetches that record, writes the totals into value
 * views owned by the host activity, and lists the personal and team breakdowns as list rows. The
 * server reply is handed to a main-thread Handler. That handler updates the summary, appends the
 * rows and resizes the activity's pager to fill the screen below the tab strip. onViewCreated must
 * create the handler before setupList starts the request, because the request callback posts to
 * it. Tapping a row's report label opens MyDailyMonthlyActivity with that row's reportType.
 */
package com.by.yuquan.app.myselft.profit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.view.MyItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyProfitFragment extends BaseFragment {

    @BindView(R.id.rv_listview)
    public RecyclerView rv_listview;

    @BindView(R.id.nomessage_logo)
    public ImageView nomessageLogo;
    @BindView(R.id.nomessage_txt)
    public TextView nomessageTxt;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessageLayout;

    private Handler profitHandler;
    private CommonAdapter adapter;
    /**
     * Backs the adapter. Each successful reply appends the self map and then the team map, so
     * index 0 is the personal row and index 1 the team row.
     */
    private List<HashMap> dataList;
    /**
     * Range key sent to fetchTypeRecord. "month" and "lastmonth" switch the row label to its
     * monthly wording; any other value, null included, keeps the daily wording.
     */
    private String dateType;

    /**
     * The framework uses this constructor when it re-creates the fragment. dateType is then
     * restored from the saved state in onViewCreated.
     */
    public MyProfitFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_profit, null);
        // The returned Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dateType", dateType);
    }

    /**
     * dateType is kept in the saved state, so a fragment recreated by the system through the
     * no-arg constructor gets it back.
     */
    @SuppressLint("ValidFragment")
    public MyProfitFragment(String dateType) {
        this.dateType = dateType;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the saved value only when the constructor supplied none.
        if (dateType == null && savedInstanceState != null) {
            dateType = savedInstanceState.getString("dateType");
        }
        initHandler();
        setupList();
    }

    /**
     * 汇总统计
     */
    private void updateTopValues(HashMap data) {
        // 可提现余额
        ((TextView) getActivity().findViewById(R.id.tv_ktxye_value)).setText(String.valueOf(data.get("credit3")));
        // 累计收益
        ((TextView) getActivity().findViewById(R.id.tv_ljsy_value)).setText(String.valueOf(data.get("total_price")));
        // 已提现
        ((TextView) getActivity().findViewById(R.id.tv_ytx_value)).setText(String.valueOf(data.get("withdraw")));
        // 待结算
        ((TextView) getActivity().findViewById(R.id.tv_djs_value)).setText(String.valueOf(data.get("unliquidated")));
        // 每月25号可提现上个月确认收货的收益
        ((TextView) getActivity().findViewById(R.id.tv_tips)).setText("每月25号可提现上个月确认收货的收益");
    }

    /**
     * 初始化hander
     */
    private void initHandler() {
        // Created with no Looper argument, so it uses the calling thread's looper. onViewCreated
        // runs on the main thread, so the view updates below run there too.
        profitHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    try {
                        HashMap data = (HashMap) msg.obj;
                        if (data != null && !TextUtils.isEmpty(String.valueOf(data))) {

                            // Expects three maps in data: total feeds the summary texts, while
                            // self and team become list rows. A value that is not a HashMap throws
                            // ClassCastException, which the catch below logs.
                            HashMap total = (HashMap) data.get("total");
                            HashMap self = (HashMap) data.get("self");
                            HashMap team = (HashMap) data.get("team");

                            // The target views are looked up in the activity, not in this
                            // fragment, so the host layout must contain those ids.
                            updateTopValues(total);

                            dataList.add(self);
                            dataList.add(team);
                            adapter.notifyDataSetChanged();

                            // 设置ViewPager的高度
                            int screenHeight = ScreenUtils.getInstance(getContext()).getScreenHeight();
                            int statusBarHeight = ScreenUtils.getInstance(getContext()).getStatusBarHeight();

                            ViewPager vp = getActivity().findViewById(R.id.vp_viewpager);
                            SlidingTabLayout tabLayout = getActivity().findViewById(R.id.stl_tablayout);
                            ViewGroup.LayoutParams userParams = vp.getLayoutParams();
                            // Example: a 1920 px screen, a 72 px status bar and a 120 px tab strip
                            // give a 1728 px pager. tabLayout.getHeight() is 0 if the strip has
                            // not been laid out yet.
                            userParams.height = screenHeight - statusBarHeight - tabLayout.getHeight();
                            vp.setLayoutParams(userParams);
                        }
                    } catch (Exception ex) {
                        // Any failure while reading the reply or updating views is logged and the
                        // message is dropped.
                        ex.printStackTrace();
                    }

                }
                // Returning false lets the Handler's own handleMessage run as well, and a plain
                // Handler does nothing there.
                return false;
            }
        });
    }

    private void setupList() {

        dataList = new ArrayList<HashMap>();
        adapter = new CommonAdapter<HashMap>(getContext(), R.layout.item_my_profit_new, dataList) {
            @Override
            public void convert(ViewHolder holder, HashMap data, final int position) {
                // Text
                if (position == 0) {
                    holder.setText(R.id.tv_wdddsy, getContext().getResources().getString(R.string.my_profit_wdddsy));
                } else {
                    holder.setText(R.id.tv_wdddsy, getContext().getResources().getString(R.string.my_profit_tdddsy));
                }
                if ("month".equals(dateType) || "lastmonth".equals(dateType)) {
                    holder.setText(R.id.tv_lsrb, getResources().getString(R.string.my_profit_lsyb));
                } else {
                    holder.setText(R.id.tv_lsrb, getResources().getString(R.string.my_profit_lsrb));
                }
                // Value
                holder.setText(R.id.tv_ygsy_value, String.valueOf(data.get("all_income")));
                // TB
                holder.setText(R.id.tv_tbddyg_value, String.valueOf(data.get("tao_income")));
                holder.setText(R.id.tv_tbddyg_count, String.valueOf(data.get("tao_order_num")));
                // JD
                holder.setText(R.id.tv_jdddyg_value, String.valueOf(data.get("jd_income")));
                holder.setText(R.id.tv_jdddyg_count, String.valueOf(data.get("jd_order_num")));
                // PDD
                holder.setText(R.id.tv_pddddyg_value, String.valueOf(data.get("pdd_income")));
                holder.setText(R.id.tv_pddddyg_count, String.valueOf(data.get("pdd_order_num")));
                // Bind
                holder.getView(R.id.tv_lsrb).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyDailyMonthlyActivity.class);
                        if (position == 0) {
                            intent.putExtra("reportType", "self");
                        } else {
                            intent.putExtra("reportType", "team");
                        }
                        startActivity(intent);
                    }
                });
            }
        };

        rv_listview.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_listview.addItemDecoration(new MyItemDecoration(getContext()));
        rv_listview.setAdapter(adapter);

        // 从服务器上获取每天、每月、上月收益数据
        UserApi.getInstance(getContext()).fetchTypeRecord(dateType, new ApiCallback() {
            @Override
            public void onSuccess(HashMap resultMap) {
                // 刷新结果
                Message.obtain(profitHandler, 0, resultMap.get("data")).sendToTarget();
            }

            @Override
            public void onFailure(HashMap resultMap) {

            }
        });

        // Keeps the list from taking part in nested scrolling with its scrolling parents.
        rv_listview.setNestedScrollingEnabled(false);
    }
}
