/*
 * Fills an earnings summary screen from a HashMap and lets the user switch between three tabs,
 * open tooltip dialogs, a detail list and a cash-out screen. The map arrives either as the "data"
 * intent extra or from UserApi.fetchOrderStatus. Both paths post a Handler message with what 0,
 * and its callback stores the map in data and calls fillViews, so views are written on the thread
 * that created the handler. onCreate must bind views and create the handler before loadIntentData
 * runs, because that method may post at once.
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

@Deprecated
public class ProfitMainActivity1 extends BaseActivity {

    /**
     * The view fields are public because the binding class assigns them directly from outside this
     * class and nulls them again when unbinding.
     */
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.credit3)
    public TextView credit3;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @BindView(R.id.last_month_Settlement)
    public TextView last_month_Settlement;
    @BindView(R.id.thismonth_settlement)
    public TextView thismonth_settlement;
    @BindView(R.id.sum_price)
    public TextView sum_price;
    @BindView(R.id.withdraw)
    public TextView withdraw;
    @BindView(R.id.unliquidated)
    public TextView unliquidated;
    @BindView(R.id.tb_sum_price)
    public TextView tb_sum_price;
    @BindView(R.id.jd_sum_price)
    public TextView jd_sum_price;
    @BindView(R.id.pdd_sum_price)
    public TextView pdd_sum_price;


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
     * Tab indicators; onTbJdPddClick keeps exactly one of the three visible after each tab click.
     */
    @BindView(R.id.tb_checked)
    public LinearLayout tb_checked;
    @BindView(R.id.jd_checked)
    public LinearLayout jd_checked;
    @BindView(R.id.pdd_checked)
    public LinearLayout pdd_checked;

    /**
     * The last map shown by fillViews. It stays null until the first message is handled, and the
     * remind clicks depend on that.
     */
    private HashMap data;

    @Override
    public void onClick(View v) {
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout1);
        // ButterKnife.bind builds the matching ProfitMainActivity1_ViewBinding, which fills the
        // @BindView fields and wires the @OnClick methods.
        unbinder = ButterKnife.bind(this);
        try{
            initHandler();
        }catch (Exception e){
        }
        initTitleBar();
        loadIntentData();
    }

    private void loadIntentData() {
        try {
            // A missing extra yields null and falls back to a request for page type 1. A value of
            // another Serializable type makes the cast throw, and the catch below takes that
            // exception.
            HashMap mData = (HashMap) getIntent().getSerializableExtra("data");
            if(mData != null){
                // Passed through the handler rather than straight to fillViews, so the data field
                // is set the same way as for network results.
                Message message = new Message();
                message.what = 0;
                message.obj = mData;
                handler.sendMessage(message);
            }else{
                requestData(1);
            }
        }catch (Exception e){
        }
    }

    /**
     * A null map leaves every view unchanged.
     */
    private void fillViews(HashMap mData) {
        if(mData != null){
            credit3.setText(String.valueOf(mData.get("credit3")));
            sum_price.setText("￥"+mData.get("sum_price"));
            withdraw.setText("￥"+mData.get("withdraw"));
            unliquidated.setText("￥"+mData.get("unliquidated"));
            // The per-platform totals are wrapped in parentheses, for example a value of 12.5
            // shows as (￥12.5).
            tb_sum_price.setText("(￥"+mData.get("tb_sum_price")+")");
            jd_sum_price.setText("(￥"+mData.get("jd_sum_price")+")");
            pdd_sum_price.setText("(￥"+mData.get("pdd_sum_price")+")");
            last_month_Settlement.setText("￥"+mData.get("last_month_Settlement"));
            // String.valueOf turns a missing key or null value into the text "null". So an absent
            // thismonth_settlement is checked for and shown as ￥0, while the other fields have no
            // such fallback.
            String sth = String.valueOf(mData.get("thismonth_settlement"));
            if ((TextUtils.isEmpty(sth)|| "null".equals(sth))) {
                thismonth_settlement.setText("￥0");
            } else{
                thismonth_settlement.setText("￥"+sth);
            }

            last_month_payment.setText("￥"+mData.get("last_month_payment"));
            // The two payment fields are shown without the ￥ prefix, unlike the amounts around
            // them.
            today_payment.setText(String.valueOf(mData.get("today_payment")));
            today_payment_share.setText("￥"+mData.get("today_payment_share"));
            yesterday_payment.setText(String.valueOf(mData.get("yesterday_payment")));
            yesterday_share.setText("￥"+mData.get("yesterday_share"));
        }
    }

    private Handler handler;
    private void initHandler() {
        // A Handler built without a Looper uses the current thread's, here the main thread in
        // onCreate, so messages posted from an API callback are handled there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == 0){
                    data = (HashMap) msg.obj;
                    fillViews((HashMap) msg.obj);
                }
                // Returning false lets the Handler's own handleMessage run too; for a plain
                // Handler that does nothing.
                return false;
            }
        });
    }

    private void initTitleBar() {
        setTitleText("我的收益");
        right_text.setText("明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens DialogActivity_1 as a separate activity, passing title, content and a fixed confirm
     * label as string extras.
     */
    private void showInfoDialog(String title,String content){
        Intent intent = new Intent(this, DialogActivity_1.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("confirm","知道了");
        startActivity(intent);
    }

    /**
     * mmPageType is 1, 2 or 3, from the initial load or the matching tab. On failure nothing on
     * screen changes, and data keeps its previous map.
     */
    private void requestData(int mmPageType){
        UserApi.getInstance(this).fetchOrderStatus(mmPageType, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // This local shadows the field; the field is assigned only in the handler
                // callback.
                HashMap data = (HashMap) result.get("data");
                Message message = new Message();
                message.what = 0;
                message.obj = data;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(HashMap result) {}
        });
    }

    /**
     * Hides all three indicators so that the caller can then show just one.
     */
    private void hideCheckedIndicators(){
        tb_checked.setVisibility(View.GONE);
        jd_checked.setVisibility(View.GONE);
        pdd_checked.setVisibility(View.GONE);
    }

    @OnClick(R.id.right_text_layout)
    public void onMingxiBtnClick(){
        startActivity(new Intent(this,ProfitRecordActivity.class));
    }

    @OnClick({R.id.tb_layout,R.id.jd_layout,R.id.pdd_layout})
    public void onTbJdPddClick(View view){
        // Each tab hides the indicators, shows its own and requests its page type: tb_layout 1,
        // jd_layout 2, pdd_layout 3.
        switch (view.getId()){
            case R.id.tb_layout:
                hideCheckedIndicators();
                tb_checked.setVisibility(View.VISIBLE);
                requestData(1);
                break;
            case R.id.jd_layout:
                hideCheckedIndicators();
                jd_checked.setVisibility(View.VISIBLE);
                requestData(2);
                break;
            case R.id.pdd_layout:
                hideCheckedIndicators();
                pdd_checked.setVisibility(View.VISIBLE);
                requestData(3);
                break;
        }
    }

    /**
     * Each remind view shows a fixed title with the text stored under the key of the same name,
     * for example remind4 reads data.get("remind4").
     */
    @OnClick({R.id.remind1,R.id.remind2,R.id.remind3,R.id.remind4,R.id.remind5,R.id.remind6,R.id.remind7})
    public void onRemindClick(View view){
        // Before any map has been handled, these clicks do nothing.
        if(data == null) return;
        switch (view.getId()){
            case R.id.remind1:
                showInfoDialog("结算收益",String.valueOf(data.get("remind1")));
                break;
            case R.id.remind2:
                showInfoDialog("预估收益",String.valueOf(data.get("remind2")));
                break;
            case R.id.remind3:
                showInfoDialog("预估收益",String.valueOf(data.get("remind3")));
                break;
            case R.id.remind4:
                showInfoDialog("今日付款笔数",String.valueOf(data.get("remind4")));
                break;
            case R.id.remind5:
                showInfoDialog("今日预估收益",String.valueOf(data.get("remind5")));
                break;
            case R.id.remind6:
                showInfoDialog("昨日付款笔数",String.valueOf(data.get("remind6")));
                break;
            case R.id.remind7:
                showInfoDialog("昨日预估收益",String.valueOf(data.get("remind7")));
                break;
        }
    }

    /**
     * Starts ExtractCash_tx_Activity without passing any extras.
     */
    @OnClick(R.id.tixianBtn)
    public void onTixianClick(){
        // 跳转到提现页面
         startActivity(new Intent(this, ExtractCash_tx_Activity.class));
    }


}
