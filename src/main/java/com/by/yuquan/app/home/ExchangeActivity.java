/*
 * Shows the user's coin balance and a two-column grid of redeemable items, and lets the user spend
 * coins on one. The balance arrives in the launching intent's "data" bundle and lives only as the
 * text of tvCoin, which both the click path and the handler parse as an integer. Each resume
 * builds a new handler and reloads the list. API callbacks post their results to that handler,
 * which fills the grid (code 0) or deducts a finished exchange from the balance (code 1).
 */
package com.by.yuquan.app.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ExchangeAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.goods.ActivityApi;
import app.api.goods.ApiCallback;
import app.dialog.RewardDialog;
import app.dialog.UncanPayDialog;
import app.model.RedeemCoinInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.tv_coin)
    public TextView tvCoin;

    @BindView(R.id.rv_exchange_hb)
    public RecyclerView rvExchangeHb;
    private ExchangeAdapter adapter;

    /**
     * Rebuilt on every resume; both request callbacks post to it, so list and balance updates run
     * on the thread that created it.
     */
    private Handler handler;

    /**
     * Back closes the screen; btn_hb opens HbActivity without passing any data.
     */
    @OnClick({R.id.titleBar_back, R.id.btn_hb})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_back:
                finish();
                break;
            case R.id.btn_hb:
                startActivity(new Intent(this, HbActivity.class));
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
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("data");
        // A missing "coin" entry shows 0, keeping the balance text parseable by the later integer
        // reads.
        String mCoin = bundle.getString("coin", "0");
        tvCoin.setText(mCoin);

        adapter = new ExchangeAdapter();
        rvExchangeHb.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rvExchangeHb.setAdapter(adapter);
        // Only clicks on child views inside an item start an exchange; the lambda's adapter
        // parameter shadows the field.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
        // The handler must exist before loadExchangeList runs, because its callbacks post to it.
        initHandler();
        loadExchangeList();
    }

    /**
     * Redeems item rcId. A success with a non-null "data" entry posts code 1 carrying amount in
     * arg1. A success without "data" posts nothing, so the balance stays as shown. A failure posts
     * 400, which the handler's switch does not act on.
     */
    private void doExchange(String rcId, final Integer amount) {
        ActivityApi.getInstance(this).fetchRecord(rcId, new ApiCallback() {
            @Override
            public void onFailure(HashMap res) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap res) {
                if (res.get("data") != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = res.get("data");
                    message.arg1 = amount;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * A non-null "data" payload is posted as code 0 for the handler to parse; a failure posts 400.
     */
    private void loadExchangeList() {
        ActivityApi.getInstance(this).fetchList(new ApiCallback() {
            @Override
            public void onFailure(HashMap res) {
                handler.sendEmptyMessage(400);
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

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Gson gson = new Gson();
                switch (msg.what) {
                    case 0:
                        try {
                            Type type = new TypeToken<ArrayList<RedeemCoinInfo>>() {
                            }.getType();
                            // The payload is an untyped object, so it is written back to JSON and
                            // parsed again as a RedeemCoinInfo list; a parse failure is logged and
                            // leaves the grid as it was.
                            List<RedeemCoinInfo> hbList = gson.fromJson(gson.toJson(msg.obj), type);
                            adapter.setNewData(hbList);
                        } catch (Exception error) {
                            String errorMessage = "handleMessage:" + error.getMessage();
                            Log.e("ExchangeActivity", errorMessage, error);
                        }
                        break;
                    case 1:
                        int amount = msg.arg1;
                        // Example: with 500 shown and an exchange costing 200, arg1 is 200 and the
                        // text becomes 300.
                        int coin = Integer.parseInt(tvCoin.getText().toString());
                        tvCoin.setText(String.format("%s", coin - amount));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The balance is read once here, and the exchange listener compares against this snapshot.
        RedeemCoinInfo rcInfo = (RedeemCoinInfo) adapter.getData().get(position);
        int coin = Integer.parseInt(tvCoin.getText().toString());
        RewardDialog dialog = new RewardDialog(this, rcInfo);
        dialog.setListener(new RewardDialog.ExchangeListener() {
            @Override
            public void onExchange(RedeemCoinInfo info) {
                // With too few coins nothing is sent to the server; the second dialog's collect
                // action closes this screen instead.
                if (coin < info.getNeedCoin()) {
                    UncanPayDialog dialog = new UncanPayDialog(ExchangeActivity.this);
                    dialog.setListener(new UncanPayDialog.CoinCollectListener() {
                        @Override
                        public void onCoinCollected() {
                            finish();
                        }
                    });
                    dialog.show();
                    return;
                }
                String rcId = info.getRcId();
                // The coins spent are later subtracted from the shown balance.
                Integer amount = info.getNeedCoin();
                doExchange(rcId, amount);
            }
        });
        dialog.show();
    }
}
