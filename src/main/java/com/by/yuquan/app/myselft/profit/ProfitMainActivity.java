/*
 * Shows profit figures for one of the tb, jd and pdd tabs at a time, and opens the detail screen,
 * the withdrawal screen and note dialogs. Figures come either from a map passed in the launching
 * intent or from fetchOrderStatus. Every result goes through one main-thread Handler, which drops
 * replies for a tab the user has since left. currentOrderType and shownOrderType together keep the
 * tab marker in line with what is on screen when a request fails. The last accepted map is kept in
 * data, so the note dialogs read their text from it.
 */
package com.by.yuquan.app.myselft.profit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.DialogActivity_1;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;

import java.util.HashMap;

public class ProfitMainActivity extends BaseActivity {

    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;

    @BindView(R.id.credit3)
    public TextView credit3;
    @BindView(R.id.sum_price)
    public TextView sum_price;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    @BindView(R.id.unliquidated)
    public TextView unliquidated;

    @BindView(R.id.jd_checked)
    public LinearLayout jd_checked;
    @BindView(R.id.tb_checked)
    public LinearLayout tb_checked;
    @BindView(R.id.pdd_checked)
    public LinearLayout pdd_checked;
    @BindView(R.id.tb_sum_price)
    public TextView tb_sum_price;
    @BindView(R.id.jd_sum_price)
    public TextView jd_sum_price;
    @BindView(R.id.pdd_sum_price)
    public TextView pdd_sum_price;

    @BindView(R.id.last_month_Settlement)
    public TextView last_month_Settlement;
    @BindView(R.id.thismonth_settlement)
    public TextView thismonth_settlement;
    @BindView(R.id.last_month_payment)
    public TextView last_month_payment;

    @BindView(R.id.today_payment)
    public TextView today_payment;
    @BindView(R.id.today_payment_share)
    public TextView today_payment_share;
    @BindView(R.id.yesterday_payment)
    public TextView yesterday_payment;
    @BindView(R.id.yesterday_share)
    public TextView yesterday_share;

    /**
     * Created in onCreate before any data is loaded, because both loading paths post to it.
     */
    private Handler handler;
    /**
     * Last accepted result; it stays null until the first one arrives.
     */
    private HashMap data;
    // Platform most recently requested, and platform whose figures are on screen.
    private int currentOrderType = 1;
    /**
     * Uses the values 1, 2 and 3 that onTbJdPddClick passes. The initial 1 matches the type
     * loadInitialData requests when the intent carries no data.
     */
    private int shownOrderType = 1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        unbinder = ButterKnife.bind(this);

        // 初始化Handler
        try {
            // Must run before loadInitialData, which sends to handler.
            initHandler();
        } catch (Exception e) {
        }

        // 初始化标题
        initTitleBar();

