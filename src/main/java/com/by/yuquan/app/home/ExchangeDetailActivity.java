/*
 * Shows the coin and cash balances passed in the intent, plus two paged histories, coin changes
 * and withdrawals, switched by tabs that share one pull-to-refresh layout. tabType picks the
 * visible tab, and coinPage and hbPage hold the last page requested for each. Refresh resets the
 * active tab's page to 1, and load-more increments it before requesting. Request callbacks post to
 * a handler built on each resume. Codes 0 and 1 replace the list when the page is 1 and append
 * otherwise, and code 400 rolls a failed load-more back one page. Every resume reloads page 1 of
 * both histories.
 */
package com.by.yuquan.app.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CoinDetailAdapter;
import com.by.yuquan.app.adapter.HbDetailAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.goods.ActivityApi;
import app.api.goods.ApiCallback;
import app.model.ChangeRecord;
import app.model.WithdrawRecord;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.tv_coin)
    public TextView tvCoin;
    @BindView(R.id.tv_hb)
    public TextView tvHb;
    @BindView(R.id.rv_coin)
    public RecyclerView rvCoin;
    @BindView(R.id.rv_hb)
    public RecyclerView rvHb;
    @BindView(R.id.tv_tab_left)
    public TextView tvTabLeft;
    @BindView(R.id.tv_tab_right)
    public TextView tvTabRight;
    @BindView(R.id.ll1)
    public LinearLayout ll1;
    @BindView(R.id.ll2)
    public LinearLayout ll2;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Also compared with a 400 message's arg1, so that only failures of the visible tab end the
     * refresh layout's spinners.
     */
    private int tabType = 0;//0积点，1红包
    /**
     * Last page requested for each tab, starting at 1. Load-more raises it before the request and
     * a failed request lowers it again, so the next load-more retries the same page.
     */
    private int coinPage = 1;
    private int hbPage = 1;

    /**
     * Holds every loaded coin page in order; a page-1 response clears it first.
     */
    private List<ChangeRecord> coinList = new ArrayList<>();

    private CoinDetailAdapter coinAdapter;

    private List<WithdrawRecord> hbList = new ArrayList<>();
    private HbDetailAdapter hbAdapter;

    private Unbinder unbinder;

    private Handler handler;

    /**
     * Fetches one page of coin records. Failure posts 400 with arg1 0 to mark the coin tab. A
     * success with no "data" entry posts nothing, so the handler never sees it.
     */
    private void requestCoinList(int pageNum) {
        ActivityApi.getInstance(ExchangeDetailActivity.this).fetchPage(pageNum, new ApiCallback() {
            @Override
            public void onFailure(HashMap res) {
                handler.sendMessage(handler.obtainMessage(400, 0, 0));
            }

            @Override
            public void onSuccess(HashMap res) {
                if (res.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = res.get("data");
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Codes 0 and 1 carry coin and withdraw pages. Code 400 marks a failed request, with arg1
     * naming its tab. Other codes are ignored.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Gson gson = new Gson();
                switch (msg.what) {
                    case 0:
                        try {
                            Type type = new TypeToken<ArrayList<ChangeRecord>>() {
                            }.getType();
                            // Passes the untyped payload through JSON and back to get typed
                            // ChangeRecord objects.
                            List<ChangeRecord> clist = gson.fromJson(gson.toJson(msg.obj), type);
                            // Page 1 comes from a refresh or a resume and replaces the list; any
                            // later page is appended.
                            if (coinPage == 1) {
                                coinList.clear();
                                coinList.addAll(clist);
                                coinAdapter.setNewData(coinList);
                                refreshLayout.finishRefresh();
                            } else {
                                // An empty later page tells the layout there is nothing more to
                                // load; the insert below then reports zero items.
                                if (clist.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                // Example: 20 records are shown and a page of 10 arrives, so size
                                // is 20 and positions 20 to 29 are reported as inserted.
                                int size = coinList.size();
                                coinList.addAll(clist);
                                coinAdapter.notifyItemRangeInserted(size, clist.size());
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception error) {
                            // A parse failure leaves the list untouched and ends the refresh layout's
                            // loading state.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        break;
                    case 1:
                        try {
                            Type type = new TypeToken<ArrayList<WithdrawRecord>>() {
                            }.getType();
                            List<WithdrawRecord> hlist = gson.fromJson(gson.toJson(msg.obj), type);
                            // Same replace-or-append rule as the coin tab, driven by hbPage.
                            if (hbPage == 1) {
                                hbList.clear();
                                hbList.addAll(hlist);
                                hbAdapter.setNewData(hbList);
                                refreshLayout.finishRefresh();
                            } else {
                                if (hlist.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                int size = hbList.size();
                                hbList.addAll(hlist);
                                hbAdapter.notifyItemRangeInserted(size, hlist.size());
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception error) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        break;
                    case 400:
                        // Example: load-more raised coinPage to 3 and that request failed, so
                        // coinPage drops to 2 and the next load-more asks for 3 again. A failed
                        // page 1 stays at 1.
                        if (msg.arg1 == 0 && coinPage > 1) {
                            coinPage--;
                        } else if (msg.arg1 == 1 && hbPage > 1) {
                            hbPage--;
                        }
                        // A failure from the hidden tab leaves the visible tab's refresh or
                        // load-more state alone.
                        if (msg.arg1 == tabType) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Fetches one page of withdrawal records; failure is reported as 400 with arg1 1.
     */
    private void requestHbList(int pageNum) {
        ActivityApi.getInstance(ExchangeDetailActivity.this).fetchHistoryPage(pageNum, new ApiCallback() {
            @Override
            public void onFailure(HashMap res) {
                handler.sendMessage(handler.obtainMessage(400, 1, 0));
            }

            @Override
            public void onSuccess(HashMap res) {
                if (res.get("data") != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = res.get("data");
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Both listeners act only on the tab chosen by tabType; switching tabs neither resets pages
     * nor reloads.
     */
    private void initRefreshListeners() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (tabType == 0) {
                    // Pre-increment: the page sent is the new value, e.g. 2 once page 1 has
                    // loaded.
                    requestCoinList(++coinPage);
                } else {
                    requestHbList(++hbPage);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (tabType == 0) {
                    // Reset before requesting so that the handler sees page 1 and replaces the
                    // list instead of appending.
                    coinPage = 1;
                    requestCoinList(coinPage);
                } else {
                    hbPage = 1;
                    requestHbList(hbPage);
                }
            }
        });
    }

    /**
     * The two tabs swap which list and which header block are visible, mark the matching label
     * selected and set tabType. No data is requested here.
     */
    @OnClick({R.id.ll_coin, R.id.ll_hb, R.id.titleBar_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.ll_coin:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                tvTabLeft.setSelected(true);
                tvTabRight.setSelected(false);
                rvCoin.setVisibility(View.VISIBLE);
                rvHb.setVisibility(View.GONE);
                tabType = 0;
                break;
            case R.id.ll_hb:
                tvTabLeft.setSelected(false);
                tvTabRight.setSelected(true);
                rvHb.setVisibility(View.VISIBLE);
                rvCoin.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                tabType = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        // The unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this);
        tvCoin.setSelected(true);
        tvHb.setSelected(false);
        Bundle bundle = getIntent().getBundleExtra("data");
        String hb = bundle.getString("hb", "0");
        String coin = bundle.getString("coin", "0");
        tvCoin.setText(coin);
        tvHb.setText(String.format("¥ %s", hb));
        coinAdapter = new CoinDetailAdapter();
        rvCoin.setLayoutManager(new LinearLayoutManager(this));
        rvCoin.setAdapter(coinAdapter);
        tvTabLeft.setSelected(true);
        tvTabRight.setSelected(false);
        hbAdapter = new HbDetailAdapter();
        rvHb.setLayoutManager(new LinearLayoutManager(this));
        rvHb.setAdapter(hbAdapter);
        // Listeners are attached here, but data is first requested in onResume.
        initRefreshListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, so nothing may touch them afterwards.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // The handler must exist before either request is sent. Each resume resets both tabs to
        // page 1 and re-requests them, so the responses replace the lists.
        initHandler();
        coinPage = 1;
        hbPage = 1;
        requestCoinList(coinPage);
        requestHbList(hbPage);
    }
}
