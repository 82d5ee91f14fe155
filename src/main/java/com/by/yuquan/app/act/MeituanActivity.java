/*
 * Shows a screen with a fixed rebate label and a submit button that opens a link in an external
 * app. onCreate inflates the layout, binds views, builds the label, creates a Handler and then
 * requests data through GoodsApi. A successful response is posted to the Handler, which stores its
 * mt_url value in jumpUrl. The button launches that URL only when the app with package
 * com.sankuai.meituan is installed and jumpUrl is filled; otherwise it shows a toast or does
 * nothing.
 */
package com.by.yuquan.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.HashMap;

/**
 * 类描述：美团
 */
public class MeituanActivity extends BaseActivity {

    @BindView(R.id.tv_fanxian)
    public TextView tv_fanxian;


    /**
     * Created in initHandler on the thread running onCreate, so messages posted from the API
     * callback are processed there; only what 0 is acted on.
     */
    private Handler handler;

    /**
     * Stays null until a successful response is processed, so taps before then are ignored by the
     * isEmpty check.
     */
    private String jumpUrl;

    @Override
    public void onClick(View view) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which finds tv_fanxian in the inflated
        // layout; showRebateText then writes to that field.
        setContentView(R.layout.activity_meituan);
        ButterKnife.bind(this);
        setTitleText("美团");
        // initHandler runs before loadRebateUrl because both callback paths of the request send
        // through handler.
        initHandler();
        showRebateText();
        loadRebateUrl();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Installation is checked first, so a missing app gets a toast even when jumpUrl
                // is empty; with the app present and no URL yet, the tap does nothing.
                if (LinkRouter.isAppInstalled(this, "com.sankuai.meituan")) {
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        // An implicit VIEW intent with the DEFAULT category lets the system choose
                        // the activity that opens the URL.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        Uri content_url = Uri.parse(jumpUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(MeituanActivity.this, "美团未安装", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // 成功
                    HashMap data = (HashMap) msg.obj;
                    jumpUrl = String.valueOf(data.get("mt_url"));
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    private void loadRebateUrl() {
        GoodsApi.getInstance(this).fetchHomeBanner(new ApiCallback() {
            @Override
            public void onFailure(HashMap dataMap) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onSuccess(HashMap dataMap) {
                // The code is converted through its string form, e.g. a string "0" or an Integer 0
                // both give 0; a 0 with non-null data posts what 0 carrying the data map, a 0 with
                // null data posts nothing, and any other code posts what -1.
                Integer code = Integer.valueOf(String.valueOf(dataMap.get("code")));
                if (code == 0) {
                    if (dataMap.get("data") != null) {
                        Message message = new Message();
                        message.what = 0;
                        HashMap data = (HashMap) dataMap.get("data");
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    private void showRebateText() {
        //最高返现 4.8%
//        拼装
        SpannableString maxRebate = new SpannableString("最高返现");
        // The range 0 to 4 covers all four characters of the first label.
        maxRebate.setSpan(new ForegroundColorSpan(Color.parseColor("#59311A")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString rebate = new SpannableString(4.8+ "%");
        // 4.8 + "%" gives "4.8%", also four characters, so the same 0 to 4 range colors the whole
        // percentage.
        rebate.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4304")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The newline puts the percentage on its own line under the label.
        builder.append(maxRebate).append("\n").append(rebate);
        tv_fanxian.setText(builder);
    }
}