        // 加载显示数据
        loadInitialData();
    }

    /**
     * 加载显示数据
     */
    private void loadInitialData() {
        try {
            // Intent data is posted with arg1 left at 0. The handler accepts that whatever the
            // current type is, and leaves shownOrderType unchanged.
            HashMap data = (HashMap) getIntent().getSerializableExtra("data");
            if (data != null) {
                Message message = new Message();
                message.what = 0;
                message.obj = data;
                handler.sendMessage(message);
            } else {
                loadProfitData(1);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 加载数据
     */
    private void loadProfitData(int orderType) {

        // Set before the request, so any reply still pending for an earlier type no longer matches
        // and is ignored.
        currentOrderType = orderType;
        UserApi.getInstance(ProfitMainActivity.this).fetchOrderStatus(orderType, new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data.get("data");
                // arg1 tags the reply with the type it was requested for.
                msg.arg1 = orderType;
                handler.sendMessage(msg);
            }

            // On failure the tab marker goes back to the platform whose figures are still shown.
            @Override
            public void onFailure(HashMap data) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = orderType;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 显示佣金信息
     */
    private void showProfit(HashMap data) {

        if (data != null) {

            // credit3 and the two payment counts are shown bare; the other amounts get a ￥ prefix.
            credit3.setText(String.valueOf(data.get("credit3")));
            sum_price.setText("￥" + data.get("sum_price"));
            withdraw.setText("￥" + data.get("withdraw"));
            unliquidated.setText("￥" + data.get("unliquidated"));

            tb_sum_price.setText("(￥" + data.get("tb_sum_price") + ")");
            jd_sum_price.setText("(￥" + data.get("jd_sum_price") + ")");
            pdd_sum_price.setText("(￥" + data.get("pdd_sum_price") + ")");

            last_month_Settlement.setText("￥" + data.get("last_month_Settlement"));

            String thismonth_Settlement = String.valueOf(data.get("thismonth_Settlement"));
            // String.valueOf yields the text "null" for a missing or null value. Both that and an
            // empty string therefore show as ￥0.
            if (!TextUtils.isEmpty(thismonth_Settlement) && !"null".equals(thismonth_Settlement)) {
                thismonth_settlement.setText("￥" + thismonth_Settlement);
            } else {
                thismonth_settlement.setText("￥" + 0);
            }

            last_month_payment.setText("￥" + data.get("last_month_payment"));
            today_payment.setText(String.valueOf(data.get("today_payment")));
            today_payment_share.setText("￥" + data.get("today_payment_share"));

            yesterday_payment.setText(String.valueOf(data.get("yesterday_payment")));
            yesterday_share.setText("￥" + data.get("yesterday_share"));

        }
    }

    /**
     * 初始化handler
     */
    private void initHandler() throws Exception {

        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Accepts a result only if it came from the intent (arg1 0) or matches the latest
                // request. Example: tap jd (2), then pdd (3). current becomes 3, so a late jd
                // reply with arg1 2 is dropped.
                if (msg.what == 0 && (msg.arg1 == 0 || msg.arg1 == currentOrderType)) {
                    if (msg.arg1 != 0) {
                        shownOrderType = msg.arg1;
                    }
                    // Stored before display, so the note dialogs use the same map that is on
                    // screen.
                    data = (HashMap) msg.obj;
                    showProfit((HashMap) msg.obj);
                } else if (msg.what == 1 && msg.arg1 == currentOrderType) {
                    currentOrderType = shownOrderType;
                    // Maps 2 to jd, 3 to pdd and any other value to tb, the same numbering
                    // onTbJdPddClick uses.
                    hideAllChecked();
                    (shownOrderType == 2 ? jd_checked : shownOrderType == 3 ? pdd_checked : tb_checked).setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        setTitleText("我的收益");
        // 点击右边文字进入明细
        right_text.setText("明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        // 设置可见
        right_text_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 收益明细
     */
    @OnClick(R.id.right_text)
    public void onMingxiBtnClick() {
        Intent intent = new Intent(this, ProfitRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 提现
     */
    @OnClick(R.id.tixian)
    public void onTixianClick() {
        Intent intent = new Intent(this, ExtractCash_tx_Activity.class);
        startActivity(intent);
    }

    /**
     * 点击常规提示
     */
    @OnClick({R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5, R.id.remind6, R.id.remind7})
    public void onRemindClick(View view) {
        // Notes come from the last accepted result, so taps do nothing until one has been shown.
        if (data == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.remind1:
                // Each note id maps to a fixed title and to the remind key with the same number in
                // data. A missing key shows as the text null.
                showRemindDialog("结算收益", String.valueOf(data.get("remind1")));
                break;
            case R.id.remind2:
                showRemindDialog("预估收益", String.valueOf(data.get("remind2")));
                break;
            case R.id.remind3:
                showRemindDialog("预估收益", String.valueOf(data.get("remind3")));
                break;
            case R.id.remind4:
                showRemindDialog("今日付款笔数", String.valueOf(data.get("remind4")));
                break;
            case R.id.remind5:
                showRemindDialog("今日预估收益", String.valueOf(data.get("remind5")));
                break;
            case R.id.remind6:
                showRemindDialog("昨日付款笔数", String.valueOf(data.get("remind6")));
                break;
            case R.id.remind7:
                showRemindDialog("昨日预估收益", String.valueOf(data.get("remind7")));
                break;
            default:
                break;
        }
    }

    /**
     * 点击 TBJDPDD
     */
    @OnClick({R.id.tb_layout, R.id.jd_layout, R.id.pdd_layout})
    public void onTbJdPddClick(View view) {
        switch (view.getId()) {
            case R.id.tb_layout:
                // The marker moves at once, before the reply arrives. The handler restores it if
                // this request fails.
                hideAllChecked();
                tb_checked.setVisibility(View.VISIBLE);
                loadProfitData(1);
                break;
            case R.id.jd_layout:
                hideAllChecked();
                jd_checked.setVisibility(View.VISIBLE);
                loadProfitData(2);
                break;
            case R.id.pdd_layout:
                hideAllChecked();
                pdd_checked.setVisibility(View.VISIBLE);
                loadProfitData(3);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏所有的选择状态
     */
    private void hideAllChecked() {
        tb_checked.setVisibility(View.GONE);
        jd_checked.setVisibility(View.GONE);
        pdd_checked.setVisibility(View.GONE);
    }

    /**
     * 提示对话框
     */
    private void showRemindDialog(String title, String content) {
        // Shows the note in DialogActivity_1 with a single fixed confirm label.
        Intent intent = new Intent(ProfitMainActivity.this, DialogActivity_1.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("confirm", "知道了");
        startActivity(intent);
    }

}
